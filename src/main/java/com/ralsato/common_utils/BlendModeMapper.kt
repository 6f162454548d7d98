package com.ralsato.common_utils

import android.graphics.PorterDuff

/**
 * A layer's blend mode in a draft: the PorterDuff.Mode's ordinal, -1 (or any unknown index) for
 * none.
 */
object BlendModeMapper {
    @get:JvmName("instance")
    val instance: BlendModeMapper get() = this

    @JvmStatic
    fun toDraftMode(mode: PorterDuff.Mode?): Int = mode?.ordinal ?: -1

    @JvmStatic
    fun toBlendMode(index: Int): PorterDuff.Mode? = PorterDuff.Mode.values().getOrNull(index)

    @JvmStatic
    fun modeToIndex(mode: PorterDuff.Mode?): Int = toDraftMode(mode)

    @JvmStatic
    fun map(index: Int): PorterDuff.Mode? = toBlendMode(index)
}
