/*
 * Animates a selection change between two cards at once. The outgoing card shrinks from 1.1x back
 * to 1x and drops from 50 to 0 translationZ, while its caption fades out and slides down; the
 * incoming card does the reverse, and its caption fades in as it rises. Each side builds five
 * animators and runs them in its own 500 ms AnimatorSet, so both sets start together. Each view
 * must be a CardView whose child at index 1 is a RelativeLayout holding the caption at index 0, or
 * the casts throw.
 */
package com.ralsato.knockout.pager.home

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView

class CardAnimationHelper {
    companion object CardAnimationHelperCompanion {

        fun switchCardAnimation(enterView: View?, exitView: View?) {
            // Passing the same view twice, including two nulls, does nothing, so a card is never
            // grown and shrunk at the same time.
            if (enterView == exitView) {
                return
            }
            // With a null exitView only the enter animation plays; enterView has no such guard and
            // must not be null.
            exitView?.let {
                createExitAnimators(it).let { animators ->
                    playAnimators(animators, 500)
                }
            }
            playAnimators(createEnterAnimators(enterView), 500)
        }

        fun createEnterAnimators(view: View?): List<Animator> {
            val cardView = view as CardView
            val relativeLayout = cardView.getChildAt(1) as RelativeLayout
            val textView = relativeLayout.getChildAt(0)

            val scaleXAnimator = ObjectAnimator.ofFloat(cardView, "scaleX", 1f, 1.1f)
            val scaleYAnimator = ObjectAnimator.ofFloat(cardView, "scaleY", 1f, 1.1f)
            val translateZAnimator = ObjectAnimator.ofFloat(cardView, "translationZ", 0f, 50f)
            val alphaAnimator = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f)
            // The caption starts 50 px low and ends 15 px above its rest position, a 65 px rise
            // while it fades in.
            val translationYAnimator = ObjectAnimator.ofFloat(textView, "translationY", 50f, -15f)
            return mutableListOf<Animator>(
                scaleXAnimator,
                scaleYAnimator,
                translateZAnimator,
                alphaAnimator,
                translationYAnimator
            )

        }

        fun playAnimators(animators: List<Animator>, duration: Long) {
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animators)
            animatorSet.duration = duration
            animatorSet.start()
        }

        fun createExitAnimators(view: View?): List<Animator> {
            val cardView = view as CardView
            val relativeLayout = cardView.getChildAt(1) as RelativeLayout
            val textView = relativeLayout.getChildAt(0)

            val scaleXAnimator = ObjectAnimator.ofFloat(cardView, "scaleX", 1.1f, 1f)
            val scaleYAnimator = ObjectAnimator.ofFloat(cardView, "scaleY", 1.1f, 1f)
            val translateZAnimator = ObjectAnimator.ofFloat(cardView, "translationZ", 50f, 0f)
            val alphaAnimator = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f)
            val translationYAnimator = ObjectAnimator.ofFloat(textView, "translationY", 0f, 50f)
            return mutableListOf<Animator>(
                scaleXAnimator,
                scaleYAnimator,
                translateZAnimator,
                alphaAnimator,
                translationYAnimator
            )

        }
    }
}
