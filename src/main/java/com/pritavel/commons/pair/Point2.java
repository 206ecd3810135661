/*
 * A mutable pair of int coordinates, x and y, with public fields.
 */
package com.pritavel.commons.pair;

public final class Point2 {
    public int x;
    public int y;

    public Point2(final int x, final int y) {
        this.x = x;
        this.y = y;
    }
}
