package com.jalrilio.customers.pentair.scanandservice.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.manager.FontManager;

/**
 * Draws a stroked circle centred in the view with the text centred inside it. The text size is
 * recomputed on every measure pass so the text fills the inner area of the circle.
 */
public class TextCircled extends View {

//******************************* Constants ************************************************************************************************************************************************

    private static final int    DEFAULT_CIRCLE_PADDING  = 5;
    private static final int    DEFAULT_CIRCLE_STROKE     = 2;
    private static final int    DEFAULT_COLOR        = Color.WHITE;
    private static final int    DEFAULT_TEXT_SIZE        = 12;
    private static final String DEFAULT_TEXT         = "";
    private static final Typeface DEFAULT_TYPEFACE      = Typeface.SANS_SERIF;

    /**
     * Values of the XML typeface attribute, read in init().
     */
    public static final int     DINPRO_COND             = 0;
    public static final int     DINPRO_CONDMEDIUM = 1;
    public static final int     DINPRO_MEDIUM           = 2;
    public static final int     DINPRO_LIGHT            = 3;
    public static final int     DINPRO_REGULAR          = 4;
    public static final int     DINPRO_BOLD             = 5;

//******************************* Attributes ***********************************************************************************************************************************************

    private String text;        // Text content

    private Paint circlePaint;  // Circle default paint
    private int circleRadius;   // Circle defalt radius
    private int circleStroke;   // Stroke width (in pixel)
    private int circlePadding;  // Padding value (in pixel)

    private Paint textPaint;    // Text default paint
    private Rect textBounds;    // Text bounds

    private Typeface typeface;  // Typeface to use for the text

//******************************* Constructors *********************************************************************************************************************************************

    public TextCircled(Context context) {
        super(context);

        // Without attributes, only the defaults apply: white, empty text, and the SANS_SERIF
        // typeface.
        init(context, null);
    }

