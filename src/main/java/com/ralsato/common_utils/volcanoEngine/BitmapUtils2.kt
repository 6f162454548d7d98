/*
 * Groups Android bitmap helpers with request-signing helpers and holds no mutable state. Bitmaps
 * are shrunk to fit within a bound while keeping their aspect ratio, or round-tripped through JPEG
 * bytes and Base64 text. For signing, sha256Hex hashes a body and renders it through toHex.
 * deriveSigningKey chains hmacSha256 calls over the secret, date, region, service and a fixed
 * final string, with each output keying the next call.
 */
package com.ralsato.common_utils.volcanoEngine

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.net.URLEncoder
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.roundToInt
import kotlin.text.Charsets

object BitmapUtils2 {
    fun String.urlEncode():String {
        return URLEncoder.encode(this, Charsets.UTF_8.name())
    }
    fun Bitmap.scaleBitmap(size: Int): Bitmap {
        return scaleBitmapWithin(size,size)
    }
    /**
     * Example: a 400x200 bitmap within 100x100 gives ratios 0.25 and 0.5, and the smaller one
     * wins, giving 100x50. A bitmap already inside both bounds is returned as the same instance.
     */
    fun Bitmap.scaleBitmapWithin(maxWidth: Int, maxHeight: Int): Bitmap {
        val targetWidth = minOf(width, maxWidth)
        val targetHeight = minOf(height, maxHeight)
        if (targetWidth == width && targetHeight == height) {
            return this
        }
        val widthRatio = targetWidth.toFloat() / width.toFloat()
        val heightRatio = targetHeight.toFloat() / height.toFloat()
        var newWidth: Int
        var newHeight: Int
        if (widthRatio <= heightRatio) {
            newWidth = targetWidth
            newHeight = (height.toFloat() * widthRatio).roundToInt()
        } else {
            newHeight = targetHeight
            newWidth = (width.toFloat() * heightRatio).roundToInt()
        }
        return Bitmap.createScaledBitmap(this, newWidth, newHeight, true)
    }



    fun Bitmap.encodeBitmapToBase64(): String {
        return ByteArrayOutputStream().use { outputStream ->
            compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
        }
    }
    fun String.decodeBase64Bitmap(): Bitmap {
        val imageAsBytes: ByteArray = Base64.decode(this, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.size)
    }




    private val HEX_DIGITS = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    )

    fun deriveSigningKey(
        secretKey: String,
        date: String,
        region: String,
        service: String
    ): ByteArray {
        // Each HMAC output keys the next step, so the order secret, date, region, service decides
        // the result.
        val kSecret = secretKey.toByteArray(Charsets.UTF_8)
        val kDate = hmacSha256(kSecret, date)
        val kRegion = hmacSha256(kDate, region)
        val kService = hmacSha256(kRegion, service)
        return hmacSha256(kService, "request")
    }



        fun ByteArray.toHex(): String {
        val hexChars = CharArray(size shl 1)
        var i = 0
        for (currentByte in this) {
            val byte = currentByte.toInt()
            // Infix calls group left to right, giving (byte and 0xF0) ushr 4. Example: byte -1
            // becomes int -1, so both nibbles index 15 and the pair is "ff".
            hexChars[i++] = HEX_DIGITS[byte and 0xF0 ushr 4]
            hexChars[i++] = HEX_DIGITS[byte and 0xF]
        }
        return String(hexChars)
    }

        fun sha256Hex(body:String?): String {
        return try {
            val messageDigest: MessageDigest = MessageDigest.getInstance("SHA-256")
            // A null body leaves the digest unfed, so empty input is hashed.
            body?.let { messageDigest.update(it.toByteArray(Charsets.UTF_8)) }
            val digest: ByteArray = messageDigest.digest()
            digest.toHex()
        } catch (e: Exception) {
            // Any failure, such as an unknown algorithm, is rethrown as a plain Exception that
            // keeps the cause.
            throw Exception("Unable to compute hash while signing request: " + e.message,e)
        }
    }

        fun hmacSha256(key: ByteArray?, content: String): ByteArray {
        return try {
            val mac: Mac = Mac.getInstance("HmacSHA256")
            // A null or empty key makes SecretKeySpec throw, and the catch rewraps that.
            val macKey = SecretKeySpec(key, "HmacSHA256")
            mac.init(macKey)
            mac.doFinal(content.toByteArray(Charsets.UTF_8))
        } catch (e: Exception) {
            throw Exception("Unable to calculate a request signature: " + e.message,e)
        }
    }

}
