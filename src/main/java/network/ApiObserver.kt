package network

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/** An API call's observer: the response goes to onResult, a failure to onError. */
abstract class ApiObserver<T : Any> : Observer<T> {
    abstract fun onResult(info: T?)

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) = onResult(t)

    override fun onComplete() {}
}
