/*
 * Carries a single image resource id and has no other state.
 */
package com.ralsato.graft.adapter

data class ShortcutBean(
    val imgRes: Int,
)
