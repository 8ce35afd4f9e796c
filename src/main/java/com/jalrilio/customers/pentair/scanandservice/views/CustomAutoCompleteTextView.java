/*
 * An autocomplete text field that takes its typeface from FontManager, chosen by an integer code
 * from 0 to 5. The code is read from the first attribute of the CustomTextView styleable when
 * inflated from XML, or passed in through setTypeface(int). The XML path also sets a white
 * background.
 */
package com.jalrilio.customers.pentair.scanandservice.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.manager.FontManager;

public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    /**
     * Code-to-font mapping: 0 condensed light, 1 condensed regular, 2 medium, 3 light, 4 regular,
     * 5 bold.
     */
    public static final int DINPRO_COND = 0;
    public static final int DINPRO_CONDMEDIUM = 1;
    public static final int DINPRO_MEDIUM = 2;
    public static final int DINPRO_LIGHT = 3;
    public static final int DINPRO_REGULAR = 4;
    public static final int DINPRO_BOLD = 5;

    /**
     * Only the constructors that take attributes call parseAttributes, so this one applies neither
     * the white background nor a custom typeface.
     */
    public CustomAutoCompleteTextView(Context context) {
        super(context);;
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // The TypedArray must be recycled once it has been read, which happens after the switch.
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        // Index 0 of the styleable holds the typeface code, and a missing attribute gives 0, which
        // is condensed light.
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
            // An unknown code, such as 9, falls back to the same condensed light font as code 0.
            default:
                setTypeface(FontManager.getInstance(getContext(), isInEditMode()).getRobotoCondLight());
                break;

        }
        values.recycle();
    }

    /**
     * Applies a typeface code from code rather than XML, using the same mapping and fallback as
     * parseAttributes. The background is left unchanged.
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
