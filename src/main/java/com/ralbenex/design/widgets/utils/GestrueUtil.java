/*
 * Turns touch gestures into a Matrix for placing an image. The constructor creates only the
 * detectors the type asks for, and setMotionEvent feeds each event to them. Their listeners add to
 * shared scale, rotation and focus fields only while isTouch is true, and getAllMatrix combines
 * those fields. setMotionEvent also refreshes the scaled centre used for rotation, so it should
 * run before the matrix is read.
 */
package com.ralbenex.design.widgets.utils;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.ralsato.common_utils.gesture.MoveGestureDetector;
import com.ralsato.common_utils.gesture.RotateGestureDetector;
import com.ralsato.material.BaseApp;

public class GestrueUtil {
    private float mScaleFactor = 1.f;

    /** 水平图片偏移量 */
    public float scaledImageCenterX;
    /** 竖直图片偏移量 */
    public float scaledImageCenterY;
    // 旋转的角度
    private float mRotationDegrees = 0.f;
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;

    public static final int ALL = 1001;
    public static final int MOVE = 1002;
    public static final int SCALE = 1003;
    public static final int ROTATE = 1004;

    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;

    private boolean isTouch = true;

    /**
     * center seeds the translation, so the image's untransformed origin starts at that point; a
     * type outside the four constants creates no detector and the matrix stays that plain
     * translation.
     */
    public GestrueUtil(int type, PointF center) {
        switch (type){
            case ALL:
                mScaleDetector = new ScaleGestureDetector(BaseApp.getAppContext(), new ScaleListener());
                mRotateDetector = new RotateGestureDetector(BaseApp.getAppContext(), new RotateListener());
                mMoveDetector = new MoveGestureDetector(BaseApp.getAppContext(), new MoveListener());
                break;
            case MOVE:
                mMoveDetector = new MoveGestureDetector(BaseApp.getAppContext(),new MoveListener());
                break;
            case SCALE:
                mScaleDetector = new ScaleGestureDetector(BaseApp.getAppContext(), new ScaleListener());
                break;
            case ROTATE:
                mRotateDetector = new RotateGestureDetector(BaseApp.getAppContext(), new RotateListener());
                break;
            default:
                break;
        }
        mFocusX = center.x;
        mFocusY = center.y;
    }

    /**
     * Post-order applies scaling first, then rotation about the scaled image's centre, then the
     * move to the focus. A 200×100 image at scale 2 rotates about (200,100), and with focus
     * (50,60) its unrotated top-left lands at (50,60).
     */
    public Matrix getAllMatrix(){
        Matrix matrix = new Matrix();
        matrix.postScale(mScaleFactor, mScaleFactor);
        matrix.postRotate(mRotationDegrees, scaledImageCenterX, scaledImageCenterY);
        matrix.postTranslate(mFocusX, mFocusY);
        return matrix;
    }

    public boolean isTouch() {
        return isTouch;
    }

    /**
     * The detectors run first, so the centre is computed from the scale after this event; mWidth
     * and mHeight are multiplied by that scale.
     */
    public void setMotionEvent(MotionEvent event,int mWidth,int mHeight) {
        if (event == null)
            return;
        //只把事件交给按类型创建了的检测器
        if (mScaleDetector != null)
            mScaleDetector.onTouchEvent(event);
        if (mRotateDetector != null)
            mRotateDetector.onTouchEvent(event);
        if (mMoveDetector != null)
            mMoveDetector.onTouchEvent(event);
        //水平居中
        scaledImageCenterX = (mWidth * mScaleFactor) / 2;
        //竖直居中
        scaledImageCenterY = (mHeight * mScaleFactor) / 2;
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {}

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (isTouch){
                // Scale multiplies rather than adds, so pinches of 1.5 then 2 reach 3.0, and a
                // product above 5 such as 4 × 1.5 = 6 is cut back to 5.
                mScaleFactor *= detector.getScaleFactor();
                // Don't let the object get too small or too large.
                mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 5.0f));
            }
            return true;
        }
    }

    public class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        private RotateListener() {}

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            if (isTouch){
                // The delta is subtracted, so the stored angle moves opposite in sign to what the
                // detector reports.
                mRotationDegrees -= detector.getRotationDelta();
            }
            return true;
        }
    }

    public class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        private MoveListener() {}

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            if (isTouch){
                PointF d = detector.getFocusDelta();
                // The focus delta adds directly to the translation, so a drag moves the image by
                // the same amount at any scale.
                mFocusX += d.x;
                mFocusY += d.y;
            }
            return true;
        }
    }

}
