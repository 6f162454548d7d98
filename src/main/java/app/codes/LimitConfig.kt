/*
 * Two compile-time integer limits, both set to 6.
 */
package app.codes

object LimitConfig {
    const val LIMIT_A = 6
    const val LIMIT_B = 6
}
