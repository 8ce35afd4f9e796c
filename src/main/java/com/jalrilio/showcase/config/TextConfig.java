/*
 * Holds text styling for a showcase label: size, color, typeface, padding, left and right margins,
 * and background color and corner radius. Values are read-only after creation. Instances come only
 * from TextConfigBuilder, whose fields start at defaults, so callers set only what differs and
 * then call create.
 */
package com.jalrilio.showcase.config;

import android.graphics.Color;
import android.graphics.Typeface;

public final class TextConfig {

	private int textSize;
	private int textColor;
	private Typeface typeface;

	private int padding;

	private int leftMargin;
	private int rightMargin;

	private int backgroundColor;
	private int backgroundRadius;

	/**
	 * Private, so the builder is the only way to construct an instance; the argument order has to
	 * match the call in create.
	 */
	private TextConfig(final int textSize, final int textColor, final Typeface
			typeface, final int padding, final int leftMargin,
                       final int rightMargin, final int backgroundColor, final int backgroundRadius) {
		this.textSize = textSize;
		this.textColor = textColor;
		this.typeface = typeface;
		this.padding = padding;
		this.leftMargin = leftMargin;
		this.rightMargin = rightMargin;
		this.backgroundColor = backgroundColor;
		this.backgroundRadius = backgroundRadius;
	}

	public int getTextSize() {
		return textSize;
	}

	public int getTextColor() {
		return textColor;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public int getPadding() {
		return padding;
	}

	public int getLeftMargin() {
		return leftMargin;
	}

	public int getRightMargin() {
		return rightMargin;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public int getBackgroundRadius() {
		return backgroundRadius;
	}

	public static class TextConfigBuilder {

		/**
		 * Defaults: size 20, black text on white, default typeface, padding 10, margins of 100 on
		 * each side, and square corners (radius 0). Values are plain ints and nothing here
		 * converts their units.
		 */
		private int textSize = 20;
		private int textColor = Color.BLACK;
		private Typeface typeface = Typeface.DEFAULT;
		private int padding = 10;
		private int leftMargin = 100;
		private int rightMargin = 100;
		private int backgroundColor = Color.WHITE;
		private int backgroundRadius = 0;

		public TextConfigBuilder setTextSize(int textSize) {
			this.textSize = textSize;
			return this;
		}

		public TextConfigBuilder setTextColor(int textColor) {
			this.textColor = textColor;
			return this;
		}

		public TextConfigBuilder setTypeface(Typeface typeface) {
			this.typeface = typeface;
			return this;
		}

		public TextConfigBuilder setPadding(int padding) {
			this.padding = padding;
			return this;
		}

		/**
		 * Sets both margins at once. A later setLeftMargin or setRightMargin still overrides one
		 * side: setHorizontalMargin(40).setLeftMargin(10) gives left 10 and right 40.
		 */
		public TextConfigBuilder setHorizontalMargin(int margin) {
			this.leftMargin = margin;
			this.rightMargin = margin;
			return this;
		}

		public TextConfigBuilder setLeftMargin(int margin) {
			this.leftMargin = margin;
			return this;
		}

		public TextConfigBuilder setRightMargin(int margin) {
			this.rightMargin = margin;
			return this;
		}

		public TextConfigBuilder setBackgroundColor(int backgroundColor) {
			this.backgroundColor = backgroundColor;
			return this;
		}

		public TextConfigBuilder setBackgroundRadius(int backgroundRadius) {
			this.backgroundRadius = backgroundRadius;
			return this;
		}

		/**
		 * Copies the current values, so the builder can keep changing and be reused for more
		 * configs without affecting earlier ones.
		 */
		public TextConfig create() {
			return new TextConfig(textSize, textColor, typeface, padding,
					leftMargin, rightMargin, backgroundColor, backgroundRadius);
		}
	}

}
