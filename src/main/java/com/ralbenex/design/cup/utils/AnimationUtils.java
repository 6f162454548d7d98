/*
 * Slides views in and out along the Y axis and flips views between 0 and 180 degrees, each
 * animation lasting 150 ms. The toggle methods read visibility to pick a direction: a shown view
 * goes to the matching hide method, which slides it off by its own height and marks it INVISIBLE
 * at the end, while a hidden view is made VISIBLE first and then slides back to 0.
 */
package com.ralbenex.design.cup.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.ralsato.common_utils.anim.ViewAnimUtils;

public class AnimationUtils extends ViewAnimUtils {


    public static void dilationAndContraction(View view) {
            setClickSmallScaleAnim(view);
    }

    public static void hideViewAnimation(final View view) {
        // Does nothing unless the view is VISIBLE, so calling it on an already hidden view starts
        // no animation.
        if (view.getVisibility() == View.VISIBLE) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight());
            animator.setDuration(150);
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // INVISIBLE rather than GONE keeps the view's layout space, and it is set only
                    // after the slide so the view stays drawn while it moves.
                    view.setVisibility(View.INVISIBLE);
                }
            });
            animator.start();
        }
    }

    public static void hideViewAnimationTop(final View view) {
        if (view.getVisibility() == View.VISIBLE) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, -view.getHeight());
            animator.setDuration(150);
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.INVISIBLE);
                }
            });
            animator.start();
        }
    }


    //旋转视图
    public static void rotate(View img, int angle) {

        float rotation = img.getRotation();
        // The target is 180 or 0: with rotation 0 and angle 180 the sum 180 gives 180, and on the
        // next call 180 + 180 = 360 gives 0, so repeated calls toggle.
        ObjectAnimator animator = ObjectAnimator.ofFloat(img, "rotation", rotation, rotation + angle <= 180 ? 180 : 0);
        animator.setDuration(150);
        animator.start();
    }

    //底部弹出
    public static void toggleView(View view) {
        view.setDuplicateParentStateEnabled(true);

        // Any state other than INVISIBLE or GONE counts as shown.
        if (view.getVisibility() != View.INVISIBLE && view.getVisibility() != View.GONE) {
            hideViewAnimation(view);
        } else {

            view.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0);
            animator.setDuration(150);
            animator.start();

        }
    }
    public static void toggleViewTop(View view) {
        view.setDuplicateParentStateEnabled(true);

        if (view.getVisibility() != View.INVISIBLE && view.getVisibility() != View.GONE) {
            hideViewAnimationTop(view);
        } else {

            view.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -view.getHeight(), 0);
            animator.setDuration(150);
            animator.start();

        }
    }

}
