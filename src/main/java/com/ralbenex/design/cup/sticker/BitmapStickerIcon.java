/*
 * A drawable placed on one corner of the selected sticker. On each draw, StickerView moves it to
 * that corner through setX, setY and its matrix. StickerView also tests touches against its x, y
 * and radius. Press, drag and release are forwarded to the StickerIconEvent set on it, and nothing
 * happens when none is set.
 */
package com.ralbenex.design.cup.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * An icon on a corner of the current sticker (LEFT_TOP 0, RIGHT_TOP 1, LEFT_BOTTOM 2,
 * RIGHT_BOTOM 3), handing its touches to its StickerIconEvent.
 */
public class BitmapStickerIcon extends DrawableSticker implements StickerIconEvent {

    public static final float DEFAULT_ICON_RADIUS = 30f;
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    /**
     * Each constant doubles as an index into Sticker.getMappedBoundPoints, where corner n sits at
     * elements 2n and 2n+1; RIGHT_BOTOM 3 reads elements 6 and 7.
     */
    public static final int RIGHT_BOTOM = 3;

    private float iconRadius = DEFAULT_ICON_RADIUS;
    /**
     * Centre of the icon in view coordinates. StickerView writes it before each draw and reads it
     * back for hit testing.
     */
    private float x;
    private float y;
    private final int position;
    private StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        super(drawable);
        this.position = gravity;
    }

    /**
     * The circle is drawn at x, y with the caller's paint, behind the drawable. The drawable is
     * drawn through the matrix that StickerView has just set.
     */
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawCircle(x, y, iconRadius, paint);
        super.draw(canvas);
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getIconRadius() {
        return iconRadius;
    }

    public int getPosition() {
        return position;
    }

    public StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionDown(stickerView, event);
        }
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionMove(stickerView, event);
        }
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionUp(stickerView, event);
        }
    }
}
