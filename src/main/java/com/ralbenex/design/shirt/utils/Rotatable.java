/*
 * Turns a view about its X or Y axis, either by an animation started with rotate or by dragging,
 * and shows whichever of two child sides faces the viewer. The Builder collects the root, the side
 * ids, the axis and a drag multiplier. build runs the constructor, which finds the sides, mirrors
 * the back and installs the touch listener on root. Every rotation, animated or dragged, goes
 * through setRotation, which sets the angle and swaps the sides' visibility.
 */
package com.ralbenex.design.shirt.utils;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a card view with two sides (front and back children) about its X or Y axis; past 90
 * degrees the back side shows instead of the front. With touch enabled a drag turns it too.
 */
public class Rotatable {

    public static final int ROTATE_X = 1;
    public static final int ROTATE_Y = 2;

    private final View rootView;
    private final View frontView;
    private final View backView;
    private final int direction;
    private final int rotationCount;
    private boolean touchEnable = true;
    private float startX;
    private float startY;
    private float startRotation;

    private Rotatable(Builder builder) {
        rootView = builder.root;
        // A side left at View.NO_ID stays null, and setRotation then leaves it alone.
        frontView = builder.frontId != View.NO_ID ? rootView.findViewById(builder.frontId) : null;
        backView = builder.backId != View.NO_ID ? rootView.findViewById(builder.backId) : null;
        direction = builder.direction;
        rotationCount = builder.rotationCount;
        if (backView != null) {
            // The back is drawn mirrored so that it reads right once the card is turned over.
            if (direction == ROTATE_X) {
                backView.setRotationX(180);
            } else {
                backView.setRotationY(180);
            }
        }
        // Replaces any touch listener root already had.
        rootView.setOnTouchListener(this::onTouch);
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    /** Animates the card about the axis of direction to degrees over duration ms. */
    public void rotate(int direction, float degrees, int duration) {
        // Starts from the view's current angle, so repeated calls continue from wherever the last
        // call or a drag left it.
        float from = direction == ROTATE_X ? rootView.getRotationX() : rootView.getRotationY();
        ValueAnimator animator = ValueAnimator.ofFloat(from, degrees);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> setRotation(direction, (float) a.getAnimatedValue()));
        animator.start();
    }

    private void setRotation(int direction, float degrees) {
        if (direction == ROTATE_X) {
            rootView.setRotationX(degrees);
        } else {
            rootView.setRotationY(degrees);
        }
        // The front faces out while the cosine is not negative; e.g. 120 degrees gives a negative
        // cosine so the back shows, and 360 shows the front again.
        boolean front = Math.cos(Math.toRadians(degrees)) >= 0;
        if (frontView != null) {
            frontView.setVisibility(front ? View.VISIBLE : View.INVISIBLE);
        }
        if (backView != null) {
            backView.setVisibility(front ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private boolean onTouch(View v, MotionEvent event) {
        if (!touchEnable) {
            // Returning false lets the view's own touch handling run.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getRawX();
                startY = event.getRawY();
                startRotation = direction == ROTATE_X ? rootView.getRotationX() : rootView.getRotationY();
                // Claiming the down keeps the later moves coming to this listener.
                return true;
            case MotionEvent.ACTION_MOVE:
                // For X an upward drag counts as positive, for Y a rightward one.
                float delta = direction == ROTATE_X ? startY - event.getRawY() : event.getRawX() - startX;
                // Dragging one view width turns 180 times rotationCount degrees; e.g. width 400,
                // count 1 and 200 px to the right add 90. Width scales both axes, and max(1, ...)
                // keeps a view not yet laid out from dividing by zero.
                float degrees = startRotation + delta * 180f * rotationCount / Math.max(1, rootView.getWidth());
                setRotation(direction, degrees);
                return true;
            default:
                return true;
        }
    }

    public static class Builder {
        private final View root;
        private int frontId = View.NO_ID;
        private int backId = View.NO_ID;
        private int direction = ROTATE_Y;
        private int rotationCount = 1;

        public Builder(View root) {
            this.root = root;
        }

        public Builder sides(int frontId, int backId) {
            this.frontId = frontId;
            this.backId = backId;
            return this;
        }

        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder rotationCount(int rotationCount) {
            this.rotationCount = rotationCount;
            return this;
        }

        public Rotatable build() {
            return new Rotatable(this);
        }
    }
}
