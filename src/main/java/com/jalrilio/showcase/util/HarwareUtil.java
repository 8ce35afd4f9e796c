/*
 * Reads the default display's pixel size for an activity into a Size.
 */
package com.jalrilio.showcase.util;

import android.app.Activity;
import android.graphics.Point;

import com.jalrilio.showcase.model.Size;

public class HarwareUtil {

	/**
	 * The size of the screen in pixels.
	 */
	public static Size getScreenSize(Activity activity) {
		Point size = new Point();
		// getSize writes the width and height into the Point instead of returning them.
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		return new Size(size.x, size.y);
	}

}
