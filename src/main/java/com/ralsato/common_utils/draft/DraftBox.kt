/*
 * Records a draft's optional thumbnail along with the app version code current when it was
 * created.
 */
package com.ralsato.common_utils.draft

import androidx.annotation.Keep
import com.ralsato.common_utils.BuildEnv

/**
 * 草稿箱数据 用于记录草稿箱
 */
@Keep
open class DraftBox @JvmOverloads constructor(
    var thumbnail: Draft? = null
) {
    var appVersion = BuildEnv.buildConfig.VERSION_CODE
}
