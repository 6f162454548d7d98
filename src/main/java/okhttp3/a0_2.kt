package okhttp3

/**
 * Version string of this library.
 */
object a0_2 {
    /**
     * A const, so its value is inlined wherever it is read.
     */
    const val a = "5.0.0-alpha.2"
}
