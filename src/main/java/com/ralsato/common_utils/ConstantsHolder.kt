package com.ralsato.common_utils

import crypto.StringCipher

/**
 * 获取常量值,便于加密和解密
 */
object ConstantsHolder {
    /**
     * 通过解码返回值
     */
    @JvmStatic
    val value = StringCipher().decrypt("BjIGGxkNGjoCGg8=", "emsopaiensmsadh3hasdi=")

}
