/*
 * Declares a source-only string annotation that limits annotated values to these six lowercase
 * channel names, so lint can flag any other literal passed as a channel.
 */
package com.ralsato.common_utils

import androidx.annotation.StringDef

/**
 * 各个渠道
 */
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    ChannelType.GOOGLE,
    ChannelType.XIAOMI, ChannelType.HUAWEI,
    ChannelType.VIVO, ChannelType.OPPO,
    ChannelType.FLYME
)
annotation class ChannelType {

    companion object {
        const val GOOGLE = "google"
        const val XIAOMI = "xiaomi"
        const val HUAWEI = "huawei"
        const val VIVO = "vivo"
        const val OPPO = "oppo"
        const val FLYME = "flyme"
    }
}
