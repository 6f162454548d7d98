/*
 * Rebuilds a PuzzleLayout from a saved PuzzleLayout.Info. An anonymous StraightPuzzleLayout
 * replays the recorded split steps in order. The saved color, radian, padding and line end points
 * are then applied, and the areas are sorted and updated at the end.
 */
package com.ralbenex.design.widgets.utils;

import android.graphics.RectF;

import com.ralbenex.design.widgets.base.Line;
import com.ralbenex.design.widgets.base.PuzzleLayout;
import com.ralbenex.design.widgets.base.StraightPuzzleLayout;

public class PuzzleLayoutParser {

    /**
     * The private constructor blocks instances; only the static parse is used.
     */
    private PuzzleLayoutParser() {
    }

    public static PuzzleLayout parse(final PuzzleLayout.Info info) {
        PuzzleLayout puzzleLayout = new StraightPuzzleLayout() {
            @Override
            public void layout() {
                int size = info.steps.size();
                for (int i = 0; i < size; i++) {
                    PuzzleLayout.Step step = info.steps.get(i);
                    // Step codes 0 to 4 map to a line, a cross, a grid cut, an equal-part cut and
                    // a spiral; line and cross use 0.5f, and unknown codes are skipped without
                    // error.
                    switch (step.type) {
                        case 0:
                            addLine(step.position, step.lineDirection(), 0.5f);
                            break;
                        case 1:
                            addCross(step.position, 0.5f);
                            break;
                        case 2:
                            cutAreaEqualPart(step.position, step.hSize, step.vSize);
                            break;
                        case 3:
                            cutAreaEqualPart(step.position, step.part, step.lineDirection());
                            break;
                        case 4:
                            cutSpiral(step.position);
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        puzzleLayout.setOuterBounds(new RectF(info.left, info.top, info.right, info.bottom));
        puzzleLayout.layout();
        puzzleLayout.setColor(info.color);
        puzzleLayout.setRadian(info.radian);
        puzzleLayout.setPadding(info.padding);
        PuzzleLayout.LineInfo lineInfo;
        int size = info.lineInfos.size();
        // Saved line coordinates are matched to getLines() by index, so both must list the lines
        // in the same order, and getLines() must hold at least as many lines as lineInfos.
        for (int i = 0; i < size; i++) {
            lineInfo = info.lineInfos.get(i);
            Line line = puzzleLayout.getLines().get(i);
            line.startPoint().x = lineInfo.startX;
            line.startPoint().y = lineInfo.startY;
            line.endPoint().x = lineInfo.endX;
            line.endPoint().y = lineInfo.endY;
        }
        // Sorting and updating come last, after the line end points have been moved.
        puzzleLayout.sortAreas();
        puzzleLayout.update();
        return puzzleLayout;
    }

}
