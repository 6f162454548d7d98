/*
 * Picks a fixed series of splits for the inherited layout, chosen by the theme number given to the
 * constructor. layout() switches on the inherited theme field. Each case issues addLine calls with
 * an area index, a direction and a fraction, or makes one cutAreaEqualPart call. Calls within a
 * case run in the listed order, and later ones pass area indexes (up to 7 in case 6) above those
 * of the first call.
 */
package com.ralbenex.design.layouts;

import com.ralbenex.design.widgets.base.Line;

public class PhoneStraightLayout extends NumberStraightLayout {

    /**
     * Hands the theme to the superclass constructor; layout() later reads it through the inherited
     * theme field.
     */
    public PhoneStraightLayout(int theme) {
        super(theme);
    }

    /**
     * Reports 12 themes, while layout() has cases for 1 through 11. Any theme without a case, such
     * as 0, reaches default and adds no lines.
     */
    @Override
    public int getThemeCount() {
        return 12;
    }

    @Override
    public void layout() {
        switch (theme) {
            // Fractions are float divisions: 1.0f / 4.0f is 0.25f, 1.0f / 3.0f is about 0.333f,
            // and 2f / 3.0f is about 0.667f.
            case 1:
                addLine(0, Line.Direction.HORIZONTAL, 1.0f / 4.0f);
                addLine(0, Line.Direction.VERTICAL, 1.0f / 3.0f);
                addLine(2, Line.Direction.HORIZONTAL, 1.0f / 3.0f);
                addLine(2, Line.Direction.VERTICAL, 2f / 3.0f);
                addLine(4, Line.Direction.HORIZONTAL, 1.0f / 2.0f);
                addLine(4, Line.Direction.VERTICAL, 1.0f / 3.0f);
                addLine(6, Line.Direction.VERTICAL, 2f / 3.0f);
                break;
            case 2:
                addLine(0, Line.Direction.HORIZONTAL, 1.0f / 4.0f);
                addLine(1, Line.Direction.HORIZONTAL, 1.0f / 3.0f);
                addLine(1, Line.Direction.VERTICAL, 2f / 3.0f);
                addLine(3, Line.Direction.HORIZONTAL, 1.0f / 2.0f);
                addLine(4, Line.Direction.VERTICAL, 1.0f / 3.0f);
                break;
            // Every call in this case passes 0.5f, since 1.f / 2.f is 0.5f.
            case 3:
                addLine(0, Line.Direction.HORIZONTAL, 1.f / 2.f);
                addLine(0, Line.Direction.VERTICAL, 1.f / 2.f);
                addLine(0, Line.Direction.HORIZONTAL, 1.f / 2.f);
                addLine(3, Line.Direction.VERTICAL, 1.f / 2.f);
                addLine(4, Line.Direction.HORIZONTAL, 1.f / 2.f);
                break;
            // Makes a single cutAreaEqualPart call on area 0 with the arguments 3 and 1, in place
            // of separate addLine calls.
            case 4:
                cutAreaEqualPart(0, 3, 1);
                break;
            case 5:
                addLine(0, Line.Direction.HORIZONTAL, 1.0f / 4.0f);
                addLine(0, Line.Direction.VERTICAL, 2f / 3.0f);
                addLine(2, Line.Direction.HORIZONTAL, 1.0f / 3.0f);
                addLine(2, Line.Direction.VERTICAL, 2f / 3.0f);
                addLine(4, Line.Direction.HORIZONTAL, 1.0f / 2.0f);
                addLine(4, Line.Direction.VERTICAL, 2f / 3.0f);
                addLine(6, Line.Direction.VERTICAL, 2f / 3.0f);
                break;
            // Uses decimal fractions for the vertical lines (0.6 on areas 0 and 6, 0.4 on area 3)
            // and halves for every horizontal line.
            case 6:
                addLine(0, Line.Direction.HORIZONTAL, 1.0f / 3.0f);
                addLine(0, Line.Direction.VERTICAL, 0.6f);
                addLine(1, Line.Direction.HORIZONTAL, 1.0f / 2.0f);
                addLine(3, Line.Direction.HORIZONTAL, 1.0f / 2.0f);
                addLine(3, Line.Direction.VERTICAL, 0.4f);
                addLine(3, Line.Direction.HORIZONTAL, 1.0f / 2.0f);
                addLine(6, Line.Direction.VERTICAL, 0.6f);
                addLine(7, Line.Direction.HORIZONTAL, 1.0f / 2.0f);
                break;
            // The only call in this case is one horizontal line at 0.5f on area 0.
            case 7:
                addLine(0, Line.Direction.HORIZONTAL, 1.0f / 2.0f);
                break;
            case 8:
                addLine(0, Line.Direction.HORIZONTAL, 1.0f / 3.0f);
                addLine(1, Line.Direction.HORIZONTAL, 1.0f / 2.0f);
                break;
            case 9:
                addLine(0, Line.Direction.HORIZONTAL, 1.0f / 3.0f);
                addLine(0, Line.Direction.VERTICAL, 1.0f / 2.0f);
                addLine(1, Line.Direction.VERTICAL, 1.0f / 2.0f);
                addLine(3, Line.Direction.HORIZONTAL, 1.0f / 2.0f);
                addLine(3, Line.Direction.VERTICAL, 1.0f / 2.0f);
                addLine(5, Line.Direction.VERTICAL, 1.0f / 2.0f);
                addLine(5, Line.Direction.HORIZONTAL, 1.0f / 2.0f);
                break;
            // Same helper as case 4, but with the arguments 5 and 3.
            case 10:
                cutAreaEqualPart(0, 5, 3);
                break;
            case 11:
                addLine(0, Line.Direction.HORIZONTAL, 1.0f / 3.0f);
                addLine(0, Line.Direction.VERTICAL, 2.0f / 3.0f);
                addLine(2, Line.Direction.HORIZONTAL, 1.0f / 2.0f);
                addLine(2, Line.Direction.VERTICAL, 2.0f / 3.0f);
                addLine(4, Line.Direction.VERTICAL, 2.0f / 3.0f);
                break;
            default:
                break;
        }
    }
}
