package com.ralsato.newidphoto.utils

/**
 * Top-level helper that wraps a packed color int in a new ArgbColor.
 */
fun of(color: Int): ArgbColor {
    return ArgbColor(color)
}
