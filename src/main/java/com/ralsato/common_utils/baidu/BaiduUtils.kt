/*
 * Converts images between Android bitmaps and Base64 text, with an optional
 * "data:image/...;base64," prefix, and builds and checks AccessToken expiry times held as epoch
 * milliseconds.
 */
package com.ralsato.common_utils.baidu

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.util.Calendar
import java.util.Date

fun AccessToken.Companion.createAccessToken(accessToken: String, amount: Int): AccessToken {
    // The expiry is now plus amount seconds, in epoch milliseconds; for example, amount 3600 gives
    // a time one hour ahead.
    val nowTime = Calendar.getInstance().apply { add(Calendar.SECOND, amount) }.timeInMillis
    return AccessToken(accessToken, nowTime)
}

// Treats the token as expired three minutes before its actual expiration time
fun AccessToken.isTokenValid(): Boolean {
    // A blank token value is invalid whatever its expiry time.
    if (values.isBlank()) return false
    val expDate = Date(expirationTime - 1000 * 60 * 3)
    return Date().before(expDate)
}

/**
 * 用于字符串转bitmap
 */
fun base64ToBitmap(base64Data: String, hasData: Boolean = false): Bitmap {
    // Without hasData a data-URL prefix is added, so the split below always finds a comma before
    // the payload.
    val baseString = if (hasData) {
        base64Data
    } else {
        "data:image/jpeg;base64,$base64Data"
    }
    // Only the text after the first comma is decoded, so with hasData true the input must contain
    // a comma or indexing [1] throws.
    val bytes = Base64.decode(baseString.split(",".toRegex()).toTypedArray()[1], Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}

/**
 * 用于Bitmap转字符串
 */
fun bitmapToBase64(bitmap: Bitmap, hasData: Boolean = false): String {
    val stream = ByteArrayOutputStream()
    return try {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        stream.flush()
        stream.close()
        // Base64.DEFAULT inserts line breaks into the encoded output.
        val data = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
        val baseData = if (hasData) {
            "data:image/jpg;base64,$data"
        } else {
            data
        }
        baseData
    } finally {
        stream.flush()
        stream.close()
    }
}
