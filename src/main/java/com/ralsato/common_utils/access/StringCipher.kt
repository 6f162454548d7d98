package com.ralsato.common_utils.access

object StringCipher {
    private val IMPL = f0.a()
    /**
     * All three calls pass the same key, so they must stay in step.
     */
    fun encrypt(value: String): String =  IMPL.c(value, "CIPHER_KEY_PLACEHOLDER")
    fun decrypt(value: String): String =  IMPL.b(value, "CIPHER_KEY_PLACEHOLDER")
    fun isEncrypted(value: String): Boolean =  IMPL.a(value, "CIPHER_KEY_PLACEHOLDER")
}
