/*
 * Shows a four-column grid of colors headed by a custom-color tile, and forwards taps to the
 * hosting AlbumActivity. initUi binds the fragment to its layout and registers a title binder and
 * a color binder on one adapter that uses the activity's RecycledViewPool. A coroutine then takes
 * a ColorDataSource from the pool's cache or creates one, adds the custom-color item and binds the
 * source to the adapter. The callbacks do nothing when the fragment is not hosted by an
 * AlbumActivity.
 */
package com.ralsato.album

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.ralsato.album.adapter.classification.RecycledViewPool
import com.ralsato.album.adapter.classification.binder.BaseRecycleBinderAdapter
import com.ralsato.album.adapter.classification.binder.ColorBinder
import com.ralsato.album.adapter.classification.binder.ImageTitleBinder
import com.ralsato.album.adapter.classification.binder.ImageTitleItem
import com.ralsato.album.adapter.classification.dataSource.ColorDataSource
import com.ralsato.album.adapter.classification.listener.OnColorListener
import com.ralsato.album.adapter.classification.listener.OnRecycledViewPoolOwner
import com.ralsato.album.databinding.FragmentColorBinding
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.common_utils.DensityUtils
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageSource
import kotlinx.coroutines.launch

class ColorFragment : BaseFragment<FragmentColorBinding>(), OnRecycledViewPoolOwner, OnColorListener {

    companion object {
        fun newInstance(): ColorFragment {
            val bundle = Bundle()

            val fragment = ColorFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val albumActivity: AlbumActivity?
        get() = _mActivity as? AlbumActivity

    /**
     * Throws whenever binding is null, so read it only while the view exists, as initUi does.
     */
    private val colorBinding: FragmentColorBinding
        get() = binding ?: throw RuntimeException("Not Binding")

    override fun getLayoutResId(): Int = R.layout.fragment_color

    /**
     * Without an AlbumActivity a new pool is made on each call, so nothing is shared with other
     * screens.
     */
    override fun getRecycledViewPool(): RecycledViewPool = albumActivity?.run {
        getRecycledViewPool()
    } ?: RecycledViewPool()

    override fun initUi() {
        colorBinding.fragment = this
        val adapter = BaseRecycleBinderAdapter(getRecycledViewPool())
        val titleBinder = ImageTitleBinder(true, this::onCustomizeColor)
        // Registers the binder's class as a view type in the shared pool and maps the returned key
        // to the map size plus one; with an empty map the title binder gets 1 and the color binder
        // below gets 2.
        adapter.map[adapter.recycledViewPool.registerViewType(titleBinder.javaClass)] = adapter.map.size + 1
        adapter.addItemBinder(ImageTitleItem::class.java, titleBinder, null)
        // A tapped color is passed on as a resource ImageBean that carries that color resource.
        val binder = ColorBinder(true) { onImage(ImageBean(ImageSource.RES, resId = it)) }
        adapter.map[adapter.recycledViewPool.registerViewType(binder.javaClass)] = adapter.map.size + 1
        // Colors arrive as boxed Integer resource ids, hence javaObjectType rather than the
        // primitive int class.
        adapter.addItemBinder(Int::class.javaObjectType, binder, null)

        val colorList = colorBinding.colorList
        // 设置布局管理器
        colorList.layoutManager = GridLayoutManager(context, 4)
        colorList.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(requireContext(), 5f)))
        colorList.adapter = adapter

        lifecycleScope.launch {
            val pool = getRecycledViewPool()
            val specialItems = arrayOf<Any>(
                ImageTitleItem(
                    R.drawable.ic_custom_color, R.string.label_custom, DensityUtils.sp2px(colorList.context, 12f).toFloat(),
                    ContextCompat.getColor(colorList.context, R.color.black_alpha_26)
                )
            )
            // 优先复用缓存中的数据源，没有则新建
            val cached = pool.dataSourceMap[ColorDataSource::class.java]
            // A cached source is removed from the cache before use, so a later lookup creates its
            // own instead of sharing this one; in both branches the custom-color item is added as
            // a special item.
            val bindDataSource = if (cached == null) {
                val created = pool.createDataSource(ColorDataSource::class.java)
                specialItems.forEach { created.addSpecialItem(it) }
                created as ColorDataSource
            } else {
                pool.dataSourceMap.remove(ColorDataSource::class.java)
                specialItems.forEach { cached.addSpecialItem(it) }
                cached as ColorDataSource
            }
            bindDataSource.bindDataSource(colorList.context, adapter, true)
        }
    }

    override fun onCustomizeColor() {
        albumActivity?.onCustomizeColor()
    }

    override fun onMoreColor() {

    }

    override fun onImage(imageBean: ImageBean) {
        albumActivity?.onImage(imageBean)
    }


    override fun openDataBind(): Boolean = true

}
