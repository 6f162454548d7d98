/*
 * Lets a holder provide its ImageBean through a suspend call; the result may be null.
 */
package com.ralsato.album.adapter.classification.listener

import com.ralsato.material.bean.ImageBean

interface ImageBeanOwner {
    suspend fun getImageBean(): ImageBean?
}
