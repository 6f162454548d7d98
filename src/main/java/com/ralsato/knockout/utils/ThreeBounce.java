package com.ralsato.knockout.utils;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Build;

import com.github.ybq.android.spinkit.animation.d_2;
import com.github.ybq.android.spinkit.sprite.b;
import com.github.ybq.android.spinkit.sprite.f_2;
import com.github.ybq.android.spinkit.sprite.g_2;

public class ThreeBounce extends g_2 {

    @Override
    public f_2[] P() {
        BounceSprite[] dots = new BounceSprite[3];

        for (int i = 0; i < dots.length; i++) {
            BounceSprite dot = new BounceSprite();
            // On API 24 and above the dots get 600, 700 and 800; below that they get -1200, -1100
            // and -1000. Either way, neighbouring dots differ by 100.
            if (Build.VERSION.SDK_INT >= 24) {
                dot.u(i * 100 + 600);
            } else {
                dot.u(i * 100 - 1200);
            }
            dots[i] = dot;
        }

        return dots;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        Rect childBounds = a(bounds);
        //如果不能被三整除, 不能整体居中了
        int splitWidth = childBounds.width() / M();

        // Integer division at each step. For a child width of 300: 300 / 5 = 60, times 3 = 180, /
        // 5 = 36 pixels per dot.
        int bodyWidth = childBounds.width() / 5 * 3 / 5;

        for (int i = 0; i < M(); i++) {
            f_2 dot = L(i);
            // Each dot starts a fifth of a slot into its slot. For width 300 with three dots, the
            // slots are 100 wide and the dots start at 20, 120 and 220.
            int left = childBounds.left + splitWidth * i + splitWidth / 5;
            dot.w(left, childBounds.top, left + bodyWidth, childBounds.bottom);
        }
    }

    public class BounceSprite extends b {


        public BounceSprite() {
            D(0.4f);
        }

        @Override
        public ValueAnimator s() {
            float[] fractions = new float[]{0.4f, 0.5f, 1f, 1f};
            return new d_2(this)
                    .m(fractions,
                            0.5f, 1f, 0.5f, 0.5f)
                    .c(1400L)
                    .d(fractions).b();
        }

    }


}
