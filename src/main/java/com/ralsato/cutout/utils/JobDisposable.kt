/*
 * Adapts a coroutine Job to an RxJava Disposable: disposing cancels the job, and the Disposable
 * reports disposed once the job is cancelled.
 */
package com.ralsato.cutout.utils

import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Job

class JobDisposable(private val job: Job) : Disposable {

    override fun dispose() {
        job.cancel()
    }

    override fun isDisposed() = job.isCancelled
}
