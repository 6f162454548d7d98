/*
 * Holds a point that can be tied to the crossing of a horizontal and a vertical SlantLine. update
 * recomputes the coordinates through Cuts.intersect only when both lines are set, so a point built
 * from plain x and y stays fixed until both lines are assigned.
 */
package com.ralsato.collage.puzzle.slant;

import android.graphics.PointF;

import geometry.Cuts;
import geometry.SlantLine;

public class CrossoverPointF extends PointF {
    public SlantLine vertical;
    public SlantLine horizontal;

    public CrossoverPointF() {
    }


    public void update() {
        if (horizontal != null && vertical != null) {
            Cuts.intersect(this, horizontal, vertical);
        }
    }


    public CrossoverPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public CrossoverPointF(SlantLine horizontal, SlantLine vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
}
