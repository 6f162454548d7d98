/*
 * Base for the collage tool panels: each subclass names a ViewStub and a root id, inflates its
 * layout lazily into a data binding, and supplies cancel and confirm actions. Showing slides
 * rootView from its own height to 0. On each frame translatedView moves up by the same distance
 * and scaledView by half of it, and scaledView shrinks by up to scaleFactor; hiding restores the
 * scale. translatedView and scaledView must be set, by the three-argument constructor or setViews,
 * before any animation, and animateShow records height for animateIn to reuse.
 */
package com.ralsato.collage.controller;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleObserver;

import com.ralsato.collage.R;
import com.ralsato.collage.utils.AnimatorUtils;

public abstract class CollageController<T extends ViewDataBinding> implements CollageCallback, LifecycleObserver {
    public Activity activity;
    public View rootView;
    public T binding;
    private View translatedView;
    private View scaledView;
    /**
     * Measured height of rootView; written by animateShow and read by the frame updates and by
     * animateIn.
     */
    public int height = 0;
    public int animDuration = 200;
    /**
     * topOffset and bottomOffset are added to scaledView's height when deciding whether to shrink
     * it.
     */
    public float topOffset = 0;
    public float bottomOffset = 0;
    public boolean showActions = true;
    /**
     * Share of size removed from scaledView once a panel is fully shown: 0.1 with action buttons,
     * 0.2 without.
     */
    private float scaleFactor = 0.1f;
    /**
     * Leaves translatedView and scaledView null, so setViews must be called before animateShow or
     * animateIn.
     */
    public CollageController(Activity activity) {
        this.activity = activity;
    }

    public abstract void show2();

    public abstract void hide();

    public abstract void release();

    public abstract int getStubId();

    public abstract int getControlId();

    public abstract void initViews();

    public View inflateStub(int stubId, int rootViewId) {
        ViewStub stub = activity.findViewById(stubId);
        // The listener is set before inflate, so binding is already assigned when inflate returns;
        // subclasses rely on this in initViews.
        stub.setOnInflateListener((stub1, inflated) -> binding = DataBindingUtil.bind(inflated));
        View view = stub.inflate();
        if (showActions) {
            View.OnClickListener onClickListener = v -> {
                if (v.getId() == R.id.iv_collage_cancel_changes) {
                    onCancel();
                } else if (v.getId() == R.id.iv_collage_confirm) {
                    onConfirm();
                }
            };
            // Layouts without the cancel id get no button listeners; layouts that have it are
            // expected to contain the confirm id too.
            if (view.findViewById(R.id.iv_collage_cancel_changes) != null) {
                view.findViewById(R.id.iv_collage_cancel_changes).setOnClickListener(onClickListener);
                view.findViewById(R.id.iv_collage_confirm).setOnClickListener(onClickListener);
            }
        } else {
            // Panels without action buttons shrink the drawing view twice as much.
            scaleFactor = 0.2f;
        }
        return view;
    }

    public abstract void onCancel();

    public abstract void onConfirm();

    public CollageController(Activity activity, View touchedView, View drawingView) {
        this.activity = activity;
        this.translatedView = touchedView;
        this.scaledView = drawingView;
    }

    public void setViews(View touchedView, View drawingView) {
        this.translatedView = touchedView;
        this.scaledView = drawingView;
    }

    public void cancelAnimation(AnimatorUtils.AnimationEndCallback callback) {
        AnimatorUtils.setEndCallback(callback);
    }

    /**
     * Frame update for hiding. The translations match animateShow, and translatedView moves only
     * when showActions is true. The scale grows from 1 - scaleFactor at fraction 0 to 1 at
     * fraction 1, e.g. 0.9 to 1.0 with the default factor.
     */
    private void applyAnimationFrame(ValueAnimator valueAnimator) {
        float fraction = valueAnimator.getAnimatedFraction();
        float t = (float) valueAnimator.getAnimatedValue();
        if (showActions) {
            translatedView.setTranslationY(t - height);
        }
        scaledView.setTranslationY(t / 2 - height / 2f);
        scaledView.setScaleY(1 - scaleFactor + scaleFactor * fraction);
        scaledView.setScaleX(1 - scaleFactor + scaleFactor * fraction);
    }

    public void animateIn() {
        AnimatorUtils.slideInWithListener(rootView, height,
                this::applyAnimationFrame, animDuration);
    }

    public void animateShow() {
        // height reads 0 before the first layout pass, which is the case right after inflateStub.
        height = rootView.getHeight();
        if (height == 0) {
            // height is only known after layout, so start the animation once it is measured
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    height = rootView.getHeight();
                    // The listener removes itself so the animation starts once, not on every later
                    // layout.
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    rootView.setVisibility(View.VISIBLE);
                    // Slides from height to 0: with height 400, at t = 200 translatedView sits at
                    // -200 and scaledView at -100.
                    AnimatorUtils.slideWithListener(rootView, height, 0, new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            float fraction = valueAnimator.getAnimatedFraction();
                            float t = (float) valueAnimator.getAnimatedValue();
                            if (showActions) {
                                translatedView.setTranslationY(t - height);
                            }
                            scaledView.setTranslationY(t / 2 - height / 2f);

                            float top = translatedView.getTop();
                            float scaleHeight = scaledView.getHeight() + topOffset + bottomOffset;

                            // Shrinks only while translatedView's top is less than scaledView's
                            // height plus both offsets; the scale falls from 1 to 1 - scaleFactor
                            // as fraction goes from 0 to 1, and Y copies X.
                            if (top / scaleHeight < 1) {
                                scaledView.setScaleX(1 - scaleFactor * fraction);
                                scaledView.setScaleY(scaledView.getScaleX());
                            }
                        }
                    }, animDuration);
                }
            });
        } else {
            // Already measured, so the slide starts at once with the same frame logic as the
            // layout branch.
            rootView.setVisibility(View.VISIBLE);
            AnimatorUtils.slideWithListener(rootView, height, 0,
                    new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            final float fraction = valueAnimator.getAnimatedFraction();
                            float t = (float) valueAnimator.getAnimatedValue();
                            if (showActions) {
                                translatedView.setTranslationY(t - height);
                            }
                            scaledView.setTranslationY(t / 2 - height / 2f);
                            float top = translatedView.getTop();
                            float scaleHeight = scaledView.getHeight() + topOffset + bottomOffset;
                            if (top / scaleHeight < 1) {
                                scaledView.setScaleX(1 - scaleFactor * fraction);
                                scaledView.setScaleY(scaledView.getScaleX());
                            }
                        }
                    }, animDuration);
        }
    }
}
