/*
 * Runs under Robolectric and checks one round trip of CustomizeBtnStorage: load gives null before
 * any save, and after save gives a list equal to the one saved. Each call gets a new
 * UserPreferences instance, so the result cannot rest on one instance's fields.
 */
package storage

import android.app.Application
import com.ralsato.common_utils.UserPreferences
import com.ralsato.knockout.pager.home.widget.adapter.CustomizeBtnBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home shortcut editor's list survives in the preferences, in its order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomizeBtnStorageTest {
    @Test
    fun savedListLoadsBackInOrderAndNothingSavedLoadsNull() {
        assertNull(CustomizeBtnStorage.load(UserPreferences()))
        // The middle values run 0, 3, 1, so a load that sorted by them would fail the equality
        // check, which compares the elements pairwise in order.
        val list = listOf(CustomizeBtnBean(true, 0, 7), CustomizeBtnBean(false, 3, 0), CustomizeBtnBean(false, 1, 0))

        CustomizeBtnStorage.save(UserPreferences(), list)

        assertEquals(list, CustomizeBtnStorage.load(UserPreferences()))
    }
}
