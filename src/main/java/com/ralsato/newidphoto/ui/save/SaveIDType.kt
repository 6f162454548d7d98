/*
 * Extends an ID photo type with standard and HD pixel sizes, a background color and a clothing
 * state, and carries all of them through Parcel. Setters return the same instance so calls can be
 * chained, and the size strings and presence checks read the stored ints directly. writeToParcel
 * writes the parent data first and then six ints, and readFromParcel restores them in that exact
 * order, so the two methods must change together.
 */
package com.ralsato.newidphoto.ui.save

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import com.ralsato.newidphoto.utils.IDType
import com.ralsato.newidphoto.utils.Size2

/**
 * 证件类型
 */
class SaveIDType
@JvmOverloads constructor(
    type: IDType? = null
) : IDType() {
    /// 照片数据
    private var ordinaryWidth: Int = 0
    private var ordinaryHeight: Int = 0
    private var hdWidth: Int = 0
    private var hdHeight: Int = 0

    /// 背景色
    @ColorInt
    private var backgroundColor = 0

    /// 服装
    private var clothingFlag: Int = 0

    // Builds an empty instance and fills it from the parcel, so the field order follows
    // readFromParcel.
    companion object CREATOR : Parcelable.Creator<SaveIDType> {
        override fun createFromParcel(parcel: Parcel): SaveIDType {
            return SaveIDType().apply {
                readFromParcel(parcel)
            }
        }

        override fun newArray(size: Int): Array<SaveIDType?> {
            return arrayOfNulls(size)
        }
    }

    init {
        // Copies the given type through setIDType; with null nothing is copied.
        type?.let { setIDType(it) }
    }


    /**
     * 标清照片尺寸
     */
    fun setOrdinarySize(size: Size2): SaveIDType {
        this.ordinaryWidth = size.width
        this.ordinaryHeight = size.height
        return this
    }

    /**
     * 高清照片尺寸
     */
    fun setHDSize(size: Size2): SaveIDType {
        this.hdWidth = size.width
        this.hdHeight = size.height
        return this
    }

    /**
     * 标清照片尺寸字符串
     */
    val ordinaryPxStr: String get() = "${ordinaryWidth}*${ordinaryHeight}px"

    /**
     * 高清照片尺寸字符串
     */
    val HDPxStr: String get() = "${hdWidth}*${hdHeight}px"

    /**
     * 标清照片尺寸是否存在
     */
    fun hasOrdinarySize(): Boolean {
        // Both dimensions must be positive, so a 0*413 size counts as absent.
        return ordinaryWidth > 0 && ordinaryHeight > 0;
    }

    /**
     * 高清照片尺寸是否存在
     */
    fun hasHDSize(): Boolean {
        return hdWidth > 0 && hdHeight > 0
    }

    /**
     * 背景颜色
     */
    @get:ColorInt
    val bgColor: Int
        get() {
            return backgroundColor
        }

    /**
     * 设置背景颜色
     */
    fun setBgColor(@ColorInt bgColor: Int): SaveIDType {
        backgroundColor = bgColor;
        return this;
    }

    /**
     * 设置服装是否存在
     */
    fun setHasClothing(has: Boolean, free: Boolean): SaveIDType {
        // Encodes the state as 0 for none, 1 for paid and 2 for free.
        clothingFlag = if (has) {
            if (free) 2 else 1
        } else {
            0
        }
        return this;
    }

    /**
     * 是否有服装
     */
    fun hasClothing(): Boolean {
        return clothingFlag > 0
    }

    /**
     * 服装是否可免费使用
     */
    fun isFreeClothing(): Boolean {
        // True for both 0 and 2, so an entry with no clothing also reports free.
        return clothingFlag != 1;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The parent's data goes first, and readFromParcel must read it back from the same place.
        super.writeToParcel(dest, flags)

        dest.writeInt(ordinaryWidth)
        dest.writeInt(ordinaryHeight)
        dest.writeInt(hdWidth)
        dest.writeInt(hdHeight)
        dest.writeInt(backgroundColor)
        dest.writeInt(clothingFlag)
    }

    override fun readFromParcel(src: Parcel) {
        // Reads parent data, then the sizes, the color and the clothing flag, matching the write
        // order.
        super.readFromParcel(src)

        src.readInt().also { ordinaryWidth = it }
        src.readInt().also { ordinaryHeight = it }
        src.readInt().also { hdWidth = it }
        src.readInt().also { hdHeight = it }
        src.readInt().also { backgroundColor = it }
        src.readInt().also { clothingFlag = it }
    }
}
