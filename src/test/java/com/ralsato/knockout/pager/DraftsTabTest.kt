package com.ralsato.knockout.pager

import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.ralsato.common_utils.draft.DraftManager
import com.ralsato.knockout.MainActivity
import com.ralsato.knockout.R
import com.ralsato.knockout.Screens
import com.ralsato.knockout.pager.draft.DraftAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The Drafts tab lists the saved drafts, locks those beyond the free count for a non-VIP user (a
 * tap offers the unlock dialog), reopens a draft in its editor's component, deletes one and copies one.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class DraftsTabTest {

    @Test
    fun listsReopensDeletesAndCopiesDrafts() {
        val box = DraftManager.getDraftBoxFile.apply { deleteRecursively(); mkdirs() }
        val names = listOf("cutout-1", "cutout-2", "cutout-3", "cutout-4")
        for (name in names) File(box, name).apply {
            mkdirs()
            File(this, "$name.knockout").writeText("""{"appVersion":46}""")
            File(this, "thumbnail").outputStream().use {
                Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
        // The cutout editor's component (left out of the build): records the draft it is asked to open.
        val opened = mutableListOf<File>()
        val cutout = object : IComponent {
            override fun getName() = "Cutout"
            override fun onCall(cc: CC): Boolean {
                cc.getParamItem<File?>("is_graft_draft")?.let { opened += it }
                CC.sendCCResult(cc.callId, CCResult.success())
                return false
            }
        }
        CC.registerComponent(cutout)
        try {
            openDeleteCopy(box, opened)
        } finally {
            CC.unregisterComponent(cutout)
        }
    }

    private fun openDeleteCopy(box: File, opened: List<File>) {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.stv_main_btn_draft).performClick()
        val list = Screens.waitForView<RecyclerView>(main, R.id.draftView)
        Screens.waitFor { list.adapter?.itemCount?.takeIf { it == 4 } }
        fun item(pos: Int) = Screens.waitFor { list.findViewHolderForAdapterPosition(pos)?.itemView?.takeIf { it.isAttachedToWindow } }
        Screens.save(main, "drafts-tab")
        val locked = (0 until 4).map { item(it).findViewById<View>(R.id.lock_group).visibility == View.VISIBLE }
        assertEquals(listOf(false, false, false, true), locked)

        // the locked draft stays shut: the bundled fee table's draft_unlock row offers its unlock dialog
        item(3).performClick()
        Screens.waitForDialogText(main.getString(com.ralsato.common_ui.R.string.v_dialog_share_app_unlock))
        Screens.save(main, "drafts-tab-locked")
        assertTrue(opened.isEmpty())
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }

        item(0).performClick()
        Screens.waitFor { opened.firstOrNull() }
        assertTrue(opened[0].parentFile == box)

        item(0).findViewById<View>(R.id.iv_delete).performClick()
        Screens.waitFor { list.adapter!!.itemCount.takeIf { it == 3 } }
        assertFalse(opened[0].exists())

        // the delete's background job takes taps again only after it has changed the list
        Screens.waitFor { (list.adapter as DraftAdapter).clickable.takeIf { it } }
        item(0).findViewById<View>(R.id.iv_copy).performClick()
        Screens.waitFor { list.adapter!!.itemCount.takeIf { it == 4 } }
        assertEquals(4, box.list()!!.size)
    }
}
