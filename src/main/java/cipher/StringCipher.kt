/*
 * Delegates each call to a single crypto.StringCipher created with the instance; isEncoded and
 * overflow both return its isEncrypted result for the same value and key.
 */
package cipher

/** The string cipher under its cipher name: crypto.StringCipher's members, no working cipher. */
class StringCipher {
    private val impl = crypto.StringCipher()

    fun encrypt(value: String?, key: String?): String = impl.encrypt(value, key)

    fun decrypt(value: String?, key: String?): String = impl.decrypt(value, key)

    fun encode(value: String?, key: String?): String = impl.encode(value, key)

    fun decode(value: String?, key: String?): String = impl.decode(value, key)

    fun isEncoded(value: String?, key: String?): Boolean = impl.isEncrypted(value, key)

    fun overflow(value: String?, key: String?): Boolean = impl.isEncrypted(value, key)
}
