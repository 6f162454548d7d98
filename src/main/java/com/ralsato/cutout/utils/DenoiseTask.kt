/*
 * Builds a mask transition from the first bitmap, passes that bitmap to denoise, and returns both
 * to callBack on the main thread; with no bitmap or a null one, callBack gets null.
 */
package com.ralsato.cutout.utils

import android.graphics.Bitmap
import android.os.AsyncTask
import com.ralsato.cutout.transitions.TransitionFactory
import com.ralsato.knockout.library.ImageProcess
import processing.AsyncProcessResult

class DenoiseTask(private val maskName: String?, private val radius: Int, private val callBack: (AsyncProcessResult<Bitmap>?) -> Unit) :
    AsyncTask<Bitmap, Void, AsyncProcessResult<Bitmap>?>() {

    override fun doInBackground(vararg params: Bitmap?): AsyncProcessResult<Bitmap>? {

        val bitmap = if (params.isNotEmpty()) params[0] else return null
        return if (bitmap != null) {
            // The mask is created before denoise runs, so it is built from the bitmap as it was
            // passed in.
            val transition = TransitionFactory.FACTORY.createMask(bitmap, maskName)
            // The radius becomes an odd window size: radius 0 gives 3, and radius 2 gives (2 + 1)
            // * 2 + 1 = 7.
            ImageProcess.denoise(bitmap, (radius + 1) * 2 + 1)
            return AsyncProcessResult(transition, bitmap)
        } else {
            null
        }
    }

    override fun onPostExecute(result: AsyncProcessResult<Bitmap>?) {
        callBack.invoke(result)
    }
}
