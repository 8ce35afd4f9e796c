/*
 * A text view that takes its typeface from FontManager by an integer code from 0 to 5, and can add
 * an underline. Both values are read from the CustomTextView styleable when inflated from XML, at
 * index 0 and index 1. They can also be set later with setTypeface(int) and setUnderline.
 */
package com.jalrilio.customers.pentair.scanandservice.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.manager.FontManager;

/**
 * Custom font text view, depends on custom typefaces
 */
public class CustomTextView extends TextView {


    /**
     * Codes 0 to 5 select condensed light, condensed regular, medium, light, regular and bold.
     */
    public static final int DINPRO_COND = 0;
    public static final int DINPRO_CONDMEDIUM = 1;
    public static final int DINPRO_MEDIUM = 2;
    public static final int DINPRO_LIGHT = 3;
    public static final int DINPRO_REGULAR = 4;
    public static final int DINPRO_BOLD = 5;

    /**
     * This constructor reads no attributes, so neither a custom typeface nor an underline is
     * applied.
     */
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(context, attrs);

    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);

        // Index 0 is the typeface code, and a missing attribute gives 0, which is condensed light.
        int typefaceAttribute = values.getInt(0, 0);
        switch(typefaceAttribute) {
            case DINPRO_COND:
                setTypeface(FontManager.getInstance(getContext(), isInEditMode()).getRobotoCondLight());
                break;
            case DINPRO_CONDMEDIUM:
                setTypeface(FontManager.getInstance(getContext(), isInEditMode()).getRobotoCondRegular());
                break;
            case DINPRO_MEDIUM:
                setTypeface(FontManager.getInstance(getContext(), isInEditMode()).getRobotoMedium());
                break;
            case DINPRO_LIGHT:
                setTypeface(FontManager.getInstance(getContext(), isInEditMode()).getRobotoLight());
                break;
            case DINPRO_REGULAR:
                setTypeface(FontManager.getInstance(getContext(), isInEditMode()).getRobotoRegular());
                break;
            case DINPRO_BOLD:
                setTypeface(FontManager.getInstance(getContext(), isInEditMode()).getRobotoBold());
                break;
            // Unknown codes, such as 8, use condensed light, like code 0.
            default:
                setTypeface(FontManager.getInstance(getContext(), isInEditMode()).getRobotoCondLight());
                break;

        }

        // Index 1 holds the underline flag, and it defaults to false when absent.
        boolean underline = values.getBoolean(1, false);
        setUnderline(underline);
        // Recycled only after both attributes have been read.
        values.recycle();
    }

    /**
     * Applies a typeface code at runtime with the same mapping and fallback as the XML path. It
     * does not touch the underline.
     */
    public void setTypeface(int typeface) {
        switch(typeface) {
            case DINPRO_COND:
                setTypeface(FontManager.getInstance(getContext(), isInEditMode()).getRobotoCondLight());
                break;
            case DINPRO_CONDMEDIUM:
                setTypeface(FontManager.getInstance(getContext(), isInEditMode()).getRobotoCondRegular());
                break;
            case DINPRO_MEDIUM:
                setTypeface(FontManager.getInstance(getContext(), isInEditMode()).getRobotoMedium());
                break;
            case DINPRO_LIGHT:
                setTypeface(FontManager.getInstance(getContext(), isInEditMode()).getRobotoLight());
                break;
            case DINPRO_REGULAR:
                setTypeface(FontManager.getInstance(getContext(), isInEditMode()).getRobotoRegular());
                break;
            case DINPRO_BOLD:
                setTypeface(FontManager.getInstance(getContext(), isInEditMode()).getRobotoBold());
                break;
            default:
                setTypeface(FontManager.getInstance(getContext(), isInEditMode()).getRobotoCondLight());
                break;

        }

    }

    /**
     * Only adds the underline. Passing false changes nothing, so an underline already set stays.
     */
    public void setUnderline(boolean underline) {
        if (underline)
        {
            // OR-ing keeps every paint flag already set and only adds the underline bit.
            this.setPaintFlags(getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
