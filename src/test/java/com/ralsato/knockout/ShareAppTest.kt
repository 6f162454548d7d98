package com.ralsato.knockout

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.common_ui.R as UiR
import com.ralsato.common_ui.dialog.share.ShareAppUtils
import com.ralsato.ContainerActivity
import com.ralsato.material.room.DatabaseManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Share to unlock from Home: with the free photo restorations used up, Home's restoration entry
 * offers the fee dialog; its share row opens the share sheet, whose Facebook button shares the
 * app's store link and unlocks one more use, so the entry then opens the restoration screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareAppTest {

    @Test
    fun shareUnlocksTheUsedUpRestoration() {
        val main = AppStartTest.firstLaunch()
        val repo = DatabaseManager.getRepository()
        val fee = Screens.waitFor { runBlocking { repo.loadFeeConfig("old_photo_fix_save") } }
        runBlocking { repeat(fee.freeAvailableCount) { repo.consumeFeeConfig(fee) } }

        val homeRow = Screens.waitForView<RecyclerView>(main, R.id.rv_main_btn)
        val restoration = { Screens.waitFor { homeRow.findViewHolderForAdapterPosition(2) }.itemView.performClick() }
        Thread.sleep(600) // Home drops clicks less than 500 ms apart
        restoration()
        // the pay row names its price: the bundled default price, as no store answers here
        Screens.waitForDialogText("$ 1 for 1 uses")
        Screens.click(Screens.waitForDialogText(main.getString(UiR.string.v_dialog_share_app_unlock)))
        val facebook = Screens.waitFor {
            ShareAppUtils.instance?.shareDialog?.takeIf { it.isShowing }?.findViewById<View>(UiR.id.share_facebook)?.takeIf { it.isShown }
        }
        Screens.save(main, "share-sheet")
        assertEquals("Facebook", (facebook as TextView).text.toString())
        assertTrue(facebook.compoundDrawables[1] != null)
        facebook.performClick()

        val chooser = Screens.waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://play.google.com/store/apps/details?id=${main.packageName}", share.getStringExtra(Intent.EXTRA_TEXT))
        Screens.waitFor { runBlocking { repo.loadFeeConfig("old_photo_fix_save") }?.takeIf { it.isAvailable() } }

        Thread.sleep(600)
        restoration()
        val opened = Screens.waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(ContainerActivity::class.java.name, opened.component?.className)
        // (the test JVM keeps earlier tests' screens resumed on the same event bus, so each records the share)
        assertTrue(runBlocking { repo.loadFeeConfig("old_photo_fix_save") }!!.shareAppUnlockedCount >= 1)
    }
}
