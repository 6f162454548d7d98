/*
 * Turns a drag on a layer frame handle into a transform chosen by mode. onTouchMove records the
 * down and current touch, measures them against the layer center and the previous touch, and then
 * applies scale, rotation, translation or a scale about a fixed point. Skew and edge modes go
 * through applyTransform, which picks a fixed point on the first move and scales about it, and
 * computeSignedDelta lets an edge drag cross that point and mirror the layer. In edge modes
 * onTouchStart saves a drafts snapshot. onSingleTap, also reached from onDoubleTap, posts that
 * snapshot as undo if the touch moved, then resets all per-gesture state.
 */
package com.ralsato.graft.blend.iconClickEvent

import android.graphics.Point
import android.graphics.PointF
import android.view.MotionEvent
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.blend.LayerActions
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.util.AuxiliaryLineManager
import com.ralsato.graft.blend.util.GeometryUtil

/**
 * Handles: rotation, scale, translation, and 4x edge-drag modes (X/Y left/right).
 */
class TransformHandler(var mode: Int = TransformMode.MODE_ROTATE) : TouchGestureHandler() {

    /**
     * This is a source-only marker for the mode constants. mode is a plain Int, so any other value
     * makes onTouchMove update its tracked points but apply no transform.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TransformMode {
        companion object {
            const val MODE_ROTATE = 0
            const val MODE_SCALE_X = 1
            const val MODE_SCALE_Y = 2
            const val MODE_SCALE_XY = 3
            const val MODE_SKEW_X = 4
            const val MODE_TRANSLATE = 5
            const val MODE_EDGE_LEFT = 6
            const val MODE_EDGE_TOP = 7
            const val MODE_EDGE_RIGHT = 8
            const val MODE_EDGE_BOTTOM = 9
        }
    }

    /**
     * Holds the down position of the current drag, refreshed on every move. onSingleTap compares
     * it with currentPoint to tell a drag from a tap.
     */
    val downPoint = PointF()
    val currentPoint = PointF()
    /**
     * Holds the distance from the layer center to the previous touch and is used as the scale
     * ratio's denominator. A value of 0 means no move has been seen yet.
     */
    var angle: Float = 0f
    /**
     * Set by applyTransform: true for left and right edges, so the stretch scales x, and false for
     * top and bottom.
     */
    var horizontal: Boolean = false
    /**
     * Holds the signed length from the fixed point at the previous step. A value of 0 makes
     * applyTransform choose the fixed point again.
     */
    var baseLength: Float = 0f
    /**
     * Holds the drafts JSON captured at touch start in edge modes. A non-null value lets
     * onSingleTap post an undo entry.
     */
    var label: String? = null
    /**
     * Holds the previous touch position; the rotation change is measured from it to the current
     * touch about the center.
     */
    private val anchorPoint: PointF = PointF()
    /**
     * Holds the fixed point read from the layer's matrix points on the first step; the edge
     * stretch is pinned here.
     */
    private val layerPoint: PointF = PointF()
    /**
     * Holds the x and y indices into the flat getMatrixPoints array that give layerPoint.
     */
    private val cornerIndices: Point = Point()
    private val pivotPoint: PointF = PointF()

    override fun onTouchStart(renderContent: RenderContent?, event: MotionEvent) {
        super.onTouchStart(renderContent, event)
        when (mode) {
            TransformMode.MODE_EDGE_LEFT, TransformMode.MODE_EDGE_TOP,
            TransformMode.MODE_EDGE_RIGHT, TransformMode.MODE_EDGE_BOTTOM -> {
                // The snapshot is taken before any edge move changes the layer, so undo returns to
                // the state before the drag.
                renderContent?.let { label = it.draftsJson() }
            }
        }
    }

    override fun onSingleTap(renderContent: RenderContent?, event: MotionEvent) {
        // A tap with no move leaves both points at zero from the last reset, so nothing is posted.
        if (label != null && (downPoint.x != currentPoint.x || downPoint.y != currentPoint.y)) {
            GraftEventBus.undoEvent.post(label)
            GraftEventBus.cleanRedoEvent.post(true)
        }
        // Zeroing angle and baseLength makes the next drag seed its references again on its first
        // move.
        label = null
        anchorPoint.set(0f, 0f)
        angle = 0f
        baseLength = 0f
        downPoint.set(0f, 0f)
        currentPoint.set(0f, 0f)
        layerPoint.set(0f, 0f)
        cornerIndices.set(0, 0)
        pivotPoint.set(0f, 0f)
        // The AuxiliaryLineManager offset is reset through the type itself, not per handler.
        AuxiliaryLineManager.setAccumulatedOffset(0f)
    }

