package network

/** The answer of an API request: the parsed model, or the failure. */
abstract class ApiCallback<T> {
    abstract fun onSuccess(model: T?)

    abstract fun onError(e: Throwable?)
}
