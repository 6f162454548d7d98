/*
 * Holds the screen geometry of the element a guide highlights: its center, size, radius and shape,
 * plus the usable screen size. Constructors measure either a given Rect or a View's on-screen
 * bounds, and the set methods later overwrite the shape and geometry. The padding getters turn dp
 * padding into pixels by multiplying by the supplied density and offset the target's edges or
 * radius by that amount.
 */
package com.ralsato.common_ui.guidview;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

class GuideHighlight {
    private final int screenWidth;
    private final int screenHeight;
    private ShapeType shape;
    private int centerX;
    private int centerY;
    private int radius;
    private int targetWidth;
    private int targetHeight;
    private boolean visible;

    /**
     * Screen height excludes the navigation bar unless drawing under system bars is allowed; the
     * shape is then always ROUNDED_RECTANGLE through setRoundedRect, and the radius stays zero.
     */
    public GuideHighlight(Activity activity, ShapeType shape, Rect rect, double radiusMultiplier, boolean allowDrawUnderSystemBar, int dpOffsetX, int dpOffsetY) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels - (allowDrawUnderSystemBar ? 0 : NavigationBarUtils.getNavigationBarHeight(activity));
        setRoundedRect(rect.centerX(), rect.centerY(), rect.width(), rect.height());
    }

    public GuideHighlight(Activity activity, ShapeType shape, View view, double radiusMultiplier, boolean allowDrawUnderSystemBar, int bottomVisibleUntil, int offset) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels - (allowDrawUnderSystemBar ? 0 : NavigationBarUtils.getNavigationBarHeight(activity));

        // A null view leaves the highlight invisible, with zero center, size and radius and a null
        // shape.
        if (view != null) {
            int finalBottomVisibleUntil = bottomVisibleUntil == -1 ? (allowDrawUnderSystemBar && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? dm.heightPixels : (dm.heightPixels - NavigationBarUtils.getNavigationBarHeight(activity))) : bottomVisibleUntil;
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);

            this.targetWidth = view.getWidth();
            this.targetHeight = view.getHeight();
            this.shape = shape;
            this.centerX = rect.centerX();
            // global coordinates shifted up by the status bar height
            this.centerY = rect.centerY() - com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(activity);
            // Radius is half the view's diagonal, truncated, then scaled and truncated again: a
            // 60x80 view gives hypot 100 and radius 50, which a multiplier of 1.2 turns into 60.
            double radius = (int) (Math.hypot(view.getWidth(), view.getHeight()) / 2);
            radius *= radiusMultiplier;
            this.radius = (int) radius;
            this.visible = true;
        } else {
            this.visible = false;
        }
    }

    public float getExpandedRadius(int paddingDp, double screenDensity) {
        // With radius 60, paddingDp 8 and density 2.75 this returns 60 + 22 = 82.0.
        return (float) (radius + (paddingDp * screenDensity));
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    public ShapeType getShape() {
        return shape;
    }

    public int getTargetWidth() {
        return targetWidth;
    }

    /**
     * Uses float halves, so a width of 45 spans 22.5 on each side, while the padding getters below
     * halve with integer division and use 22.
     */
    public RectF getTargetRect() {
        return new RectF(centerX - targetWidth / 2f,
                centerY - targetHeight / 2f,
                centerX + targetWidth / 2f,
                centerY + targetHeight / 2f);
    }

    public int getRadius() {
        return radius;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getBelowY(int paddingDp, double screenDensity) {
        // For height 45 with 8 dp at density 2 this gives centerY + 22 + 16, the integer half
        // dropping the fraction.
        return (float) (centerY + targetHeight / 2 + (paddingDp * screenDensity));
    }

    public float getLeftX(int paddingDp, double screenDensity) {
        return (float) (centerX - targetWidth / 2 - (paddingDp * screenDensity));
    }

    public float getHalfHeightOffset(int paddingDp, double screenDensity) {
        return (float) (targetHeight / 2 + (paddingDp * screenDensity));
    }

    public float getRightX(int paddingDp, double screenDensity) {
        return (float) (centerX + targetWidth / 2 + (paddingDp * screenDensity));
    }

    public float getAboveY(int paddingDp, double screenDensity) {
        return (float) (centerY - targetHeight / 2 - (paddingDp * screenDensity));
    }

    /**
     * Keeps the previous targetWidth and targetHeight, so getTargetRect and the edge getters still
     * describe the old size.
     */
    public void setCircle(int centerX, int centerY, int radius) {
        this.centerX = centerX;
        this.radius = radius;
        this.centerY = centerY;
        this.shape = ShapeType.CIRCLE;
        this.visible = true;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setRoundedRect(int centerX, int centerY, int width, int height) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.targetWidth = width;
        this.targetHeight = height;
        this.shape = ShapeType.ROUNDED_RECTANGLE;
        this.visible = true;
    }
}
