/*
 * Observes the ApiClient request started by AccountComponent. It builds a success CCResult for a
 * BaseModel response, or an error CCResult from the exception message.
 */
package com.ralsato.account

import com.billy.cc.core.component.CCResult
import com.ralsato.account.moudle.BaseModel
import network.ApiObserver

class RequestCallback : ApiObserver<BaseModel>() {
    override fun onResult(info: BaseModel?) {
        CCResult.success()
    }

    override fun onError(e: Throwable) {
        CCResult.error(e.message)
    }
}
