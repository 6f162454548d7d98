/*
 * Template callbacks: image picks plus a more-templates action that carries a position.
 */
package com.ralsato.album.adapter.classification.listener

interface OnTemplateListener : OnImageListener {
    fun onMoreTemplate(position: Int)
}
