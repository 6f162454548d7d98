/*
 * Keeps a list of WindowFrame rectangles on a canvas, tracks which one is selected, and turns
 * touches into moves, scales, rotations, flips, clones and deletions of that selection.
 * updateLayout sizes the window to the view's aspect ratio and creates the first frame when the
 * list is empty. initGestures loads the handle icons and sets the ready flag that handleTouch and
 * drawSelected wait for. Every frame holds this controller's viewMatrix and sourcePoints arrays by
 * reference, so a layout change rewrites them and pushes them to each frame. Touch-driven changes
 * call the listener's onEvent.
 */
package com.ralsato.videoportrait.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.DrawableRes;

import com.ralsato.common_utils.gesture.RotateGestureDetector;
import com.ralsato.cutout.R;
import com.ralsato.videoportrait.GPUVideoView;

import java.util.ArrayList;
import java.util.List;

public class WindowController {
    private boolean ready;
    private GestureDetector gestureDetector = null;
    private ScaleGestureDetector scaleDetector = null;

    private RotateGestureDetector rotateDetector = null;
    /**
     * Side length in pixels of each scaled handle icon and of hitRect, the square tested around
     * each corner.
     */
    private int iconSize = 60;
    private RectF hitRect;
    private Bitmap cloneIcon;
    private Bitmap closeIcon;
    private Bitmap scaleIcon;
    private Bitmap dragIcon;
    /**
     * initialAngle and initialRadius describe the window's bottom-right corner as seen from its
     * centre at scale 1 with no rotation; the drag handle measures the finger against them.
     */
    private double initialAngle;
    private double initialRadius;
    /**
     * Corners of the window centred on the origin, shared by reference with every frame;
     * updateLayout rewrites them in place.
     */
    private float[] sourcePoints = new float[8];
    private List<WindowFrame> windows = new ArrayList<>();
    private WindowFrame selected;
    private int canvasWidth;
    private int canvasHeight;
    /**
     * Mirrors y, so positions in canvas pixels with y growing downward map to a y-up space; shared
     * with every frame.
     */
    private Matrix viewMatrix = new Matrix();
    private int windowWidth;
    private int windowHeight;
    private boolean dragging;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    /**
     * Scratch matrix that containsPoint overwrites with a frame's inverse transform.
     */
    private Matrix touchMatrix = new Matrix();
    private boolean locked;
    /**
     * Source of the window's aspect ratio; while either value is zero the window fills the whole
     * canvas.
     */
    private float viewWidth;
    private float viewHeight;
    private GPUVideoView.Callback listener;

    public WindowController() {
        paint.setStrokeWidth(5f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffffffff);
        hitRect = new RectF(0, 0, iconSize, iconSize);
    }

    /**
     * Selects the first frame in list order whose transformed bounds contain (x, y), or clears the
     * selection if none does, and hides the previous selection when it changes. The new selection
     * is deletable only when more than one frame exists, and it receives the icons if any are
     * missing.
     */
    private void selectAt(float x, float y) {
        float[] point = new float[2];
        WindowFrame old = selected;
        selected = null;
        for (WindowFrame wf : windows) {
            // containsPoint maps the array in place, so the touch point is reloaded before each
            // frame's test.
            point[0] = x;
            point[1] = y;
            if (!wf.containsPoint(touchMatrix, point)) {
                continue;
            }
            selected = wf;
            selected.setVisible(true);
            if (windows.size() == 1) {
                selected.setDeletable(false);
            } else {
                selected.setDeletable(true);
            }
            if (selected.hasNullIcon()) {
                selected.setCloneIcon(cloneIcon);
                selected.setCloseIcon(closeIcon);
                selected.setScaleIcon(scaleIcon);
                selected.setFlipIcon(dragIcon);
            }
            break;
        }
        if (old != null && old != selected) {
            old.setVisible(false);
        }
    }


    private Bitmap loadIcon(Context ctx, @DrawableRes int resId) {
        return loadScaledIcon(ctx, resId, iconSize);
    }

