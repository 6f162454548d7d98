package com.ralsato.material

/** The material module's string cipher: crypto.StringCipher's members, no working cipher. */
class CipherEngine {
    private val impl = crypto.StringCipher()

    fun encrypt(value: String?, key: String?): String = impl.encrypt(value, key)

    fun decrypt(value: String?, key: String?): String = impl.decrypt(value, key)

    fun verify(value: String?, key: String?): Boolean = impl.verify(value, key)
}
