/*
 * Keeps two bitmap slots that are reallocated lazily. Each selection compares the chosen bitmap
 * with a cached width, height and config, and swaps in a new one when it is recycled or
 * mismatched, or when the second slot still shares the first's bitmap. resize only changes those
 * cached values, so the reallocation happens on the next getFront or getBack.
 */
package com.ralsato.common_utils.operate

import android.graphics.Bitmap
import android.graphics.Bitmap.Config

class BitmapDoubleBuffer(native: Bitmap, rotation: Bitmap) :DoubleBuffer<Bitmap>(native, rotation){
    /**
     * Both slots start as one bitmap, so the first selection of the second slot allocates its own.
     */
    constructor(native: Bitmap) : this(native, native)
    private var cachedWidth: Int=native.width
    private var cachedHeight:Int=native.height
    private var cachedConfig=native.config
    fun resize(width:Int,height:Int,config:Config=cachedConfig){
        cachedWidth=width
        cachedHeight=height
        cachedConfig=config
    }
    private fun createNewBitmap()= Bitmap.createBitmap(cachedWidth, cachedHeight, cachedConfig)
    private fun ensureFreshBitmap(bitmap: Bitmap,back: Boolean): Bitmap {
        var result: Bitmap = bitmap
        if (needsNewBitmap(result,back)) {
            result = createNewBitmap()
            assign(result,back)
        }
        return result
    }

    private fun needsNewBitmap(bitmap: Bitmap,back: Boolean): Boolean {
        return bitmap.isRecycled || bitmap.width != cachedWidth ||  bitmap.height != cachedHeight || bitmap.config != cachedConfig ||( back && first==second)
    }

    override fun selectBuffer(back: Boolean): Bitmap {
        return ensureFreshBitmap(super.selectBuffer(back),back)
    }
    val width:Int
        get()= cachedWidth
    val height:Int
    get()=cachedHeight
    val config:Config
        get()=cachedConfig

    /**
     * Checking isRecycled first means a bitmap shared by both slots is recycled only once.
     */
    fun recycleBoth(){
        if(!first.isRecycled)first.recycle()
        if(!second.isRecycled)second.recycle()
    }
}
