/*
 * Holds a dividing line's two end points and classes its direction from them.
 */
package com.ralbenex.design.widgets.base;

import android.graphics.PointF;

/**
 * A straight dividing line of a puzzle layout, from startPoint to endPoint.
 */
public class Line {

    public enum Direction {
        HORIZONTAL, VERTICAL
    }

    private final PointF start;
    private final PointF end;
    private final Direction direction;

    public Line(PointF start, PointF end) {
        this.start = start;
        this.end = end;
        // Equal y values make it horizontal; anything else, even a slanted line, counts as
        // vertical.
        this.direction = start.y == end.y ? Direction.HORIZONTAL : Direction.VERTICAL;
    }

    public PointF startPoint() {
        return start;
    }

    public PointF endPoint() {
        return end;
    }

    public Direction direction() {
        return direction;
    }
}
