/*
 * Carries one specification's localized titles and its pixel, size and file-size strings, and
 * fills titleName from the current locale on first read.
 */
package com.ralsato.newidphoto.bean

import androidx.annotation.Keep
import com.ralsato.common_utils.BuildEnv

@Keep
class SpecificationsItem {
    // 多语言字段
    var en: String? = null
    var ch: String? = null
    var ru: String? = null
    var th: String? = null
    var ar: String? = null

    var pixel: String? = null
    var size: String? = null
    var titleName: String? = null
        get() {
            // 如果 titleName 尚未被初始化，则根据当前语言进行赋值
            if (field == null) {
                // The choice is stored in the backing field, so a later locale change doesn't
                // alter it. If the picked field is null the choice is made again on the next read,
                // and th and ar are never picked.
                field = when {
                    BuildEnv.isChineseLocale() -> ch // 如果当前是中文环境，则返回中文版本
                    BuildEnv.isRussianLocale() -> ru // 如果当前是俄语环境，则返回俄语版本
                    else -> en // 默认使用英文版本
                }
            }
            return field
        }
    var fileSize: String? = null

    override fun toString(): String {
        return "SpecificationsItem(pixel=$pixel, size=$size, titleName=$titleName, fileSize=$fileSize)"
    }
}
