/*
 * Supplies template items for a classification list. An Int category key appends its templates to
 * itemList, and binding is skipped once the adapter already holds items.
 */
package com.ralsato.album.adapter.classification.dataSource

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.material.bean.TemplatesBean
import com.ralsato.material.utils.TemplateUtils

class TemplateDataSource : DataSource() {

    /**
     * The variant without a key adds nothing.
     */
    override suspend fun retrieveData(context: Context) {
    }

    override suspend fun retrieveData(context: Context, key: Any) {
        // load the templates of the category given by key
        if (key is Int) {
            // A key of any other type adds nothing.
            val templates: List<TemplatesBean.TemplateBean> = TemplateUtils.newInstance().getTemplatesByCate( key )
            itemList.addAll(templates)
        }
    }

    override suspend fun bindDataSource(context: Context, adapter: BaseQuickAdapter<Any, *>, key: Any?) {
        // Returning before the parent binding runs leaves an adapter that already shows items as
        // it is.
        if( adapter.itemCount > 0 ) return
        super.bindDataSource(context, adapter, key)
    }
}
