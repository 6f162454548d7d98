package guide

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tencent.mmkv.MMKV
import highlight.HighlightPage

/**
 * Shows highlight guide pages over the owner's screen, one after another; a page closes on its
 * close ids. A label is shown once unless alwaysShow is set (shown labels are kept in MMKV).
 * a(page) adds a page, j() shows the guide.
 */
class GuideLauncher private constructor(private val activity: Activity?) {
    private var label = ""
    private var alwaysShow = false
    private val pages = mutableListOf<HighlightPage>()

    fun setLabel(label: String): GuideLauncher {
        this.label = label
        return this
    }

    fun alwaysShow(always: Boolean): GuideLauncher {
        alwaysShow = always
        return this
    }

    fun a(page: HighlightPage?): GuideLauncher {
        page?.let { pages.add(it) }
        return this
    }

    fun j() {
        val root = activity?.window?.decorView as? ViewGroup ?: return
        val store = MMKV.mmkvWithID("guide")
        if (!alwaysShow && store.decodeBool(label, false)) return
        store.encode(label, true)
        showPage(root, 0)
    }

    private fun showPage(root: ViewGroup, index: Int) {
        val page = pages.getOrNull(index) ?: return
        val view = LayoutInflater.from(root.context).inflate(page.layoutRes, root, false)
        root.addView(view)
        page.enterAnimation?.let { view.startAnimation(it) }
        for (id in page.closeIds) {
            view.findViewById<android.view.View>(id)?.setOnClickListener {
                page.exitAnimation?.let { view.startAnimation(it) }
                root.removeView(view)
                showPage(root, index + 1)
            }
        }
    }

    companion object {
        @JvmStatic
        fun with(owner: Any?): GuideLauncher = GuideLauncher(
            when (owner) {
                is Activity -> owner
                is Fragment -> owner.activity
                else -> null
            }
        )
    }
}
