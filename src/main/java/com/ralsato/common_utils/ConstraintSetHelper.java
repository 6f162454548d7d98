/*
 * Edits a ConstraintLayout's constraints through a fluent builder and applies them, optionally
 * animated. beginBuilder copies the layout's current constraints into startSet, each builder call
 * edits startSet, and applyConstraints writes startSet back to the layout. beginDelayedBuilder
 * also starts an automatic transition, so the next change animates. endSet is copied once in the
 * constructor, so applyEndSet and animateToEnd restore the constraints the layout had at that
 * time. The builder is a single inner instance created lazily and shared by every beginBuilder
 * call, so all builders from one helper edit the same startSet.
 */
package com.ralsato.common_utils;

import android.transition.TransitionManager;

import androidx.annotation.IdRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

/**
 * A helper class for building and applying constraints on a ConstraintLayout
 */
public class ConstraintSetHelper {
    /**
     * Working set for the builder. It is refilled from the layout on every beginBuilder, so edits
     * made but not applied before the next beginBuilder are lost.
     */
    private final ConstraintSet startSet = new ConstraintSet();
    //end set must be initialized with layout, to ensure init constraints will not lost
    private final ConstraintSet endSet = new ConstraintSet();
    private final ConstraintLayout layout;

    /**
     * Created on the first beginBuilder and returned by every later one.
     */
    private ConstraintBuilder builder;

    /**
     * endSet is captured here, so it reflects the constraints the layout holds when the helper is
     * built.
     */
    public ConstraintSetHelper(ConstraintLayout layout) {
        this.layout = layout;
        this.endSet.clone(layout);
    }

    /**
     * Each method edits the helper's startSet and returns this for chaining; nothing reaches the
     * layout until applyConstraints. The start and end methods use the LEFT and RIGHT anchors, so
     * they act on physical sides rather than on layout-direction sides.
     */
    public class ConstraintBuilder {
        /**
         * id1 is the view being constrained and id2 its anchor; ConstraintSet.PARENT_ID as id2
         * anchors to the layout itself.
         */
        public ConstraintBuilder bottomToBottom(@IdRes int id1, @IdRes int id2) {
            ConstraintSet layout = ConstraintSetHelper.this.getLayout(ConstraintSetHelper.this);
            layout.connect(id1, ConstraintSet.BOTTOM, id2, ConstraintSet.BOTTOM);
            return this;
        }

        public ConstraintBuilder bottomToTop(@IdRes int id1, @IdRes int id2) {
            ConstraintSet layout = ConstraintSetHelper.this.getLayout(ConstraintSetHelper.this);
            layout.connect(id1, ConstraintSet.BOTTOM, id2, ConstraintSet.TOP);
            return this;
        }

        public ConstraintBuilder startToStart(@IdRes int id1, @IdRes int id2) {
            ConstraintSet layout = ConstraintSetHelper.this.getLayout(ConstraintSetHelper.this);
            layout.connect(id1, ConstraintSet.LEFT, id2, ConstraintSet.LEFT);
            return this;
        }

        public ConstraintBuilder startToEnd(@IdRes int id1, @IdRes int id2) {
            ConstraintSet layout = ConstraintSetHelper.this.getLayout(ConstraintSetHelper.this);
            layout.connect(id1, ConstraintSet.LEFT, id2, ConstraintSet.RIGHT);
            return this;
        }

        public ConstraintBuilder endToStart(@IdRes int id1, @IdRes int id2) {
            ConstraintSet layout = ConstraintSetHelper.this.getLayout(ConstraintSetHelper.this);
            layout.connect(id1, ConstraintSet.RIGHT, id2, ConstraintSet.LEFT);
            return this;
        }

        public ConstraintBuilder endToEnd(@IdRes int id1, @IdRes int id2) {
            ConstraintSet layout = ConstraintSetHelper.this.getLayout(ConstraintSetHelper.this);
            layout.connect(id1, ConstraintSet.RIGHT, id2, ConstraintSet.RIGHT);
            return this;
        }

        public ConstraintBuilder topToBottom(@IdRes int id1, @IdRes int id2) {
            ConstraintSet layout = ConstraintSetHelper.this.getLayout(ConstraintSetHelper.this);
            layout.connect(id1, ConstraintSet.TOP, id2, ConstraintSet.BOTTOM);
            return this;
        }

        public ConstraintBuilder topToTop(@IdRes int id1, @IdRes int id2) {
            ConstraintSet layout = ConstraintSetHelper.this.getLayout(ConstraintSetHelper.this);
            layout.connect(id1, ConstraintSet.TOP, id2, ConstraintSet.TOP);
            return this;
        }

        /**
         * clear constrain anything connect to view
         *
         * @return constraint builder
         */
        public ConstraintBuilder clearConstraint(int anchorId, int anchorType) {
            // anchorType is a ConstraintSet side such as ConstraintSet.TOP; only that side of
            // anchorId is cleared.
            ConstraintSet layout = ConstraintSetHelper.this.getLayout(ConstraintSetHelper.this);
            layout.clear(anchorId, anchorType);
            return this;
        }

