/*
 * Turns off RecyclerView item animations by setting the chosen durations to zero and disabling
 * change animations on the SimpleItemAnimator. Each extension returns early without an animator,
 * and every variant, even remove- or move-only, also clears supportsChangeAnimations. A static
 * object exposes two variants for callers that cannot use extensions.
 */
package app.recyclerview.animator

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * 禁用 Add 动画
 */
fun RecyclerView.disableAddAnimation() {
    // No animator means nothing to disable.
    if (itemAnimator == null) {
        return
    }
    // The cast fails for animators that are not SimpleItemAnimator. The exception is printed, but
    // the duration already set stays zero.
    try {
        itemAnimator?.run {
            addDuration = 0
        }
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 禁用所有动画
 */
fun RecyclerView.disableAllAnimations() {
    if (itemAnimator == null) {
        return
    }
    try {
        // Zeroing all four durations makes add, change, move and remove updates apply at once.
        itemAnimator?.run {
            addDuration = 0
            changeDuration = 0
            moveDuration = 0
            removeDuration = 0
        }
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 禁用 Change 动画
 */
fun RecyclerView.disableChangeAnimation() {
    if (itemAnimator == null){
        return
    }
    try {
        itemAnimator?.run {
            changeDuration = 0
        }
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 禁用 move 动画
 */
fun RecyclerView.disableMoveAnimation() {
    if (itemAnimator == null){
        return
    }
    try {
        itemAnimator?.run {
            moveDuration = 0
        }
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 禁用 remove 动画
 */
fun RecyclerView.disableRemoveAnimation() {
    if (itemAnimator == null) {
        return
    }
    try {
        itemAnimator?.run {
            removeDuration = 0
        }
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * The extensions above as static calls, for the callers that use them so.
 */
object RecyclerViewAnimatorUtils {
    /**
     * Forwards to the extension, exposed as a JVM static method.
     */
    @JvmStatic
    fun disableChangeAnimation(recyclerView: RecyclerView) = recyclerView.disableChangeAnimation()

    @JvmStatic
    fun disableAllAnimations(recyclerView: RecyclerView) = recyclerView.disableAllAnimations()
}
