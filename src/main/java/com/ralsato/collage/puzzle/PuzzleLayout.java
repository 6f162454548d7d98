package com.ralsato.collage.puzzle;

import android.graphics.RectF;

import app.collage.QuadPiece;

import java.util.ArrayList;
import java.util.List;

import puzzle.layout.AreaShape;

/**
 * The areas of one collage layout, as fractions of a square view: rows of cells, each row with its
 * own height weight and cell count (or columns, when transposed).
 */
public class PuzzleLayout {

    /**
     * One area: its place as fractions of the view and the shape that outlines it.
     */
    public static class Area {
        public final RectF bounds;
        private final AreaShape shape;

        Area(RectF bounds) {
            this.bounds = bounds;
            this.shape = new QuadPiece(1f, 1f, bounds.width(), bounds.height());
        }

        /**
         * Straight-edged areas can take rounded corners.
         */
        public boolean isRoundable() {
            return !(shape instanceof QuadPiece) || !((QuadPiece) shape).isCurved();
        }

        /**
         * The area in pixels of a view of the given size, less padding on each side.
         */
        public RectF getRect(float width, float height, float padding) {
            RectF rect = new RectF(bounds.left * width, bounds.top * height,
                    bounds.right * width, bounds.bottom * height);
            rect.inset(padding, padding);
            return rect;
        }

        public AreaShape getShape() {
            return shape;
        }
    }

    private final List<Area> areas = new ArrayList<>();

    /**
     * weights: the relative size of each row; counts: the cells of each row, of equal width.
     */
    public PuzzleLayout(float[] weights, int[] counts, boolean columns) {
        float total = 0f;
        for (float w : weights) {
            total += w;
        }
        float start = 0f;
        for (int r = 0; r < counts.length; r++) {
            float end = start + weights[r] / total;
            for (int c = 0; c < counts[r]; c++) {
                float a = (float) c / counts[r];
                float b = (float) (c + 1) / counts[r];
                RectF rect = columns ? new RectF(start, a, end, b) : new RectF(a, start, b, end);
                areas.add(new Area(rect));
            }
            start = end;
        }
    }

    public int getAreaCount() {
        return areas.size();
    }

    public Area getArea(int index) {
        return areas.get(index);
    }
}
