/*
 * Lets any Job be disposed of through RxJava, by wrapping it in JobDisposable.
 */
package com.ralsato.cutout.utils

import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Job

fun Job.asDisposable(): Disposable = JobDisposable(this)
