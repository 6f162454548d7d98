package com.ralsato.beautify.widget;

import android.view.Gravity;

/** The animations an AlertView shows and hides with, by the gravity of its content. */
public final class AlertAnimations {
    private AlertAnimations() {
    }

    public static int getAnimation(int gravity, boolean present) {
        // Alerts in the centre and sheets at the bottom both fade; the bottom sheet slides too.
        if (gravity == Gravity.BOTTOM) {
            return present ? android.R.anim.slide_in_left : android.R.anim.slide_out_right;
        }
        return present ? android.R.anim.fade_in : android.R.anim.fade_out;
    }
}
