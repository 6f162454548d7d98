/*
 * Supplies one page per tab to a ViewPager; each page is a four-column grid RecyclerView whose
 * BaseBinderAdapter renders ImageBean items through ImageBinder. Pages are built once and cached
 * in pages, with the adapter kept in the view tag, so a destroyed page comes back with its
 * contents and subscription intact. Page 0 loads at once, while other pages show a loading view
 * until a refresh_mine event carrying their position arrives. enterCode chooses between the
 * sticker loaders (1004) and the background loader (1005).
 */
package com.ralsato.album.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.chad.library.adapter.base.BaseBinderAdapter
import com.ralsato.album.R
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.DensityUtils
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.MaterialListLoader
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

class MaterialViewPagerAdapter(
    var context: AppCompatActivity,
    var data: MutableList<MaterialTopBean>?,
    var onItemResultClick: OnItemResultClick,
    var enterCode:Int
) : PagerAdapter() {
    //用于存储页面缓存，使用ViewPager数组的视图作为view缓存
    var pages: Array<View?> = arrayOfNulls(count)
    /**
     * This is assigned only when a cached page is reused, taken from that page's tag.
     */
    var baseBinderAdapter: BaseBinderAdapter? = null
    /**
     * It is reassigned for each newly built page, and every page registers its own observer
     * separately.
     */
    var refreshObserver: Observable<Int>? = null

    /**
     * Only the view is detached; the page stays in pages so instantiateItem can reuse it.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return data?.size ?: 0
    }



    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // The name falls back to Mine only when data is null.
        val nameClass = data?.get(position)?.nameClass ?: "Mine"
        var page = pages[position]
        if (page != null) {
            baseBinderAdapter = page.tag as BaseBinderAdapter
        } else {
            val mRecyclerView = RecyclerView(context).apply {
                layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
                addItemDecoration(
                    SpaceItemPositionDecoration(
                        1001,
                        DensityUtils.dpToPx(context, 4f)
                    )
                )
            }
            val adapter = BaseBinderAdapter().apply {
               addItemBinder(ImageBean::class.java, ImageBinder(onItemResultClick), null)
                mRecyclerView.adapter = this

            }

            // One subscription is made per built page, and its observer is tied to the activity's
            // lifecycle.
            refreshObserver = LiveEventBus.get("refresh_mine", Int::class.java)
            refreshObserver?.observe(context) {

                when(enterCode) {
                    1004 -> {
                        // A page reloads when the event value equals its position while the
                        // adapter still reports an empty view. Page 0 also reloads on -1 even if
                        // it already has items. An event of 3 reloads page 3 only while that page
                        // is still empty.
                        if ((it != null && position == it && adapter.hasEmptyView())
                            || (it != null && it == -1 && position == 0)
                        ) {
                            adapter.setNewInstance(
                                if (nameClass == "Mine") {
                                    MaterialListLoader.getMineStickers(context)
                                } else {
                                    MaterialListLoader.getStickers(nameClass)
                                }?.toMutableList()
                            )
                            adapter.setEmptyView(R.layout.item_sticker_mine_empty)
                        }
                    }
                    1005 -> {
                        // With 1005 only the matching position reloads, and only while it is still
                        // empty; -1 has no effect here.
                        if (it != null && (position == it && adapter.hasEmptyView())) {
                            adapter.setNewInstance(
                                MaterialListLoader.getBackgrounds(position)?.toMutableList()
                            )
                        }
                    }
                }
            }

            when (position) {
                0 -> {
                    when(enterCode) {
                        1004 -> {
                            adapter.setNewInstance(
                                if (nameClass == "Mine") {
                                    MaterialListLoader.getMineStickers(context)
                                } else {
                                    MaterialListLoader.getStickers(nameClass)
                                }?.toMutableList()
                            )
                            // The empty layout is set when getMineStickers returns null or no
                            // rv_edit_mine view is found at position 0.
                            if (MaterialListLoader.getMineStickers(context)?.let { adapter.getViewByPosition(0, R.id.rv_edit_mine) } == null) {
                               adapter.setEmptyView(R.layout.item_sticker_mine_empty)
                            }
                        }
                        1005 -> {
                            adapter.setNewInstance(
                                MaterialListLoader.getBackgrounds(0)?.toMutableList()
                            )
                        }
                    }

                }
                else -> {
                    // Pages other than 0 start with a loading view and wait for a refresh event
                    // with their position.
                    adapter.setEmptyView(R.layout.item_sticker_loading)
                }
            }
            // Storing the adapter in the view's tag lets the reuse branch above restore
            // baseBinderAdapter.
            page = mRecyclerView;
            //设置缓存
            page.tag = adapter
            pages[position] = page
        }
        container.addView(page)
        return page
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page view itself as the key object.
        return obj == view
    }
}
