/*
 * Drives property animations on views: slides in and out by the view's own width or height, fades,
 * a pop-in scale sequence, a click pulse, a paired image swap and a rotation toggle. Most enter
 * and quit methods pass their work to setObjAnim, and startEnter and startQuit pick one of them
 * from a StartDirection code. Enter methods act only on GONE or INVISIBLE views and make them
 * VISIBLE first; quit methods act only on VISIBLE views. The static animIngViews list is filled by
 * the click pulse and checked by both the pulse and setObjAnim, which skip any listed view.
 */
package com.ralsato.common_utils.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 这里暂时的方向不支持多个组合对齐
 */
public class ViewAnimUtils {
    /**
     * In milliseconds; used by the one-argument fade methods, the two-argument startEnter and
     * startQuit, and the flicker.
     */
    public static final int DEFAULT_DURATION = 250;

    public static boolean IS_RIGHT_ENTER = true;

    /**
     * Views whose click pulse is running: added when the pulse starts and removed on its end or
     * cancel. Being static, it is shared by every caller and holds each view until its pulse
     * finishes.
     */
    private static List<View> animIngViews = new ArrayList<>();

    /**
     * Integer codes kept only at source level; the values 1001 to 1006 are what startEnter and
     * startQuit switch on, and any other value makes them do nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StartDirection {
        int LEFT_ENTER = 1001;
        int TOP_ENTER = 1002;
        int RIGHT_ENTER = 1003;
        int BOTTOM_ENTER = 1004;
        int FADE_IN_ENTER = 1005;
        int FADE_OUT_ENTER = 1006;
    }

    /**
     * 灵巧-透明渐隐 x y 收缩隐藏
     *
     * @param view     目标view
     * @param duration 时长
     * @param listener 监听
     */
    public static void setAlphaScaleHideAnim(View view, int duration, AnimatorListenerAdapter listener) {
        // All three properties go from 1 to 0 together, and the set's duration replaces each
        // child's. Visibility is not changed, so the view ends VISIBLE with zero alpha and scale
        // unless the listener hides it.
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(view, "scaleX", 1, 0);
        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(view, "scaleY", 1, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator2).with(objectAnimator4).with(objectAnimator5);
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    /**
     * 灵巧-透明渐显 x y 展开显示
     *
     * @param view     目标view
     * @param duration 时长
     * @param listener 监听
     */
    public static void setAlphaScaleShowAnim(View view, int duration, AnimatorListenerAdapter listener) {
        // The set plays every child at once, so the start delays build the timeline: alpha 0 to 1
        // over 0-130 ms, scale 0.7 to 1.05 over 0-165 ms, 1.05 to 0.95 over 165-270 ms and 0.95 to
        // 1.0 over 270-330 ms, giving an overshoot and then a settle at 1. No duration is set on
        // the set, so these per-child timings stand.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(130);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "scaleX", 0.7f, 1.05f).setDuration(165);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(view, "scaleY", 0.7f, 1.05f).setDuration(165);
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(view, "scaleX", 1.05f, 0.95f);
        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(view, "scaleY", 1.05f, 0.95f);
        objectAnimator4.setStartDelay(165);
        objectAnimator4.setDuration(105);
        objectAnimator5.setStartDelay(165);
        objectAnimator5.setDuration(105);
        ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(view, "scaleX", 0.95f, 1.0f);
        ObjectAnimator objectAnimator7 = ObjectAnimator.ofFloat(view, "scaleY", 0.95f, 1.0f);
        objectAnimator6.setStartDelay(270);
        objectAnimator7.setStartDelay(270);
        objectAnimator6.setDuration(60);
        objectAnimator7.setDuration(60);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator1)
                .with(objectAnimator2)
                .with(objectAnimator3)
                .with(objectAnimator4)
                .with(objectAnimator5)
                .with(objectAnimator6)
                .with(objectAnimator7);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    /**
     * 移动
     */
    public static void setBgToFg(ImageView imageView1, ImageView imageView2, float viewWidth, float viewHeight) {
        // imageView1 starts shifted by (viewWidth - 20, viewHeight - 20) at scale 0.7 and
        // imageView2 by the opposite offset at scale 1.3, and both settle at zero offset and scale
        // 1 over 500 ms; e.g. a width of 200 moves imageView1 from 180 and imageView2 from -180 to
        // 0.
        ObjectAnimator objectAnimator0 = ObjectAnimator.ofFloat(imageView1, "translationX", viewWidth - 20, 0f);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(imageView1, "translationY", viewHeight - 20, 0f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(imageView2, "translationX", 20 - viewWidth, 0f);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(imageView2, "translationY", 20 - viewHeight, 0f);
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(imageView1, "scaleX", 0.7f, 1);
        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(imageView1, "scaleY", 0.7f, 1);
        ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(imageView2, "scaleX", 1.3f, 1);
        ObjectAnimator objectAnimator7 = ObjectAnimator.ofFloat(imageView2, "scaleY", 1.3f, 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator0)
                .with(objectAnimator1)
                .with(objectAnimator2)
                .with(objectAnimator3)
                .with(objectAnimator4)
                .with(objectAnimator5)
                .with(objectAnimator6)
                .with(objectAnimator7);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * 移动
     */
    public static void setFgToBg(ImageView viewDetailBg, ImageView layoutParent, float viewWidth, float viewHeight) {
        // Plays setBgToFg's values backwards: both views leave their place and stay at the shifted
        // offsets and scales (0.7 for viewDetailBg, 1.3 for layoutParent) when the 500 ms set
        // ends, so a later setBgToFg brings them back.
        ObjectAnimator objectAnimator0 = ObjectAnimator.ofFloat(viewDetailBg, "translationX", 0f, viewWidth - 20);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(viewDetailBg, "translationY", 0f, viewHeight - 20);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(layoutParent, "translationX", 0f, 20 - viewWidth);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(layoutParent, "translationY", 0f, 20 - viewHeight);
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(viewDetailBg, "scaleX", 1, 0.7f);
        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(viewDetailBg, "scaleY", 1, 0.7f);
        ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(layoutParent, "scaleX", 1, 1.3f);
        ObjectAnimator objectAnimator7 = ObjectAnimator.ofFloat(layoutParent, "scaleY", 1, 1.3f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator0)
                .with(objectAnimator1)
                .with(objectAnimator2)
                .with(objectAnimator3)
                .with(objectAnimator4)
                .with(objectAnimator5)
                .with(objectAnimator6)
                .with(objectAnimator7);
        animatorSet.setDuration(500);
        animatorSet.start();
    }


    /**
     * A short flicker (alpha 1 -> 0.3 -> 1, DEFAULT_DURATION) that marks a view whose content
     * has just been refreshed; it ends fully visible.
     */
    public static void setFlickerAnim(View view) {
        ObjectAnimator flicker = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f, 1f);
        flicker.setDuration(DEFAULT_DURATION);
        flicker.start();
    }

    /**
     * 点击小的动画（放大缩小微调，时长200）
     */
    public static void setClickSmallScaleAnim(View mAnimView) {
        // Ignores taps while this view's pulse is still running; the keyframes are read from the
        // current scale, so a restart mid-pulse would take a mid-pulse value as its base.
        if (animIngViews.contains(mAnimView)) {
            return;
        }
        // Keyframes relative to the current scale: from 1.0 this runs 1.0, 1.15, 0.85, 1.0 within
        // the 200 ms set, so the view ends at its starting scale.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mAnimView,
                "scaleX",
                mAnimView.getScaleX(),
                mAnimView.getScaleX() + 0.15f,
                mAnimView.getScaleX() - 0.15f,
                mAnimView.getScaleX());
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mAnimView,
                "scaleY",
                mAnimView.getScaleY(),
                mAnimView.getScaleY() + 0.15f,
                mAnimView.getScaleY() - 0.15f,
                mAnimView.getScaleY());

        AnimatorSet set = new AnimatorSet();
        set.play(animatorX).with(animatorY);
        set.setDuration(200);
        // The view is listed on start and unlisted on both cancel and end, so an interrupted pulse
        // does not leave it blocked.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                animIngViews.remove(mAnimView);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animIngViews.remove(mAnimView);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animIngViews.add(mAnimView);
            }
        });
        set.start();
    }

    /**
     * 入场动画都是要可见后才生效  （在 startEnter 前面 判断 View 是否可见）
     * 结束后是可见的
     */


    public static void setObjAnim(View layout, String property, float startVale, float endValue,
                                   int duration, TimeInterpolator timeInterpolator,
                                   AnimatorListenerAdapter adapter) {
        // Skips views listed by a running click pulse. This method never adds to the list itself,
        // so it does not block overlapping calls of its own on the same view.
        if (animIngViews.contains(layout)) {
            return;
        }
        // Starts from startVale rather than the property's current value, so the view jumps to
        // that value on the first frame.
        ObjectAnimator animator = ObjectAnimator.ofFloat(layout, property, startVale, endValue).setDuration(duration);
        // A null interpolator keeps ObjectAnimator's default.
        if (timeInterpolator != null) {
            animator.setInterpolator(timeInterpolator);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        // The caller's adapter is added after the built-in one and gets the same start, end and
        // cancel callbacks.
        if (adapter != null) {
            animator.addListener(adapter);
        }
        animator.start();
    }

    public static void setTopEnter(View layout, int duration, TimeInterpolator timeInterpolator, AnimatorListenerAdapter animatorListenerAdapter) {
        // Only a hidden view is animated; a VISIBLE one is left alone and the listener is never
        // called. It is made VISIBLE first so that a GONE view gets measured and laid out.
        if (View.GONE == layout.getVisibility() || View.INVISIBLE == layout.getVisibility()) {
            layout.setVisibility(View.VISIBLE);
            // Zero width or height means no layout has happened yet, so the slide waits for the
            // next global layout; e.g. a laid-out height of 120 slides translationY from -120 to
            // 0.
            if (layout.getWidth() != 0 && layout.getHeight() != 0) {
                setObjAnim(layout, "translationY", -layout.getHeight(), 0, duration, timeInterpolator, animatorListenerAdapter);
            } else {
                layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        setObjAnim(layout, "translationY", -layout.getHeight(), 0, duration, timeInterpolator, animatorListenerAdapter);
                        // Removes itself after the first layout so the slide runs once rather than
                        // on every later layout.
                        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }

    /**
     * Uses the default interpolator.
     */
    public static void setTopEnter(View layout, int duration, AnimatorListenerAdapter animatorListenerAdapter) {
        setTopEnter(layout, duration, null, animatorListenerAdapter);
    }

    public static void setLeftEnter(View layout, int duration, TimeInterpolator timeInterpolator, AnimatorListenerAdapter animatorListenerAdapter) {
        if (View.GONE == layout.getVisibility() || View.INVISIBLE == layout.getVisibility()) {
            layout.setVisibility(View.VISIBLE);
            if (layout.getWidth() != 0 && layout.getHeight() != 0) {
                // Slides in from the left: translationX runs from minus the width to 0, with the
                // same wait for layout when the size is still zero.
                setObjAnim(layout, "translationX", -layout.getWidth(), 0, duration, timeInterpolator, animatorListenerAdapter);
            } else {
                layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        setObjAnim(layout, "translationX", -layout.getWidth(), 0, duration, timeInterpolator, animatorListenerAdapter);
                        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }

    public static void setLeftEnter(View layout, int duration, AnimatorListenerAdapter animatorListenerAdapter) {
        setLeftEnter(layout, duration, null, animatorListenerAdapter);
    }


    public static void setRightEnter(View layout, int duration, TimeInterpolator timeInterpolator, AnimatorListenerAdapter animatorListenerAdapter) {
        if (View.GONE == layout.getVisibility() || View.INVISIBLE == layout.getVisibility()) {
            layout.setVisibility(View.VISIBLE);
            if (layout.getWidth() != 0 && layout.getHeight() != 0) {
                // Enters from the right: translationX starts at plus the width.
                setObjAnim(layout, "translationX", layout.getWidth(), 0, duration, timeInterpolator, animatorListenerAdapter);
            } else {
                layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        setObjAnim(layout, "translationX", layout.getWidth(), 0, duration, timeInterpolator, animatorListenerAdapter);
                        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }

    public static void setRightEnter(View layout, int duration, AnimatorListenerAdapter animatorListenerAdapter) {
        setRightEnter(layout, duration, null, animatorListenerAdapter);
    }


    public static void setBottomEnter(View layout, int duration, TimeInterpolator timeInterpolator, AnimatorListenerAdapter animatorListenerAdapter) {
        if (View.GONE == layout.getVisibility() || View.INVISIBLE == layout.getVisibility()) {
            layout.setVisibility(View.VISIBLE);
            if (layout.getWidth() != 0 && layout.getHeight() != 0) {
                // Enters from below: translationY starts at plus the height, e.g. 120 down to 0.
                setObjAnim(layout, "translationY", layout.getHeight(), 0, duration, timeInterpolator, animatorListenerAdapter);
            } else {
                layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        setObjAnim(layout, "translationY", layout.getHeight(), 0, duration, timeInterpolator, animatorListenerAdapter);
                        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }

    public static void setBottomEnter(View layout, int duration, AnimatorListenerAdapter animatorListenerAdapter) {
        setBottomEnter(layout, duration, null, animatorListenerAdapter);
    }

    public static void setFadeInEnter(View layout, int duration, AnimatorListenerAdapter animatorListenerAdapter) {
        // A VISIBLE view is not faded. A hidden one is made VISIBLE and faded from alpha 0
        // whatever its current alpha.
        if (View.GONE == layout.getVisibility() || View.INVISIBLE == layout.getVisibility()) {
            layout.setVisibility(View.VISIBLE);
            setObjAnim(layout, "alpha", 0, 1, duration, null, animatorListenerAdapter);
        }
    }

    public static void setFadeInEnter(View layout) {
        setFadeInEnter(layout, DEFAULT_DURATION);
    }

    /**
     * Same as the three-argument version but with no caller listener.
     */
    public static void setFadeInEnter(View layout, int duration) {
        if (View.GONE == layout.getVisibility() || View.INVISIBLE == layout.getVisibility()) {
            layout.setVisibility(View.VISIBLE);
            setObjAnim(layout, "alpha", 0, 1, duration, null, null);
        }
    }

    /**
     * 出场动画都是要可见时才生效 ( 在 startQuit 前面 判断 View 是否可见)
     * 结束后是不可见的 并且setVisibility(View.GONE) 或者 setVisibility(View.INVISIBLE);
     */

    public static void setTopQuit(View layout, int duration, TimeInterpolator timeInterpolator, AnimatorListenerAdapter animatorListenerAdapter) {
        // Only a VISIBLE view quits. The built-in listener that sets GONE is used only when the
        // caller passes none, so a caller's listener must hide the view itself, or it stays
        // VISIBLE but shifted away.
        if (View.VISIBLE == layout.getVisibility()) {
            if (animatorListenerAdapter == null) {
                animatorListenerAdapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (layout != null) {
                            layout.setVisibility(View.GONE);
                        }
                    }
                };
            }
            // Slides up by the view's height, e.g. 0 to -120 for a height of 120; a view that has
            // not been laid out has height 0 and does not move.
            setObjAnim(layout, "translationY", 0, -layout.getHeight(), duration, timeInterpolator, animatorListenerAdapter);
        }
    }

    public static void setTopQuit(View layout, int duration, AnimatorListenerAdapter animatorListenerAdapter) {
        setTopQuit(layout, duration, null, animatorListenerAdapter);
    }

    public static void setLeftQuit(View layout, int duration, TimeInterpolator timeInterpolator, AnimatorListenerAdapter animatorListenerAdapter) {
        if (View.VISIBLE == layout.getVisibility()) {
            if (animatorListenerAdapter == null) {
                animatorListenerAdapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        layout.setVisibility(View.GONE);
                    }
                };
            }
            // Slides left by the full width.
            setObjAnim(layout, "translationX", 0, -layout.getWidth(), duration, timeInterpolator, animatorListenerAdapter);
        }
    }

    public static void setLeftQuit(View layout, int duration, AnimatorListenerAdapter animatorListenerAdapter) {
        setLeftQuit(layout, duration, null, animatorListenerAdapter);
    }

    public static void setRightQuit(View layout, int duration, TimeInterpolator timeInterpolator, AnimatorListenerAdapter animatorListenerAdapter) {
        if (View.VISIBLE == layout.getVisibility()) {
            if (animatorListenerAdapter == null) {
                animatorListenerAdapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        layout.setVisibility(View.GONE);
                    }
                };
            }
            // Slides right by the full width.
            setObjAnim(layout, "translationX", 0, layout.getWidth(), duration, timeInterpolator, animatorListenerAdapter);
        }
    }

    public static void setRightQuit(View layout, int duration, AnimatorListenerAdapter animatorListenerAdapter) {
        setRightQuit(layout, duration, null, animatorListenerAdapter);
    }

    public static void setBottomQuit(View layout, int duration, TimeInterpolator timeInterpolator, AnimatorListenerAdapter animatorListenerAdapter) {
        if (View.VISIBLE == layout.getVisibility()) {
            if (animatorListenerAdapter == null) {
                animatorListenerAdapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        layout.setVisibility(View.GONE);
                    }
                };
            }
            // Slides down by the full height.
            setObjAnim(layout, "translationY", 0, layout.getHeight(), duration, timeInterpolator, animatorListenerAdapter);
        }
    }

    public static void setBottomQuit(View layout, int duration, AnimatorListenerAdapter animatorListenerAdapter) {
        setBottomQuit(layout, duration, null, animatorListenerAdapter);
    }

    /**
     * Fades to alpha 0 but keeps the view VISIBLE unless the listener hides it; the two-argument
     * overload sets GONE instead.
     */
    public static void setFadeOutEnter(View layout, int duration, AnimatorListenerAdapter animatorListenerAdapter) {
        if (View.VISIBLE == layout.getVisibility()) {
            setObjAnim(layout, "alpha", 1, 0, duration, null, animatorListenerAdapter);
        }
    }

    public static void setFadeOutEnter(View layout) {
        setFadeOutEnter(layout, DEFAULT_DURATION);
    }

    public static void setFadeOutEnter(View layout, int duration) {
        if (View.VISIBLE == layout.getVisibility()) {
            // Hides with GONE once alpha reaches 0.
            setObjAnim(layout, "alpha", 1, 0, duration, null, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    layout.setVisibility(View.GONE);
                }
            });
        }
    }

    public static void setBottomQuitDefaultListener(View layout, int duration) {
        if (View.VISIBLE == layout.getVisibility()) {

            // Moves three heights down (e.g. 0 to 300 for a height of 100) and ends INVISIBLE, so
            // the view keeps its layout space, unlike the GONE used by setBottomQuit.
            setObjAnim(layout, "translationY", 0, layout.getHeight() * 3, duration, null, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    layout.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    public static void setTopQuitDefaultListener(View layout, int duration) {
        if (View.VISIBLE == layout.getVisibility()) {

            // Moves three heights up and ends INVISIBLE, the upward counterpart of
            // setBottomQuitDefaultListener.
            setObjAnim(layout, "translationY", 0, -layout.getHeight() * 3, duration, null, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    layout.setVisibility(View.INVISIBLE);
                }
            });
        }
    }


    /**
     * 开始入场
     * 直接摆在View位置开始， 然后运动到 0 的效果
     *
     * @param view      目标View
     * @param direction 方向
     */
    public static void startEnter(View view, int direction) {
        startEnter(view, DEFAULT_DURATION, direction, null, null);
    }

    public static void startEnter(View view, int duration, int direction) {
        startEnter(view, duration, direction, null, null);
    }

    public static void startEnter(View view, int duration, int direction, AnimatorListenerAdapter listener) {
        startEnter(view, duration, direction, null, listener);
    }

    public static void startEnter(View view, int duration, int direction, TimeInterpolator timeInterpolator, AnimatorListenerAdapter listener) {
        // FADE_OUT_ENTER here fades the view out through the listener variant, so the view stays
        // VISIBLE unless the listener hides it; unknown codes do nothing.
        switch (direction) {
            case StartDirection.LEFT_ENTER:
                setLeftEnter(view, duration, timeInterpolator, listener);
                break;
            case StartDirection.RIGHT_ENTER:
                setRightEnter(view, duration, timeInterpolator, listener);
                break;
            case StartDirection.TOP_ENTER:
                setTopEnter(view, duration, timeInterpolator, listener);
                break;
            case StartDirection.BOTTOM_ENTER:
                setBottomEnter(view, duration, timeInterpolator, listener);
                break;
            case StartDirection.FADE_IN_ENTER:
                setFadeInEnter(view, duration, listener);
                break;
            case StartDirection.FADE_OUT_ENTER:
                setFadeOutEnter(view, duration, listener);
                break;
            default:
                break;
        }
    }

    public static void startQuit(View view, int direction) {
        // Uses DEFAULT_DURATION and passes no listener, so the slide quits fall back to their GONE
        // listener; FADE_IN_ENTER routes to setFadeInEnter, which acts only on a hidden view.
        switch (direction) {
            case StartDirection.LEFT_ENTER:
                setLeftQuit(view, DEFAULT_DURATION, null);
                break;
            case StartDirection.TOP_ENTER:
                setTopQuit(view, DEFAULT_DURATION, null);
                break;
            case StartDirection.RIGHT_ENTER:
                setRightQuit(view, DEFAULT_DURATION, null);
                break;
            case StartDirection.BOTTOM_ENTER:
                setBottomQuit(view, DEFAULT_DURATION, null);
                break;
            case StartDirection.FADE_IN_ENTER:
                setFadeInEnter(view, DEFAULT_DURATION);
                break;
            case StartDirection.FADE_OUT_ENTER:
                setFadeOutEnter(view, DEFAULT_DURATION);
                break;
            default:
                break;
        }
    }

    public static void startQuit(View view, int duration, int direction) {
        startQuit(view, duration, direction, null, null);
    }

    public static void startQuit(View view, int duration, int direction, AnimatorListenerAdapter listener) {
        startQuit(view, duration, direction, null, listener);
    }

    public static void startQuit(View view, int duration, int direction, TimeInterpolator timeInterpolator, AnimatorListenerAdapter listener) {
        switch (direction) {
            case StartDirection.LEFT_ENTER:
                setLeftQuit(view, duration, timeInterpolator, listener);
                break;
            case StartDirection.RIGHT_ENTER:
                setRightQuit(view, duration, timeInterpolator, listener);
                break;
            case StartDirection.TOP_ENTER:
                setTopQuit(view, duration, timeInterpolator, listener);
                break;
            case StartDirection.BOTTOM_ENTER:
                setBottomQuit(view, duration, timeInterpolator, listener);
                break;
            case StartDirection.FADE_IN_ENTER:
                setFadeInEnter(view, duration, listener);
                break;
            case StartDirection.FADE_OUT_ENTER:
                // Without a listener the overload that sets GONE at the end is chosen; with one,
                // the view is left VISIBLE at alpha 0 for the listener to handle.
                if (listener == null) {
                    setFadeOutEnter(view, duration);
                } else {
                    setFadeOutEnter(view, duration, listener);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 只是在动画停在原地。不恢复
     */
    public static void setRotate(View button, int degree, int duration) {
        // Animates from the current rotation to 180 when degree plus the current rotation is at
        // most 180, and otherwise to 0. For example, rotation 0 with degree 90 animates 0 to 180,
        // and rotation 180 with degree 90 animates 180 to 0. The view stays at the end angle.
        float preRotate = button.getRotation();
        setObjAnim(button, "rotation", preRotate, degree + button.getRotation() <= 180 ? 180 : 0, duration, null, null);
    }

}
