/*
 * Builds GradientDrawable backgrounds from a TextStyle whose fields carry the shape type, solid or
 * gradient fill, size, stroke and corner radii. config must be set before any build. buildDrawable
 * reuses the cached gradient field, so repeated calls change and return the same instance.
 * createStateList clears that cache before each build, so each of its three states gets a separate
 * drawable.
 */
package com.ralsato.common_ui.selection;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import ui.selector.TextStyle;

class ShapeDrawableBuilder {
    /**
     * Reused across buildDrawable calls until cleared; after createStateList it holds the last
     * drawable added.
     */
    public GradientDrawable gradient;
    /**
     * Shared with the owning view's bean style and read again on every build.
     */
    public TextStyle config;

    public ShapeDrawableBuilder() {
    }

    private void applyShape() {
        // The value is passed through as GradientDrawable's shape constant (0 rectangle, 1 oval, 2
        // line, 3 ring); any other value leaves the shape as it was.
        switch(this.config.getGravity()) {
            case 0:
                this.gradient.setShape(0);
                break;
            case 1:
                this.gradient.setShape(1);
                break;
            case 2:
                this.gradient.setShape(2);
                break;
            case 3:
                this.gradient.setShape(3);
        }

    }

    private void applyColors() {
        // italic selects a gradient fill; setColors then replaces the solid color set just before
        // it.
        if (this.config.italic) {
            this.gradient.setColor(this.config.getNormalColor());
            this.gradient.setOrientation(this.orientationFor(this.config.getTextSize()));
            // A center color of -1 means a two-color gradient.
            if (this.config.getMaxWidth() == -1) {
                // The array runs from the value read as the end color, through the center color
                // when there is one, to the start color.
                this.gradient.setColors(new int[]{this.config.getLineSpacing(), this.config.getMaxHeight()});
            } else {
                this.gradient.setColors(new int[]{this.config.getLineSpacing(), this.config.getMaxWidth(), this.config.getMaxHeight()});
            }

            // Types 0, 1 and 2 are linear, radial and sweep; only radial uses the radius.
            switch(this.config.getWeight()) {
                case 0:
                    this.gradient.setGradientType(0);
                    break;
                case 1:
                    this.gradient.setGradientType(1);
                    this.gradient.setGradientRadius(this.config.getLetterSpacing());
                    break;
                case 2:
                    this.gradient.setGradientType(2);
            }

            // The center moves only when both coordinates are non-zero; a zero in either keeps the
            // default center.
            if (this.config.getMaxLines() != 0 && this.config.getEllipsize() != 0) {
                this.gradient.setGradientCenter(this.config.getMaxLines(), this.config.getEllipsize());
            }
        } else {
            this.gradient.setColor(this.config.getNormalColor());
        }

    }

    private void applySize() {
        // The size applies only to rectangles.
        if (this.config.getGravity() == 0) {
            this.gradient.setSize(this.config.getShadowColor(), this.config.getShadowDy());
        }

    }

    private void applyCornerRadius() {
        if (this.config.getGravity() == 0) {
            // A non-zero uniform radius wins over the per-corner values. Example: with uniform 0,
            // top-left 8, top-right 8 and the rest 0, the radii are {8,8,8,8,0,0,0,0}, rounding
            // only the top edge.
            if (this.config.getPaddingLeft() != 0.0F) {
                this.gradient.setCornerRadius(this.config.getPaddingLeft());
            } else {
                this.gradient.setCornerRadii(new float[]{this.config.getPaddingTop(), this.config.getPaddingTop(), this.config.getPaddingRight(), this.config.getPaddingRight(), this.config.getCornerRadius(), this.config.getCornerRadius(), this.config.getPaddingBottom(), this.config.getPaddingBottom()});
            }
        }

    }

    private void applyStroke() {
        // Always applied; a width of 0 draws no stroke, and a dash width of 0 gives a solid line.
        this.gradient.setStroke(this.config.getStrokeWidth(), this.config.getStrokeColor(), this.config.getShadowRadius(), this.config.getShadowDx());
    }

    /**
     * Values 0-7 step through the eight orientations; any other value returns null.
     */
    private GradientDrawable.Orientation orientationFor(int value) {
        GradientDrawable.Orientation orientation = null;
        switch(value) {
            case 0:
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case 1:
                orientation = GradientDrawable.Orientation.TR_BL;
                break;
            case 2:
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            case 3:
                orientation = GradientDrawable.Orientation.BR_TL;
                break;
            case 4:
                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case 5:
                orientation = GradientDrawable.Orientation.BL_TR;
                break;
            case 6:
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case 7:
                orientation = GradientDrawable.Orientation.TL_BR;
        }

        return orientation;
    }

    /**
     * When gradient is already set, it is reused, so a second call overwrites and returns the
     * drawable from the first.
     */
    public GradientDrawable buildDrawable(int state) {
        if (this.gradient == null) {
            this.gradient = new GradientDrawable();
        }

        this.applyShape();
        this.applyColors();
        this.applySize();
        this.applyStroke();
        this.applyCornerRadius();
        this.applyStateHook(state);
        return this.gradient;
    }

    private void applyStateHook(int state) {
    }

    public StateListDrawable createStateList() {
        StateListDrawable stateList = new StateListDrawable();
        // Clearing gradient makes buildDrawable allocate a new drawable, so the entries do not
        // share one instance.
        this.gradient = null;
        // StateListDrawable uses the first entry whose state set matches, so the empty set added
        // last is the fallback for every state not matched above.
        stateList.addState(new int[]{16842919, 16842910}, this.buildDrawable(16842919));
        this.gradient = null;
        stateList.addState(new int[]{-16842910}, this.buildDrawable(-16842910));
        this.gradient = null;
        stateList.addState(new int[0], this.buildDrawable(16842910));
        return stateList;
    }
}
