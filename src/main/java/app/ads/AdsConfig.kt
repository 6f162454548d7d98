package app.ads

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class AdsConfig(
    var appName: String? = null,
    @StringRes var appNameResId: Int,
    @StringRes
    var copyrightResId: Int,
    @DrawableRes
    var appIconResID: Int,
    var adsAppId: String? = null,
    var adsOsId: String? = null,
    var adsRewardedId: String? = null,
    var adsInteractionId: String? = null,
    var adsNativeNotificationId: String? = null,
    var adsBannerConfigBean: AdsBannerConfig? = null,
) {
    /**
     * Builds the string by hand and prints the ad ids under upper-case labels instead of their
     * property names.
     */
    override fun toString(): String {
        return "ADSConfig(appName=$appName, appNameResId=$appNameResId, copyrightResId=$copyrightResId, appIconResID=$appIconResID, ADS_APP_ID=$adsAppId, ADS_OS_ID=$adsOsId, ADS_REWARDED_ID=$adsRewardedId, ADS_INTERACTION_ID=$adsInteractionId, ADS_NATIVE_NOTIFICATION_ID=$adsNativeNotificationId, adsBannerConfigBean=$adsBannerConfigBean)"
    }
}
