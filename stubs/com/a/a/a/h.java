// Stand-in for the warp library's line: a segment from (a, b) to (c, d).
package com.a.a.a;

public class h {

	/** x1, y1, x2, y2. */
	public int a, b, c, d;

	public h(int a, int b, int c, int d) {
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = d;
	}
}
