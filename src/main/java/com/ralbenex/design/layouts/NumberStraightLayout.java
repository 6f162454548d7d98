package com.ralbenex.design.layouts;

import com.ralbenex.design.widgets.base.StraightPuzzleLayout;

/**
 * A straight layout chosen by theme number, one of getThemeCount().
 */
public abstract class NumberStraightLayout extends StraightPuzzleLayout {

    protected int theme;

    public NumberStraightLayout(int theme) {
        this.theme = theme;
    }

    public abstract int getThemeCount();

    public int getTheme() {
        return theme;
    }
}
