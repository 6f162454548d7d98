package com.ralsato.common_ui.badge

import android.view.View

fun BadgeHelper.updateVisibility(view: View, tabId: Int, pageId: Int) {
    // A dismissed badge stays hidden whatever tab is selected.
    if (!isVisible()) return
    val target = badge.getTargetView()
    when {
        // 相同：显示
        tabId == pageId -> if (target == null) {
            // Attaches only once; later matches just clear the text.
            badge.attachTo(view)
        } else {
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
