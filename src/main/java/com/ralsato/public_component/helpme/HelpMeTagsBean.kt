/*
 * Holds one tag in four languages. getTag picks one by device locale, checking Chinese, then
 * Japanese, then Russian, and otherwise English; it may return null.
 */
package com.ralsato.public_component.helpme

import androidx.annotation.Keep
import com.ralsato.common_utils.BuildEnv

@Keep
data class HelpMeTagsBean (
    var zh : String ?= null,
    var en : String ?= null,
    var ru : String ?= null,
    var ja : String ?= null
) {
    fun getTag():String?{
        return when {
            BuildEnv.isChineseLocale() -> zh
            BuildEnv.isJapaneseLocale() -> ja
            BuildEnv.isRussianLocale() -> ru
            else -> en
        }
    }
}
