/*
 * Color callbacks: picking an image, plus custom-color and more-colors actions.
 */
package com.ralsato.album.adapter.classification.listener

interface OnColorListener : OnImageListener {
    fun onCustomizeColor()
    fun onMoreColor()
}
