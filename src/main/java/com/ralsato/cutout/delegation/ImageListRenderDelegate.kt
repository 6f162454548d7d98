/*
 * Passes album-selected images one at a time to a suspend callback supplied by the caller.
 * selectImages opens a multiple-choice picker and stores its result list and the callback. Each
 * processNext call then removes the head of the list on the IO dispatcher, wraps it as a
 * CutoutLayer and hands it, or null, to the callback on the main dispatcher. Before any selection
 * arrives both fields are null, so processNext passes nothing on.
 */
package com.ralsato.cutout.delegation

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.event.EmptyEvent
import com.blankj.utilcode.util.LogUtils
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.cutout.CutoutLayer
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageListRenderDelegate(requestEvent: EmptyEvent, callId: String): RenderDelegateBase<EmptyEvent>(requestEvent, callId) {
    override fun processAsync(renderContent: CutoutEditor, callBack: () -> Unit) {

    }

    private var images: ArrayList<ImageBean>?=null
    private var process:(suspend (input: CutoutEditor?)->Unit)? = null
    fun selectImages(context: AppCompatActivity, process:suspend (input: CutoutEditor?)->Unit){
        AlbumChoiceFactory.createChoice1001(context).observeMultipleResult { res->
            LogUtils.e("test_multipleSelection", res)
            // The callback is stored before the first processNext, so later calls made from inside
            // the callback reuse it.
            images = res
            this@ImageListRenderDelegate.process = process
            // lifecycleScope cancels this coroutine when the activity is destroyed.
            context.lifecycleScope.launch {
                processNext()
            }
        }.start()
    }

    fun hasInput() : Boolean{
        // Elvis binds tighter than >=, so a null list counts as zero. This is false before a
        // selection and after the list is drained.
        return  images?.size ?: 0 >=1
    }

    // Takes the next selected image; null when none is left or it can't be used.
    override fun createResult(): CutoutEditor? {
        if( images != null && images?.size==0){
            return null
        }
        // removeAt(0) consumes the image even when null is returned, so every call moves on by
        // one.
        return images?.removeAt(0)?.toImageSource()?.let {
            val input: CutoutEditor = CutoutLayer(it)
            // An image whose layer reports a pending code gives null, but it is still removed from
            // the list.
            if(input.takePendingCode()!=null){
                return null
            }
            input
        }
    }

    suspend fun processNext(){
        LogUtils.e("test", "processNext")
        // createResult runs off the main thread, and the callback then runs back on Main with its
        // result.
        val input = withContext(Dispatchers.IO){
            createResult()
        }
        withContext(Dispatchers.Main){
            process?.invoke(input)
        }
    }

}
