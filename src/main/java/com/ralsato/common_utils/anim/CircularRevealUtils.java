/*
 * Builds circular clip animations centered on a view. The hide path shrinks the circle and marks
 * the view INVISIBLE when it ends, and returns null for a view that is not VISIBLE. The show path
 * grows the circle and makes the view VISIBLE as soon as the animator is built, so callers should
 * start it at once.
 */
package com.ralsato.common_utils.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.ralsato.common_utils.LogHelper;

public class CircularRevealUtils {

    public static final int DEFAULT_DELAY = 0;
    public static final long DEFAULT_DURATION = 250;


    /**
     * Starts a default hide; the null check covers a view that is already not VISIBLE, for which
     * nothing runs.
     */
    public static void startHide(View mAnimView){
        Animator animator = createHideAnimator(mAnimView, 0f, DEFAULT_DURATION);
        if (animator != null){
            animator.start();
        }
    }

    public static Animator createDefaultHideAnimator(View mAnimView){
        return createHideAnimator(mAnimView, 0f, DEFAULT_DURATION);
    }

    public static Animator createHideAnimator(View view, float endRadius, long duration){
        if (view.getVisibility() != View.VISIBLE){
            return null;
        }

        int cx = view.getWidth() / 2;
        int cy = view.getHeight() / 2;
        int width = view.getWidth();
        int height = view.getHeight();
        // The full diagonal plus one is larger than the half-diagonal from the center to any
        // corner, so the first frame shows the whole view; e.g. 300 by 400 gives 500 + 1 = 501.
        int initialRadius = (int)Math.sqrt(width * width + height * height) + 1;

        Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, initialRadius, endRadius);
        anim.setDuration(duration);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Runs only at the end, so the view stays visible while the circle shrinks.
                view.setVisibility(View.INVISIBLE);
            }
        });
        return anim;
    }


    public static void startShow(View view){
        Animator animator = createShowAnimator(view, 0, DEFAULT_DURATION);
        animator.start();
    }

    public static Animator createDefaultShowAnimator(View view){
        return createShowAnimator(view, 0, DEFAULT_DURATION);
    }

    public static Animator createShowAnimator(View view, float startRadius, long duration){
        int cx = view.getWidth() / 2;
        int cy = view.getHeight() / 2;
        int width = view.getWidth();
        int height = view.getHeight();


        LogHelper.logTest("---cx: " + cx + "  cy: " + cy + "   w:" + width + "   h:"+ height);
        // Same radius rule as the hide path; the view must already be laid out, since zero sizes
        // give a radius of 1.
        int finalRadius = (int) Math.sqrt(width * width + height * height) + 1;
        Animator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, startRadius, finalRadius);
        // Set when the animator is built, not when it starts, so the view shows in full until
        // start is called.
        view.setVisibility(View.VISIBLE);
        animator.setDuration(duration);

        return  animator;
    }
}