    override fun onDoubleTap(renderContent: RenderContent?, event: MotionEvent) {
        onSingleTap(renderContent, event)
    }

    override fun onTouchMove(
        renderContent: RenderContent?,
        firstDownEvent: MotionEvent,
        currentEvent: MotionEvent,
        dx: Float,
        dy: Float
    ) {
        // The points are stored before the null checks, so onSingleTap can still tell a drag from
        // a tap.
        downPoint.set(firstDownEvent.x, firstDownEvent.y)
        currentPoint.set(currentEvent.x, currentEvent.y)

        if (renderContent == null) return
        val item = renderContent.currentLayer ?: return
        val cp = item.getCenterPoint() ?: return

        // On the first move, the previous distance and anchor are seeded from the down event.
        if (angle == 0f) {
            angle = GeometryUtil.distance(cp, downPoint)
            anchorPoint.set(firstDownEvent.x, firstDownEvent.y)
        }

        val currDist = GeometryUtil.distance(cp, currentPoint)
        val touchAngle = GeometryUtil.computeAngleChange(cp, currentPoint, anchorPoint)
        // The auxiliary lines may adjust the raw angle change; the rotation is applied negated.
        val adjAngle = AuxiliaryLineManager.computeRotationOffset(item, touchAngle)

        when (mode) {
            TransformMode.MODE_ROTATE -> {
                LayerActions.transform.run {
                    // The ratio is the current distance over the previous one. For example, a
                    // previous distance of 100 and a current one of 120 pass 1.2, and then angle
                    // becomes 120.
                    setLayerScale(item, currDist / angle)
                    setLayerRotation(item, -adjAngle)
                }
            }
            TransformMode.MODE_SCALE_X -> {
                LayerActions.transform.setLayerScale(item, currDist / angle)
            }
            TransformMode.MODE_SCALE_Y -> {
                LayerActions.transform.setLayerRotation(item, -adjAngle)
            }
            TransformMode.MODE_SCALE_XY -> {
                // Divides the offsets from the center by the previous touch coordinates and passes
                // them as translation values.
                val sx = (currentPoint.x - cp.x) / anchorPoint.x
                val sy = (currentPoint.y - cp.y) / anchorPoint.y
                LayerActions.transform.setLayerTranslation(item, sx, sy)
            }
            TransformMode.MODE_SKEW_X -> {
                applyTransform(mode, renderContent, autoScale = true, performMirror = false)
            }
            TransformMode.MODE_TRANSLATE -> {
                LayerActions.transform.setLayerPosition(item, dx, dy)
            }
            TransformMode.MODE_EDGE_LEFT, TransformMode.MODE_EDGE_TOP,
            TransformMode.MODE_EDGE_RIGHT, TransformMode.MODE_EDGE_BOTTOM -> {
                applyTransform(mode, renderContent, autoScale = false, performMirror = true)
            }
        }

        // The references advance to this move, so the next step in every mode is relative to this
        // one.
        angle = currDist
        anchorPoint.set(currentPoint)
    }