        /**
         * clear constrain anything connect to views
         *
         * @return constraint builder
         */
        public ConstraintBuilder clearConstraints(@IdRes int... anchorIds) {
            // Removes every constraint of each listed view; an empty argument list leaves startSet
            // unchanged.
            ConstraintSet layout = ConstraintSetHelper.this.getLayout(ConstraintSetHelper.this);
            for (int anchorId : anchorIds) {
                layout.clear(anchorId);
            }
            return this;
        }

        /**
         * apply constraints to layout
         */
        public void applyConstraints() {
            // Call after beginBuilder or beginDelayedBuilder, which load startSet from the layout.
            // When the delayed variant was used, this applyTo is the change that animates.
            ConstraintSet layout = ConstraintSetHelper.this.getLayout(ConstraintSetHelper.this);
            layout.applyTo(ConstraintSetHelper.this.getConstraintLayout(ConstraintSetHelper.this));
        }

        public ConstraintBuilder setHeight(@IdRes int id, int height) {
            ConstraintSet layout = ConstraintSetHelper.this.getLayout(ConstraintSetHelper.this);
            // height is in pixels or a ConstraintSet size constant such as WRAP_CONTENT or
            // MATCH_CONSTRAINT.
            layout.constrainHeight(id, height);
            return this;
        }

        /**
         * set margin of view in pixel
         *
         * @param id     view id
         * @param start  margin start
         * @param top    margin top
         * @param end    margin end
         * @param bottom margin bottom
         * @return constraint builder
         */
        public ConstraintBuilder setMargins(@IdRes int id, int start, int top, int end, int bottom) {
            // Margins apply to the left, top, right and bottom anchors, and ConstraintLayout uses
            // a margin only on a side that has a constraint.
            setStartMargin(id, start);
            setTopMargin(id, top);
            setEndMargin(id, end);
            setBottomMargin(id, bottom);
            return this;
        }

        public ConstraintBuilder setBottomMargin(@IdRes int id, int size) {
            ConstraintSet layout = ConstraintSetHelper.this.getLayout(ConstraintSetHelper.this);
            layout.setMargin(id, ConstraintSet.BOTTOM, size);
            return this;
        }

        public ConstraintBuilder setStartMargin(@IdRes int id, int size) {
            ConstraintSet layout = ConstraintSetHelper.this.getLayout(ConstraintSetHelper.this);
            layout.setMargin(id, ConstraintSet.LEFT, size);
            return this;
        }

        public ConstraintBuilder setEndMargin(@IdRes int id, int size) {
            ConstraintSet layout = ConstraintSetHelper.this.getLayout(ConstraintSetHelper.this);
            layout.setMargin(id, ConstraintSet.RIGHT, size);
            return this;
        }

        public ConstraintBuilder setTopMargin(@IdRes int id, int size) {
            ConstraintSet layout = ConstraintSetHelper.this.getLayout(ConstraintSetHelper.this);
            layout.setMargin(id, ConstraintSet.TOP, size);
            return this;
        }

        public ConstraintBuilder setWidth(@IdRes int id, int width) {
            ConstraintSet layout = ConstraintSetHelper.this.getLayout(ConstraintSetHelper.this);
            layout.constrainWidth(id, width);
            return this;
        }
    }

    /**
     * Returns the helper's working startSet, the set every builder method edits.
     */
    public static ConstraintSet getLayout(ConstraintSetHelper helper) {
        return helper.startSet;
    }

    public static ConstraintLayout getConstraintLayout(ConstraintSetHelper helper) {
        return helper.layout;
    }

    /**
     * Creates the shared builder once, under a lock on the ConstraintBuilder class, then refreshes
     * startSet from the layout so edits start from the constraints now applied.
     */
    public ConstraintBuilder beginBuilder() {
        synchronized (ConstraintBuilder.class) {
            if (builder == null) {
                builder = new ConstraintBuilder();
            }
        }
        startSet.clone(layout);
        return builder;
    }

    public ConstraintBuilder beginDelayedBuilder() {
        // The transition must begin before the constraints change, so the framework can capture
        // the start state and animate to the new one.
        TransitionManager.beginDelayedTransition(layout);
        return beginBuilder();
    }

    /**
     * Apply the end set, i.e. the constraints captured when this helper was created
     */
    public void applyEndSet() {
        endSet.applyTo(layout);
    }

    /**
     * Animate to the end set of constraints (see {@link #applyEndSet()})
     */
    public void animateToEnd() {
        // Starting the transition before applyTo animates the change from the current constraints
        // to endSet.
        TransitionManager.beginDelayedTransition(layout);
        endSet.applyTo(layout);
    }
}
