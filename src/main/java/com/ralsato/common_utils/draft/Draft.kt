package com.ralsato.common_utils.draft

import androidx.annotation.Keep

/**
 * 基础草稿，用于存储缩略图
 */
@Keep
open class Draft(
    var srcPath: String? = null,
    var matrix: FloatArray? = null
)
