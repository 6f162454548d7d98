/*
 * Draws a WindowController's selected frame and passes every touch to it. The controller's gesture
 * and icon setup is posted to the view's handler, so until that runs its handleTouch and
 * drawSelected do nothing.
 */
package com.ralsato.videoportrait.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class WindowView extends View {
    private OnTouchListener touchListener;
    private WindowController windowController;

    public WindowView(Context context) {
        super(context);
        setup();
    }

    public WindowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
    }

    private void initController(WindowController controller) {
        controller.initGestures(getContext());
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (windowController != null) {
            windowController.drawSelected(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a controller is set, its result replaces the listener's, so the listener is still
        // called but can't consume the event on its own.
        boolean consumed = false;
        if (touchListener != null) {
            consumed = touchListener.onTouch(this, event);
        }
        if (windowController != null) {
            consumed = windowController.handleTouch(event);
            // Redraws after every event so the outline follows the frame.
            invalidate();
        }

        if (!consumed) {
            return super.onTouchEvent(event);
        } else {
            return true;
        }
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Kept for onTouchEvent instead of being passed to View, so it runs only from there.
        touchListener = l;
    }

    public void setWindowFactory(WindowController controller) {
        windowController = controller;
        // Posting defers initGestures to the view's message queue.
        getHandler().post(() -> initController(controller));
    }

}
