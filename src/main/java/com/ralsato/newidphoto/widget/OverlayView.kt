/*
 * Draws a frame drawable stretched over the whole view and also checks detected faces against
 * framing rules. compareTo serves as that check: it returns a string resource for the hint to
 * show. Before deciding, it maps the eye points through transformMatrix and compares the eye
 * distance with thresholds. onSizeChanged rescales those thresholds to the view width.
 */
package com.ralsato.newidphoto.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ralsato.common_utils.face.FaceBean
import com.ralsato.newidphoto.R

class OverlayView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0,
) : View(context, attr, defStyle), Comparable<List<FaceBean>?> {

    private var nearThreshold = 200f

    private var farThreshold = 80f

    /**
     * When this is null, eye points are compared without any transformation.
     */
    var transformMatrix: Matrix? = null

    private val frameDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.photo_frame)


    /**
     * Reused for every mapping so that no array is allocated per point.
     */
    private val pointBuffer = FloatArray(2)

    private fun transformFacePoints(matrix: Matrix, bean: FaceBean) {
        bean.leftEye?.let { transformPoint(matrix, it) }
        bean.rightEye?.let { transformPoint(matrix, it) }
    }

    private fun transformPoint(matrix: Matrix, point: PointF) {
        pointBuffer[0] = point.x
        pointBuffer[1] = point.y
        matrix.mapPoints(pointBuffer)
        // Writes back into the bean's own PointF, so the face passed to compareTo is changed in
        // place.
        point.set(pointBuffer[0], pointBuffer[1])
    }

    @StringRes
    override fun compareTo(other: List<FaceBean>?): Int {
        if (other.isNullOrEmpty()) return R.string.toast_camera_no_face
        if (other.size > 1) return R.string.toast_camera_face_num_more
        val face = other[0]
        if (face.hasEmptyEye()) return R.string.toast_camera_no_face
        transformMatrix?.let { transformFacePoints(it, face) }
        val eyeDistance = face.getEyeDistanceY()
        return when {
            // With the default thresholds, a distance of 50 gives the far hint, 250 gives the near
            // hint and 120 gives R.string.ok.
            eyeDistance < farThreshold -> R.string.toast_camera_far
            eyeDistance > nearThreshold -> R.string.toast_camera_near
            else -> R.string.ok
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        frameDrawable?.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        frameDrawable?.setBounds(0, 0, w, h)
        frameDrawable?.let { drawable ->
            drawable.setBounds(0, 0, w, h)
            // The thresholds scale with the view width relative to the frame's intrinsic width. A
            // frame 540 wide shown at 1080 doubles them to 400 and 160.
            val sacle = width * 1f / drawable.intrinsicWidth
            nearThreshold = 200f * sacle
            farThreshold = 80f * sacle
        }
    }
}
