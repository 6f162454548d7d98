/*
 * Shows saved drafts in a two-column staggered grid, hides the subscription banner for premium
 * users, and opens a tapped draft in the cutout or blend editor. initUi builds the adapter and
 * stores it in the adapter field. onResume and onHiddenChanged reload drafts through that field
 * only once it is set. On creation, a background coroutine sweeps the draft box and deletes
 * folders whose draft file fails validation. Taps on locked items pass a fee check on an IO
 * coroutine before navigation switches back to the main thread.
 */
package com.ralsato.knockout.pager.draft

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_ui.save.utils.HighFunUsage
import com.ralsato.common_ui.save.utils.VipChecker
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.common_utils.draft.DraftManager
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.knockout.R
import com.ralsato.knockout.databinding.HomeDraftBinding
import app.codes.ComponentRouter
import app.event.StatusEvent
import events.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.io.FileFilter

class PagerDraft : BaseFragment<HomeDraftBinding>() {

    /**
     * Null until initUi assigns it, so the null-safe reloads in the lifecycle callbacks do nothing
     * before then.
     */
    var adapter: DraftAdapter? = null
    var layoutManager: StaggeredGridLayoutManager? = null

    override fun getLayoutResId(): Int {
        return R.layout.home_draft
    }

    override fun openDataBind(): Boolean {
        return true
    }

    override fun initUi() {
        binding?.run {
            draftTagText.setTextMaybeHtml(
                java.lang.String.format(
                    getString(R.string.draft_label_draft_tag),
                    HighFunUsage.getOrCreateBean(HighFunUsage.HighFunKey.VD).getLimitUseArrayIndex()
                ), true
            )
            //订阅ui相关
            if (CUtils.isPremiumActive()) {
                vipShowGroup.visibility = View.GONE
            }
            goVipButton.setOnClickListener(Companion::onSubscribeClicked)
            vipButton.setOnClickListener(Companion::onVipIconClicked)

            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            layoutManager?.gapStrategy =
                StaggeredGridLayoutManager.GAP_HANDLING_NONE // 禁用间隙插值
            draftRecycler.layoutManager = layoutManager
            val draftAdapter = DraftAdapter()
            // The loading flag is true whenever the banner is not visible, which is the case when
            // the premium check above hid it; onResume recomputes the same flag.
            draftAdapter.loading = vipShowGroup.visibility != View.VISIBLE
            // Item spacing comes from the adapter's own padding value.
            draftRecycler.addItemDecoration(
                SpaceItemDecoration(draftAdapter.padding)
            )
            draftRecycler.adapter = draftAdapter
            draftAdapter.setEmptyView(R.layout.item_sticker_mine_empty)
            // Forwards to the companion handler, passing both the typed DraftAdapter and the
            // untyped base adapter supplied by the listener.
            draftAdapter.setOnItemClickListener { adapter, view, position ->
                onItemClicked(this@PagerDraft, draftAdapter, adapter, view, position)
            }
            // With gap handling disabled the manager does not rebalance spans by itself, so span
            // assignments are invalidated whenever the scroll state changes.
            draftRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    layoutManager?.invalidateSpanAssignments()
                }
            })
            adapter = draftAdapter
        }
    }

    fun clearState() {
    }

    fun onViewClicked(view: View) {
        when (view.id) {

        }
    }

    /**
     * Back finishes the hosting activity and posts a back event; returning true marks the press as
     * consumed.
     */
    override fun onBackPressedSupport(): Boolean {
        _mActivity.finish()
        EventBus.backEvent().post(true)
        return true
    }

    /**
     * Drafts reload each time the fragment becomes visible again; any exception is printed and
     * swallowed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        try {
            super.onHiddenChanged(hidden)
            if (!hidden) {
                adapter?.loadDrafts()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onInitCreate(rootLayout: View) {
        super.onInitCreate(rootLayout)
        // Delete draft folders whose .knockout file is blank, unparsable or lacks "appVersion"
        GlobalScope.launch(Dispatchers.IO) {
            val root = DraftManager.getDraftBoxFile
            try {
                if (root.exists()) {
                    // listFiles is used only for its filter callback, which hands each top-level
                    // entry of the draft box to removeInvalidDrafts. That function always returns
                    // false, so the resulting array is empty and discarded.
                    root.listFiles(FileFilter {
                        removeInvalidDrafts(it)
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Banner visibility is recomputed on every resume, then the loading flag is derived
            // from it before the reload.
            binding?.vipShowGroup?.visibility =
                if (CUtils.isPremiumActive()) View.GONE else View.VISIBLE
            adapter?.loading = binding?.vipShowGroup?.visibility != View.VISIBLE
            adapter?.loadDrafts()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmName("newInstance")
        fun newInstance(): PagerDraft {
            // The fragment gets an empty arguments Bundle.
            val args = Bundle()
            val fragment = PagerDraft()
            fragment.arguments = args
            return fragment
        }

        private fun onSubscribeClicked(
            view: View
        ) {
            // Both header buttons post status code 1002 and differ only in the label naming the
            // button that was tapped.
            EventBus.postStatusEvent(StatusEvent(1002, "草稿箱-右上角立即订阅按钮"))
        }

        private fun onVipIconClicked(
            view: View
        ) {
            EventBus.postStatusEvent(StatusEvent(1002, "草稿箱-右上角VIP图标"))
        }

        private fun onItemClicked(
            pagerDraft: PagerDraft,
            draftAdapter: DraftAdapter,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // The lock check runs on IO. For a locked position, a true result from
            // checkFeeAvailability ends the click without opening anything; otherwise routing
            // happens on Main.
            pagerDraft.lifecycleScope.launch(Dispatchers.IO) {
                if (draftAdapter.isLocked(position)) {
                    if (VipChecker.checkFeeAvailability("draft_unlock", true, true)) {
                        return@launch
                    }
                }
                withContext(Dispatchers.Main) {
                    val getItem = draftAdapter.getItem(position);
                    // A draft that is neither a cutout nor a blend draft opens nothing.
                    if (draftAdapter.isCutoutDraft(getItem)) {
                        ComponentRouter.openCutoutWithDraft(draftAdapter.getItem(position))
                    } else if (draftAdapter.isBlendDraft(getItem)) {
                        ComponentRouter.openGraftWithDraft(draftAdapter.getItem(position))
                    }
                }
            }
        }

        private fun removeInvalidDrafts(dir: File): Boolean {
            // Only names ending in .knockout are read, and a null read leaves the folder alone.
            // Blank text, a missing appVersion key, or JSON that fails to parse deletes the whole
            // folder. The filter always returns false, so the listed names are never used.
            dir.list { parent, name ->
                if (name.endsWith(".knockout")) {
                    val json = FileUtils2.readFile2String(File(parent, name))
                    if (json != null) {
                        try {
                            if (json.isBlank() || JSONObject(json).has("appVersion").not()) {
                                FileUtils.delete(dir)
                            }
                        } catch (e: Exception) {
                            FileUtils.delete(dir)
                        }
                    }
                }
                false
            }
            return false
        }
    }

}
