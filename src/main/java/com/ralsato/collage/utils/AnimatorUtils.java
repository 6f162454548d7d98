package com.ralsato.collage.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class AnimatorUtils {

    /**
     * SHOW makes the view VISIBLE before the animator starts. HIDE sets it GONE after the
     * animation ends. MOVE leaves visibility unchanged.
     */
    public @interface AnimType {
        int SHOW = 1;
        int HIDE = 2;
        int MOVE = 3;
    }

    public interface AnimationEndCallback {
        void onAnimationEnd(Animator animation);
    }

    public interface AnimationStartCallback {
        void onAnimationStart(Animator animation);
    }

    private static float unsetValue = -1;

    /**
     * Static and shared by all animations. A callback applies to whichever animateProperty
     * animation ends next, after which both are cleared.
     */
    private static AnimationEndCallback
            endCallback;

    private static AnimationStartCallback
            startCallback;

    /**
     * get user set start animation callback
     *
     * @return callback
     */
    public static AnimatorUtils.AnimationStartCallback getStartCallback() {
        return startCallback;
    }

    /**
     * get user set end animation callback
     *
     * @return callback
     */
    public static AnimatorUtils.AnimationEndCallback getEndCallback() {
        return endCallback;
    }

    /**
     * reset callbacks
     */
    public static void resetCallbacks() {
        clearCallbacks();
    }

    /**
     * @param view              animation target view
     * @param type              animation type
     * @param duration          animation duration
     * @param animUpdateListener animation update callback
     * @param value             one or two values; a single value is the end value
     */
    private static void animateProperty(final View view, String property, @AnimType final int type,
                                        int duration,
                                        ValueAnimator.AnimatorUpdateListener animUpdateListener,
                                        float... value) {
        // Made visible before starting so that a fade-in from alpha 0 is seen.
        if (type == AnimType.SHOW) {
            view.setVisibility(View.VISIBLE);
        }
        ObjectAnimator anim;
        // One value animates from the property's current value to that value. Two values give the
        // start and the end. Values after the second are ignored, and an empty array throws
        // ArrayIndexOutOfBoundsException.
        if (value.length == 1) {
            anim = ObjectAnimator.ofFloat(view, property, value[0]);
        } else {
            anim = ObjectAnimator.ofFloat(view, property, value[0], value[1]);
        }
        anim.setDuration(duration);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (getStartCallback() != null) {
                    getStartCallback().onAnimationStart(animator);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (type == AnimType.HIDE) {
                    view.setVisibility(View.GONE);
                }
                if (getEndCallback() != null) {
                    getEndCallback().onAnimationEnd(animator);
                }
                // Clears both static callbacks, so they must be set again before each animation
                // that needs them.
                resetCallbacks();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        if (animUpdateListener != null) {
            anim.addUpdateListener(animUpdateListener);
        }
        anim.start();
    }

    private static void setHeight(View view, int h) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = h;
        view.setLayoutParams(lp);
    }

    private static void clearCallbacks() {
        endCallback = null;
        startCallback = null;
    }

    public static void setEndCallback(AnimationEndCallback endCallback) {
        AnimatorUtils.endCallback = endCallback;
    }

    public static void setStartCallback(AnimationStartCallback startCallback) {
        AnimatorUtils.startCallback = startCallback;
    }

    /**
     * @param v       target view
     * @param distanceY end translationY
     * @param l       callback for update event
     */
    public static void slideInWithListener(View v, float distanceY,
                                           ValueAnimator.AnimatorUpdateListener l, int duration) {
        // Uses the HIDE type, so the view is set GONE once the slide ends.
        animateProperty(v, "translationY", AnimType.HIDE, duration, l, distanceY);
    }

    /**
     * fade in the target view
     *
     * @param v target view
     */
    public static void fadeIn(View v, int duration) {
        animateProperty(v, "alpha", AnimType.SHOW, duration, null, (float) 0, (float) 1);
    }

    /**
     * fade out the target view
     *
     * @param v target view
     */
    public static void fadeOut(View v, int duration) {
        animateProperty(v, "alpha", AnimType.HIDE, duration, null, (float) 1, (float) 0);
    }

    /**
     * slide a view from special position to another
     *
     * @param v    target view
     * @param from start translationY
     * @param to   end translationY
     */
    public static void slideFromTo(View v, float from, float to, int duration) {
        animateProperty(v, "translationY", AnimType.SHOW, duration, null,
                from, to);
    }

    /**
     * @param v target View
     * @param y end translationY
     */
    public static void moveToY(View v, float y, int duration) {
        // With a single value, the slide runs from the current translationY to y.
        animateProperty(v, "translationY", AnimType.SHOW, duration, null, y);
    }

    /**
     * slide in view from special y point to its original place
     *
     * @param v target view
     * @param y point to slide in
     */
    public static void slideInFromY(View v, float y, int duration) {
        // Ends at translationY 0, the view's laid-out position.
        animateProperty(v, "translationY", AnimType.SHOW, duration, null, y, (float) 0);
    }

    /**
     * slide out view from its original place to special y point
     *
     * @param v target view
     * @param y point to slide out
     */
    public static void slideOutToY(View v, float y, int duration) {
        animateProperty(v, "translationY", AnimType.HIDE, duration, null, (float) 0, y);
    }

    public static void slideWithCallback(View v, float y,
                                         final AnimationEndCallback endCallback, int duration) {
        v.setVisibility(View.VISIBLE);
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "translationY", y);
        anim.setDuration(duration);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (getStartCallback() != null) {
                    getStartCallback().onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The parameter callback is called directly, so it must be non-null. The static
                // end callback is not used by this animator.
                endCallback.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }

    /**
     * @param v    target view
     * @param from start y
     * @param to   end y
     * @param l    update callback
     */
    public static void slideWithListener(View v, float from, float to,
                                         ValueAnimator.AnimatorUpdateListener l, int duration) {
        animateProperty(v, "translationY", AnimType.SHOW, duration, l, from, to);
    }

    /**
     * Slides the view to translationY y, keeping it visible, with an update callback.
     */
    public static void slideToWithListener(View v, float y,
                                           ValueAnimator.AnimatorUpdateListener l, int duration) {
        animateProperty(v, "translationY", AnimType.SHOW, duration, l, y);
    }

    /**
     * @param v target view
     * @param y end translationY
     */
    public static void slideBy(View v, float y, int duration) {
        // y is the final translationY, not an offset. MOVE leaves visibility as it is.
        animateProperty(v, "translationY", AnimType.MOVE, duration, null, y);
    }
}
