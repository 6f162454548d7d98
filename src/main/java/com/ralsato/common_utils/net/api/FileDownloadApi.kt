package com.ralsato.common_utils.net.api

import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/** Downloads of material files, templates and texts by their full url. */
interface FileDownloadApi {
    @Streaming
    @GET
    fun fetchFromUrl(@Url url: String): Observable<ResponseBody>

    @Streaming
    @GET
    fun download(@Url url: String): Observable<ResponseBody>
}
