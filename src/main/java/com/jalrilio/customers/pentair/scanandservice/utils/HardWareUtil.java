/*
 * Reads pixel measures from the platform: the status bar height from a framework dimen resource,
 * the screen size from the default display, and dp converted to px through the display metrics. It
 * also finds where an ImageView draws its drawable, using the image matrix plus the padding. All
 * methods are static and keep no state.
 */
package com.jalrilio.customers.pentair.scanandservice.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * Screen and view measures in pixels.
 */
public class HardWareUtil {

    /**
     * Height of the system status bar, 0 when the system does not tell it.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the framework defines no such dimen, and the next line
        // turns that into a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Where the image is drawn inside the view, after its scale type: {left, top, width, height}.
     * All zero when the view has no drawable.
     */
    public static int[] getBitmapPositionInsideImageView(ImageView imageView) {
        int[] position = new int[4];
        if (imageView == null || imageView.getDrawable() == null) {
            return position;
        }

        // The image matrix holds the scale and translation applied to the drawable
        float[] values = new float[9];
        imageView.getImageMatrix().getValues(values);
        // Only the scale and translation entries are read; the rotation and skew entries are not
        // used.
        float scaleX = values[android.graphics.Matrix.MSCALE_X];
        float scaleY = values[android.graphics.Matrix.MSCALE_Y];

        Drawable drawable = imageView.getDrawable();
        // Example: a 100x50 drawable at scale 2 gives a 200x100 box.
        int width = Math.round(drawable.getIntrinsicWidth() * scaleX);
        int height = Math.round(drawable.getIntrinsicHeight() * scaleY);
        position[2] = width;
        position[3] = height;

        // The matrix translates within the padded content area, so the padding is added: a
        // translation of 10 with a left padding of 4 gives left 14.
        position[0] = Math.round(values[android.graphics.Matrix.MTRANS_X]) + imageView.getPaddingLeft();
        position[1] = Math.round(values[android.graphics.Matrix.MTRANS_Y]) + imageView.getPaddingTop();
        return position;
    }

    public static Point getScreenSizePixel(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    public static float dipxToPixel(Context context, float dip) {
        // Multiplies by the display density, so 16 dp at density 2 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
