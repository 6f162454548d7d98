package colorpicker.model

import com.ralsato.common_ui.colorpicker.widget.ColorListView

/**
 * Callbacks from a ColorListView for selection, clearing, scrolling and list changes.
 */
interface ColorListViewListener {

    fun onColorSelected(color: Int)

    fun onClear()

    fun onScrolled(colorListView: ColorListView, dx: Int, dy: Int)

    /**
     * A [ColorListView] calls this when its list of colors is updated/changed
     */
    fun onListUpdated(colorListView: ColorListView)
}
