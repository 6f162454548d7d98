/*
 * Size callbacks: image picks plus a custom-size action.
 */
package com.ralsato.album.adapter.classification.listener

interface OnSizeListener : OnImageListener {
    fun onCustomizeSize()
}
