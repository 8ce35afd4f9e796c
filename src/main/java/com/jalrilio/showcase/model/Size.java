/*
 * Width and height pair with public mutable fields; equality compares both fields, and a copy
 * constructor duplicates another Size.
 */
package com.jalrilio.showcase.model;

/**
 * Mutable width and height in pixels, compared by value.
 */
public class Size {

	public int width;
	public int height;

	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public Size(Size size) {
		this(size.width, size.height);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Size)) return false;
		Size size = (Size) o;
		return width == size.width && height == size.height;
	}

	@Override
	public int hashCode() {
		// 1080x1920 hashes to 31*1080+1920 = 35400 and 1920x1080 to 60600. Changing a field
		// changes the hash, so mutating a Size held in a hash set loses it.
		return 31 * width + height;
	}
}
