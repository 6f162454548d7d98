package com.ralsato.common_ui.guidview;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

/**
 * Height of the system navigation bar: the part of the real screen below the app's usable area.
 */
public final class NavigationBarUtils {
    private NavigationBarUtils() {
    }

    public static int getNavigationBarHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point usable = new Point();
        Point real = new Point();
        display.getSize(usable);
        display.getRealSize(real);
        return Math.max(0, real.y - usable.y);
    }
}
