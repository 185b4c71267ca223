/*
 * Holds a cell's row and column, each 0 to 2 in the widget.
 */
package com.belbeno.internal;

/**
 * One cell of the 3 x 3 pattern grid.
 */
public class Point {
	public final int row;
	public final int column;

	public Point(int row, int column) {
		this.row = row;
		this.column = column;
	}
}
