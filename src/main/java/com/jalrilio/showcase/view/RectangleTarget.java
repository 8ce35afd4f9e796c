/*
 * Square-cornered target: every constructor forwards to Target with a corner radius of 0, taking
 * the size and margins either explicitly or from a view, with an optional tag and view margin.
 */
package com.jalrilio.showcase.view;

import android.view.View;

/**
 * The {@link android.view.View} target as a rectangle with no corner.
 *
 */
public class RectangleTarget extends Target {

	public RectangleTarget(String tag, int width, int height, int marginLeft, int marginTop) {
		super(tag, width, height, marginLeft, marginTop, 0);
	}

	public RectangleTarget(String tag, View target, int viewMargin) {
		super(tag, target, 0, viewMargin);
	}

	public RectangleTarget(String tag, View target) {
		super(tag, target, 0);
	}

	public RectangleTarget(int width, int height, int marginLeft, int marginTop) {
		super(width, height, marginLeft, marginTop, 0);
	}

	public RectangleTarget(View target) {
		super(target, 0);
	}

	public RectangleTarget(View target, int viewMargin) {
		super(target, 0, viewMargin);
	}
}
