/*
 * Works out snapping guides for an edited layer against a reference layer while the layer is
 * moved, scaled or rotated, and draws those guides on a canvas. For moves, updateAlignment runs
 * detectAlignment, which runs detectAndSnap and updateDetection to turn on a horizontal or
 * vertical AuxiliaryLine; adjustLinesForLayer then rewrites each drag step so that the matched
 * edge lands on the line. For scaling, adjustScale runs scaleLayer, which can replace the scale
 * factor, and rotation steps go through the companion's computeRotationOffset. drawAuxiliaryLines
 * renders whichever lines are active. The companion's state (enabled, showDetectLine, snapOffset,
 * accumulatedOffset, snapActive) is shared by every instance, while each manager keeps its own
 * three AuxiliaryLine objects.
 */
package com.ralsato.graft.blend.util

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import androidx.annotation.Size
import com.ralsato.graft.blend.LayerController2
import com.ralsato.graft.blend.getRotation
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class AuxiliaryLineManager {
    /**
     * Rotation snapping and the enabled switch live here, so one setEnabled or reset call affects
     * every AuxiliaryLineManager in the process.
     */
    companion object{
        /**参照线的线宽*/
        private val baseStrokeWidth : Int = 6
        /**参照线检测的吸附值*/
        private val snapTolerance :Float = 3f
        /**导引线检测的对齐值*/
        private val guideTolerance :Float = 3f

        /**是否启用参照线，true表示启用，false表示不启用*/
        private var enabled = true

        /**
         * True while a rotation snap is held; computeRotationOffset sets and clears it, and
         * drawAuxiliaryLines draws the layer guide only while it is true.
         */
        private var showDetectLine = false

        /**
         * Set by computeRotationOffset and cleared by reset; within this class it is read only
         * through isSnapActive.
         */
        private var snapActive = false

        /**
         * Signed target angle of the last match found by isNearAngle, e.g. -90 when the value
         * checked was -88.5; reset leaves it unchanged.
         */
        private var snapOffset = 0f

        /**
         * Sum of the rotation steps received while a snap is being tested or held; once it leaves
         * ±snapTolerance the snap is released and the whole sum is returned at once.
         */
        private var accumulatedOffset= 0f

        /**
         * Matches on the absolute value, so 178 and -178 both hit 180. The first listed angle
         * whose closed window [a-3, a+3] contains the value wins, and the sign is taken from the
         * receiver: -88.5 gives snapOffset -90, and 0 gives -0. Writes snapOffset as a side
         * effect, even when the caller ignores the result.
         */
        private fun Float.isNearAngle(@Size(multiple = 2) vararg angles: Float): Boolean {
            val absValue = abs(this)
            angles.forEach {
                if (absValue in (it - snapTolerance)..(it + snapTolerance)){
                    snapOffset = if (this>0) it else -it
                    return true
                }
            }
            return false
        }

        /**
         * The windows are 6 wide and the targets are 45 apart, so at most one target can match a
         * value.
         */
        fun Float.snapToAngle(): Boolean {
            return this.isNearAngle(0f, 45f, 90f, 135f, 180f)
        }

        fun setSnapOffset(angle:Float){
            snapOffset = angle
        }

       fun getSnapOffset() = snapOffset

        fun setSnapActive(active:Boolean){
            snapActive = active
        }

        fun isSnapActive():Boolean{
            return snapActive
        }

        fun getBaseStrokeWidth() :Int{
            return baseStrokeWidth
        }

        fun getShowDetectLine() = showDetectLine

        fun setShowDetectLine(show:Boolean){
            showDetectLine = show
        }

        fun getGuideTolerance() :Float{
            return guideTolerance
        }

        fun getSnapTolerance() :Float{
            return snapTolerance
        }

        fun setAccumulatedOffset(value:Float){
            accumulatedOffset = value
        }

        fun getAccumulatedOffset() = accumulatedOffset

        /**
         * Takes one incremental rotation step (tempOffset) and returns the step the caller should
         * apply. With no layer, or when disabled, the step passes through unchanged. Otherwise the
         * layer's current angle minus the step is tested against the snap targets. While a snap is
         * held, each step is absorbed and 0 is returned until the absorbed total exceeds ±3; that
         * total is then returned so the layer catches up.
         */
        fun computeRotationOffset(layer: LayerController2?, tempOffset: Float):Float{

            setSnapActive(true)

            layer?.getMatrixOrIdentity()?.getRotation()

            if (layer!=null&&isEnabled()){
                // templateRotation is the negated angle that GeometryUtil.angleAtCenter gives
                // between a point 50 above the centre and the transformed point stored at indices
                // 10 and 11.
                val centerPoint = layer.getCenterPoint()
                // 模板的旋转角度，逆时针
                var templateRotation = -GeometryUtil.angleAtCenter(centerPoint, centerPoint.x,
                    centerPoint.y - 50f, layer.getDelegate().transformedPoints[10],
                    layer.getDelegate().transformedPoints[11])
                // For a vertically flipped layer the pair at indices 14 and 15 is measured
                // instead.
                if (layer.getDelegate().flipVertical){
                    templateRotation = -GeometryUtil.angleAtCenter(layer.getCenterPoint(), layer.getCenterPoint().x,
                        layer.getCenterPoint().y - 50f, layer.getDelegate().transformedPoints[14],
                        layer.getDelegate().transformedPoints[15])
                }

                // snapToAngle runs first even when showDetectLine is already true, so snapOffset
                // is refreshed on every held step.
                if ((templateRotation - tempOffset).snapToAngle() || showDetectLine ) {
                    setAccumulatedOffset(accumulatedOffset + tempOffset)
                    // 累积偏移量超出阈值，则停止检测
                    if (accumulatedOffset < -snapTolerance || accumulatedOffset > snapTolerance ) {
                        // Example: after the entering step of 1.5, held steps of 1.5 bring the sum
                        // to 3.0 (returns 0) and then 4.5 > 3, so this branch returns 4.5, hides
                        // the guide and zeroes the sum.
                        setShowDetectLine(false)
                        // also returns the value read before its block zeroes the field.
                        return accumulatedOffset.also {
                            setAccumulatedOffset(0f)
                        }
                    }
                    if (showDetectLine){
                        // 已吸附到目标角度后，累积偏移量在阈值内，则返回偏移量为零，保持吸附状态
                        return  0f
                    }
                    // First entry into a snap returns templateRotation minus the matched target:
                    // templateRotation 44 with step -0.5 tests 44.5, matches 45 and returns -1.
                    // The entering step stays counted in accumulatedOffset.
                    setShowDetectLine(true)
                    return templateRotation - getSnapOffset()
                }
                setShowDetectLine(false)
                // No snap: the step plus any leftover sum is returned, with the old sum read
                // before also zeroes it.
                return tempOffset + accumulatedOffset.also { setAccumulatedOffset(0f) }
            }
            // Disabled or no layer: any held snap is hidden, but accumulatedOffset is kept.
            setShowDetectLine(false)
            return tempOffset
        }

        fun isEnabled()= enabled

        fun setEnabled(enable: Boolean) {
            enabled = enable
        }

        /**
         * Clears the rotation snap state but leaves snapOffset and enabled as they are; the
         * instance reset below clears the move guides instead.
         */
        fun reset() {
            setSnapActive(false)
            setShowDetectLine(false)
            setAccumulatedOffset(0f)
        }

        /**
         * Static entry point for scale snapping: returns scaleFactor untouched when disabled,
         * otherwise delegates to the given instance's adjustScale, which repeats the enabled
         * check.
         */
        fun adjustScaleWith(
            drawAuxiliaryLine: AuxiliaryLineManager,
            layer: LayerController2,
            scaleFactor: Float,
            px: Float,
            py: Float
        ): Float {
            if (!isEnabled()) {
                return scaleFactor
            }
            return drawAuxiliaryLine.adjustScale(layer, scaleFactor, px, py)
        }
    }
    // 当前图块的区域
    private var layerBounds : RectF?=null
    // 当前画布的缩放比例
    var scale: Float = 1f

    /**
     * Assigned by initPaint from init, so it is set before any draw call; drawAuxiliaryLines later
     * changes its stroke width and dash pattern in place.
     */
    lateinit var paint : Paint

    /**
     * Set by updateAlignment; updateDetection prefers its bounds over the currentR it is passed,
     * and scaleLayer matches width or height against them.
     */
    var referenceLayer: LayerController2? = null
    // 最小可触发参照线的距离
    private var minDistance = 10
    // 参照线的检测范围
    private var detectDistance = 60

    /**
     * The thresholds shrink as scale grows: at scale 2 the detect range is 60/2 = 30 and the min
     * distance 10/2 = 5, and at scale 0.5 they are 120 and 20.
     */
    private fun calcDetectRange() = (detectDistance / scale).roundToInt()
    private fun calcMinDistance() = (minDistance / scale.toFloat()).roundToInt()

    init {
        initPaint()
    }

    /**
     * One guide line plus the state needed to keep it: which edge matched, its endpoints, an
     * optional parallel second segment, the layer that triggered it, and the drag amounts absorbed
     * while snapped. A line counts as inactive when horizontal and all six edge flags are false.
     */
    inner class AuxiliaryLine {

        fun isInactive():Boolean {
            return !horizontal &&  !snapCenterY && !snapCenterX && !snapLeft && !snapRight && !snapTop && !snapBottom
        }

        /**
         * Returns the line to its inactive state; detached, snapValue and color are not cleared.
         */
        fun reset(){

            secondarySegment = false

            horizontal = false
            snapCenterY = false
            snapCenterX = false
            snapLeft = false
            snapRight = false
            snapTop = false
            snapBottom = false

             startX = 0f
             startY = 0f
             endX = 0f
             endY = 0f

            accumulatedX = 0f
            accumulatedY = 0f

            secondStartX = 0f
            secondStartY = 0f
            secondEndX = 0f
            secondEndY = 0f

            snapLayer = null

            layerMatrix=null
        }

        /**
         * Open interval of ±calcMinDistance around the receiver: with a min distance of 5, 100
         * inDetectRange 104.9 is true but 100 inDetectRange 105 is false.
         */
        infix fun Float.inDetectRange(_triggerValue: Float) :Boolean {
            return (_triggerValue > (this - calcMinDistance())) and (_triggerValue < this + calcMinDistance())
        }

        /**是否需要绘制第二条辅助线*/
        var secondarySegment = false
        var horizontal = false
        var snapCenterY = false
        var snapCenterX = false
        var snapLeft = false
        var snapRight = false
        var snapTop = false
        var snapBottom = false

        // 主参照线的起止坐标
        var startX = 0f
        var startY = 0f
        var endX = 0f
        var endY = 0f

        // 次要参照线
        var secondStartX = 0f
        var secondStartY = 0f
        var secondEndX = 0f
        var secondEndY = 0f

        // 累计的偏移量
        var accumulatedX = 0f
        var accumulatedY = 0f

        // 引发此辅助线的图块
        var snapLayer: LayerController2? = null
        // 引发此辅助线的图块不存在了
        var detached = false
        /**
         * The coordinate the line sits on; recalculate tests the reference edge against it.
         */
        var snapValue = 0F
        // 上次计算时的变换矩阵
        var layerMatrix: Matrix? = null
        /**
         * drawLines and drawLayerLine copy this into the shared paint before drawing.
         */
        var color = (0xffff0000).toInt()

        /**
         * Scratch objects reused by scaleLayer and created on first use.
         */
        val tempMatrix :Matrix by lazy { Matrix() }

        val tempRect : RectF by lazy { RectF() }

        /**
         * Reused by drawLayerLine on every draw to hold the two guide endpoints.
         */
        private val startPoint by lazy { FloatArray(2) }
        private val endPoint by lazy { FloatArray(2) }
        /**
         * 更新指定的参照线，根据当前图块与参照图块计算
         *
         * @param detectR 当前图块的区域
         * @param currentR 可选的引发此参照线的图块区域
         */
        fun updateDetection(
            layer: LayerController2?,
            detectR: RectF,
            currentR: RectF,
            @Size(multiple = 3) detectValues: FloatArray,
            snapLineValue: Float,
            detectRange: Float,
            horizontal: Boolean
        ):Boolean {
            // As called from detectAlignment, detectR is the edited layer's bounds and currentR
            // the reference layer's. Both are replaced below by the bounds of referenceLayer or of
            // an earlier snapLayer when those exist.
            var tempRect = detectR
            var tempCurrentR = currentR

            // detectValues holds the reference's start edge, end edge and centre, and each is
            // compared with the single candidate snapLineValue. So snapTop means the reference's
            // first edge is within the min distance of that candidate.
            val snapTop = detectValues[0] inDetectRange snapLineValue
            val snapBottom = detectValues[1] inDetectRange snapLineValue
            val snapCenter = detectValues[2] inDetectRange snapLineValue
            referenceLayer?.getBounds()?.let {
                tempCurrentR = it
            }
            snapLayer?.getBounds()?.let {
                tempRect = it
            }
            if (snapTop || snapBottom || snapCenter) {
                // 图块的边缘或中心在检测范围内
                this.horizontal = horizontal
                if (horizontal) {
                    this.snapTop = snapTop
                    this.snapBottom = snapBottom
                    this.snapCenterY = snapCenter
                    this.snapValue = snapLineValue

                    // The line spans both rectangles plus detectRange on each side, e.g. x ranges
                    // 100..300 and 250..400 with a range of 30 give 70..430.
                    startY = snapLineValue
                    endY = snapLineValue

                    // 根据参照线的位置，计算x的范围
                    // 图块的左侧 - 检测范围 与 参照图块的左侧 - 检测范围对齐
                    startX = min(min(tempRect.left, tempCurrentR.left), min(tempRect.right, tempCurrentR.right))- detectRange
                    // 图块的右侧 + 检测范围 与 参照图块的右侧 + 检测范围对齐
                    endX = max(max(tempRect.left, tempCurrentR.left), max(tempRect.right, tempCurrentR.right))+ detectRange

                    // Heights are truncated to two decimals before comparing, so 120.456 and
                    // 120.459 both become 120.45 and count as equal. The second segment goes on
                    // the opposite edge of tempRect; if both snapTop and snapBottom hold, the
                    // snapBottom assignment wins.
                    if (!snapCenter && (tempRect.height() * 100).toInt() / 100f == (tempCurrentR.height() * 100).toInt() / 100f) {
                        // 两个图块高度一致，显示第二条辅助线，以帮助用户拉直
                        secondarySegment = true
                        if (snapTop) {
                            secondStartY = tempRect.bottom
                        }
                        if (snapBottom) {
                            secondStartY = tempRect.top
                        }
                        secondEndY = secondStartY

                        secondStartX = startX
                        secondEndX = endX

                    } else {
                        secondarySegment = false
                        secondStartY = 0f
                        secondEndY = 0f
                        secondStartX = 0f
                        secondEndX = 0f
                    }
                } else {
                    // Vertical mode reuses the first-edge and second-edge results as left and
                    // right.
                    this.snapLeft = snapTop
                    this.snapRight = snapBottom
                    this.snapCenterX = snapCenter
                    this.snapValue = snapLineValue

                    startX = snapLineValue
                    endX = snapLineValue

                    // 根据参照线的位置，计算y的范围
                    // 图块的顶部 - 检测范围 与 参照图块的顶部 - 检测范围对齐
                    startY = min(min(tempRect.top, tempCurrentR.top), min(tempRect.bottom, tempCurrentR.bottom))- detectRange
                    // 图块的底部 + 检测范围 与 参照图块的底部 + 检测范围对齐
                    endY = max(max(tempRect.top, tempCurrentR.top), max(tempRect.bottom, tempCurrentR.bottom))+ detectRange

                    if (!snapCenter
                        && (tempRect.width() * 100).toInt() / 100f == (tempCurrentR.width() * 100).toInt() / 100f){
                        secondarySegment = true
                        if (snapTop) {
                            secondStartX = tempRect.right
                        }
                        if (snapBottom) {
                            secondStartX = tempRect.left
                        }
                        secondEndX = secondStartX

                        secondStartY = startY
                        secondEndY = endY
                    }else{
                        secondarySegment = false
                        secondStartY = 0f
                        secondEndY = 0f
                        secondStartX = 0f
                        secondEndX = 0f
                    }
                }
                // A null layer marks the line detached, so a later non-matching call with a null
                // layer clears it.
                if (layer!=null){
                    snapLayer = layer
                }else{
                    detached = true
                }
                return true
            } else {
                if (layer == null && detached) {
                    reset()
                }
                // 当前图块已离开检测范围，重置由它引发的参照线
                if (snapLayer == layer){
                    reset()
                }
                // Returning false lets detectAndSnap try its next candidate value.
                return false
            }
        }

        /**绘制水平或垂直辅助线*/
        fun drawLines(canvas: Canvas,paint: Paint){
            // 设置绘制样式等
            paint.style = Paint.Style.STROKE
            // 设置画笔颜色
            paint.color = color
            canvas.drawLine(startX, startY, endX, endY, paint)
            if (secondarySegment) {
                canvas.drawLine(secondStartX, secondStartY, secondEndX, secondEndY, paint)
            }
        }

        /**绘制导引线*/
        fun drawLayerLine(layer: LayerController2,canvas: Canvas,paint: Paint){
            // Draws a segment through the corner points at indices 10–11 and 14–15 of
            // getCornerPoints. Each point is moved by GeometryUtil.computeOffsetPoint using the
            // centre and a distance of 50 / scale, the same division by scale used for the stroke
            // width and dashes.
            paint.style = Paint.Style.STROKE
            paint.color = color
            val t = layer.getCenterPoint()
            val cornerPoints = layer.getCornerPoints()
            startPoint[0] = cornerPoints[10]
            startPoint[1] = cornerPoints[11]
            endPoint[0] = cornerPoints[14]
            endPoint[1] = cornerPoints[15]
            GeometryUtil.computeOffsetPoint(t.x, t.y, startPoint[0], startPoint[1], 50f / scale, startPoint)
            GeometryUtil.computeOffsetPoint(t.x, t.y, endPoint[0], endPoint[1], 50f / scale, endPoint)
            canvas.drawLine(startPoint[0], startPoint[1], endPoint[0], endPoint[1], paint)
        }

        /**
         * 重新计算辅助线的起始坐标及是否需要显示次要参照辅助线
         */
        fun recalculate(detectR: RectF, currentR: RectF) {
            // Keeps an active line while the reference edge named by the flags stays within the
            // min distance of snapValue, recomputing its extent with calcDetectRange; otherwise
            // the line is cleared. With no Y flag set the trigger is 0, so the line survives only
            // if snapValue is near 0.
            if (horizontal) {
                // 根据偏移值，判断是否重置辅助线
                val triggerValue = if (snapTop) {
                    currentR.top
                } else if (snapBottom) {
                    currentR.bottom
                } else if (snapCenterY) {
                    currentR.centerY()
                } else {
                    0f
                }
                if ((triggerValue inDetectRange snapValue)) {
                    //  当编辑目标与吸附目标在检测范围内则更新辅助线位置
                    startX = min(min(detectR.left, currentR.left), min(detectR.right, currentR.right))- calcDetectRange()
                    endX = max(max(detectR.left, currentR.left), max(detectR.right, currentR.right))+ calcDetectRange()

                    // 两参照图块高度一致时，显示第二条辅助线
                    if (!snapCenterY
                        && (detectR.height() * 100).toInt() / 100f == (currentR.height() * 100).toInt() / 100f){
                        secondarySegment = true
                        if (snapTop) {
                            secondStartY = detectR.bottom
                        }
                        if (snapBottom) {
                            secondStartY = detectR.top
                        }
                        secondEndY = secondStartY

                        secondStartX = startX
                        secondEndX = endX
                    }else{
                        secondarySegment = false
                        secondStartY = 0f
                        secondEndY = 0f
                        secondStartX = 0f
                        secondEndX = 0f
                    }
                } else {
                    reset()
                }

            } else {
                // 根据偏移值，判断是否重置辅助线
                val triggerValue = if (snapLeft) {
                    currentR.left
                } else if (snapRight) {
                    currentR.right
                } else if (snapCenterX) {
                    currentR.centerX()
                } else {
                    0f
                }
                if ((triggerValue inDetectRange snapValue)) {
                    //  当编辑目标与吸附目标在检测范围内则更新辅助线位置
                    startY = min(min(detectR.top, currentR.top), min(detectR.bottom, currentR.bottom))- calcDetectRange()
                    endY = max(max(detectR.top, currentR.top), max(detectR.bottom, currentR.bottom))+ calcDetectRange()

                    // 两参照图块宽度一致时，显示第二条辅助线
                    if (!snapCenterX
                        && (detectR.width() * 100).toInt() / 100f == (currentR.width() * 100).toInt() / 100f){
                        secondarySegment = true
                        if (snapLeft) {
                            secondStartX = detectR.right
                        }
                        if (snapRight) {
                            secondStartX = detectR.left
                        }
                        secondEndX = secondStartX

                        secondStartY = startY
                        secondEndY = endY
                    }else{
                        secondarySegment = false
                        secondStartY = 0f
                        secondEndY = 0f
                        secondStartX = 0f
                        secondEndX = 0f
                    }
                } else {
                    reset()
                }

            }
        }

        /**
         * 检测参照线，判断编辑目标是否与参照线对齐
         * @param currentR 当前图块的区域
         * @param distances 编辑图块的移动距离
         */
        fun adjustDistance(currentR: RectF, distances: FloatArray, minDistance : Float) {

            // Later checks override earlier ones, so if several flags are set the last one checked
            // (centerX) picks the edge.
            var triggerValue = 0f
            if (snapLeft) {
                triggerValue = currentR.left
            }
            if (snapRight) {
                triggerValue = currentR.right
            }
            if (snapTop) {
                triggerValue = currentR.top
            }
            if (snapBottom) {
                triggerValue = currentR.bottom
            }
            if (snapCenterY) {
                triggerValue = currentR.centerY()
            }
            if (snapCenterX) {
                triggerValue = currentR.centerX()
            }

            if (horizontal){
                // 水平的辅助线
                accumulatedY += distances[1]
                val tempDistance = accumulatedY
                val velocity = distances[1]
                distances[1] = startY - triggerValue
                if (abs(tempDistance)>2*minDistance){
                    distances[1] = velocity
                    if (abs(accumulatedY)>minDistance*3){
                        reset()
                    }
                }
            }else{
                // 垂直的辅助线
                accumulatedX += distances[0]
                val tempDistance = accumulatedX
                val velocity = distances[0]
                distances[0] = startX - triggerValue
                if (abs(tempDistance)>2*minDistance){
                    distances[0] = velocity
                    if (abs(accumulatedX)>minDistance*3){
                        reset()
                    }
                }
            }
        }

        /**
         * 当用户缩放图块时根据参照线，调整缩放比例，判断图块的变宽/高是否与参照线一致
         * ，计算缩放比例，使缩放后的宽/高与参照线一致
         */

        fun scaleLayer(
            layer: LayerController2,
            scaleFactor: Float,
            px: Float,
            py: Float
        ): Float {
            // Only a vertical line matched by snapLeft, or a horizontal one matched by snapTop,
            // drives scale snapping; every other case returns scaleFactor unchanged.
            if (isInactive()) {
                return scaleFactor
            }
            if (!horizontal) {
                // 垂直的辅助线
                if (!snapLeft) {
                    return scaleFactor
                }
                val snapBounds = referenceLayer?.getBounds()
                if (snapBounds == null) {
                    return scaleFactor
                }
                val layerRect = layer.getBounds() ?: return scaleFactor
                // width is the clip rect's width under the layer's matrix post-scaled by this
                // step, that is, the width this step would produce.
                tempRect.set(layer.getClipRect())
                tempMatrix.set(layer.transformMatrix)
                tempMatrix.postScale(scaleFactor, scaleFactor, px, py)
                tempMatrix.mapRect(tempRect)
                val width = tempRect.width()
                tempRect.set(layer.getClipRect())
                // Once locked, layerMatrix receives each step's postScale, so scaleWidth tracks
                // the width the raw gestures would have reached since locking.
                val scaleWidth = layerMatrix?.let {
                    it.postScale(scaleFactor, scaleFactor, px, py)
                    // 应用矩阵到原始矩形的像素边界
                    it.mapRect(tempRect)
                    tempRect.width()
                } ?: width
                val distance = snapBounds.width() - width
                val snapDistance = snapBounds.width() - scaleWidth
                // Locks when the scaled width is within the minimum distance of the reference layer's
                // width, or keeps going if already locked.
                if (abs(distance) <= calcMinDistance() || layerMatrix != null) {
                    // Locking copies the current transform, and the returned factor is the
                    // reference width over the current bounds width. Example at min distance 10:
                    // reference width 200, bounds width 190 and predicted width 195 give a
                    // distance of 5, so it locks and returns 200/190 ≈ 1.053.
                    if (layerMatrix == null) {
                        layerMatrix = Matrix(layer.transformMatrix)
                    }
                    // 宽/高的变化计算
                    val scale = snapBounds.width() / layerRect.width()
                    // Release: beyond 2× the min distance the raw factor is returned again, and
                    // beyond 3× the lock is dropped so that a fresh match is needed.
                    if (abs(snapDistance) > calcMinDistance() * 2) {
                        if (abs(snapDistance) > calcMinDistance() * 3) {
                            layerMatrix = null
                        }
                        return scaleFactor
                    }
                    return scale
                }
                return scaleFactor
            } else {
                // 水平的辅助线
                if (!snapTop) {
                    return scaleFactor
                }
                val snapBounds = referenceLayer?.getBounds()
                if (snapBounds == null) {
                    return scaleFactor
                }
                val layerRect = layer.getBounds() ?: return scaleFactor
                tempRect.set(layer.getClipRect())
                tempMatrix.set(layer.transformMatrix)
                tempMatrix.postScale(scaleFactor, scaleFactor, px, py)
                tempMatrix.mapRect(tempRect)
                val height = tempRect.height()
                tempRect.set(layer.getClipRect())
                val scaleHeight = layerMatrix?.let {
                    it.postScale(
                        scaleFactor,
                        scaleFactor,
                        px,
                        py
                    )
                    it.mapRect(tempRect)
                    tempRect.height()
                } ?: height
                val distance = snapBounds.height() - height
                val snapDistance = snapBounds.height() - scaleHeight
                if (abs(distance) <= calcMinDistance() || layerMatrix != null) {
                    if (layerMatrix == null) {
                        layerMatrix = Matrix(layer.transformMatrix)
                    }
                    val scale = snapBounds.height() / layerRect.height()
                    if (abs(snapDistance) > calcMinDistance() * 2) {
                        if (abs(snapDistance) > calcMinDistance() * 3) {
                            layerMatrix = null
                        }
                        return scaleFactor
                    }
                    return scale
                }
                return scaleFactor
            }
        }
    }

    /**
     * Each manager keeps one horizontal and one vertical move guide, plus layerLine, which is used
     * only to draw the rotation guide.
     */
    private val horizontalLine = AuxiliaryLine()

    private val verticalLine = AuxiliaryLine()

    private val layerLine = AuxiliaryLine()

    /**
     * 调整指定的参照线
     *
     * @param currentRectF 当前图块的区域
     */
    fun adjustAuxiliaryLine(auxiliaryLine: AuxiliaryLine, currentRectF: RectF?, values: FloatArray?){
        // The !! casts throw a NullPointerException for null bounds or values, but only when the
        // line is active.
        if (!auxiliaryLine.isInactive()) {
            auxiliaryLine.adjustDistance(currentRectF!!, values!!, calcMinDistance().toFloat())
        }
    }

    /**
     * 调整图层中心点和矩阵，使其缩放后符合参照线条件。
     *
     * @param layer 要调整的图层。
     * @param scaleFactor 缩放比例，用于调整图层的缩放。
     * @param cx 中心点的x坐标。
     * @param cy 中心点的y坐标。
     * @return 调整后的缩放比例。如果调整成功，则返回调整后的比例；否则返回原始比例。
     */
    fun adjustByScale(
        auxiliaryLine: AuxiliaryLine,
        layer: LayerController2,
        scaleFactor: Float,
        cx: Float,
        cy: Float
    ): Float {
        return auxiliaryLine.scaleLayer(layer, scaleFactor, cx, cy)
    }

    /**
     * 绘制辅助线，用于帮助用户在编辑过程中进行精确的元素布局。包括水平和垂直参考线以及当前编辑的Layer的导引线。
     *
     * @param canvas 画布对象，用于绘制辅助线
     * @param layer 当前编辑的Layer对象，可能为null
     * @param newScale 新的缩放比例，影响绘图的大小
     */
    fun drawAuxiliaryLines(canvas: Canvas, layer: LayerController2?, newScale: Float){
        // The dash lengths, and below them the stroke width, are divided by scale, so at scale 2
        // the dash is 3 on and 8 off. The dash is rebuilt only when scale changes, and scale
        // starts at 1 to match initPaint.
        if (newScale!=scale){
            scale = newScale
            paint.pathEffect = DashPathEffect(
                /**绘制间隔*/
                floatArrayOf(
                    baseStrokeWidth / scale,
                    (baseStrokeWidth + 10f) / scale), 1f)
        }
        // Nothing is drawn without a layer; exceptions thrown while drawing are printed and not
        // rethrown.
        if (layer!=null){
            try {
                paint.strokeWidth = (baseStrokeWidth / scale)
                if (layerBounds == null) {
                    layerBounds = RectF()
                }
                val rectF = layer.getBounds()
                layerBounds?.set(rectF)

                if (!horizontalLine.isInactive()) {
                    horizontalLine.drawLines(canvas,paint)
                }
                if (!verticalLine.isInactive()) {
                    verticalLine.drawLines(canvas,paint)
                }
                // showDetectLine is companion state, so this guide follows the shared rotation
                // snap state, not anything held by this instance.
                if (showDetectLine){
                    layerLine.drawLayerLine(layer,canvas,paint)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }

        }
    }

    /**
     * 重置辅助线管理器状态。
     *
     * 该函数用于重置水平和垂直辅助线的状态。
     */
    fun reset(){
        // Only the move guides are cleared; layerLine and the companion's rotation state stay as
        // they are.
        horizontalLine.reset()
        verticalLine.reset()
    }

    /**
     * 该函数用于检测Layer的顶部、中间、底部与指定参考线对齐。
     */
    fun detectAndSnap(
        layer: LayerController2?,
        auxiliaryLine: AuxiliaryLine,
        detectR: RectF?,
        currentRectF: RectF?,
        horizontal: Boolean,
        fitXValues: FloatArray?,
        detectTargetValues: FloatArray
    ){
        // fitXValues.size=3
        if (fitXValues?.size==3){
            // Candidates are tried in the order given (for detectAlignment: start edge, end edge,
            // centre), and the first one that activates the line stops the search. The !! casts
            // throw if either rect is null.
            detectTargetValues.forEach {
                if (auxiliaryLine.updateDetection(layer,detectR!!,currentRectF!!,fitXValues,it, calcDetectRange().toFloat(),horizontal)){
                    return
                }
            }
        }
    }

    /**
     * 调整指定图层以确保它们的轮廓与水平或垂直参考线对齐。
     * 这个函数首先检查传入的图层是否满足进行调整的条件，然后计算并调整图层的位置，以便于它们与参考线精确对齐。
     *
     */
    fun adjustLinesForLayer(
        layer: LayerController2,
        fitXValues: FloatArray?
    ) {
        // enabled is the companion flag shared by all instances.
        if (!enabled) {
            return
        }
        // Both lines get the same values array; each active line rewrites only its own axis, index
        // 1 for horizontal and index 0 for vertical.
        val currentRectF = layer.getBounds()
        adjustAuxiliaryLine(horizontalLine,currentRectF,fitXValues)
        adjustAuxiliaryLine(verticalLine,currentRectF,fitXValues)
    }

    /**
     * 检测图块顶部，中心，底部是否等于水平或垂直参照线
     */
    fun detectAlignment(
        detectLayer: LayerController2,
        detectR: RectF,
        currentR: RectF
    ) {
        // 检查图块顶部，中心，底部
        if (horizontalLine.isInactive()) {
            // An inactive line is searched for a new match, while an active one is updated only by
            // the layer that triggered it, so other layers do not move or clear it.
            detectAndSnap(detectLayer,horizontalLine,detectR,currentR,true,
                floatArrayOf(currentR.top,currentR.bottom,currentR.centerY()),
                floatArrayOf(detectR.top,detectR.bottom,detectR.centerY()))
        }else{
            if (detectLayer == horizontalLine.snapLayer){
                horizontalLine.recalculate(detectR,currentR)
            }
        }
        //  检查图块左侧，中心，右侧
        if (verticalLine.isInactive()) {
            detectAndSnap(detectLayer,verticalLine,detectR,currentR,false,
                floatArrayOf(currentR.left,currentR.right,currentR.centerX()),
                floatArrayOf(detectR.left,detectR.right,detectR.centerX()))
        }else{
            if (detectLayer== verticalLine.snapLayer){
                verticalLine.recalculate(detectR,currentR)
            }
        }
    }

    /**
     * 检测当前图层与参照图层的对齐情况，以更新参照线。
     *
     */
    fun updateAlignment(
        layer: LayerController2?,
        referenceLayer: LayerController2?,
    ) {
        if (!enabled || layer == null || referenceLayer == null) {
            return
        }

        // 在编辑过程中保留参照图块
        this.referenceLayer = referenceLayer

        // referenceLayer is stored before any bounds are read, so it is kept even when either
        // getBounds returns null and no detection runs.
        layer.getBounds()?.let { rectF ->
            referenceLayer.getBounds()?.let {
                detectAlignment(layer, rectF, it)
            }
        }
    }

    /**
     * 对图层进行缩放调整，以确保其与特定目标尺寸或比例对齐。
     *
     * @param layer 要缩放的图层。
     * @param scaleFactor 缩放因子，用于确定图层的新尺寸。
     * @param cx X轴上的锚点坐标，用于确定缩放的中心位置。
     * @param cy Y轴上的锚点坐标，用于确定缩放的中心位置。
     * @return 返回调整后的缩放因子；未对齐时返回原始缩放因子。
     */
    fun adjustScale(
        layer: LayerController2,
        scaleFactor: Float,
        cx: Float,
        cy: Float
    ): Float {
        if (!enabled) {
            return scaleFactor
        }
        // The vertical line takes priority; if it is inactive the horizontal one is used, and
        // scaleLayer returns scaleFactor unchanged when that one is inactive too.
        if (!verticalLine.isInactive()){
            return adjustByScale(verticalLine,layer,scaleFactor,cx,cy)
        }else{
            return adjustByScale(horizontalLine,layer,scaleFactor,cx,cy)
        }

    }

    /**
     * Called from init. At scale 1 the dash is 6 on and 16 off with phase 1, the same values
     * drawAuxiliaryLines produces for scale 1, so it needs to rebuild the dash only when scale
     * changes.
     */
    fun initPaint(){
        paint= Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        paint.color= Color.RED
        paint.strokeWidth= baseStrokeWidth.toFloat()
        paint.style= Paint.Style.STROKE

        /**绘制间隔*/
        paint.pathEffect = DashPathEffect(
            floatArrayOf(
                baseStrokeWidth.toFloat(),
                baseStrokeWidth + 10f), 1f)
    }
}
