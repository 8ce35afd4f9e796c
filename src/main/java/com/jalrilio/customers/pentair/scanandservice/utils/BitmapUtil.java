/*
 * Composites an icon over a filled disc. A transparent ARGB_8888 bitmap of the same size gets the
 * circle first and then the source on top, so the colour shows only where the source is
 * transparent.
 */
package com.jalrilio.customers.pentair.scanandservice.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BitmapUtil {

    /**
     * Returns a copy of the bitmap drawn over a filled circle of the given colour, the circle
     * spanning the bitmap's smaller side.
     */
    public static Bitmap addBackgroundColorCircleBitmap(Bitmap bitmap, int color) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // For a 100x60 source, the radius is 30 and the centre is (50, 30).
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f;
        canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, radius, paint);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return output;
    }
}
