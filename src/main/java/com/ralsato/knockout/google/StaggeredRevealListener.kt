/*
 * Runs a one-at-a-time reveal by restarting the same animator each time it ends. Every end takes
 * the head of a shared queue and either marks that adapter row shown or fades that view in.
 */
package com.ralsato.knockout.google

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.ralsato.common_utils.anim.ViewAnimUtils

/**
 * 交错显示列表的动画结束监听器。
 * 它接收一个混合的 [MutableList]，其中包含项目的索引 (Int) 和需要恢复的 View (View)。
 */
class StaggeredRevealListener(
    private val list: MutableList<Any>, val fragment: SubscribeFragment
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        if (list.isEmpty() || fragment.destroyed) {
            animation.removeAllListeners()
            animation.cancel()
            return
        }

        val nextItem = list.removeAt(0)

        when (nextItem) {
            is Int -> {
                fragment.adapter!!.getItem(nextItem)?.let {
                    it.isShow = true
                    fragment.adapter!!.notifyItemChanged(nextItem)
                }

            }

            is View -> {
                ViewAnimUtils.setFadeInEnter(nextItem, 100, null)
            }
        }

        // Restarting fires this callback again, so one entry is used per run until the queue is
        // empty or the fragment is destroyed.
        animation.start()
        // 不移除监听器，让它在下一次 onAnimationEnd 时被调用
    }

}
