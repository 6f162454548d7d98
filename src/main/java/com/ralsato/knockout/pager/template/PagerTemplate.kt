/*
 * Shows template categories in a vertical list with a floating header laid over it, and a
 * two-column grid of search results that replaces the list while a query is active. initUi builds
 * the search grid adapter, shows a loading state and posts setupContent 500 ms later; setupContent
 * builds both lists, wires the search view listeners and scrolls to any pending category.
 * Scrolling the category list keeps firstVisiblePosition current, which drives the header text,
 * its push-up offset and the header's expand toggle. Query text becomes a regex filter on
 * TemplateUtils whose result feeds the grid, and a picked template goes either to an
 * AlbumConfigActivity host or to the router as JSON.
 */
package com.ralsato.knockout.pager.template

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.album.AlbumConfigActivity
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.GridItemDecoration
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.common_utils.recyclerview.layoutmanager.SpeedLinearLayoutManager
import com.ralsato.knockout.R
import com.ralsato.knockout.databinding.PagerTemplateBinding
import com.ralsato.knockout.pager.template.adapter.SearchAdapter
import com.ralsato.knockout.pager.template.adapter.TemplateAdapter
import com.ralsato.knockout.pager.template.adapter.TemplateCateAdapter
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.TemplatesBean
import com.ralsato.material.utils.ImageSource
import com.ralsato.material.utils.TemplateUtils
import event.EventBus
import me.jessyan.autosize.internal.CancelAdapt
import app.codes.ComponentRouter

