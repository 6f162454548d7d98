/*
 * Builds one list section per template category. TemplatesBean.TemplateBean items are drawn by
 * TemplateBinder. A click wraps the template in an ImageBean of type TEMPLATE and passes it to the
 * OnTemplateListener. The data source comes from the pool's cache or is created by it, and its key
 * is the category index. The header text is set from the category name at bind time.
 * forEachTemplateBeans creates one bean per category, and all of them share a single
 * ItemDecoration.
 */
package com.ralsato.album.adapter.classification.bean

import android.content.Context
import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.album.adapter.classification.ItemDecoration
import com.ralsato.album.adapter.classification.RecycledViewPool
import com.ralsato.album.adapter.classification.binder.BaseRecycleBinderAdapter
import com.ralsato.album.adapter.classification.binder.TemplateBinder
import com.ralsato.album.adapter.classification.dataSource.TemplateDataSource
import com.ralsato.album.adapter.classification.listener.OnTemplateListener
import com.ralsato.album.databinding.ItemAlbumClassificationBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.TemplatesBean
import com.ralsato.material.utils.ImageSource
import com.ralsato.material.utils.TemplateUtils
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt

class TemplateBean(
    private val cateBean: TemplatesBean.TemplateCateBean,
    private val itemDecoration: ItemDecoration,
    private val listener: OnTemplateListener,
    recycledViewPool: RecycledViewPool
) : AlbumClassificationBean(0, recycledViewPool = recycledViewPool) {

    override fun createAdapter(context: Context):BaseQuickAdapter<Any, *>{
        val adapter = BaseRecycleBinderAdapter(recycledViewPool)
        val binder = TemplateBinder(clickListener = {
            listener.onImage(ImageBean(templateBean = it, type = ImageSource.TEMPLATE))
        })
        // Register the binder's view type in the shared pool before adding it
        adapter.map[adapter.recycledViewPool.registerViewType(binder.javaClass)] = adapter.map.size + 1
        adapter.addItemBinder(
            TemplatesBean.TemplateBean::class.java,
            binder
        )
        return adapter
    }


    override fun obtainDataSource(context: Context) : TemplateDataSource {
        val pool = recycledViewPool
        val source = pool.dataSourceMap[TemplateDataSource::class.java]
        return if (source == null) {
            pool.createDataSource(TemplateDataSource::class.java) as TemplateDataSource
        } else {
            // Reuse a cached data source and take it out of the pool
            pool.dataSourceMap.remove(TemplateDataSource::class.java)
            source as TemplateDataSource
        }
    }


    /**
     * The key is taken from the category rather than from the data source class.
     */
    override fun getDataSourceKey(): Any = cateBean.index

    /**
     * The fixed height is 142dp converted to pixels and rounded; at density 2.0 that is 284 px.
     */
    override fun getRecycleViewHeight(context: Context) : Int = dp2px(context, 142f).roundToInt()


    override fun createItemDecoration(context: Context): RecyclerView.ItemDecoration {
        // This returns the instance handed in, so every bean built by one forEachTemplateBeans
        // call returns the same object.
        return itemDecoration
    }

    override fun onRecycledHolder(
        holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>,
        coroutineScope: CoroutineScope,
        binding: ItemAlbumClassificationBinding
    ) {

    }

    override fun onBindHolder(
        holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>,
        coroutineScope: CoroutineScope,
        binding: ItemAlbumClassificationBinding
    ) {
        getTvClassificationName(binding).text = cateBean.name
    }

    override fun onMore() {
        // The category index tells the listener which category to open.
        listener.onMoreTemplate(cateBean.index)
    }

    companion object {


        /**
         * One ItemDecoration is built per call and shared by every bean the call produces.
         */
        inline fun forEachTemplateBeans(
            context: Context,
            listener: OnTemplateListener,
            recycledViewPool: RecycledViewPool,
            block: (TemplateBean) -> Unit
        ) {
            val templates = TemplateUtils.getInstance().getTemplateCateList()
            // The 5dp spacing is converted with the display metrics and truncated; at density 2.75
            // this gives 13.75, which becomes 13 px.
            val itemDecoration =
                ItemDecoration(
                    1003,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        5f, context.resources.displayMetrics
                    ).toInt()
                )
            // Beans follow the category list's order, and an empty list means block is never
            // called.
            templates.forEach {
                block(TemplateBean(it, itemDecoration, listener, recycledViewPool))
            }
        }


    }
}