    private Bitmap loadScaledIcon(Context context, @DrawableRes int resId, int scale) {
        // Decodes at the resource's own size, then scales to a square of the given side, ignoring
        // the source aspect ratio.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return Bitmap.createScaledBitmap(bitmap, scale, scale, true);
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onEvent();
        }
    }

    /**
     * Creates a frame over the shared matrix and source points, offset by (tw, th) pixels from its
     * centred start and scaled by (scalex, scaley), and appends it as the visible, deletable
     * selection. The old selection is not hidden here, and the icons are still null if
     * initGestures has not run.
     */
    public WindowFrame addWindow(float tw, float th, float scalex, float scaley) {
        WindowFrame wf = new WindowFrame(viewMatrix, sourcePoints, canvasWidth, canvasHeight, windowWidth, windowHeight, tw, th, scalex, scaley);
        wf.setVisible(true);
        selected = wf;
        selected.setCloneIcon(cloneIcon);
        selected.setCloseIcon(closeIcon);
        selected.setScaleIcon(scaleIcon);
        selected.setFlipIcon(dragIcon);
        selected.setDeletable(true);
        Log.e("test_", "addWindow");
        windows.add(wf);
        return wf;
    }

    /**
     * Refuses to remove the last frame and returns false; otherwise frees the frame's vertex
     * buffer and clears the selection whichever frame was passed.
     */
    public boolean removeWindow(WindowFrame wf) {
        if (windows.size() == 1) {
            return false;
        }
        wf.release();
        selected = null;
        return windows.remove(wf);
    }

    /**
     * Only the selected frame's outline and handles are drawn, and nothing at all before
     * initGestures or while locked.
     */
    public void drawSelected(Canvas canvas) {
        if (selected == null || !ready || locked) {
            return;
        }
        selected.draw(canvas, paint);
    }

    /**
     * Returns the live list, so changes made through it affect selection and hit testing.
     */
    public List<WindowFrame> getWindows() {
        return windows;
    }

    /**
     * Sets ready last, so touches and drawing have no effect until this has run. It also gives
     * icons to a frame selected earlier, such as the one updateLayout created.
     */
    public void initGestures(Context ctx) {
        gestureDetector = new GestureDetector(ctx, new ScrollListener());
        scaleDetector = new ScaleGestureDetector(ctx, new ScaleListener());
        rotateDetector = new RotateGestureDetector(ctx, new RotateListener());
        cloneIcon = loadIcon(ctx, R.drawable.layer_icon_clone_two);
        closeIcon = loadIcon(ctx, R.drawable.layer_icon_close);
        scaleIcon = loadIcon(ctx, R.drawable.layer_icon_scale);
        dragIcon = loadIcon(ctx, R.drawable.btn_drag_linefeed);

        if (selected != null) {
            selected.setCloneIcon(cloneIcon);
            selected.setCloseIcon(closeIcon);
            selected.setScaleIcon(scaleIcon);
            selected.setFlipIcon(dragIcon);
        }
        ready = true;
    }

    /**
     * Fits the largest rectangle of the view's aspect ratio into the canvas, then rebuilds the
     * shared geometry. Example: canvas 1000x2000 with view 400x300 gives sh = 750, so h becomes
     * 750 and w stays 1000; canvas 1000x500 with the same view gives sh = 750 > 500, so w =
     * 500*400/300 = 666.
     */
    public void updateLayout(int canvasWidth, int canvasHeight) {
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        int w = canvasWidth;
        int h = canvasHeight;
        if (viewWidth != 0 && viewHeight != 0) {
            float sh = w * 1f * viewHeight / viewWidth;
            if (h > sh) {
                h = (int) sh;
            } else {
                w = (int) (h * 1f * viewWidth / viewHeight);
            }
        }
        // For w 1000 and h 750 the angle is about 36.87 degrees and the radius 625, half the
        // diagonal.
        initialAngle = Math.atan2(h, w);
        windowWidth = w;
        windowHeight = h;
        initialRadius = Math.sqrt(w * w + h * h) / 2;
        // Written in place so every frame holding this array sees the new values.
        sourcePoints[0] = -w / 2f;
        sourcePoints[1] = h / 2f;
        sourcePoints[2] = w / 2f;
        sourcePoints[3] = h / 2f;
        sourcePoints[4] = -w / 2f;
        sourcePoints[5] = -h / 2f;
        sourcePoints[6] = w / 2f;
        sourcePoints[7] = -h / 2f;
        int width = canvasWidth;
        int height = canvasHeight;
        viewMatrix.reset();
        viewMatrix.postScale(1f, -1f, 0, 0);
        // The first layout creates the only frame and marks it undeletable; later layouts push the
        // new geometry to every existing frame.
        if (windows.size() == 0) {
            selected = addWindow(0, 0, 1, 1);
            selected.setDeletable(false);
        } else {
            for (WindowFrame wf : windows) {
                wf.updateViewport(viewMatrix, sourcePoints, width, height, windowWidth, windowHeight);
            }
        }
    }

    /**
     * Returns false before initGestures, while locked, when no frame is selected, and after a
     * delete, flip or clone tap. Exceptions are printed and swallowed, returning what the
     * detectors had reported so far.
     */
    public boolean handleTouch(MotionEvent ev) {
        if (!ready || locked) {
            return false;
        }
        boolean touched = false;
        float x = ev.getX();
        float y = ev.getY();
        float scale;
        try {

            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Each new touch ends any drag that began on the handle.
                    dragging = false;
                    if (selected != null) {
                        int handleType = selected.hitTest(x, y, hitRect);
                        if (handleType != HandleType.NONE) {
                            switch (handleType) {
                                case HandleType.DELETE:
                                    // removeWindow itself refuses to drop the last frame.
                                    removeWindow(selected);
                                    notifyChanged();
                                    return false;
                                case HandleType.FLIP:
                                    selected.flip();
                                    notifyChanged();
                                    return false;

                                case HandleType.DRAG:
                                    dragging = true;
                                    return true;
                                case HandleType.CLONE:
                                    selected.setVisible(false);
                                    // The clone sits 100 pixels right and down of the source at
                                    // scale 0.5, whatever the source's scale, and becomes the
                                    // selection while the source is hidden.
                                    addWindow(selected.getTranslateX() + 100, selected.getTranslateY() + 100, 0.5f, 0.5f);
                                    notifyChanged();
                                    return false;

                            }

                        } else if (!selected.containsPoint(touchMatrix, new float[]{x, y})) {
                            // A touch outside the selected frame's handles and body picks another
                            // frame or clears the selection.
                            selectAt(ev.getX(), ev.getY());
                        }
                    } else {
                        selectAt(ev.getX(), ev.getY());
                    }

            }
            if (selected == null) {
                return false;
            }

            // The drag handle sets rotation and scale absolutely from where the finger is, not
            // from how far it moved.
            if (dragging) {
                // Rotate and scale around the window centre, following the drag handle
                float centerX = selected.getTranslateX() + canvasWidth / 2f;
                float centerY = selected.getTranslateY() + canvasHeight / 2f;
                double dx = x - centerX;
                double dy = y - centerY;
                // Example: window 1000x750, finger at centre + (500, 375): atan2 equals
                // initialAngle, so rotation is 0 and scale is 625/625 = 1; at centre + (1000, 750)
                // rotation stays 0 and scale becomes 2.
                double newAngle = Math.atan2(dy, dx) - initialAngle;
                float angle = (float) Math.toDegrees(newAngle);
                selected.setRotation(angle);

                scale = (float) (Math.sqrt(dx * dx + dy * dy) / initialRadius);
                selected.setScale(scale, scale);
                notifyChanged();
                return true;
            } else {
                // Every event reaches all three detectors, so one pinch can move, scale and rotate
                // together; the result is true if any of them consumed it.
                touched = gestureDetector.onTouchEvent(ev);
                if (scaleDetector.onTouchEvent(ev) || touched) {
                    touched = true;
                }
                if (rotateDetector.onTouchEvent(ev) || touched) {
                    touched = true;
                }
                notifyChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return touched;
    }

    /**
     * Hides the selection outline while locked and shows it again on unlock.
     */
    public void setLocked(boolean flag) {
        locked = flag;
        if (selected != null)
            selected.setVisible(!flag);
    }

    /**
     * Recomputes the layout only once a canvas size is known; otherwise the next updateLayout
     * picks up the new aspect ratio.
     */
    public void setViewSize(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        if (canvasWidth != 0 && canvasHeight != 0) {
            updateLayout(canvasWidth, canvasHeight);
        }
    }

    public void setListener(GPUVideoView.Callback callback) {
        listener = callback;
    }

    /**
     * Resets every frame's bounds to the full canvas rather than the aspect-fitted window that
     * updateLayout uses, keeping each frame's transform.
     */
    public void refreshWindows() {
        for (WindowFrame wf : windows) {
            wf.updateSource(sourcePoints, canvasWidth, canvasHeight);
        }
    }

    public class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {

        @Override
        public boolean onRotate(RotateGestureDetector detector) {

            // The detector's delta is applied with its sign reversed and added to the frame's
            // current rotation.
            float angle = detector.getRotationDegreesDelta();
            if (selected != null)
                selected.rotate(-angle);
            return true;
        }
    }


    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor is relative to the previous scale event, so it multiplies the current
            // scale: 1.1 on a scale of 0.5 gives 0.55.
            float scaleFactor = detector.getScaleFactor();
            Log.e("test_", "scale:" + scaleFactor);
            if (selected != null) {
                selected.scaleBy(scaleFactor, scaleFactor);
            }
            return true;
        }

    }

    public class ScrollListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            if (selected != null)
                selected.translate(-dx, -dy);
            return true;
        }
    }

    /**
     * Values 0 to 3 equal the corner index WindowFrame.hitTest returns: top-left deletes,
     * top-right flips, bottom-right drags and bottom-left clones, counted before rotation.
     */
    public @interface HandleType {
        int NONE = -1;
        int DELETE = 0;
        int FLIP = 1;
        int DRAG = 2;
        int CLONE = 3;
    }

}
