/*
 * Routes encrypt, decrypt and encrypted-value checks to one shared crypto.StringCipher, passing
 * the same fixed key each time.
 */
package com.ralsato.common_utils.access

object StringCipher {
    private val IMPL = crypto.StringCipher()
    fun encrypt(value: String): String =  IMPL.encrypt(value, "CIPHER_KEY_PLACEHOLDER")
    fun decrypt(value: String): String =  IMPL.decrypt(value, "CIPHER_KEY_PLACEHOLDER")
    fun isEncrypted(value: String): Boolean =  IMPL.isEncrypted(value, "CIPHER_KEY_PLACEHOLDER")
}
