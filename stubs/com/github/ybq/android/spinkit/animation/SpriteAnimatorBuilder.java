// Stand-in for com.github.ybq.android.spinkit.animation.SpriteAnimatorBuilder of Android-SpinKit (not served on
// Maven Central): builds a repeating ObjectAnimator over a Sprite's scale from key frames.
package com.github.ybq.android.spinkit.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import com.github.ybq.android.spinkit.sprite.Sprite;

import java.util.ArrayList;
import java.util.List;

public class SpriteAnimatorBuilder {
    private final Sprite sprite;
    private final List<PropertyValuesHolder> holders = new ArrayList<>();
    private long duration = 2000;
    private int repeatCount = ValueAnimator.INFINITE;
    private TimeInterpolator interpolator;

    public SpriteAnimatorBuilder(Sprite sprite) {
        this.sprite = sprite;
    }

    /** Scale key frames: scale[i] at fraction fractions[i] of the cycle. */
    public SpriteAnimatorBuilder scale(float[] fractions, Float... scale) {
        Keyframe[] keyframes = new Keyframe[fractions.length];
        for (int i = 0; i < fractions.length; i++) keyframes[i] = Keyframe.ofFloat(fractions[i], scale[i]);
        holders.add(PropertyValuesHolder.ofKeyframe(Sprite.SCALE, keyframes));
        return this;
    }

    public SpriteAnimatorBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public SpriteAnimatorBuilder repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    /** Eases in and out within each stretch between the given fractions of the cycle. */
    public SpriteAnimatorBuilder easeInOut(float... fractions) {
        // Each stretch between the given fractions is eased with a half cosine here, while the
        // library's easeInOut uses a cubic Bézier ease-in-out curve, so frame timing differs
        // slightly. For example, with fractions 0 and 1 and input 0.25, the result is 0.5 −
        // cos(π/4)/2 ≈ 0.146.
        interpolator = input -> {
            float start = 0f;
            float end = 1f;
            for (float fraction : fractions) {
                if (fraction <= input) start = fraction;
                else {
                    end = fraction;
                    break;
                }
            }
            if (end <= start) return input;
            float t = (input - start) / (end - start);
            return start + (end - start) * (float) (0.5 - Math.cos(t * Math.PI) / 2);
        };
        return this;
    }

    public ObjectAnimator build() {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(sprite, holders.toArray(new PropertyValuesHolder[0]));
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        if (interpolator != null) animator.setInterpolator(interpolator);
        return animator;
    }
}
