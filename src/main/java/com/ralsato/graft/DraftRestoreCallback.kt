package com.ralsato.graft

import analytics.Analytics
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.draft.DraftCallback
import com.ralsato.graft.blend.RenderContent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private class DraftRestoreCallback(
    private val activity: BlendActivity,
    private val file: File,
    private val renderContent: RenderContent
) : DraftCallback {

    /**
     * Both outcomes run on Main through lifecycleScope, so the work is cancelled if the activity
     * is destroyed.
     */
    override fun onError() {
        LogUtils.getConfig().L(8)
        LogUtils.e("-------")
        LogUtils.getConfig().L(1)
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.toast(R.string.graft_failed_to_restore_draft)
            activity.setExitRequested(true)
            activity.exitEditor()
        }
    }

    override fun onSuccess() {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.fromPage = "草稿箱"
            Analytics.onEvent("FunctionsUsageCount", activity.fromPage, "移花接木", null)
            activity.isFromCutout = true
            // The draft file and cache key are set before the mode switch, even when there is no
            // top layer.
            activity.setDraftFile(file)
            activity.setGraftCacheKey(renderContent.cacheKey)
            activity.hideLoad()

            // Pick the shortcut mode from the restored top layer
            val topLayer = renderContent.topLayer
                ?: return@launch
            // Text maps to mode 3, default foreground to 0, other foreground types to 1,
            // background types to 2, and unknown types to 0.
            when (topLayer.layerType) {
                "DEFAULT_FG_LAYER", "FG_IMAGE_LAYER", "FG_PAINT_LAYER", "FG_TEXT_LAYER" -> {
                    when {
                        topLayer.layerType == "FG_TEXT_LAYER" -> {
                            activity.switchShortcutMode(3)
                        }

                        topLayer.layerType == "DEFAULT_FG_LAYER" -> {
                            activity.switchShortcutMode(0)
                        }

                        else -> {
                            activity.switchShortcutMode(1)
                        }
                    }
                }

                "BG_IMAGE_LAYER", "BG_PAINT_LAYER" -> {
                    activity.switchShortcutMode(2)
                }

                else -> {
                    activity.switchShortcutMode(0)
                }
            }
        }
    }
}
