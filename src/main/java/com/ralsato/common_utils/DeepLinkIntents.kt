/*
 * Copies deep-link markers from an incoming Intent onto another Intent, so the receiving screen
 * reads three extras under fixed keys instead of parsing the URI itself.
 */
package com.ralsato.common_utils

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.LogUtils

object DeepLinkIntents {

    /**
     * deep link 相关的 key
     */
    @JvmStatic
    val deepLinkKey = "is_deep_link"

    /**
     * template is_dl_template_flag
     */
    @JvmStatic
    val templateFlagKey = "is_dl_template"
    @JvmStatic
    val templateBeanKey = "template_dl_bean"

    /**
     * 拷贝 deep link 数据
     */
    @JvmStatic
    fun copyDeepLinkExtras(dstIntent: Intent, srcIntent: Intent) {
        try {
            srcIntent.data?.let { uri ->
                LogUtils.e("------------拿到URI: $uri")
                // Only a URI with scheme "knockout" and host "template" is copied; any other URI
                // or missing data leaves dstIntent unchanged, and any exception is swallowed.
                if ((uri.scheme == "knockout" && uri.host == "template")) {
                    LogUtils.e("------------(uri.scheme == \"knockout\" && uri.host == \"template\")")
                    dstIntent.putExtra(deepLinkKey, true)
                    dstIntent.putExtra(templateFlagKey, true)
                    dstIntent.putExtra(templateBeanKey, uri)
                }
            }
        } catch (exp: Exception) {
        }
    }
}
