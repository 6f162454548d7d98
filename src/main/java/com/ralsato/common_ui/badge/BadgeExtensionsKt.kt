package com.ralsato.common_ui.badge

import android.view.View

fun BadgeHelper.updateVisibility(view: View, tabId: Int, pageId: Int) {
    // A dismissed badge stays hidden whatever tab is selected.
    if (!isVisible()) return
    val target = badge.getTargetView()
    when {
        // 相同：显示
        tabId == pageId -> {
            // A recycled row may now hold the tab, so the badge moves to this view, then shows.
            if (target !== view) badge.attachTo(view)
            badge.setVisible(true)
            badge.clearBadgeText()
        }
        // 相异：隐藏
        view == target -> badge.hideBadge()
    }
}

fun BadgeView.hideBadge() {
    setVisible(false)
}

fun BadgeView.clearBadgeText() {
    setText("")
}
