/*
 * Circle-shaped target: fixed circles pass size as both width and height and size / 2 as the
 * corner radius, while view-backed circles start at radius 0 and are squared once the view's size
 * is retrieved.
 */
package com.jalrilio.showcase.view;

import android.view.View;

/**
 * The {@link android.view.View} target as a circle.
 *
 */
public class CircleTarget extends Target {

	public CircleTarget(String tag, int size, int marginLeft, int marginTop) {
		super(tag, size, size, marginLeft, marginTop, size / 2);
	}

	public CircleTarget(String tag, View target, int viewMargin) {
		super(tag, target, 0, viewMargin);
	}

	public CircleTarget(String tag, View target) {
		super(tag, target, 0);
	}

	public CircleTarget(int size, int marginLeft, int marginTop) {
		super(size, size, marginLeft, marginTop, size / 2);
	}

	public CircleTarget(View target) {
		super(target, 0);
	}

	public CircleTarget(View target, int viewMargin) {
		super(target, 0, viewMargin);
	}

	@Override
	protected void retrieveExpectedValues() {
		super.retrieveExpectedValues();
		if (hasViewTarget) {
			int diameter = expectedSize.width;
			int height = expectedSize.height;
			if (diameter > height) {
				crtRadius += diameter / 2 - expectedRadius;
				expectedRadius = diameter / 2;
				expectedSize.height = diameter;
				crtSize.height = crtSize.width;
			} else {
				crtRadius += height / 2 - expectedRadius;
				expectedRadius = height / 2;
				expectedSize.width = height;
				crtSize.width = crtSize.height;
			}
		}
	}
}
