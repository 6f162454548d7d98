/*
 * Runs the single lambda passed to execute on a background thread and hands its result, or null
 * when none is passed, to onResult on the main thread.
 */
package com.ralsato.cutout.utils

import android.os.AsyncTask

class ComputeTask<T>(private val onResult: ((T?) -> Unit)?) : AsyncTask<() -> T, Void, T>() {

    override fun doInBackground(vararg params: (() -> T)?): T? {
        return if (params.isNotEmpty()) params[0]?.invoke() else null
    }

    override fun onPostExecute(result: T?) {
        onResult?.invoke(result)
    }
}
