package highlight

import android.view.View
import android.view.animation.Animation
import androidx.annotation.LayoutRes

/**
 * One page of a highlight guide: the layout laid over the screen, the ids in it that close the
 * guide, its enter and exit animations, and the views it points at.
 */
class HighlightPage private constructor() {
    @LayoutRes
    var layoutRes: Int = 0
        private set
    var closeIds: IntArray = IntArray(0)
        private set
    var enterAnimation: Animation? = null
        private set
    var exitAnimation: Animation? = null
        private set
    val highlights = mutableListOf<View>()

    fun setLayoutRes(@LayoutRes layoutRes: Int, vararg closeIds: Int): HighlightPage {
        this.layoutRes = layoutRes
        this.closeIds = closeIds
        return this
    }

    fun setEnterAnimation(animation: Animation): HighlightPage {
        enterAnimation = animation
        return this
    }

    fun setExitAnimation(animation: Animation): HighlightPage {
        exitAnimation = animation
        return this
    }

    /**
     * options: how the view is outlined (the caller's own options object); the page only needs
     * the view.
     */
    fun addHighlight(view: View, options: Any?): HighlightPage {
        highlights.add(view)
        return this
    }

    companion object {
        @JvmStatic
        fun newInstance() = HighlightPage()
    }
}
