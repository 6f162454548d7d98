package com.ralsato.beautify.fu.gles.core

import android.graphics.Bitmap

/**
 * Texture helpers of the beauty renderer. The renderer here draws on the CPU, so a texture is an
 * id standing for a bitmap held in memory until it is deleted.
 */
object GlUtils {
    private val textures = HashMap<Int, Bitmap>()
    private var nextId = 1

    /** Uploads a copy of [bitmap] and returns its texture id. */
    @JvmStatic
    fun uploadBitmap(bitmap: Bitmap): Int = synchronized(textures) {
        val id = nextId++
        textures[id] = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        id
    }

    @JvmStatic
    fun deleteTextures(ids: IntArray) = synchronized(textures) {
        for (id in ids) textures.remove(id)
    }

    /** The bitmap a texture holds, or null for an unknown or deleted id. */
    @JvmStatic
    fun textureBitmap(id: Int): Bitmap? = synchronized(textures) { textures[id] }
}
