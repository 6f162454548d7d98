/*
 * Holds stickers in a list drawn in order after the children, so later entries lie on top. One
 * sticker at a time is selected and gets a white outline and the corner icons. A press on an icon
 * of the selected sticker records the centre, distance, angle and matrix at that moment and passes
 * the gesture to the icon's event, which may call zoomAndRotateCurrentSticker or
 * removeCurrentSticker. A press elsewhere selects the topmost sticker under the finger, and later
 * moves translate it from its matrix at the press. The listener, when set, hears of additions,
 * deletions, touch-downs and drag ends.
 */
package com.ralbenex.design.cup.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of stickers: a tap picks the top one under the finger, a drag moves it, and the icons
 * at its corners zoom/rotate or delete it.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    /** Where addSticker(sticker, position) puts a new sticker. */
    public static final int POSITION_CENTER = 1;
    /**
     * The values are bit flags, so POSITION_TOP | POSITION_LEFT places a sticker at the top-left
     * corner. CENTER sets no side bit, which leaves both axes centred.
     */
    public static final int POSITION_TOP = 2;
    public static final int POSITION_LEFT = 4;
    public static final int POSITION_RIGHT = 8;
    public static final int POSITION_BOTTOM = 16;

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The sticker's matrix at the moment of the press. Moves and zooms are rebuilt from it, so
     * each event applies the whole offset since the press rather than a step added to the last
     * one.
     */
    private final Matrix downMatrix = new Matrix();
    protected Sticker handlingSticker;
    /**
     * The icon pressed in the current gesture, or null when the gesture drags a sticker instead.
     */
    private BitmapStickerIcon currentIcon;
    private OnStickerOperationListener onStickerOperationListener;
    private float downX;
    private float downY;
    /**
     * The selected sticker's centre, and the finger's distance and angle from it, captured at an
     * icon press. zoomAndRotateCurrentSticker compares later finger positions against them.
     */
    private PointF midPoint = new PointF();
    private float oldDistance;
    private float oldRotation;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener listener) {
        onStickerOperationListener = listener;
        return this;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    @Nullable
    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public StickerView addSticker(@NonNull Sticker sticker) {
        return addSticker(sticker, POSITION_CENTER);
    }

    /** Adds sticker at position (POSITION_*), scaled to at most half the view, and selects it. */
    public StickerView addSticker(@NonNull Sticker sticker, int position) {
        float width = getWidth();
        float height = getHeight();
        float scale = 1f;
        // Before layout the view is 0 by 0, so the sticker keeps scale 1. Otherwise it shrinks to
        // at most half the view each way and never grows. For example, a 600 by 200 sticker in a
        // 1000 by 800 view gets min(1, 500/600, 400/200), about 0.83.
        if (width > 0 && height > 0 && sticker.getWidth() > 0 && sticker.getHeight() > 0) {
            scale = Math.min(1f, Math.min(width / 2f / sticker.getWidth(), height / 2f / sticker.getHeight()));
        }
        float stickerWidth = sticker.getWidth() * scale;
        float stickerHeight = sticker.getHeight() * scale;
        // Centred by default, so that 500 by 167 result lands at x 250, y about 317. When both
        // flags of an axis are set, TOP wins over BOTTOM and LEFT wins over RIGHT.
        float x = (width - stickerWidth) / 2f;
        float y = (height - stickerHeight) / 2f;
        if ((position & POSITION_TOP) != 0) {
            y = 0;
        } else if ((position & POSITION_BOTTOM) != 0) {
            y = height - stickerHeight;
        }
        if ((position & POSITION_LEFT) != 0) {
            x = 0;
        } else if ((position & POSITION_RIGHT) != 0) {
            x = width - stickerWidth;
        }
        Matrix matrix = new Matrix();
        // The scale is applied about the origin first, then the translate moves the scaled box's
        // top-left to x, y.
        matrix.postScale(scale, scale);
        matrix.postTranslate(x, y);
        sticker.setMatrix(matrix);
        stickers.add(sticker);
        // The new sticker becomes the selection, so its outline and icons appear at once.
        handlingSticker = sticker;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
        return this;
    }

    /** Puts sticker in the current sticker's place, keeping that one's matrix. */
    public boolean replace(@Nullable Sticker sticker) {
        if (handlingSticker == null || sticker == null) {
            return false;
        }
        // Passing the selected sticker itself only redraws.
        if (sticker != handlingSticker) {
            // The new sticker takes over the old one's place, scale, angle and slot in the list,
            // so the stacking order stays the same.
            sticker.setMatrix(handlingSticker.getMatrix());
            int index = stickers.indexOf(handlingSticker);
            stickers.set(index, sticker);
            handlingSticker = sticker;
        }
        invalidate();
        return true;
    }

    public boolean removeCurrentSticker() {
        if (handlingSticker == null || !stickers.remove(handlingSticker)) {
            return false;
        }
        Sticker removed = handlingSticker;
        // The selection is cleared before the listener runs, so getCurrentSticker returns null
        // inside onStickerDeleted.
        handlingSticker = null;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDeleted(removed);
        }
        invalidate();
        return true;
    }

    public void removeAllStickers() {
        // No deletion callbacks are sent here, unlike in removeCurrentSticker.
        stickers.clear();
        handlingSticker = null;
        invalidate();
    }

    /** Clears the selection so no border or icons are drawn. */
    public void clearSelection() {
        handlingSticker = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so stickers cover them.
        super.dispatchDraw(canvas);
        drawStickers(canvas);
    }

    protected void drawStickers(Canvas canvas) {
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handlingSticker == null) {
            return;
        }
        float[] p = handlingSticker.getMappedBoundPoints();
        // Points come in the order top-left, top-right, bottom-left, bottom-right, so these four
        // lines are the top, left, right and bottom edges.
        canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
        canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
        canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
        for (BitmapStickerIcon icon : icons) {
            int corner = icon.getPosition();
            // The icon's corner index picks its pair from the points array. The stored x and y are
            // what findIcon tests against on the next press.
            float x = p[corner * 2];
            float y = p[corner * 2 + 1];
            icon.setX(x);
            icon.setY(y);
            Matrix matrix = icon.getMatrix();
            // Icons are only translated so that their drawable is centred on the corner; they do
            // not turn or scale with the sticker.
            matrix.reset();
            matrix.postTranslate(x - icon.getWidth() / 2f, y - icon.getHeight() / 2f);
            icon.draw(canvas, borderPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a press that lands on an icon or a sticker is taken from the children; all other
        // touches go to them as usual.
        return ev.getAction() == MotionEvent.ACTION_DOWN && (findIcon(ev.getX(), ev.getY()) != null
                || findSticker(ev.getX(), ev.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                currentIcon = findIcon(downX, downY);
                // findIcon returns null when nothing is selected, so a hit here means
                // handlingSticker is set.
                if (currentIcon != null) {
                    midPoint = handlingSticker.getMappedCenterPoint();
                    oldDistance = distance(midPoint.x, midPoint.y, downX, downY);
                    oldRotation = rotation(midPoint.x, midPoint.y, downX, downY);
                    downMatrix.set(handlingSticker.getMatrix());
                    currentIcon.onActionDown(this, event);
                } else {
                    // The topmost sticker under the finger becomes the selection, and a miss
                    // clears it.
                    handlingSticker = findSticker(downX, downY);
                    if (handlingSticker == null) {
                        invalidate();
                        // Returning false for the press means the rest of this gesture is not
                        // delivered here.
                        return false;
                    }
                    downMatrix.set(handlingSticker.getMatrix());
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerTouchedDown(handlingSticker);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.onActionMove(this, event);
                } else if (handlingSticker != null) {
                    Matrix matrix = new Matrix(downMatrix);
                    // Offsets are measured from the press. A finger 40 px right of where it went
                    // down places the sticker 40 px right of its starting matrix.
                    matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    handlingSticker.setMatrix(matrix);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.onActionUp(this, event);
                    currentIcon = null;
                } else if (handlingSticker != null && onStickerOperationListener != null) {
                    // Sent on every release after a sticker press, even when the finger did not
                    // move.
                    onStickerOperationListener.onStickerDragFinished(handlingSticker);
                }
                invalidate();
                return true;
            // Other actions, such as a second finger going down, are consumed and ignored.
            default:
                return true;
        }
    }

    /** Scales and turns the current sticker about its centre to follow the finger on an icon. */
    public void zoomAndRotateCurrentSticker(@NonNull MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        float newDistance = distance(midPoint.x, midPoint.y, event.getX(), event.getY());
        float newRotation = rotation(midPoint.x, midPoint.y, event.getX(), event.getY());
        // A press exactly on the centre gives distance 0, which the scale would divide by, so such
        // a gesture leaves the sticker unchanged.
        if (oldDistance == 0) {
            return;
        }
        Matrix matrix = new Matrix(downMatrix);
        // The scale is the ratio of distances: a finger 100 px from the centre at the press and
        // 150 px now gives 1.5. The rotation is the change in angle, and both turn about the
        // centre fixed at the press.
        matrix.postScale(newDistance / oldDistance, newDistance / oldDistance, midPoint.x, midPoint.y);
        matrix.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y);
        handlingSticker.setMatrix(matrix);
    }

    @Nullable
    private BitmapStickerIcon findIcon(float x, float y) {
        if (handlingSticker == null) {
            return null;
        }
        for (BitmapStickerIcon icon : icons) {
            float dx = icon.getX() - x;
            float dy = icon.getY() - y;
            // The hit radius is twice the drawn one. With the default 30, a press within 60 px of
            // the icon centre counts, compared squared against 3600. Icons are tested in list
            // order, and the first hit wins.
            float radius = icon.getIconRadius() + icon.getIconRadius();
            if (dx * dx + dy * dy <= radius * radius) {
                return icon;
            }
        }
        return null;
    }

    @Nullable
    private Sticker findSticker(float x, float y) {
        // Walks from the end so that the sticker drawn last, which is on top, is found first.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    private static float rotation(float x1, float y1, float x2, float y2) {
        // Angle in degrees of the vector from the first point to the second, measured from the
        // positive x axis, with y growing downward on screen.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
