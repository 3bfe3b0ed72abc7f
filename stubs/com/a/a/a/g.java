// Stand-in for the warp library's mesh warper: field morphing (Beier-Neely line pairs) that pulls each output pixel from the source picture.
package com.a.a.a;

public class g {

	private static final double A = 1.0;
	private static final double B = 2.0;
	private static final double P = 0.5;

	private h[] source = new h[0];
	private h[] destination = new h[0];

	/** Sets the source lines. */
	public void a(h[] lines) {
		source = lines;
	}

	/** Sets the destination lines; line i pairs with source line i. */
	public void b(h[] lines) {
		destination = lines;
	}

	/** Warps a width x height ARGB picture and returns a new one. */
	public int[] a(int[] pixels, int width, int height) {
		int n = Math.min(source.length, destination.length);
		// Per usable pair: destination P, Q-P, |Q-P|, source P', Q'-P', |Q'-P'|, |Q-P|^p.
		double[][] pairs = new double[n][];
		int count = 0;
		for (int i = 0; i < n; i++) {
			h s = source[i];
			h d = destination[i];
			if (s == null || d == null) {
				continue;
			}
			double dx = d.c - d.a;
			double dy = d.d - d.b;
			double sx = s.c - s.a;
			double sy = s.d - s.b;
			double dLen = Math.hypot(dx, dy);
			double sLen = Math.hypot(sx, sy);
			if (dLen == 0 || sLen == 0) {
				continue;
			}
			pairs[count++] = new double[] { d.a, d.b, dx, dy, dLen, s.a, s.b, sx, sy, sLen, Math.pow(dLen, P) };
		}
		int[] out = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				double sumX = 0;
				double sumY = 0;
				double sumW = 0;
				for (int i = 0; i < count; i++) {
					double[] l = pairs[i];
					double px = x - l[0];
					double py = y - l[1];
					double dx = l[2];
					double dy = l[3];
					double dLen = l[4];
					double u = (px * dx + py * dy) / (dLen * dLen);
					double v = (px * -dy + py * dx) / dLen;
					double sx = l[7];
					double sy = l[8];
					double sLen = l[9];
					double srcX = l[5] + u * sx + v * -sy / sLen;
					double srcY = l[6] + u * sy + v * sx / sLen;
					double dist;
					if (u < 0) {
						dist = Math.hypot(px, py);
					} else if (u > 1) {
						dist = Math.hypot(x - (l[0] + dx), y - (l[1] + dy));
					} else {
						dist = Math.abs(v);
					}
					double w = Math.pow(l[10] / (A + dist), B);
					sumX += w * (srcX - x);
					sumY += w * (srcY - y);
					sumW += w;
				}
				int sampleX = x;
				int sampleY = y;
				if (sumW > 0) {
					sampleX = clamp((int) Math.round(x + sumX / sumW), width);
					sampleY = clamp((int) Math.round(y + sumY / sumW), height);
				}
				out[y * width + x] = pixels[sampleY * width + sampleX];
			}
		}
		return out;
	}

	private static int clamp(int value, int size) {
		return value < 0 ? 0 : value >= size ? size - 1 : value;
	}
}
