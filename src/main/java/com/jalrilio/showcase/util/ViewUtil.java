/*
 * Static helpers that read a view's size, scale and window position, and render a view into a
 * bitmap.
 */
package com.jalrilio.showcase.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;

import com.jalrilio.showcase.model.Size;

public class ViewUtil {
	
	public static Size getViewSize(View view) {
		return new Size(view.getWidth(), view.getHeight());
	}
	
	public static PointF getViewScale(View view) {
		return new PointF(view.getScaleX(), view.getScaleY());
	}
	
	public static Point getViewPosition(View view) {
		int[] location = new int[2];
		// Coordinates are relative to the window, not the screen.
		view.getLocationInWindow(location);
		return new Point(location[0], location[1]);
	}

	public static Bitmap getBitmapFromView(View view) {
		// The bitmap is always 200 by 50 pixels whatever the view's size, so anything drawn beyond
		// that area is clipped.
		Bitmap bitmap = Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.layout(view.getLeft(),view.getTop(),view.getRight(),view.getBottom());
		view.draw(canvas);

		return bitmap;
	}

}
