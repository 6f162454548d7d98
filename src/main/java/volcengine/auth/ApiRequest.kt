package volcengine.auth

import com.ralsato.common_utils.volcanoEngine.bean.CaseInsensitiveTreeMap

/**
 * 统一请求接口
 */
class ApiRequest(
    var host: String = "visual.volcengineapi.com",
    val canonicalURI: String = "/",
    val mode: String = "POST"
) : CaseInsensitiveTreeMap() {
    /**
     * Returns this so calls can be chained.
     */
    fun addParameter(key: String, value: String): ApiRequest {
        put(key, value)
        return this
    }

    /**
     * Passing false moves host to the Singapore endpoint; mode stays POST.
     */
    constructor(isShanghai: Boolean, canonicalURI: String = "/") :this(canonicalURI = canonicalURI) {
        if(!isShanghai) host = "open-ap-singapore-1.volcengineapi.com"
    }

    val endpointUrl: String
        get() = "https://$host/"

    /**
     * canonicalQueryString
     */
    val queryString: String
        get() = joinEntries("=", "&")

    /**
     * host与canonicalURI拼接的完整地址
     */
    val fullUrl: String
        get() {
            // A canonicalURI of "/" yields the bare host with no trailing slash, unlike
            // endpointUrl.
            val url = if(canonicalURI=="/") host else
                if(canonicalURI.startsWith("/"))
                    host + canonicalURI.substring(1) else host + canonicalURI
            return "https://$url"
        }
}