    /**
     * Scales the current layer about a fixed point. The first call of a gesture, when baseLength
     * is 0, picks that point by mode and measures its signed distance to the down point.
     */
    fun applyTransform(
        edgeMode: Int,
        renderContent: RenderContent,
        autoScale: Boolean,
        performMirror: Boolean
    ) {
        val item = renderContent.currentLayer ?: return
        val cp = item.getCenterPoint()

        if (baseLength == 0f) {
            val points = item.getMatrixPoints()
            when (edgeMode) {
                TransformMode.MODE_SKEW_X -> {
                    // For skew, the index pair depends on which flip flags are set.
                    if (item.getDelegateHolder().flipHorizontal && item.getDelegateHolder().flipVertical) {
                        cornerIndices.set(4, 5)
                    } else if (item.getDelegateHolder().flipHorizontal) {
                        cornerIndices.set(2, 3)
                    } else if (item.getDelegateHolder().flipVertical) {
                        cornerIndices.set(6, 7)
                    } else {
                        cornerIndices.set(0, 1)
                    }
                }
                TransformMode.MODE_EDGE_LEFT -> {
                    horizontal = true
                    cornerIndices.set(12, 13)
                }
                TransformMode.MODE_EDGE_TOP -> {
                    horizontal = false
                    cornerIndices.set(14, 15)
                }
                TransformMode.MODE_EDGE_RIGHT -> {
                    horizontal = true
                    cornerIndices.set(8, 9)
                }
                TransformMode.MODE_EDGE_BOTTOM -> {
                    horizontal = false
                    cornerIndices.set(10, 11)
                }
            }
            // points is flat, so cornerIndices selects one point's x and y values.
            layerPoint.set(points[cornerIndices.x], points[cornerIndices.y])
            baseLength = GeometryUtil.distanceToPoint(layerPoint.x, layerPoint.y, downPoint)
            baseLength = computeSignedDelta(item, edgeMode, downPoint, layerPoint, baseLength)
        }

        // pivotPoint is derived from layerPoint, the center and the current touch, then measured
        // from layerPoint and signed the same way as baseLength.
        GeometryUtil.projectPointOntoLineByPoints(layerPoint, cp, currentPoint, pivotPoint)
        val currDist = GeometryUtil.distanceToPoint(layerPoint.x, layerPoint.y, pivotPoint)
        val signedDelta = computeSignedDelta(item, edgeMode, pivotPoint, layerPoint, currDist)

        when (edgeMode) {
            // The left and right edges set flipHorizontal when the length is negative, and the top
            // and bottom edges set flipVertical when it is positive.
            TransformMode.MODE_EDGE_LEFT -> item.getDelegateHolder().flipHorizontal = signedDelta < 0f
            TransformMode.MODE_EDGE_TOP -> item.getDelegateHolder().flipVertical = signedDelta > 0f
            TransformMode.MODE_EDGE_RIGHT -> item.getDelegateHolder().flipHorizontal = signedDelta < 0f
            TransformMode.MODE_EDGE_BOTTOM -> item.getDelegateHolder().flipVertical = signedDelta > 0f
        }

        // The ratio is incremental. For example, a previous length of 50 and a current one of -25
        // give -0.5, which halves and mirrors the layer along the axis.
        val scale = signedDelta / baseLength
        if (performMirror) {
            val dh = item.getDelegateHolder()
            if (horizontal) {
                dh.layerMatrix.preScale(scale, 1f)
            } else {
                dh.layerMatrix.preScale(1f, scale)
            }
            val pts = item.getMatrixPoints()
            val matrix = dh.layerMatrix
            // This moves the fixed point, read again after the scale, back to layerPoint so the
            // stretch stays pinned there.
            matrix.postTranslate(layerPoint.x - pts[cornerIndices.x], layerPoint.y - pts[cornerIndices.y])
        } else {
            // When autoScale is set, the auxiliary lines adjust the ratio, which then scales both
            // axes equally about layerPoint.
            val adjScale = if (autoScale) {
                AuxiliaryLineManager.adjustScaleWith(
                    renderContent.auxiliaryLines, item, scale, layerPoint.x, layerPoint.y
                )
            } else scale
            LayerActions.transform.setLayerRect(
                item, adjScale, adjScale, layerPoint.x, layerPoint.y
            )
        }

        // Storing this step's signed length makes the next ratio relative to it.
        baseLength = signedDelta
    }

    /**
     * Signs delta by the side of fixedPoint that the detect point lies on: x for left and right, y
     * for top and bottom. The negative side swaps when rotation is outside the open range -90 to
     * 90, including exactly ±90. For example, the left edge at rotation 0 with fixed x 100, detect
     * x 120 and delta 20 returns -20. Other modes return delta unchanged.
     */
    fun computeSignedDelta(
        layer: RenderLayer,
        edgeMode: Int,
        detectPointF: PointF,
        fixedPoint: PointF,
        delta: Float
    ): Float {
        val r = layer.getRotation()
        return when (edgeMode) {
            TransformMode.MODE_EDGE_LEFT -> if (r < 90 && r > -90) {
                if (detectPointF.x > fixedPoint.x) -delta else delta
            } else {
                if (detectPointF.x > fixedPoint.x) delta else -delta
            }
            TransformMode.MODE_EDGE_TOP -> if (r < 90 && r > -90) {
                if (detectPointF.y < fixedPoint.y) -delta else delta
            } else {
                if (detectPointF.y < fixedPoint.y) delta else -delta
            }
            TransformMode.MODE_EDGE_RIGHT -> if (r < 90 && r > -90) {
                if (detectPointF.x < fixedPoint.x) -delta else delta
            } else {
                if (detectPointF.x < fixedPoint.x) delta else -delta
            }
            TransformMode.MODE_EDGE_BOTTOM -> if (r < 90 && r > -90) {
                if (detectPointF.y > fixedPoint.y) -delta else delta
            } else {
                if (detectPointF.y > fixedPoint.y) delta else -delta
            }
            else -> delta
        }
    }
}
