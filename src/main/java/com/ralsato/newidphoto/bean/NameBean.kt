/*
 * Holds English and Chinese names and returns ch under a Chinese locale, otherwise en.
 */
package com.ralsato.newidphoto.bean

import androidx.annotation.Keep
import com.ralsato.common_utils.BuildEnv

@Keep
 open class NameBean {
    var en: String? = null
    var ch: String? = null

    val name: String?
        get() = if (BuildEnv.isChineseLocale()) ch else en
}
