/*
 * Keeps the outer bounds, a list of area rectangles and a list of lines. reset leaves a single
 * area equal to the bounds, and each protected cut method removes the area at a given index, adds
 * its pieces and lines, and re-sorts the areas by top, then left. Because of that sort, a later
 * cut's position refers to the sorted order left by the earlier cuts. Subclasses issue the cuts,
 * and setOuterBounds clears them, so they must be made again after the bounds change.
 */
package com.ralbenex.design.widgets.base;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A puzzle layout of straight cuts: each cut splits one area (by its index in top-then-left
 * order) into rectangles and adds its lines.
 */
public abstract class StraightPuzzleLayout extends PuzzleLayout {

    private final RectF bounds = new RectF();
    private final List<RectF> areas = new ArrayList<>();
    private final List<Line> lines = new ArrayList<>();
    private float padding;
    private float radian;
    /**
     * Opaque white until setColor is called.
     */
    private int color = 0xFFFFFFFF;

    @Override
    public void setOuterBounds(RectF bounds) {
        this.bounds.set(bounds);
        reset();
    }

    @Override
    public int getAreaCount() {
        return areas.size();
    }

    @Override
    public RectF getArea(int index) {
        // A copy inset on every side; e.g. padding 10 on a 100-wide area leaves 80.
        RectF area = new RectF(areas.get(index));
        area.inset(padding, padding);
        return area;
    }

    @Override
    public RectF getOuterBounds() {
        return new RectF(bounds);
    }

    @Override
    public List<Line> getLines() {
        // Returns the live list, so callers see later cuts and resets.
        return lines;
    }

    @Override
    public void sortAreas() {
        // Areas with the same top fall back to left, so each row reads left to right.
        Collections.sort(areas, (a, b) -> a.top != b.top ? Float.compare(a.top, b.top) : Float.compare(a.left, b.left));
    }

    @Override
    public void update() {
    }

    @Override
    public void reset() {
        areas.clear();
        lines.clear();
        areas.add(new RectF(bounds));
    }

    @Override
    public void setPadding(float padding) {
        this.padding = padding;
    }

    @Override
    public float getPadding() {
        return padding;
    }

    @Override
    public void setRadian(float radian) {
        this.radian = radian;
    }

    @Override
    public float getRadian() {
        return radian;
    }

    @Override
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    /** Cuts area position with one line at ratio of its height (HORIZONTAL) or width (VERTICAL). */
    protected void addLine(int position, Line.Direction direction, float ratio) {
        // An index outside 0..getAreaCount()-1 throws from remove.
        RectF area = areas.remove(position);
        splitArea(area, direction, ratio);
        sortAreas();
    }

    /** Cuts area position into four by a horizontal and a vertical line at ratio. */
    protected void addCross(int position, float ratio) {
        RectF area = areas.remove(position);
        float y = area.top + area.height() * ratio;
        // One ratio serves both axes, so 0.5 gives four equal quarters.
        float x = area.left + area.width() * ratio;
        lines.add(new Line(new PointF(area.left, y), new PointF(area.right, y)));
        lines.add(new Line(new PointF(x, area.top), new PointF(x, area.bottom)));
        areas.add(new RectF(area.left, area.top, x, y));
        areas.add(new RectF(x, area.top, area.right, y));
        areas.add(new RectF(area.left, y, x, area.bottom));
        areas.add(new RectF(x, y, area.right, area.bottom));
        sortAreas();
    }

    /** Cuts area position into a grid of hSize + 1 rows and vSize + 1 columns. */
    protected void cutAreaEqualPart(int position, int hSize, int vSize) {
        RectF area = areas.remove(position);
        // Makes hSize horizontal and vSize vertical lines; e.g. hSize 1 and vSize 2 on a 300 by
        // 200 area give rows 100 high, columns 100 wide, three lines and six areas.
        float rowHeight = area.height() / (hSize + 1);
        float columnWidth = area.width() / (vSize + 1);
        for (int i = 1; i <= hSize; i++) {
            float y = area.top + rowHeight * i;
            lines.add(new Line(new PointF(area.left, y), new PointF(area.right, y)));
        }
        for (int j = 1; j <= vSize; j++) {
            float x = area.left + columnWidth * j;
            lines.add(new Line(new PointF(x, area.top), new PointF(x, area.bottom)));
        }
        for (int i = 0; i <= hSize; i++) {
            for (int j = 0; j <= vSize; j++) {
                areas.add(new RectF(area.left + columnWidth * j, area.top + rowHeight * i,
                        area.left + columnWidth * (j + 1), area.top + rowHeight * (i + 1)));
            }
        }
        sortAreas();
    }

    /** Cuts area position into part equal strips across direction. */
    protected void cutAreaEqualPart(int position, int part, Line.Direction direction) {
        if (direction == Line.Direction.HORIZONTAL) {
            // part strips need part - 1 lines; horizontal lines stack the strips, so part 3 cuts
            // two lines into three rows, and part 1 puts the area back uncut.
            cutAreaEqualPart(position, part - 1, 0);
        } else {
            cutAreaEqualPart(position, 0, part - 1);
        }
    }

    /** Cuts area position into a spiral of four areas round a centre one. */
    protected void cutSpiral(int position) {
        RectF a = areas.remove(position);
        // Thirds of each side: on a 90 by 90 area x1 and y1 are 30 and x2 and y2 are 60, giving
        // four arms of 60 by 30 or 30 by 60 round a 30 by 30 centre.
        float x1 = a.left + a.width() / 3f;
        float x2 = a.left + a.width() * 2f / 3f;
        float y1 = a.top + a.height() / 3f;
        float y2 = a.top + a.height() * 2f / 3f;
        lines.add(new Line(new PointF(a.left, y1), new PointF(x2, y1)));
        lines.add(new Line(new PointF(x2, a.top), new PointF(x2, y2)));
        lines.add(new Line(new PointF(x1, y2), new PointF(a.right, y2)));
        lines.add(new Line(new PointF(x1, y1), new PointF(x1, a.bottom)));
        areas.add(new RectF(a.left, a.top, x2, y1));
        areas.add(new RectF(x2, a.top, a.right, y2));
        areas.add(new RectF(x1, y2, a.right, a.bottom));
        areas.add(new RectF(a.left, y1, x1, a.bottom));
        areas.add(new RectF(x1, y1, x2, y2));
        // After sorting, the five areas come in the order top arm, right arm, left arm, centre,
        // bottom arm.
        sortAreas();
    }

    private void splitArea(RectF area, Line.Direction direction, float ratio) {
        if (direction == Line.Direction.HORIZONTAL) {
            // E.g. area 0,0,100,200 at ratio 0.5 is cut at y 100 into 0,0,100,100 and
            // 0,100,100,200.
            float y = area.top + area.height() * ratio;
            lines.add(new Line(new PointF(area.left, y), new PointF(area.right, y)));
            areas.add(new RectF(area.left, area.top, area.right, y));
            areas.add(new RectF(area.left, y, area.right, area.bottom));
        } else {
            float x = area.left + area.width() * ratio;
            lines.add(new Line(new PointF(x, area.top), new PointF(x, area.bottom)));
            areas.add(new RectF(area.left, area.top, x, area.bottom));
            areas.add(new RectF(x, area.top, area.right, area.bottom));
        }
    }
}
