/*
 * Draws three circle sprites side by side that grow and shrink in turn, as a loading indicator.
 * onCreateChild makes the dots and staggers their start times; onBoundsChange places them across a
 * square cut from the given bounds; BounceSprite's animation pulses each dot's scale over a 1400
 * ms cycle.
 */
package com.ralsato.knockout.utils;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Build;

import com.github.ybq.android.spinkit.animation.SpriteAnimatorBuilder;
import com.github.ybq.android.spinkit.sprite.CircleSprite;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.sprite.SpriteContainer;

public class ThreeBounce extends SpriteContainer {

    @Override
    public Sprite[] onCreateChild() {
        BounceSprite[] dots = new BounceSprite[3];

        for (int i = 0; i < dots.length; i++) {
            BounceSprite dot = new BounceSprite();
            if (Build.VERSION.SDK_INT >= 24) {
                // The delay depends on the Android API level: at level 24 and above the three dots
                // start at 600, 700 and 800 ms, and below it at -1200, -1100 and -1000 ms, 100 ms
                // apart in both cases.
                dot.setAnimationDelay(i * 100 + 600);
            } else {
                dot.setAnimationDelay(i * 100 - 1200);
            }
            dots[i] = dot;
        }

        return dots;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        Rect childBounds = clipSquare(bounds);
        //如果不能被三整除, 不能整体居中了
        int splitWidth = childBounds.width() / getChildCount();

        // Each dot is three fifths of a fifth of the square's width. For a width of 150: 150 / 5 =
        // 30, times 3 = 90, divided by 5 = 18.
        int bodyWidth = childBounds.width() / 5 * 3 / 5;

        for (int i = 0; i < getChildCount(); i++) {
            Sprite dot = getChildAt(i);
            // Indents each dot by a fifth of its slot. For a width of 150 the slot is 50, so the
            // dots start at left + 10, 60 and 110.
            int left = childBounds.left + splitWidth * i + splitWidth / 5;
            dot.setDrawBounds(left, childBounds.top, left + bodyWidth, childBounds.bottom);
        }
    }

    public class BounceSprite extends CircleSprite {


        public BounceSprite() {
            setScale(0.4f);
        }

        @Override
        public ValueAnimator onCreateAnimation() {
            // Keyframe times as fractions of the cycle, paired one to one with the four scale
            // values below.
            float[] fractions = new float[]{0.4f, 0.5f, 1f, 1f};
            return new SpriteAnimatorBuilder(this)
                    .scale(fractions,
                            0.5f, 1f, 0.5f, 0.5f)
                    .duration(1400L)
                    .easeInOut(fractions).build();
        }

    }


}
