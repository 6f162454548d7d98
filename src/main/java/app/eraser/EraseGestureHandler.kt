/*
 * Routes touch events into a MultiTouchDetector and turns its move, rotate and scale callbacks
 * into offset, rotate and scale calls on the ImageEditor given to setRenderContent. Until
 * setRenderContent is called, handleTouch returns false and never feeds the detector.
 */
package app.eraser

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import app.canvas.ImageEditor
import com.ralsato.common_utils.gesture.MultiTouchDetector
import com.ralsato.common_utils.gesture.RotationDetector

class EraseGestureHandler(context: Context) : MultiTouchDetector.Listener {
    private var renderContent: ImageEditor? = null
    private val gestureDetector: MultiTouchDetector = MultiTouchDetector(
        context,
        6,
        this
    )

    /**
     * 处理触控事件
     *
     * 当前支持的手势包括：
     *
     *  - 移动
     *  - 缩放
     *  - 旋转
     *
     * @param motionEvent 触控事件。
     * @return 未设置内容时返回 `false`，否则返回手势检测器的处理结果。
     */
    fun handleTouch(motionEvent: MotionEvent): Boolean {
        // The detector is not fed while no content is set, so it builds up no gesture state before
        // then.
        return if (renderContent != null) gestureDetector.onTouchEvent(motionEvent) else false
    }

    /**
     * 设置正在处理的橡皮擦内容。
     */
    fun setRenderContent(eraseContent: ImageEditor) {
        renderContent = eraseContent
    }

    override fun onMove(event: MotionEvent?, event1: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        // Both distances are negated before offsetting, so a reported distanceX of 10 shifts the
        // content by -10.
        renderContent?.offset(-distanceX, -distanceY)
        return true
    }

    override fun onRotate(detector: RotationDetector): Boolean {
        // The detector's angle is negated, so the content turns opposite to the sign the detector
        // reports.
        renderContent?.rotate(-detector.angle)
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        renderContent?.scale(detector.scaleFactor)
        return true
    }
}
