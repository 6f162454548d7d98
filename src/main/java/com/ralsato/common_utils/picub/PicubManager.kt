/*
 * Gates and prepares cloud cut-out uploads. requestPicub checks the user restriction, the quota
 * and an access key, then scales the bitmap, writes it to a cache PNG and hands a multipart body
 * to the callback. Quota state lives in the MMKV store "app" as a purchased count, a used count
 * for the current period, and the period end stored as epoch millis and mirrored in lastTime.
 * Failures go into lastError for takeLastError instead of being thrown.
 */
package com.ralsato.common_utils.picub

import android.graphics.Bitmap
import com.ralsato.common_utils.AppConfigManager
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.UserPreferences
import com.ralsato.common_utils.access.AccessKey
import com.ralsato.common_utils.access.StringCipher
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.NetworkState
import com.tencent.mmkv.MMKV
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class PicubManager private constructor() {
    private var accessToken: String? = null
    private var enabled = false
    private var lastError: Throwable? = null
    /**
     * A value of -1 means checkCountAvailable has not read the used count yet, so
     * consumeAvailableCount leaves the used count alone.
     */
    private var configCount = -1
    private var lastTime: Date

    private val isChineseImpa: Boolean
        get() = BuildEnv.isChineseLocale()

    /**
     * With no config this is -1, so any used count fails the check in checkCountAvailable.
     */
    private val availableLimit: Int
        get() = AppConfigManager.getConfig()?.freeNum ?: -1

    private val prefs: MMKV
        get() = MMKV.mmkvWithID("app")

    /**
     * While disabled, no quota applies. When enabled, a missing config also means no limit.
     */
    private val isAllowed: Boolean
        get() {
            if (!enabled) return true
            return AppConfigManager.getConfig()?.noLimit ?: true
        }

    /**
     * Uses network time rather than device time to decide whether the current period is still
     * running.
     */
    private val isBeforeLastTime: Boolean
        get() {
            val netTime = NetworkState.getNetTime()
            return netTime.before(lastTime)
        }

    val token: String?
        get() = accessToken

    val identifier: String
        get() {
            // Picks between a CUtils value and the decrypted fixed string, depending on the
            // locale.
            return if (isChineseImpa) {
                CUtils.OhkAbUUkYvfVQJR()
            } else {
                StringCipher.decrypt("AxobExhVWlsoFgdePEcHDhEfQB8RBEAUBDZOBkFwXxIVEAIACEw=")
            }
        }

    val deviceId: String
        get() {
            return if (isChineseImpa) {
                CUtils.NE()
            } else {
                StringCipher.decrypt("AxobExhVWlsoFgdePEcHDhEfQB8RBEA=")
            }
        }

    /**
     * Order of checks: no limit, then premium, then the stored counts. Only the last one reads or
     * changes stored state.
     */
    private val canShowDialog: Boolean
        get() {
            if (isAllowed) return true
            return if (!CUtils.isPremiumActive()) checkCountAvailable() else true
        }

    init {
        // A stored 0 means first run: the period end is set to PicubDates.nextDate(now). If the
        // stored end is not after now, a new end is computed and the dialog flag and used count
        // are reset.
        var timestamp = prefs.getLong(LAST_TIME_KEY, 0)
        val now = Date()
        lastTime = if (timestamp == 0L) {
            val next = PicubDates.nextDate(now)
            prefs.putLong(LAST_TIME_KEY, next.time)
            next
        } else {
            var next = Date(timestamp)
            if (!now.before(next)) {
                next = PicubDates.nextDate(now)
                resetDialogState()
                prefs.putLong(LAST_TIME_KEY, next.time)
            }
            next
        }
    }

    fun setAvailableCount(count: Int) {
        prefs.putInt(AVAILABLE_COUNT_KEY, count)
    }

    fun disable() {
        enabled = false
    }

    fun enable() {
        enabled = true
    }

    /**
     * Returns the error at most once and clears it, so a later call gets null until a new failure
     * is recorded.
     */
    fun takeLastError(): Throwable? {
        val e = lastError ?: return null
        lastError = null
        return e
    }

    private suspend fun upload(result: Bitmap): MultipartBody? {
        // A null result covers a failed mkdirs, where lastError is left unchanged, and any
        // exception, which is stored. Both make upload return null.
        val tmpFile = withContext(Dispatchers.IO) {
            var fos: FileOutputStream? = null
            var tem: File? = null
            try {
                var processed = result
                if (processed.width > 1024 || processed.height > 1024) {
                    // Keeps the aspect ratio within 1024 pixels. For example, 2048x1024 gives
                    // scale min(0.5, 1.0) = 0.5, so the output is 1024x512.
                    val scale = min(1024f / processed.width, 1024f / processed.height)
                    processed = Bitmap.createScaledBitmap(
                        processed,
                        (processed.width * scale).toInt(),
                        (processed.height * scale).toInt(),
                        true
                    )
                }
                val dir = FileUtils2.getDiskCacheDir("tem")
                if (!dir.exists()) {
                    if (!dir.mkdirs()) return@withContext null
                }
                // Uses a fixed file name, so each upload overwrites the previous temporary file.
                tem = File(dir, "tem_picup.png")
                fos = FileOutputStream(tem)
                processed.compress(Bitmap.CompressFormat.PNG, 100, fos)
                // Only the scaled copy is recycled. The caller's bitmap stays usable.
                if (processed != result) processed.recycle()
            } catch (e: Exception) {
                lastError = e
                tem = null
            } finally {
                fos?.close()
            }
            tem
        } ?: return null

        return try {
            val reqFile = tmpFile.asRequestBody("image/png".toMediaType())
            MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", tmpFile.absolutePath, reqFile)
                .build()
        } catch (e: Exception) {
            lastError = e
            null
        }
    }

    private suspend fun fetchTokenAsync(): String? {
        // If the fetch throws, the previously cached token is returned. If it returns null, the
        // cache is cleared.
        try {
            val key = AccessKey.getKeyOrFetch(isChineseImpa)
            accessToken = key?.accessKeySecret
        } catch (e: Exception) {
            // ignore
        }
        return accessToken
    }

    /**
     * Returns true once, then false until resetDialogState sets the flag back at a period change.
     */
    fun consumePrivacyRequirement(): Boolean {
        val prefs = prefs
        val flag = prefs.getBoolean(SHOW_DIALOG_KEY, true)
        if (flag) {
            prefs.putBoolean(SHOW_DIALOG_KEY, false)
        }
        return flag
    }

    private fun resetDialogState() {
        val prefs: MMKV = this.prefs
        prefs.putBoolean(SHOW_DIALOG_KEY, true)
        prefs.putInt(CONFIG_KEY, 0)
    }

    private fun checkCountAvailable(): Boolean {
        val prefs: MMKV = this.prefs
        // A positive purchased count allows the request without looking at the period.
        val storedCount = this.prefs.getInt(AVAILABLE_COUNT_KEY, 0)
        if (storedCount > 0) {
            return true
        }
        val storedCount2: Int
        if (isBeforeLastTime) {
            storedCount2 = prefs.getInt(CONFIG_KEY, 0)
        } else {
            // The period has ended: lastTime is passed to PicubDates.advance and its time is
            // stored, and the used count restarts at 0.
            PicubDates.advance(lastTime)
            resetDialogState()
            prefs.putLong(LAST_TIME_KEY, lastTime.time)
            storedCount2 = 0
        }
        configCount = storedCount2
        // For example, limit 3 with used count 2 allows the request, and used count 3 does not.
        return storedCount2 < availableLimit
    }

    /**
     * Spends a purchased unit first. Otherwise it stores configCount + 1, for example 2 becomes 3.
     */
    fun consumeAvailableCount() {
        val storedCount = prefs.getInt(AVAILABLE_COUNT_KEY, 0)
        if (storedCount > 0) {
            prefs.putInt(AVAILABLE_COUNT_KEY, storedCount - 1)
        } else if (configCount != -1) {
            prefs.putInt(CONFIG_KEY, configCount + 1)
        }
    }

    fun requestPicub(result: Bitmap, callback: (MultipartBody?) -> Unit) {
        // Runs on the main dispatcher. Each early return sets lastError and invokes the callback
        // with null. No stored counts change here.
        GlobalScope.launch(Dispatchers.Main) {
            if (UserPreferences().isRestricted()) {
                lastError = PicubException(0)
                callback.invoke(null)
                return@launch
            }
            if (!canShowDialog) {
                lastError = PicubException(0)
                callback.invoke(null)
                return@launch
            }
            fetchTokenAsync() ?: run {
                lastError = IllegalStateException("no access key for the cloud cut")
                callback.invoke(null)
                return@launch
            }
            val body = upload(result)
            callback.invoke(body)
        }
    }

    companion object {
        private const val CONFIG_KEY = "PicubConfig"
        private const val AVAILABLE_COUNT_KEY = "PicutAvailableCount"
        private const val SHOW_DIALOG_KEY = "SHOW_PICUB_DIALOG"
        private const val LAST_TIME_KEY = "PICUB_LAST_TIME"

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check inside the lock stops two threads from each creating one.
         */
        @Volatile
        private var instance: PicubManager? = null

        @JvmStatic
        val shared: PicubManager
            get() {
                instance?.let { return it }
                return synchronized(PicubManager::class.java) {
                    instance ?: PicubManager().also { instance = it }
                }
            }

        @JvmStatic
        fun getInstance(): PicubManager = shared
    }
}