class PagerTemplate : BaseFragment<PagerTemplateBinding>(), TemplateAdapter.TemplateClickListener,
    CancelAdapt, SearchView.OnQueryTextListener, View.OnClickListener,
    SearchView.OnSuggestionListener, SearchView.OnCloseListener {
    override fun getLayoutResId(): Int = R.layout.pager_template

    //是否使用数据绑定
    override fun openDataBind(): Boolean = true
    lateinit var cateAdapter: TemplateCateAdapter
    lateinit var searchTemplateAdapter: TemplateAdapter

    private lateinit var searchAdapter: SearchAdapter
    /**
     * Height of levitateView, refreshed on every scroll-state change; it stays 0 until the first
     * such change, so before that the header is only pushed up once the next row's top reaches 0.
     */
    var headerHeight = 0
    /**
     * Index of the category the floating header describes; starting at 0 lets the updateCateHeader
     * call in initViews show the first category.
     */
    var firstVisiblePosition = 0
    /**
     * Pending category key to scroll to, set from URI events and cleared once a matching category
     * is found.
     */
    var cateEn: String? = null
    lateinit var speedLinearLayoutManager: SpeedLinearLayoutManager
    /**
     * Row to expand on first display; -1 means none, and it is read from the arguments in
     * onCreate.
     */
    private var initialCatePosition: Int = -1

    /**
     * Inside an AlbumConfigActivity the template is handed back as an ImageBean with the TEMPLATE
     * source; in any other host it is serialized with GsonUtils and routed.
     */
    override fun onTemplateClick(item: TemplatesBean.TemplateBean?) {
        if(_mActivity is AlbumConfigActivity<*>){
            (_mActivity as AlbumConfigActivity<*>).dispatchImage(ImageBean(ImageSource.TEMPLATE, templateBean = item))
        }else{
            ComponentRouter.openGraftTemplate(GsonUtils.toJson(item))
        }
    }

    /**
     * Does nothing while cateEn is null or the list has no adapter yet, so an event arriving
     * before setupContent keeps cateEn and is handled by the scrollToCate call at the end of
     * setupContent. Each category whose en matches is toggled and smooth-scrolled to at speed 50f.
     */
    fun scrollToCate() {
        val targetEn = cateEn
        if (targetEn != null) {
            requireBinding().templateListView.run {
                if (adapter != null) {
                    (adapter as TemplateCateAdapter)
                        .run {
                            data.forEachIndexed { index, cateBean ->
                                if (cateBean.en == targetEn) {
                                    toggleExpanded(index)
                                    speedLinearLayoutManager.smoothScrollWithSpeed(
                                        requireBinding().templateListView,
                                        null,
                                        index,
                                        50f
                                    )
                                    cateEn = null
                                }
                            }
                        }
                }
            }
        }
    }

    private fun initExtras() {
    }

    /**
     * Skipped if the fragment was destroyed during the 500 ms delay. initViews has to come first:
     * it sets the adapter scrollToCate looks for and creates searchAdapter, which
     * onQueryTextSubmit uses.
     */
    private fun setupContent() {
        if (!isDestroy && requireBinding().searchTemplateListView != null) {
            initViews()
            initExtras()
            bindSearchListeners()
            scrollToCate()
        }
    }

    private fun bindSearchListeners() {
        requireBinding().header.run {
            searchView.setOnQueryTextListener(
                this@PagerTemplate
            )
            searchView.setOnClickListener(this@PagerTemplate)
            searchView.setOnSuggestionListener(this@PagerTemplate)
            searchView.setOnCloseListener(this@PagerTemplate)
        }
    }

    private fun initViews() {
        // 5 dp spacing between cells of the two-column result grid.
        val itemSpace = GridItemDecoration(DensityUtils.dp2px(_mActivity, 5f))
        requireBinding().searchTemplateListView.run {
            layoutManager = GridLayoutManager(_mActivity, 2)
            addItemDecoration(itemSpace)
            // searchTemplateAdapter is created in initUi before this method is posted, so it is
            // initialized here.
            adapter = searchTemplateAdapter
            val emptyView =
                LayoutInflater.from(_mActivity).inflate(R.layout.layout_sticker_empty, null)
            val emptyView1 = emptyView.findViewById<TextView>(R.id.empty_tv1)
            emptyView1.setText(R.string.label_template_empty)
            searchTemplateAdapter.setEmptyView(emptyView)
        }

        speedLinearLayoutManager = SpeedLinearLayoutManager(_mActivity, RecyclerView.VERTICAL, false)
        requireBinding().templateListView.run {
            layoutManager = speedLinearLayoutManager
            addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(_mActivity, 2f)))
            cateAdapter = TemplateCateAdapter(this@PagerTemplate)
            adapter = cateAdapter
        }
        // The non-null assertion throws if the fragment has no context at this point.
        searchAdapter = context?.let { SearchAdapter.create(it) }!!

        requireBinding().header.searchView.run {
            suggestionsAdapter = searchAdapter
        }

        updateCateHeader()

        // The row after the first visible one pushes the header up as it reaches it: with a 120 px
        // header and that row's top at 80 px, translationY becomes -40. When the first visible
        // position changes, the header text is refreshed and the offset reset.
        requireBinding().templateListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                requireBinding().levitateView.run {
                    val view =
                        speedLinearLayoutManager.findViewByPosition(firstVisiblePosition + 1)
                    if (view != null) {
                        if (view.top <= headerHeight) {
                            requireBinding().levitateView.translationY =
                                (view.top - headerHeight).toFloat()
                        } else {
                            requireBinding().levitateView.translationY = 0f
                        }
                    }
                    if (firstVisiblePosition != speedLinearLayoutManager.findFirstVisibleItemPosition()) {
                        firstVisiblePosition =
                            speedLinearLayoutManager.findFirstVisibleItemPosition()
                        // findFirstVisibleItemPosition returns -1 when no row is visible, and the
                        // header is then left as it was.
                        if (firstVisiblePosition >= 0) {
                            updateCateHeader()
                        }
                        requireBinding().levitateView.translationY = 0f
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                headerHeight = requireBinding().levitateView.height
            }
        })

        requireBinding().levitateViewRightText.setOnClickListener {
            // The range check keeps -1 or a position past the end from reaching toggleExpanded and
            // updateCateHeader.
            if (firstVisiblePosition in 0 until cateAdapter.itemCount) {
                cateAdapter.toggleExpanded(firstVisiblePosition)
                requireBinding().templateListView.scrollToPosition(firstVisiblePosition)
                updateCateHeader()
            }
        }

        // 如果有初始展开位置，子项附加到窗口时触发展开
        if (initialCatePosition >= 0) {
            // Waits for the row at initialCatePosition to attach, clicks its item_stv_right view
            // to expand it as a tap would, then removes itself so this runs once; any exception
            // also removes it. It is registered before the scrollToPosition below so it sees the
            // attach that scroll causes.
            requireBinding().templateListView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    try {
                        val holder = requireBinding().templateListView.getChildViewHolder(view)
                        if (holder != null && holder.layoutPosition == initialCatePosition) {
                            val rightView = holder.itemView.findViewById<View>(R.id.item_stv_right)
                            if (rightView != null) {
                                rightView.performClick()
                            }
                            requireBinding().templateListView.removeOnChildAttachStateChangeListener(this)
                        }
                    } catch (e: Exception) {
                        // 出错时移除监听器
                        requireBinding().templateListView.removeOnChildAttachStateChangeListener(this)
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) {}
            })
            // 滚动到该位置
            requireBinding().templateListView.scrollToPosition(initialCatePosition)
        }

        // Ends the loading state started by showLoad in initUi.
        hideLoad()
    }

    override fun initUi() {
        requireBinding().apply {
            header.btnBack.visibility = View.GONE
            header.pageTitle.visibility = View.GONE
            header.searchView.visibility = View.VISIBLE
        }
        // Resets any filter left on the TemplateUtils instance before the first search.
        TemplateUtils.getInstance()
            .setFilter(null)

        searchTemplateAdapter = TemplateAdapter(this@PagerTemplate)
        searchTemplateAdapter.twoColumn = true

        showLoad()
        // Handler() is bound to the current thread's looper, so setupContent runs on that thread
        // after 500 ms.
        Handler().postDelayed({ setupContent() }, 500)
    }

    /**
     * Both texts come from the category at firstVisiblePosition: its name on the left, and on the
     * right label_draw_back when expandedStates marks it expanded, otherwise label_down_up. The !!
     * throws if the adapter has no item at that index.
     */
    fun updateCateHeader() {
        requireBinding().levitateViewLeftText.text =
            cateAdapter.getItem(firstVisiblePosition)!!.name
        requireBinding().levitateViewRightText.text =
            resources.getString(if (cateAdapter.expandedStates[firstVisiblePosition]) R.string.label_draw_back else R.string.label_down_up)
    }





    /**
     * Finishes the host activity, posts true on the exit event and returns true to consume the
     * back press.
     */
    override fun onBackPressedSupport(): Boolean {
        _mActivity.finish()
        EventBus.exitEvent().post(true)
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        filterTemplates(newText)
        return true
    }

    /**
     * A null query is ignored. The grid was already filtered by onQueryTextChange, so submitting
     * only records the query for suggestions and switches from the category list to the grid.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        query ?: return true
        searchAdapter.saveQuery(query)
        requireBinding().header.searchView.clearFocus()
        requireBinding().searchTemplateListView.visibility = View.VISIBLE
        requireBinding().templateListView.visibility = View.GONE
        requireBinding().levitateView.visibility = View.GONE
        return true
    }

    override fun onSuggestionSelect(position: Int): Boolean {
        return false
    }

    /**
     * A click at position 0 does nothing; any other fills the query and submits it, which runs
     * onQueryTextSubmit. Returning true stops the SearchView's own suggestion handling.
     */
    override fun onSuggestionClick(position: Int): Boolean {
        if (position != 0) {
            requireBinding().header.searchView.setQuery(searchAdapter.getSuggestion(position), true)
        }
        return true
    }

    /**
     * Returning false lets the SearchView go on with its default close behavior after the list is
     * restored.
     */
    override fun onClose(): Boolean {
        requireBinding().searchTemplateListView.visibility = View.GONE
        requireBinding().templateListView.visibility = View.VISIBLE
        requireBinding().levitateView.visibility = View.INVISIBLE
        return false
    }

    /**
     * A null filter is ignored and an empty one restores the category list. Otherwise the text is
     * split on spaces, with runs of spaces collapsed, and joined into a pattern: "  red  car "
     * gives ".*red\s*car\s*.*". Words go in unescaped, so characters such as '.' or '*' in the
     * query act as regex syntax.
     */
    private fun filterTemplates(filter: String?) {
        filter?:return
        if (TextUtils.isEmpty(filter)) {
            requireBinding().header.searchView.clearFocus()
            requireBinding().searchTemplateListView.visibility = View.GONE
            requireBinding().templateListView.visibility = View.VISIBLE
            requireBinding().levitateView.visibility = View.INVISIBLE
            TemplateUtils.getInstance()
                .setFilter(null)
        } else {
            requireBinding().searchTemplateListView.visibility = View.VISIBLE
            requireBinding().templateListView.visibility = View.GONE
            requireBinding().levitateView.visibility = View.INVISIBLE
            val words = java.util.ArrayList<String>()
            val sb = java.lang.StringBuilder()
            for (element in filter) {
                when (element) {
                    ' ' -> {
                        if (sb.isNotEmpty()) {
                            words.add(sb.toString())
                            sb.delete(0, sb.length)
                        }
                    }

                    else -> {
                        sb.append(element)
                    }
                }
            }
            if (sb.isNotEmpty()) {
                words.add(sb.toString())
                sb.delete(0, sb.length)
            }
            // sb is empty here because the last word was flushed and deleted just above.
            sb.append(".*")
            for (word in words) {
                sb.append(word)
                sb.append("\\s*")
            }
            sb.append(".*")
            TemplateUtils.getInstance()
                .setFilter(sb.toString())
        }
        // Runs in both branches, so after the filter is cleared the hidden grid holds the
        // unfiltered result.
        val filterData = TemplateUtils.getInstance()
            .getFilteredTemplates()
        searchTemplateAdapter.setNewInstance(filterData)
    }

    /**
     * Throws a NullPointerException with the message "not bind view" while no binding exists.
     */
    private fun requireBinding(): PagerTemplateBinding =
        binding ?: throw NullPointerException("not bind view")

    companion object {

        private const val CATE_KEY = "cate_key"

        // Only positions above 0 are stored; null, 0 or negative values leave the arguments empty,
        // so onCreate reads -1 and no row is auto-expanded.
        fun newInstance(catePosition: Int? = null): PagerTemplate {
            val args = Bundle()
            if (catePosition != null && catePosition > 0) {
                args.putInt(CATE_KEY, catePosition)
            }
            val fragment = PagerTemplate()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // 接收展开指定 cate 的参数
        arguments?.let {
            initialCatePosition = it.getInt(CATE_KEY, -1)
        }
    }

    /**
     * Each URI event sets cateEn from its en query parameter and retries scrollToCate; an event
     * without that parameter leaves cateEn null and scrolls nowhere.
     */
    override fun onInitCreate(contentView: View) {
        super.onInitCreate(contentView)
        // 监听 URI 事件，按其中的 en 参数定位分类
        EventBus.uriEvent().observe(this) { uri ->
            cateEn = uri.getQueryParameter("en");
            scrollToCate()
        }
    }

    /**
     * A click on the search view opens it from its icon form.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.searchView) {
            requireBinding().header.searchView.isIconified = false
        }
    }
}
