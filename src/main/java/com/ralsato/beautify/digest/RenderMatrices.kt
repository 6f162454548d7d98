package com.ralsato.beautify.digest

/** The texture and model-view-projection matrices the beauty renderer reads textures back with. */
object RenderMatrices {
    @JvmField
    val textureMatrix = floatArrayOf(1f, 0f, 0f, 0f, 0f, -1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 1f, 0f, 1f)

    @JvmField
    val mvpMatrix = floatArrayOf(1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f)
}
