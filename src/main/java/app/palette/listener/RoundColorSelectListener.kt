/*
 * Callbacks from a RoundColorSelectView: touch press and release, and color changes flagged by
 * user origin.
 */
package app.palette.listener

import androidx.annotation.ColorInt
import com.ralsato.common_ui.palette.RoundColorSelectView

interface RoundColorSelectListener {
    /**
     * The view itself is passed, so one listener can serve several views.
     */
    fun onTouchDown(view: RoundColorSelectView)
    fun onTouchUp(view: RoundColorSelectView)

    /**
     * 色彩发生变化时触发此函数
     * @param view
     * @param color
     * @param fromUser 是否由用户选择触发
     */
    fun onColorChanged(view: RoundColorSelectView, @ColorInt color: Int, fromUser: Boolean)
}
