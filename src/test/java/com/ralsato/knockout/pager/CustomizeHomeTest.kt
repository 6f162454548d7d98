package com.ralsato.knockout.pager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.common_utils.UserPreferences
import com.ralsato.knockout.MainActivity
import com.ralsato.knockout.R
import com.ralsato.knockout.Screens
import com.ralsato.knockout.pager.home.HomeFunBtnAdapter.FunBtnType
import com.ralsato.knockout.pager.home.PagerHome
import com.ralsato.knockout.pager.home.widget.CustomizeFunBtn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import storage.CustomizeBtnStorage

/**
 * Customise home shortcuts: the Custom button of the home row opens CustomizeFunBtn; a long press
 * enters edit mode, a drag moves AI before Cutout, Save stores the list in MMKV and the home row
 * follows. The default row has no Custom button, so the test starts from a saved row that has one.
 */
@RunWith(RobolectricTestRunner::class)
class CustomizeHomeTest {

    @Test
    fun reorderIsSavedAndTheHomeRowFollows() {
        val store = UserPreferences().store
        val row = listOf(FunBtnType.CUSTOM, 19, 1, 18, 17, 20, 11, 14, 13, 12, 9, 8, 6, 0)
        store.encode("HOME_BTN_MMKV_SIZE", row.size)
        row.forEachIndexed { i, id -> store.encode("HOME_BTN_MMKV_HEADER$i", id) }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val homeRow = Screens.waitForView<RecyclerView>(main, R.id.rv_main_btn)
        Screens.waitFor { homeRow.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val home = main.supportFragmentManager.fragments.filterIsInstance<PagerHome>().single()
        val custom = Screens.waitFor {
            home.childFragmentManager.fragments.filterIsInstance<CustomizeFunBtn>().firstOrNull()?.takeIf { it.view?.isShown == true }
        }
        Screens.save(main, "customize-home")
        val list = custom.requireView().findViewById<RecyclerView>(R.id.rv_customize_fun_btn)
        // [title, Cutout, AI, ...]: a long press on a button enters edit mode
        Screens.waitFor { list.findViewHolderForAdapterPosition(2) }.itemView.findViewById<View>(R.id.riv_item_img).performLongClick()
        val save = Screens.waitFor { custom.requireView().findViewById<View>(R.id.customize_tv_save).takeIf { it.visibility == View.VISIBLE } }
        val ai = list.findViewHolderForAdapterPosition(2)!!
        custom.touchCallback.onMove(list, ai, list.findViewHolderForAdapterPosition(1)!!)
        custom.touchCallback.clearView(list, ai)
        save.performClick()

        val saved = CustomizeBtnStorage.load(UserPreferences())!!.filter { !it.ifTitle }.map { it.type }
        assertEquals(listOf(FunBtnType.AI, FunBtnType.CUTOUT, FunBtnType.GRAFT), saved.take(3))
        assertEquals(saved, home.funIds)
        assertEquals(View.INVISIBLE, save.visibility)

        // Editing again and cancelling keeps the saved order on screen.
        Screens.waitFor { list.findViewHolderForAdapterPosition(2) }.itemView.findViewById<View>(R.id.riv_item_img).performLongClick()
        custom.requireView().findViewById<View>(R.id.customize_tv_cancel).performClick()
        assertEquals(saved, custom.currentList.filter { !it.ifTitle }.map { it.type })
    }
}
