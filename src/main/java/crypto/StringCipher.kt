package crypto

/**
 * The project's string cipher with its members and no working cipher: the hidden strings stay
 * hidden. encrypt/decrypt and their other names hand the text back unchanged, and no text counts
 * as enciphered or verified.
 */
class StringCipher {
    fun encrypt(value: String?, key: String?): String = value.orEmpty()

    fun decrypt(value: String?, key: String?): String = value.orEmpty()

    fun encode(value: String?, key: String?): String = encrypt(value, key)

    fun decode(value: String?, key: String?): String = decrypt(value, key)

    fun isEncrypted(value: String?, key: String?): Boolean = false

    fun verify(value: String?, key: String?): Boolean = isEncrypted(value, key)

    fun isValid(value: String?, key: String?): Boolean = isEncrypted(value, key)

    fun check(value: String?, key: String?): Boolean = isEncrypted(value, key)
}
