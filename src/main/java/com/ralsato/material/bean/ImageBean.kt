package com.ralsato.material.bean

import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.material.utils.ImageSource

/**
 * 图片Bean
 * 支持SD卡、网络、资源、色块等多种图片来源
 */
data class ImageBean(
    var type: ImageSource,
    var mediaBean: MediaFile? = null,
    var netImageBean: NetImageBean? = null,
    var sizBean: SizeBean? = null,
    var templateBean: TemplatesBean.TemplateBean? = null,
    var adaptType: Int = 1,
    var needVip: Boolean = false,
    var check: Boolean = false,
    var resId: Int? = null,
    var color: Int? = null
) {
    /**
     * 不含尺寸和模板的构造函数
     */
    constructor(
        type: ImageSource,
        mediaBean: MediaFile? = null,
        netImageBean: NetImageBean? = null,
        adaptType: Int = 1,
        needVip: Boolean = false,
        check: Boolean = false,
        resId: Int? = null,
        color: Int? = null
    ) : this(
        type = type,
        mediaBean = mediaBean,
        netImageBean = netImageBean,
        adaptType = adaptType,
        needVip = needVip,
        check = check,
        resId = resId,
        color = color,
        sizBean = null,
        templateBean = null
    )

    /**
     * 不含尺寸、模板和颜色的构造函数
     */
    constructor(
        type: ImageSource,
        mediaBean: MediaFile? = null,
        netImageBean: NetImageBean? = null,
        adaptType: Int = 1,
        needVip: Boolean = false,
        check: Boolean = false,
        resId: Int? = null
    ) : this(
        type = type,
        mediaBean = mediaBean,
        netImageBean = netImageBean,
        adaptType = adaptType,
        needVip = needVip,
        check = check,
        resId = resId,
        color = null,
        sizBean = null,
        templateBean = null
    )
}
