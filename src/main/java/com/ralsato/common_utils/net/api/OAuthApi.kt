/*
 * Retrofit interface with two form-encoded POSTs to caller-supplied URLs, each returning a pending
 * response body.
 */
package com.ralsato.common_utils.net.api

import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import okhttp3.FormBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface OAuthApi {
    /**
     * Client credentials and grant type go in the query string, not in the body.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST
    fun requestToken(@Url url:String, @Query("grant_type") grantType:String,
                     @Query("client_id") clientId:String, @Query("client_secret") clientSecret:String):Deferred<ResponseBody>

    /**
     * The access token goes in the query string, and the form body is sent alongside it.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST
    fun revokeToken(@Url url: String, @Query("access_token") accessToken: String,
                    @Body body: FormBody):Deferred<ResponseBody>
}
