/*
 * Source-only flag annotation whose companion holds single-bit constants and tests flag ints
 * against fixed masks.
 */
package com.ralsato.newidphoto.ui.save

@Retention(AnnotationRetention.SOURCE)
annotation class SaveFlags {
    companion object FlagHelper {
        const val NONE = 0

        const val BIT0 = 0x00000001
        const val BIT4 = 0x00000010
        const val BIT8 = 0x0000_0100
        const val BIT12 = 0x0000_1000

        fun applyMask(@SaveFlags flag: Int): Int {
            // Keeps bits 0, 4 and 28 only, so 0x111 gives 0x11.
            return flag and 0x10000011
        }

        fun isBit8Clear(@SaveFlags flag: Int): Boolean {
            // True only when bits 8 and 28 are both zero.
            return flag and 0x10000100 == 0
        }

        fun isBit12Clear(@SaveFlags flag: Int): Boolean {
            return flag and 0x10001000 == 0
        }
    }
}
