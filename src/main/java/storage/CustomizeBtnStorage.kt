package storage

import com.blankj.utilcode.util.GsonUtils
import com.ralsato.common_utils.UserPreferences
import com.ralsato.knockout.pager.home.widget.adapter.CustomizeBtnBean
import com.ralsato.knockout.pager.home.widget.adapter.CustomizeBtnBeanList

/**
 * Keeps the home shortcut editor's list (titles and buttons, in order) in the preferences' MMKV as
 * one JSON value.
 */
object CustomizeBtnStorage {
    private const val KEY = "HOME_CUSTOMIZE_BTN_LIST"

    /**
     * Null when nothing has been saved yet.
     */
    @JvmStatic
    fun load(prefs: UserPreferences): MutableList<CustomizeBtnBean>? {
        val json = prefs.store.decodeString(KEY) ?: return null
        return GsonUtils.fromJson(json, CustomizeBtnBeanList::class.java)?.list
    }

    @JvmStatic
    fun save(prefs: UserPreferences, list: List<CustomizeBtnBean>) {
        prefs.store.encode(KEY, GsonUtils.toJson(CustomizeBtnBeanList(list.toMutableList())))
    }
}
