/*
 * Describes one API call: a host, a path and a method, with request parameters kept in the
 * case-insensitive map it extends. addParameter adds entries in chainable form. The getters build
 * URLs and the query string from the current host, path and entries each time they are read.
 */
package volcengine.auth

import com.ralsato.common_utils.volcanoEngine.bean.CaseInsensitiveTreeMap

/**
 * 统一请求接口
 */
class ApiRequest(
    var host: String = shanghaiHost,
    val canonicalURI: String = "/",
    val mode: String = "POST"
) : CaseInsensitiveTreeMap() {
    fun addParameter(key: String, value: String): ApiRequest {
        put(key, value)
        return this
    }

    /**
     * The primary constructor runs first with shanghaiHost; the host is replaced only when
     * isShanghai is false.
     */
    constructor(isShanghai: Boolean, canonicalURI: String = "/") :this(canonicalURI = canonicalURI) {
        if(!isShanghai) host = singaporeHost
    }

    companion object {
        /** The service's hosts (visual.volcengineapi.com, open-ap-singapore-1.volcengineapi.com): settings that point at this machine. */
        @JvmStatic
        var shanghaiHost: String = "127.0.0.1:8443"

        @JvmStatic
        var singaporeHost: String = "127.0.0.1:8443"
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
            val url = if(canonicalURI=="/") host else
                if(canonicalURI.startsWith("/"))
                    host + canonicalURI else host + "/" + canonicalURI
            return "https://$url"
        }
}
