package com.ralsato.common_ui.save.bean

import androidx.annotation.ColorInt

class SaveSettings {
    var isCustomBackground: Boolean = false
    @ColorInt
    var backgroundColor: Int = 0
    var isShowHint: Boolean = true
    var title: String? = null
    var isShowTitle: Boolean = false
    var isAllowSave: Boolean = true

    // HQ and SD are mutually exclusive: changing one flips the other.
    var isHqEnabled: Boolean = false
        set(value) {
            // The value != field guard ends the mutual recursion. One assignment sets both, so
            // isHqEnabled = true leaves isSdEnabled false.
            if (value != field) {
                field = value
                isSdEnabled = !value
            }
        }

    var isSdEnabled: Boolean = true
        set(value) {
            if (value != field) {
                field = value
                isHqEnabled = !value
            }
        }
    /** Read by ImageSaver's save callbacks: trim the transparent border (cutting). */
    var showProgress: Boolean = false
    /** Read by ImageSaver's save callbacks: the image is a cut-out to be extracted first. */
    var showCompare: Boolean = false
    var fileName: String? = null
    var reserve: Int = 0
    var maxPages: Int = 0
}
