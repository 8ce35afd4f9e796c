/*
 * Rounded-rectangle target that forwards the caller's corner radius unchanged to Target, with size
 * and margins given explicitly or read from a view, plus an optional tag and view margin; unlike
 * the circle, the radius is never derived from the size.
 */
package com.jalrilio.showcase.view;

import android.view.View;

/**
 * The {@link android.view.View} target as a rectangle with rounded corners.
 *
 */
public class RoundedRectangleTarget extends Target {

	public RoundedRectangleTarget(int width, int height, int marginLeft, int marginTop, int cornerRadius) {
		super(width, height, marginLeft, marginTop, cornerRadius);
	}

	public RoundedRectangleTarget(String tag, int width, int height, int marginLeft, int marginTop, int cornerRadius) {
		super(tag, width, height, marginLeft, marginTop, cornerRadius);
	}

	public RoundedRectangleTarget(String tag, View target, int cornerRadius, int viewMargin) {
		super(tag, target, cornerRadius, viewMargin);
	}

	public RoundedRectangleTarget(String tag, View target, int cornerRadius) {
		super(tag, target, cornerRadius);
	}

	public RoundedRectangleTarget(View target, int cornerRadius) {
		super(target, cornerRadius);
	}

	public RoundedRectangleTarget(View target, int cornerRadius, int viewMargin) {
		super(target, cornerRadius, viewMargin);
	}
}
