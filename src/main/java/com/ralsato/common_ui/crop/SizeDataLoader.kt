/*
 * Picks a crop preset JSON asset by locale and returns its presets with a custom entry first, or
 * without clip-only ones.
 */
package com.ralsato.common_ui.crop

import com.blankj.utilcode.util.GsonUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv

object SizeDataLoader {

    private fun loadSizes(): ArrayList<SizeData>? {
        // Unmatched locales fall back to English.
        val fileName = when {
            BuildEnv.isChineseLocale() -> "crop/china.json"
            BuildEnv.isJapaneseLocale() -> "crop/japanese.json"
            BuildEnv.isRussianLocale() -> "crop/russian.json"
            else -> "crop/english.json"
        }
        val assets = BaseApp.getContext().assets
        return try {
            assets.open(fileName).use { inputStream ->
                GsonUtils.fromJson(
                    inputStream.reader(),
                    SizeDataList::class.java
                ).list
            }
        } catch (e: Exception) {
            // Missing file or bad JSON gives null, which both public methods return as is.
            null
        }
    }

    fun getSizesWithCustom(): ArrayList<SizeData>? {
        // Each call parses anew, so the custom entry sits at index 0 exactly once.
        return loadSizes().apply {
            this?.add(0, SizeData.createCustom())
        }
    }

    fun getVisibleSizes(): List<SizeData>? {
        return loadSizes()?.filter { !it.isOnlyClip }
    }
}
