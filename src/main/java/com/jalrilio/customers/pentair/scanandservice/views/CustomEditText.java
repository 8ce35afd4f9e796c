/*
 * An editable text field whose typeface is chosen from FontManager by an integer code from 0 to 5.
 * The code is read from index 0 of the CustomTextView styleable at inflation, or set later through
 * setTypeface(int). Inflation from XML also paints the background white.
 */
package com.jalrilio.customers.pentair.scanandservice.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.manager.FontManager;

public class CustomEditText extends AppCompatEditText {

    /**
     * Typeface codes: 0 condensed light, 1 condensed regular, 2 medium, 3 light, 4 regular, 5
     * bold.
     */
    public static final int DINPRO_COND = 0;
    public static final int DINPRO_CONDMEDIUM = 1;
    public static final int DINPRO_MEDIUM = 2;
    public static final int DINPRO_LIGHT = 3;
    public static final int DINPRO_REGULAR = 4;
    public static final int DINPRO_BOLD = 5;

    /**
     * Without attributes, parseAttributes is not called, so no white background or custom font is
     * applied.
     */
    public CustomEditText(Context context) {
        super(context);;
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        // The white background is set before the font, and only on the XML-inflated path.
        setBackgroundColor(context.getResources().getColor(R.color.white));
        // A missing typeface attribute reads as 0, so condensed light is used.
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
            // Any code not in 0 to 5, for example 6, falls back to condensed light.
            default:
                setTypeface(FontManager.getInstance(getContext(), isInEditMode()).getRobotoCondLight());
                break;

        }
        // Recycled only after the single read is done.
        values.recycle();
    }

    /**
     * Runtime version of the XML mapping. It changes only the typeface, not the background.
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
}
