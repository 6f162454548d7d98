// Stand-in for com.github.ybq.android.spinkit.SpinKitView of Android-SpinKit (not served on Maven Central): a
// ProgressBar whose indeterminate drawable is a Sprite (by default a pulsing circle) in the view's colour.
package com.github.ybq.android.spinkit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.animation.SpriteAnimatorBuilder;
import com.github.ybq.android.spinkit.sprite.CircleSprite;
import com.github.ybq.android.spinkit.sprite.Sprite;

public class SpinKitView extends ProgressBar {
    private int color = Color.WHITE;
    private Sprite sprite;

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
        // XML attributes are not read here: the view always starts as a pulsing circle in white,
        // whereas the library's SpinKitView takes its spinner style and colour from the
        // SpinKit_Style and SpinKit_Color attributes.
        setIndeterminateDrawable(new Pulse());
    }

    public void setIndeterminateDrawable(Sprite sprite) {
        super.setIndeterminateDrawable(sprite);
        this.sprite = sprite;
        sprite.setColor(color);
    }

    @Override
    public Sprite getIndeterminateDrawable() {
        return sprite;
    }

    public void setColor(int color) {
        this.color = color;
        if (sprite != null) sprite.setColor(color);
        invalidate();
    }

    private static class Pulse extends CircleSprite {
        @Override
        public ValueAnimator onCreateAnimation() {
            return new SpriteAnimatorBuilder(this).scale(new float[]{0f, 1f}, 0f, 1f).duration(1000).build();
        }
    }
}
