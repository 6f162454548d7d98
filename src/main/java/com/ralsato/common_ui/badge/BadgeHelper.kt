/*
 * Keeps a per-id badge flag in the MMKV store named "app" and lazily builds a red BadgeView with
 * empty text from the stored offsets. The flag is read once at construction and defaults to true;
 * setVisible changes only memory, while dismissOnce also writes false so later helpers with the
 * same id start hidden.
 */
package com.ralsato.common_ui.badge

import android.content.Context
import android.graphics.Color
import com.tencent.mmkv.MMKV

class BadgeHelper(private val badgeId: String, context: Context) {

    constructor(tag: Any, context: Context) : this(tag.javaClass.name, context)

    constructor(context: Context) : this(TAG, context)

    private val prefs = MMKV.mmkvWithID("app")
    private var visible = prefs.getBoolean(badgeId, true)
    private var offsetX = 0f
    private var offsetY = 0f
    private var flipped = false

    val badge: BadgeView by lazy {
        BadgeBuilder(context)
            .setOffset(offsetX, offsetY, flipped)
            .setBackgroundColor(Color.RED)
            .setText("")
    }

    fun isVisible(): Boolean {
        return visible
    }

    fun setVisible(value: Boolean) {
        visible = value
    }

    // 一次性消失
    fun dismissOnce() {
        if (visible) {
            prefs.putBoolean(badgeId, false)
            badge.hideBadge()
            setVisible(false)
        }
    }

    /**
     * The offsets are negated and read only when badge is first built, so call this before
     * touching badge: setOffset(4, 8) stores -4f and -8f.
     */
    fun setOffset(x: Number, y: Number, dip: Boolean = false): BadgeHelper {
        offsetX = -x.toFloat()
        offsetY = -y.toFloat()
        flipped = dip
        return this
    }

    companion object {

        private const val TAG = "BadgeHelper"

    }

}
