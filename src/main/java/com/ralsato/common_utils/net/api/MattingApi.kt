package com.ralsato.common_utils.net.api

import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/** The cloud matting upload (its server is a stand-in; the base url is a setting). */
interface MattingApi {
    @POST("matting")
    fun uploadMatting(
        @Header("identifier") identifier: String?,
        @Query("type") type: Int,
        @Header("token") token: String?,
        @Body body: RequestBody
    ): Observable<ResponseBody>
}
