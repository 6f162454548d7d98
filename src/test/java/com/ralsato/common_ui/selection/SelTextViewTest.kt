package com.ralsato.common_ui.selection

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ui.selector.SelectorTextBean

/**
 * The selectable text: selecting it swaps text tint, background and side drawable to the selected
 * ones, deselecting brings the normal ones back; a selected slot left unset falls back on the
 * normal drawable.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SelTextViewTest {

    @Test
    fun selectionSwapsTintBackgroundAndDrawables() {
        val context = RuntimeEnvironment.getApplication()
        val view = SelTextView(context, null)
        val bean = SelectorTextBean()
            .setSrcTTint(Color.RED).setSelectTTint(Color.BLUE)
            .setSrcDrawTopResId(android.R.drawable.ic_delete)
            .setBackgroundResId(android.R.color.white).setSelectBackgroundResId(android.R.color.black)
        view.setBean(bean)

        view.isSelected = true
        assertEquals(Color.BLUE, view.currentTextColor)
        assertEquals(Color.BLACK, (view.background as ColorDrawable).color)
        assertNotNull(view.getCompoundDrawables()[1])

        view.isSelected = false
        assertEquals(Color.RED, view.currentTextColor)
        assertEquals(Color.WHITE, (view.background as ColorDrawable).color)
        assertNotNull(view.getCompoundDrawables()[1])
        assertNull(view.getCompoundDrawables()[0])
    }
}
