package com.ralbenex.design.widgets.custom_view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shows the centred page full size and shrinks the pages beside it, for the looped product pagers.
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
