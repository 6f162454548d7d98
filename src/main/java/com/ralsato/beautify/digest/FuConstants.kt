/*
 * Turns a texture id into a new texture id on the CPU. It reads the source bitmap from GlUtils,
 * runs the skin pass in beautify, uploads the result and reports tracking and completion to the
 * listeners. The companion-object values are process-wide and are read again at every render, so a
 * write from any panel shows on the next frame. Each instance owns one output texture, lastOutput,
 * which is replaced on every render and deleted on onSurfaceDestroyed. drawFrame hands back that
 * texture unchanged while renderLocked is set and an output exists.
 */
package com.ralsato.beautify.digest

import android.content.Context
import android.graphics.Bitmap
import com.ralsato.beautify.fu.gles.core.GlUtils

/**
 * The face-beauty renderer and the parameters it reads. The statics are the values the next frame
 * is drawn with (the controllers and BeautyParams write them); an instance, made by [Builder] on
 * the GL thread, draws frames. The GL engine is not available here, so frames are drawn on the
 * CPU: every image counts as holding one face, and the skin parameters smooth, whiten and redden
 * it. Face-shape parameters are kept but do not move pixels.
 */
class FuConstants private constructor(
    context: Context,
    private val maxFaces: Int,
    private val trackingListener: OnTrackingStatusChangedListener?
) {

    /**
     * Called once per rendered frame with TRACK_FACE, and with status 1 whenever maxFaces is above
     * zero, whatever the image holds.
     */
    interface OnTrackingStatusChangedListener {
        fun onTrackStatusChanged(type: Int, status: Int)
    }

    /**
     * Called after each successful renderFrame, once the new output texture is uploaded; an
     * unknown input texture gives no call.
     */
    interface OnRenderListener {
        fun onRenderFinished()
    }

    interface OnFuDebugListener {
        fun onFpsChanged(fps: Double, renderTime: Double)
    }

    /**
     * Of the builder's settings, only maxFaces and the tracking listener reach the renderer.
     */
    class Builder(private val context: Context) {
        private var maxFaces = 1
        private var trackingListener: OnTrackingStatusChangedListener? = null

        fun maxFaces(maxFaces: Int) = apply { this.maxFaces = maxFaces }
        fun maxHumans(maxHumans: Int) = this
        fun inputTextureType(type: Int) = this
        fun inputImageOrientation(orientation: Int) = this
        fun createEglContext(create: Boolean) = this
        fun needBodySlim(need: Boolean) = this
        fun needMakeup(need: Boolean) = this
        fun needAnimoji(need: Boolean) = this
        fun needFaceBeauty(need: Boolean) = this
        fun needBeautyHair(need: Boolean) = this
        fun setOnFuDebugListener(listener: OnFuDebugListener?) = this
        fun setOnTrackingStatusChangedListener(listener: OnTrackingStatusChangedListener?) =
            apply { trackingListener = listener }

        /**
         * Falls back to the given context when applicationContext is null.
         */
        fun build() = FuConstants(context.applicationContext ?: context, maxFaces, trackingListener)
    }

    /** While locked, live frames ([drawFrame]) are not drawn and the last one is returned. */
    var renderLocked = false
    /** Full-size rendering for the saved image. */
    var hdMode = false
    private var renderListener: OnRenderListener? = null
    private var needRender = true
    private var renderEnabled = true
    private var surfaceCreated = false
    /**
     * Id of the one texture this renderer last uploaded, 0 for none; it is deleted before each new
     * upload, so at most one output bitmap is held per instance.
     */
    private var lastOutput = 0

    fun setOnRenderListener(listener: OnRenderListener?) {
        renderListener = listener
    }

    fun onSurfaceCreated() {
        surfaceCreated = true
    }

    fun onSurfaceDestroyed() {
        surfaceCreated = false
        // Reset to 0 so that drawFrame cannot hand back an id that GlUtils no longer knows.
        if (lastOutput != 0) GlUtils.deleteTextures(intArrayOf(lastOutput))
        lastOutput = 0
    }

    fun setNeedRender(need: Boolean) {
        needRender = need
    }

    fun setRenderEnabled(enabled: Boolean) {
        renderEnabled = enabled
    }

    /** Draws [texture] with the current parameters and returns the texture of the result. */
    fun drawFrame(texture: Int, width: Int, height: Int): Int =
        if (renderLocked && lastOutput != 0) lastOutput else renderFrame(texture, width, height)

    /**
     * Returns 0 and leaves lastOutput alone when the input id is unknown or deleted. Deleting the
     * previous output before uploading means a caller still holding the old id afterwards gets
     * null from GlUtils.textureBitmap.
     */
    fun renderFrame(texture: Int, width: Int, height: Int): Int {
        val source = GlUtils.textureBitmap(texture) ?: return 0
        trackingListener?.onTrackStatusChanged(TRACK_FACE, if (maxFaces > 0) 1 else 0)
        // With rendering disabled the source passes through, but uploadBitmap copies it, so the
        // output is still a separate texture.
        val result = if (renderEnabled) beautify(source) else source
        if (lastOutput != 0) GlUtils.deleteTextures(intArrayOf(lastOutput))
        lastOutput = GlUtils.uploadBitmap(result)
        needRender = false
        renderListener?.onRenderFinished()
        return lastOutput
    }

    private fun beautify(source: Bitmap): Bitmap {
        val w = source.width
        val h = source.height
        val px = IntArray(w * h)
        source.getPixels(px, 0, w, 0, 0, w, h)
        // Dark circles and nasolabial add half weight to the blur. Example: blur 0.6, dark circle
        // 0.4, nasolabial 0.2 gives 0.6 + 0.2 + 0.1 = 0.9, clamped to [0, 1].
        val smooth = (SKIN_BLUR + SKIN_DARK_CIRCLE * 0.5f + SKIN_NASOLABIAL * 0.5f).coerceIn(0f, 1f)
        // Whiten 1 gives 0.35 and reaches the 0.6 cap only above about 1.71; ruddy 1 gives 0.15
        // with a 0.3 cap. Negative inputs clamp to 0.
        val white = (SKIN_WHITEN * 0.35f).coerceIn(0f, 0.6f)
        val ruddy = (SKIN_RUDDY * 0.15f).coerceIn(0f, 0.3f)
        val out = IntArray(w * h)
        // Reads from px and writes to out, so every 3x3 average uses original neighbours rather
        // than pixels already smoothed.
        for (y in 0 until h) for (x in 0 until w) {
            val c = px[y * w + x]
            var r = (c shr 16) and 0xff
            var g = (c shr 8) and 0xff
            var b = c and 0xff
            if (smooth > 0f) {
                var sr = 0; var sg = 0; var sb = 0; var n = 0
                for (dy in -1..1) for (dx in -1..1) {
                    // Edge clamping repeats border pixels, so n is always 9. At corner (0,0), the
                    // pixel itself counts four times.
                    val nx = (x + dx).coerceIn(0, w - 1)
                    val ny = (y + dy).coerceIn(0, h - 1)
                    val o = px[ny * w + nx]
                    sr += (o shr 16) and 0xff; sg += (o shr 8) and 0xff; sb += o and 0xff; n++
                }
                // Moves each channel toward the box mean by the fraction smooth; the mean uses
                // integer division and toInt truncates toward zero. Example: r 100, mean 130,
                // smooth 0.5 gives 100 + 15 = 115.
                r += ((sr / n - r) * smooth).toInt()
                g += ((sg / n - g) * smooth).toInt()
                b += ((sb / n - b) * smooth).toInt()
            }
            // Lifts each channel toward 255, red by white plus ruddy so the skin turns warmer.
            // Example: r = g = b = 100, white 0.35, ruddy 0.15 gives r 100 + 77 = 177 and g = b
            // 100 + 54 = 154.
            r += ((255 - r) * (white + ruddy)).toInt()
            g += ((255 - g) * white).toInt()
            b += ((255 - b) * white).toInt()
            // The mask keeps the source pixel's alpha byte; channels are clamped before packing
            // into ARGB.
            out[y * w + x] = (c and -0x1000000) or (r.coerceIn(0, 255) shl 16) or
                (g.coerceIn(0, 255) shl 8) or b.coerceIn(0, 255)
        }
        // A new bitmap, so the source texture's bitmap is never changed.
        val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        result.setPixels(out, 0, w, 0, 0, w, h)
        return result
    }

    /**
     * Shared by every instance and written from outside; nothing here synchronizes these fields
     * with the render thread.
     */
    companion object {
        const val TRACK_FACE = 0
        private var initialized = false

        @JvmStatic
        fun init(context: Context) {
            // isInitialized reports true from the first init call onward; no state is reset.
            initialized = true
        }

        @JvmStatic
        fun isInitialized(): Boolean = initialized

        // Face shape
        @JvmField var eyeSize = 0f
        @JvmField var eyeDistance = 0f
        @JvmField var eyeRotation = 0f
        @JvmField var noseSize = 0f
        @JvmField var mouthSize = 0.5f
        @JvmField var lipGloss = 0.5f
        @JvmField var faceSlim = 0f
        @JvmField var chinSize = 0f
        @JvmField var jawWidth = 0f
        @JvmField var cheekSize = 0f

        // Tone
        @JvmField var brightness = 0.5f
        @JvmField var contrast = 0.5f
        @JvmField var saturation = 0f
        @JvmField var warmth = 0.5f
        @JvmField var tint = 0f
        @JvmField var vignette = 0.5f
        @JvmField var sharpenLevel = 0.5f
        @JvmField var grain = 0f
        @JvmField var highlight = 0f
        @JvmField var shadow = 0f
        @JvmField var whiten = 0f
        @JvmField var hue = 0f
        @JvmField var lightness = 0f
        @JvmField var sepia = 0f
        @JvmField var fade = 0f

        // Filter
        @JvmField var filterName = "origin"
        @JvmField var filterAlpha = 0.5f
        @JvmField var filterStrength = 0.5f
        @JvmField var filterLevel = 0.5f

        // Engine parameters of the face shape. The skin's six are the tone fields above that the
        // skin panel and one-key set (BeautyParams' fifth level): shadow is the skin's blur, whiten
        // its whitening, hue sharpening, lightness ruddiness, sepia dark circles, fade nasolabial.
        @JvmField var paramC1 = 0f
        @JvmField var paramD1 = 0f
        @JvmField var paramG1 = 0f
        @JvmField var paramH1 = 0f
        @JvmField var paramI1 = 0f
        @JvmField var paramJ1 = 0f
        @JvmField var paramK1 = 0f
        @JvmField var paramL1 = 0f
        @JvmField var paramM1 = 0f
        @JvmField var paramO1 = 0f
        @JvmField var paramP1 = 0f
        @JvmField var paramQ1 = 0f
        @JvmField var paramR1 = 0f
        @JvmField var paramU1 = 0f
        @JvmField var paramV1 = 0f
        @JvmField var paramW1 = 0f
        @JvmField var paramX1 = 0f
        @JvmField var paramY1 = 0f
        @JvmField var paramZ1 = 0f

        // The current value of each engine parameter under its feature name.
        val SKIN_BLUR get() = shadow
        val SKIN_WHITEN get() = whiten
        val SKIN_SHARPEN get() = hue
        val SKIN_RUDDY get() = lightness
        val SKIN_DARK_CIRCLE get() = sepia
        val SKIN_NASOLABIAL get() = fade
        val BEAUTY_FACE_CHEEK_THIN_CONSTANTS get() = paramJ1
        val BEAUTY_FACE_CHEEK_V_CONSTANTS get() = paramK1
        val BEAUTY_FACE_CHEEK_NARROW_CONSTANTS get() = paramL1
        val BEAUTY_FACE_CHEEK_LONG_CONSTANTS get() = paramI1
        val BEAUTY_FACE_INTENSITY_CHIN_CONSTANTS get() = paramP1
        val BEAUTY_FACE_INTENSITY_FOREHEAD_CONSTANTS get() = paramO1
        val BEAUTY_FACE_CHEEK_SMALL_CONSTANTS get() = paramG1
        val BEAUTY_FACE_CHEEK_BONE_CONSTANTS get() = paramH1
        val BEAUTY_FACE_LOWER_JAW_CONSTANTS get() = paramM1
        val BEAUTY_FACE_INTENSITY_PHILTRUM_CONSTANTS get() = paramV1
        val BEAUTY_FACE_INTENSITY_NOSE_CONSTANTS get() = paramY1
        val BEAUTY_FACE_INTENSITY_THIN_NOSE_CONSTANTS get() = paramZ1
        val BEAUTY_FACE_NOSE_HEIGHT_CONSTANTS get() = paramC1
        val BEAUTY_FACE_SMILE_CONSTANTS get() = paramX1
        val BEAUTY_FACE_INTENSITY_OPEN_EYE_CONSTANTS get() = paramR1
        val BEAUTY_FACE_INTENSITY_EYE_ANGLE_CONSTANTS get() = paramW1
        val BEAUTY_FACE_INTENSITY_EYE_DISTANCE_CONSTANTS get() = paramQ1
        val BEAUTY_FACE_INTENSITY_CANTHUS_CONSTANTS get() = paramU1
        val BEAUTY_NORMAL_CONTRAST_CONSTANTS get() = paramD1
    }
}
