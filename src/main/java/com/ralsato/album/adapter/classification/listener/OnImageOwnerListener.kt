/*
 * Callback receiving an ImageBeanOwner, which can be asked for its image later.
 */
package com.ralsato.album.adapter.classification.listener

interface OnImageOwnerListener {
    fun onImageOwner(owner: ImageBeanOwner)
}
