/*
 * Handles a tap on the layer popup menu. The item's title resource is mapped to a layer controller
 * index, and a usage event is reported on the way. The gallery item instead opens a background
 * picker, and no controller is started for it. The popup is dismissed after every tap.
 */
package com.ralsato.graft

import android.widget.PopupWindow
import app.album.ui.DrawableTitleBean
import app.codes.ComponentRouter
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageSource
import com.ralsato.material.utils.ImageSource

internal class MenuItemSelectListener(private val activity: BlendActivity) :
    (@ParameterName("item") DrawableTitleBean, @ParameterName("popupWindow") PopupWindow) -> Unit {

    override fun invoke(item: DrawableTitleBean, popupWindow: PopupWindow) {
        // Template maps to 14, image to 0, sticker to 19, text to 10 and graffiti to 11. The
        // gallery item and any other title give null.
        val fromLayerShortcutMode = when (item.titleResId) {
            R.string.graft_btn_ctl_template -> {
                activity.reportUsage(true, "模板")
                14
            }

            R.string.graft_btn_ctl_img -> {
                activity.reportUsage(true, "图片")
                0
            }

            R.string.graft_btn_ctl_sticker -> {
                activity.reportUsage(true, "贴纸")
                19
            }

            R.string.graft_galler -> {
                // Only a successful result holding a non-null ImageBean whose type is not EMPTY is
                // added, as one image with an empty completion callback.
                ComponentRouter.openBackgroundForResult(false) { _, c ->
                    if (c.isSuccess) {
                        (c.getDataItemWithNoKey<ImageBean>() as ImageBean?)?.takeIf { it.type != ImageSource.EMPTY }?.let { it ->
                            activity.addSingleImage(null, false, it.toImageSource()) {
                            }
                        }
                    }
                }

                null
            }

            R.string.graft_btn_ctl_text -> {
                activity.reportUsage(true, "文字")
                10
            }

            R.string.graft_btn_ctl_graffiti -> {
                activity.reportUsage(true, "涂鸦")
                11
            }

            else -> {
                null
            }
        }

        // A null index skips the controller, but the popup is still dismissed, even before the
        // picker returns.
        fromLayerShortcutMode?.let(activity::beginLayerControllerByIndex)
        popupWindow.dismiss()
    }
}
