package com.ralsato.common_utils

/** DensityUtils under the name the graft render content uses. */
typealias DensityUtil = DensityUtils
