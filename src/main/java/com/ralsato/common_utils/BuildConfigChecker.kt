package com.ralsato.common_utils

/**
 * 版本信息检查器
 */
object BuildConfigChecker {

    /**
     * 是否为期望的版本打包
     */
    fun isExpectedVersion(buildConfig: AppBuildConfig) =
        buildConfig.VERSION_CODE == 46 &&

                buildConfig.VERSION_NAME == "2.4.2"
}
