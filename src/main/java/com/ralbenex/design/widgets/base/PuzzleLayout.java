package com.ralbenex.design.widgets.base;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * How a puzzle's outer bounds are cut into areas by lines; layout() makes the cuts. Info is the
 * saved form: the cut steps and the lines' end points.
 */
public abstract class PuzzleLayout {

    public abstract void setOuterBounds(RectF bounds);

    public abstract void layout();

    public abstract RectF getOuterBounds();

    public abstract int getAreaCount();

    /** The bounds of area index, less the padding. */
    public abstract RectF getArea(int index);

    public abstract List<Line> getLines();

    public abstract void sortAreas();

    public abstract void update();

    public abstract void reset();

    public abstract void setPadding(float padding);

    public abstract float getPadding();

    public abstract void setRadian(float radian);

    public abstract float getRadian();

    public abstract void setColor(int color);

    public abstract int getColor();

    public static class Info {
        public int type;
        public ArrayList<Step> steps = new ArrayList<>();
        public ArrayList<LineInfo> lineInfos = new ArrayList<>();
        public float padding;
        public float radian;
        public int color;
        public float left;
        public float top;
        public float right;
        public float bottom;
    }

    /** One cut: 0 a line, 1 a cross, 2 an hSize x vSize grid, 3 part equal parts, 4 a spiral. */
    public static class Step {
        public int type;
        public int direction;
        public int position;
        public int part;
        public int hSize;
        public int vSize;

        public Line.Direction lineDirection() {
            return direction == 0 ? Line.Direction.HORIZONTAL : Line.Direction.VERTICAL;
        }
    }

    public static class LineInfo {
        public float startX;
        public float startY;
        public float endX;
        public float endY;
    }
}
