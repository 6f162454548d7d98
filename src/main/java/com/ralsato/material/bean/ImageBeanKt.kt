/*
 * Builds NetImageBean URLs and converts an ImageBean into an ImageParcelable or a BitmapSource
 * based on its ImageSource type. Each converter reads only the field that matches the type and
 * returns null when that field is missing.
 */
@file:JvmName("ImageBeanKt")

package com.ralsato.material.bean

import android.graphics.Point
import android.text.TextUtils
import com.ralsato.common_utils.files.ColorBitmapCache
import com.ralsato.common_utils.source.BitmapSource
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.material.utils.ImageSource
import preview.SizeColorBitmap

/**
 * 获取网络图片大图URL
 */
fun NetImageBean.getBigUri(): String = TextUtils.concat(baseUri, bigJoin, bigName).toString()

/**
 * 获取网络图片缩略图URL
 */
fun NetImageBean.getSmallUri(): String = TextUtils.concat(baseUri, smallJoin, smallName).toString()

/**
 * 判断ImageBean是否为空
 */
fun ImageBean.isEmpty(): Boolean {
    // Only the type is checked, so an SD bean with a null mediaBean is not empty.
    return this.type == ImageSource.EMPTY
}

/**
 * 将ImageBean内容转换为ImageParcelable对象
 */
fun ImageBean.toImageParcelable(): ImageParcelable? {
    // SIZE, TEMPLATE and EMPTY fall to else and return null here.
    return when (type) {
        ImageSource.SD -> mediaBean?.let {
            ImageParcelable(
                path = it.absolutePath,
                uri = it.uri
            )
        }
        // Points at the downloaded local file rather than a URL.
        ImageSource.NET -> netImageBean?.let {
            ImageParcelable(
                path = it.getFile().absolutePath
            )
        }
        // resId wins when both are set: resId=null, color=0xFF0000 gives
        // ImageParcelable(color=0xFF0000).
        ImageSource.RES -> resId?.let {
            ImageParcelable(resId = it)
        } ?: color?.let {
            ImageParcelable(color = it)
        }
        else -> null
    }
}

/**
 * 将ImageBean内容转换为BitmapSource对象
 */
fun ImageBean.toImageSource(): BitmapSource? {
    // There is no else branch, so a new ImageSource value must be handled here before this
    // compiles.
    return when (type) {
        ImageSource.SD -> mediaBean?.let {
            // A non-null uri is preferred over the absolute path.
            it.uri?.let { uri -> BitmapSource.create(uri) } ?: BitmapSource.create(it.absolutePath)
        }
        ImageSource.NET -> netImageBean?.let {
            BitmapSource.create(it.getFile())
        }
        ImageSource.RES -> resId?.let {
            BitmapSource.create(ColorBitmapCache.getInstance().getColorResBitmap(it))
        } ?: color?.let {
            BitmapSource.create(ColorBitmapCache.getInstance().getColorBitmap(it))
        }
        ImageSource.SIZE -> sizBean?.let {
            // Wraps a cached solid-colour bitmap of width×height together with its size and
            // colour.
            BitmapSource.create(SizeColorBitmap(
                Point(it.width, it.height),
                it.color,
                ColorBitmapCache.getInstance().getScaledColorBitmap(it.color, it.width, it.height)
            ))
        }
        ImageSource.TEMPLATE, ImageSource.EMPTY -> null
    }
}
