/*
 * Checks the bundled ID-photo and crop sizes; before each test, setUp starts BaseApp on the
 * Robolectric application so the loaders have a context to read from.
 */
package com.ralsato.material

import android.app.Application
import com.ralsato.common_ui.crop.SizeDataLoader
import com.ralsato.common_utils.BaseApp
import com.ralsato.newidphoto.utils.IdPhotoMaterials
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The bundled material the jobs read when nothing was downloaded: ID-photo sizes and crop sizes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BundledMaterialTest {

    @Before
    fun setUp() {
        BaseApp().onCreate(RuntimeEnvironment.getApplication())
    }

    @Test
    fun idPhotoSizesComeInGroupsWithTheHotOnesFirst() {
        // Drops any instance an earlier test left in this JVM, so getInstance builds the groups
        // anew.
        IdPhotoMaterials.clearInstance()
        val groups = IdPhotoMaterials.getInstance().getGroups()
        // drop(1) skips the first group, whose hot sizes are checked next; the rest are the named
        // groups in order.
        assertEquals(listOf("Common", "Passport & Visa"), groups.drop(1).map { it.name })
        assertEquals(listOf("1 inch", "2 inch", "US visa"), groups[0].items.map { it.titleName })
        // groups[1] is "Common", so its first item is the 1 inch size.
        val oneInch = groups[1].items[0]
        assertEquals("295*413" to "25*35", oneInch.pixel to oneInch.size)
    }

    @Test
    fun cropSizesFollowTheCustomOne() {
        val sizes = SizeDataLoader.getSizesWithCustom()!!
        assertEquals(6, sizes.size)
        assertEquals(true, sizes[0].isFree)
        // Compared as an exact float, so the ratio must be 16f / 9 itself.
        assertEquals(16f / 9, sizes[4].aspectRatio)
    }
}
