package app.beauty

import com.ralsato.beautify.digest.FuConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** One-key beauty: one intensity sets every parameter it drives, scaled, in the engine too. */
class BeautyParamsTest {

    @Test
    fun oneKeyIntensityReachesTheEngineScaled() {
        val params = BeautyParams()
        params.setAllIntensity(60)
        assertEquals(0.21f, FuConstants.jawWidth, 1e-6f)
        assertEquals(0.21f, FuConstants.eyeRotation, 1e-6f)
        assertEquals(0.3f, FuConstants.shadow, 1e-6f)
        assertEquals(0.6f, FuConstants.whiten, 1e-6f)
        assertEquals(0.42f, params.getParam(0, 2), 1e-6f)
        assertTrue(params.consumeDirty())
    }
}