    public TextCircled(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

//******************************* Methods **************************************************************************************************************************************************

    /**
     * Method called by {@link #TextCircled(Context)}
     * and {@link #TextCircled(Context, AttributeSet)}
     * for update each view's attribute given in xml.
     *
     *
     * @param context   the view's context.
     * @param attrs     the attribute set given in xml for this view.
     */
    private void init(Context context, AttributeSet attrs) {
        textBounds = new Rect();
        text = DEFAULT_TEXT;
        circleStroke = DEFAULT_CIRCLE_STROKE;
        circlePadding = DEFAULT_CIRCLE_PADDING;
        typeface = DEFAULT_TYPEFACE;
        int circleColor = DEFAULT_COLOR;
        int textColor = DEFAULT_COLOR;
        int textSize = DEFAULT_TEXT_SIZE;

        if (attrs != null) {
            // The TypedArray must be recycled once read, which happens after the typeface switch.
            TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.TextCircled, 0, 0);

            // getString returns null when the attribute is absent. text must stay non-null because
            // onMeasure and onDraw call text.length() and draw it.
            text = values.getString(R.styleable.TextCircled_text);
            if (text == null)
                text = DEFAULT_TEXT;

            // The default of 12 is used as raw pixels. Only values given in XML are converted from
            // their unit.
            textSize = (int) values.getDimension(R.styleable.TextCircled_textSize, DEFAULT_TEXT_SIZE);

            circleStroke = (int) values.getDimension(R.styleable.TextCircled_circleStroke, DEFAULT_CIRCLE_STROKE);

            circlePadding = (int) values.getDimension(R.styleable.TextCircled_circlePadding, DEFAULT_CIRCLE_PADDING);

            textColor = values.getColor(R.styleable.TextCircled_textColor, DEFAULT_COLOR);
            circleColor = values.getColor(R.styleable.TextCircled_circleColor, DEFAULT_COLOR);

            // An absent attribute, index 0, and any unknown value all fall to the default branch.
            switch (values.getInt(R.styleable.TextCircled_typeface, DINPRO_COND)) {
                case DINPRO_CONDMEDIUM:
                    typeface = FontManager.getInstance(getContext(), isInEditMode()).getRobotoCondRegular();
                    break;
                case DINPRO_MEDIUM:
                    typeface = FontManager.getInstance(getContext(), isInEditMode()).getRobotoMedium();
                    break;
                case DINPRO_LIGHT:
                    typeface = FontManager.getInstance(getContext(), isInEditMode()).getRobotoLight();
                    break;
                case DINPRO_REGULAR:
                    typeface = FontManager.getInstance(getContext(), isInEditMode()).getRobotoRegular();
                    break;
                case DINPRO_BOLD:
                    typeface = FontManager.getInstance(getContext(), isInEditMode()).getRobotoBold();
                    break;
                default:
                    typeface =  FontManager.getInstance(getContext(), isInEditMode()).getRobotoCondLight();
                    break;
            }
            values.recycle();
        }

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(circleStroke);
        circlePaint.setColor(circleColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Method called when want to modify the text
     * and automatically update the minimum required
     * size for view.
     *
     * @param text the text to display inside the circle
     */
    public void setText(String text) {
        // text must not be null; onMeasure reads its length.
        this.text = text;

        // Layout is needed because the circle size and text size are derived from the text in
        // onMeasure.
        requestLayout();
        invalidate();
    }

    /**
     * Method called to update the size of the text
     * inside the view.
     *
     * @param textSize the text size
     */
    public void setTextSize(int textSize) {
        // This size only lasts until the next onMeasure, which sets the text size again by search.
        textPaint.setTextSize(textSize);

        requestLayout();
        invalidate();
    }

    /**
     * Method called to update the size of the stroke
     *
     * @param circleStroke the circle's stroke size
     */
    public void setCircleStroke(int circleStroke) {
        this.circleStroke = circleStroke;
        circlePaint.setStrokeWidth(circleStroke);

        requestLayout();
        invalidate();
    }

    /**
     *
     * @param circlePadding the circle's padding size
     */
    public void setCirclePadding(int circlePadding) {
        this.circlePadding = circlePadding;

        requestLayout();
        invalidate();
    }

    /**
     * Method called for changing the circle's color
     * within the view.
     *
     * @param color the color to use for circle
     */
    public void setCircleColor(int color) {
        // Colour does not affect size, so only a redraw is requested.
        circlePaint.setColor(color);

        invalidate();
    }

    /**
     * Method called for changing the textr's color
     * within the view.
     *
     * @param color the color to use for text
     */
    public void setTextColor(int color) {
        textPaint.setColor(color);

        invalidate();
    }

    /**
     * Method called to update the typeface for the text
     * in the circle.
     *
     * @param typeface use for the text
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        textPaint.setTypeface(typeface);

        requestLayout();
        invalidate();
    }

    /**
     * Method called when view want to get the desired
     * size of the view regarding its parent's
     * specifications (WRAP, MATCH and EXACT).
     *
     * @param widthMeasureSpec the parent's width
     * @param heightMeasureSpec the parent's height
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set text bounds
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // The diagonal of the text box lets the box fit inside the circle. Example: bounds 30x40
        // give 50, plus padding 5 and stroke 2 on both sides, giving 64.
        int desiredSize = (int) Math.hypot(textBounds.width(), textBounds.height()) + circlePadding * 2 + circleStroke * 2;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;

        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(desiredSize, widthSize);
        } else {
            width = desiredSize;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(desiredSize, heightSize);
        } else {
            height = desiredSize;
        }

        // The smaller side is used so the circle fits a non-square view.
        int chosenSize = Math.min(width, height);

        // The stroke is centred on the path, so subtracting it on both sides keeps it inside the
        // view. Example: 64 - 4 = 60, radius 30.
        circleRadius = (chosenSize - circleStroke * 2) / 2;

        // Reset desired size
        desiredSize = chosenSize - circlePadding * 2 - circleStroke * 2;

        // Grow the text size until the text bounds reach the inner size of the circle
        for (int i = 1; i != -1; i++) {
            textPaint.setTextSize(i);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);

            // A width or height reaching the inner size, or text with no visible bounds, stops the search.
            if (textBounds.isEmpty() || (textBounds.width() >= desiredSize) || (textBounds.height() >= desiredSize)) {
                break;
            }
        }


        setMeasuredDimension(width, height);
    }

    /**
     * Method used for draw the view.
     *
     * @param canvas the canvas use for design
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The circle and text are drawn at the centre of the canvas.
        int dx = canvas.getWidth();
        int dy = canvas.getHeight();

        dx /= 2;
        dy /= 2;

        canvas.drawCircle(dx, dy, circleRadius, circlePaint);
        // Text is centred horizontally by Align.CENTER. The baseline is shifted down by half the
        // height of the bounds left by the last measure.
        canvas.drawText(text, dx, dy + textBounds.height() / 2, textPaint);
    }
}
