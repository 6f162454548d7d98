package network

import com.ralsato.account.moudle.BaseModel
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The account server's API, at ApiConfig.getBaseUrl(); ApiClient encrypts each form into encData. */
interface ApiService {
    @FormUrlEncoded
    @POST("api/request")
    fun request(@Field("content") content: String): Observable<BaseModel>
}
