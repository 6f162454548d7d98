/*
 * Reports build and device traits: debug mode, distribution channel, UI language, Android 10+ and
 * whether total RAM rounds up to at least 4 GB. initBuildConfig must store an AppBuildConfig
 * before isDebug, isChannel or any channel check runs, because those read the lateinit buildConfig
 * and throw if it is unset. Every trait except isChannel is computed once and then cached.
 */
package com.ralsato.common_utils

import android.annotation.SuppressLint
import android.os.Build
import android.text.TextUtils
import java.io.BufferedReader
import java.io.FileReader
import java.util.Locale
import kotlin.math.ceil

@SuppressLint("ConstantLocale")
object BuildEnv {
    @JvmStatic
    lateinit var buildConfig: AppBuildConfig

    /**
     * Lazy values keep their first result, so a later locale change or config swap is not seen by
     * these getters.
     */
    private val debugLazy: Lazy<Boolean> = lazy { buildConfig.DEBUG }
    private val huaweiLazy: Lazy<Boolean> = lazy { isChannel("huawei") }
    private val vivoLazy: Lazy<Boolean> = lazy { isChannel("vivo") }
    private val flymeLazy: Lazy<Boolean> = lazy { isChannel("flyme") }
    private val xiaomiLazy: Lazy<Boolean> = lazy { isChannel("xiaomi") }
    private val oppoLazy: Lazy<Boolean> = lazy { isChannel("oppo") }
    private val googleLazy: Lazy<Boolean> = lazy { isChannel("google") }
    private val chineseLocaleLazy: Lazy<Boolean> = lazy { Locale.getDefault().language == Locale.CHINESE.language }
    private val japaneseLocaleLazy: Lazy<Boolean> = lazy { Locale.getDefault().language == Locale.JAPANESE.language }
    private val russianLocaleLazy: Lazy<Boolean> = lazy { Locale.getDefault().language == "ru" }
    private val highMemoryLazy: Lazy<Boolean> = lazy { hasAtLeast4GbRam() }
    /**
     * Evaluated eagerly when the object is first loaded, not lazily.
     */
    private val android10Plus: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    @JvmStatic
    fun isDebug(): Boolean = debugLazy.value

    @JvmStatic
    fun isHuawei(): Boolean = huaweiLazy.value

    @JvmStatic
    fun isVivo(): Boolean = vivoLazy.value

    @JvmStatic
    fun isFlyme(): Boolean = flymeLazy.value

    @JvmStatic
    fun isXiaomi(): Boolean = xiaomiLazy.value

    @JvmStatic
    fun isOppo(): Boolean = oppoLazy.value

    @JvmStatic
    fun isGoogle(): Boolean = googleLazy.value

    @JvmStatic
    fun isChineseLocale(): Boolean = chineseLocaleLazy.value

    @JvmStatic
    fun isJapaneseLocale(): Boolean = japaneseLocaleLazy.value

    @JvmStatic
    fun isRussianLocale(): Boolean = russianLocaleLazy.value

    @JvmStatic
    fun isHighMemory(): Boolean = highMemoryLazy.value

    @JvmStatic
    fun isAndroid10Plus(): Boolean = android10Plus

    /**
     * Exact, case-sensitive match against the flavor channel; TextUtils.equals also accepts nulls.
     */
    @JvmStatic
    fun isChannel(channel: String): Boolean = TextUtils.equals(channel, buildConfig.FLAVOR_channel)

    private fun hasAtLeast4GbRam(): Boolean {
        var rawTotal: String? = null
        try {
            val reader = FileReader("/proc/meminfo")
            val bufferedReader = BufferedReader(reader, 8192)
            val line = bufferedReader.readLine()
            // first line of /proc/meminfo holds the total memory in kB
            rawTotal = Regex("\\s+").split(line, 0)[1]
            bufferedReader.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            rawTotal?.let {
                val total = it.toFloat()
                // Converts kB to GB, rounding up: 3903456 kB gives about 3.72, ceil makes it 4, so
                // the check passes.
                val totalGB = ceil(total / 1024 / 1024).toInt()
                return totalGB >= 4
            }

        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return false
    }

    @JvmStatic
    fun initBuildConfig(buildConfig: AppBuildConfig) {
        // If BuildConfigChecker rejects the config, nothing is stored and buildConfig keeps its
        // prior state.
        if (!BuildConfigChecker.isExpectedVersion(buildConfig)) return
        this.buildConfig = buildConfig
    }
}
