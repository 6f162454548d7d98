/*
 * Image view that keeps a FaceBean handed in from outside and queues a redraw whenever it is
 * replaced, while the drawing itself is left to the standard image view.
 */
package com.ralsato.newidphoto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ralsato.common_utils.face.FaceBean;

public class IDPhotoImageView extends AppCompatImageView {

    public IDPhotoImageView(Context context) {
        super(context);
    }

    public IDPhotoImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IDPhotoImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Public, so it can be assigned directly, but only setFaceBean also schedules a redraw.
     */
    public FaceBean faceBean;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Uses postInvalidate, which Android allows from threads other than the UI thread, so the
     * redraw is queued rather than run at once.
     */
    public void setFaceBean(FaceBean faceBean) {
        this.faceBean = faceBean;
        postInvalidate();
    }

}
