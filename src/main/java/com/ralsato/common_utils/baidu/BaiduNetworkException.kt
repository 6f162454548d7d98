/*
 * An exception that carries a string error code alongside its message.
 */
package com.ralsato.common_utils.baidu

class BaiduNetworkException(val errorCode: String, errorMessage: String) :
    Exception(errorMessage)
