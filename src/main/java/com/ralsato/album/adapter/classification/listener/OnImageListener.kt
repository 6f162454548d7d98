/*
 * Base callback receiving a chosen ImageBean; most listeners here extend it.
 */
package com.ralsato.album.adapter.classification.listener

import com.ralsato.material.bean.ImageBean

interface OnImageListener {
    fun onImage(image: ImageBean)
}
