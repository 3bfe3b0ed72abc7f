// Stand-in for the warp library's bitmap helper: reads a Bitmap's ARGB pixels.
package com.a.a.a.b;

import android.graphics.Bitmap;

public class a {

	/** Returns the bitmap's pixels, row by row (width * height). */
	public static int[] a(Bitmap bmp) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		int[] pixels = new int[width * height];
		bmp.getPixels(pixels, 0, width, 0, 0, width, height);
		return pixels;
	}
}
