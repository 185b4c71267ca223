/*
 * Encodes each cell as one character, '1' plus row * 3 plus column. Row 1, column 2 gives '6', so
 * the cells (0,0), (1,1), (2,2) become "159".
 */
package com.belbeno.internal.widget;

import com.belbeno.internal.Point;

import java.util.List;

/**
 * Turns a drawn pattern into the string saved as "Pattern": one character per cell, '1' to '9'
 * row by row, in drawing order.
 */
public class PatternSerializer {
	public static String serialize(List<Point> pattern) {
		StringBuilder sb = new StringBuilder();
		for (Point p : pattern) {
			sb.append((char) ('1' + p.row * 3 + p.column));
		}
		return sb.toString();
	}
}
