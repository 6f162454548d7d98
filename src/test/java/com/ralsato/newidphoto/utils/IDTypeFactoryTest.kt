/*
 * Checks that IDTypeFactory converts between millimetres and pixels at a given dpi, in both
 * directions.
 */
package com.ralsato.newidphoto.utils

import org.junit.Assert.assertEquals
import org.junit.Test

/** ID-photo sizes: millimetres at a print resolution become whole pixels and back. */
class IDTypeFactoryTest {

    @Test
    fun oneInchAt300DpiIs295By413Pixels() {
        val type = IDTypeFactory.getOneInchType(25, 35, 300)
        // 25 mm at 300 dpi is 25 / 25.4 × 300 ≈ 295.3 px, and 35 mm is ≈ 413.4 px, so both are
        // expected as whole pixels.
        assertEquals(295, type.pixelW)
        assertEquals(413, type.pixelH)
    }

    @Test
    fun customPixelSizeRoundsMillimetresUpSoTheyRoundTrip() {
        val type = IDTypeFactory.getCustomSizeType(295, 413, 300)
        // 295 px at 300 dpi is about 24.98 mm and 413 px about 34.97 mm, so rounding up gives back
        // 25 and 35.
        assertEquals(25, type.millimeterW)
        assertEquals(35, type.millimeterH)
        // A resolution of zero is expected to give 0 millimetres.
        assertEquals(0, IDTypeFactory.millimetersFromPixels(413, 0))
    }
}
