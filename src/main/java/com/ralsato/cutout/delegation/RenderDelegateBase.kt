/*
 * Base class for delegates that hold one event and the CC call id they answer. Subclasses provide
 * createResult and processAsync. The base caches bitmaps in BitmapCache by path and media name. It
 * reports back through sendError or sendSuccess, and both send a CCResult to the stored callId.
 */
package com.ralsato.cutout.delegation

import android.graphics.Bitmap
import android.util.Log
import app.event.BaseEvent
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.utils.CutoutUtils

abstract class RenderDelegateBase<E: BaseEvent>(val event: E, val callId: String) {

    open fun requiredSteps(): IntArray? = null

    /**
     * Returns false for a null bitmap or when applyIfBothNotNull yields null. Otherwise the
     * lambda's first argument selects the cache and the second is the key.
     */
    private fun saveBitmap(path: String?, mediaName:String?, bitmap: Bitmap?): Boolean{
        if(bitmap == null) {
            return false
        }
        return CutoutUtils.applyIfBothNotNull(path, mediaName) { name, key ->
            BitmapCache.get(name)
                .put(key, bitmap)
            true
        }?: false
    }

    /**
     * This takes the bitmap first, while saveBitmap takes it last.
     */
    fun putBitmap(bitmap: Bitmap?, path: String?, mediaName: String?): Boolean{
        Log.e("test_","-----------putBitmap--"+bitmap?.width+"   "+bitmap?.height )
        return saveBitmap(path, mediaName, bitmap)
    }
    abstract fun createResult(): CutoutEditor?
    abstract fun processAsync(renderContent: CutoutEditor, callBack: () -> Unit)
    fun sendError(){
        val result = CCResult.error( "image error")
        complete(result)
    }

    fun sendSuccess(resultEvent: BaseEvent){
        val result = CCResult.successWithNoKey(resultEvent)
        complete(result)
    }

    /**
     * Both the success and error paths send their result to the same callId.
     */
    private fun complete(result: CCResult){
        CC.sendCCResult(callId, result)
    }

}
