package com.ralsato.common_ui.banner

/**
 * How a Banner page shows its title and tag: DEFAULT puts the title under the image with the tag
 * before it; IMAGE_ONLY shows the image alone.
 */
object BannerStyles {
    const val DEFAULT = 0
    const val IMAGE_ONLY = 1
}
