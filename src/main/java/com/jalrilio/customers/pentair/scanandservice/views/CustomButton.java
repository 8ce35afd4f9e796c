/*
 * A button that applies a FontManager typeface chosen by an integer code from 0 to 5. The code
 * comes from index 0 of the CustomTextView styleable when inflated from XML, or from
 * setTypeface(int). Unlike the text-field variants, it leaves the background alone.
 */
package com.jalrilio.customers.pentair.scanandservice.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.manager.FontManager;

public class CustomButton  extends AppCompatButton {

    /**
     * Codes 0 to 5 map to condensed light, condensed regular, medium, light, regular and bold.
     */
    public static final int DINPRO_COND = 0;
    public static final int DINPRO_CONDMEDIUM = 1;
    public static final int DINPRO_MEDIUM = 2;
    public static final int DINPRO_LIGHT = 3;
    public static final int DINPRO_REGULAR = 4;
    public static final int DINPRO_BOLD = 5;

    /**
     * This constructor skips parseAttributes, so the button keeps its default typeface.
     */
    public CustomButton(Context context) {
        super(context);;
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // Reads attributes from the CustomTextView styleable, so buttons use the same attribute as
        // text views.
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);

        // Without the attribute the code is 0, which gives condensed light.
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
            // Codes outside 0 to 5, such as -1, get condensed light, the same as code 0.
            default:
                setTypeface(FontManager.getInstance(getContext(), isInEditMode()).getRobotoCondLight());
                break;

        }
        // Releases the TypedArray after its only read.
        values.recycle();
    }

    /**
     * Sets a typeface by code at runtime, with the same mapping and fallback as the XML path.
     * isInEditMode() is passed on to FontManager, so layout-editor previews go through the same
     * lookup.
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
