/*
 * Handles the outcome of restoring a graft draft into a BlendActivity. On error it logs, shows a
 * toast and leaves the editor. On success it records the draft file, sets the cache key from the
 * render content's work directory and hides the loading view. It then picks the shortcut panel
 * from the type of the topmost foreground layer. Both paths post their UI work to the activity's
 * lifecycleScope on the main dispatcher, so they are cancelled if that scope ends first.
 */
package com.ralsato.graft

import analytics.Analytics
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.draft.DraftCallback
import com.ralsato.graft.blend.RenderContent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DraftRestoreCallback(
    private val activity: BlendActivity,
    private val file: File,
    private val renderContent: RenderContent
) : DraftCallback {

    override fun onError() {
        // Stack depth is raised to 8 only for this single error log, then set back to 1 so later
        // logs stay short.
        LogUtils.getConfig().setStackDeep(8)
        LogUtils.e("-------")
        LogUtils.getConfig().setStackDeep(1)
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.toast(R.string.graft_failed_to_restore_draft)
            // The exit flag is set before exitEditor is called, so it is already true while that
            // call runs.
            activity.exitRequested = true
            activity.exitEditor()
        }
    }

    override fun onSuccess() {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.fromPage = "草稿箱"
            Analytics.trackEvent("FunctionsUsageCount", activity.fromPage, "移花接木", null)
            activity.isFromDraft = true
            activity.draftFile = file
            // The restored draft's work directory becomes the cache key, so later layers are
            // created in the same place.
            activity.setGraftCacheKey(renderContent.workDir)
            activity.hideLoad()

            // Pick the shortcut mode from the restored top layer
            val topLayer = renderContent.fgRenderLayers.lastOrNull()
                ?: return@launch
            // Text maps to 3, the default foreground to 0, other foreground layers to 1,
            // background image or paint to 2, and unknown types to 0.
            when (topLayer.getLayerType()) {
                "DEFAULT_FG_LAYER", "FG_IMAGE_LAYER", "FG_PAINT_LAYER", "FG_TEXT_LAYER" -> {
                    when {
                        topLayer.getLayerType() == "FG_TEXT_LAYER" -> {
                            activity.switchShortcutDisplay(3)
                        }

                        topLayer.getLayerType() == "DEFAULT_FG_LAYER" -> {
                            activity.switchShortcutDisplay(0)
                        }

                        else -> {
                            activity.switchShortcutDisplay(1)
                        }
                    }
                }

                "BG_IMAGE_LAYER", "BG_PAINT_LAYER" -> {
                    activity.switchShortcutDisplay(2)
                }

                else -> {
                    activity.switchShortcutDisplay(0)
                }
            }
        }
    }
}
