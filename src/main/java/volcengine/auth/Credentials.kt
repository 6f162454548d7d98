/*
 * Holds an access key pair plus the service and region it is scoped to. Building from an AccessKey
 * with isShanghai false switches the region to ap-singapore-1.
 */
package volcengine.auth

import com.ralsato.common_utils.access.AccessKey

data class Credentials(
    var accessKeyID   : String,
    var secretAccessKey: String,
    var service         : String = "cv",
    var region        : String = "cn-north-1") {
    constructor(key: AccessKey, isShanghai: Boolean = true, service: String = "cv")
            : this(key.accessKeyId, key.accessKeySecret, service){
        if(!isShanghai) region = "ap-singapore-1"
    }
}
