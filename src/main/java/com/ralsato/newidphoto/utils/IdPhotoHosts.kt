package com.ralsato.newidphoto.utils

/**
 * Where the ID-photo screens load from: the pro ID-photo web page and the material CDN. Settings
 * that point at this machine, so no run or test calls a real server.
 */
object IdPhotoHosts {
    @JvmStatic
    var proIdPage: String = "http://127.0.0.1:8080/photo?mid=YOUR_MERCHANT_ID"

    @JvmStatic
    var materialsCn: String = "http://127.0.0.1:8080/cn/"

    @JvmStatic
    var materials: String = "http://127.0.0.1:8080/global/"
}
