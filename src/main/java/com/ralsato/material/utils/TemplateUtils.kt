package com.ralsato.material.utils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.ralsato.common_utils.BuildEnv
import com.ralsato.material.bean.TemplatesBean

/**
 * The template library: categories and their templates from the "TemplateMaterialsJsonFile"
 * material JSON, the image urls built from its roots, and the keyword search of the template
 * page (setFilter takes a regular expression, null shows every template).
 */
class TemplateUtils private constructor() {

    companion object {
        @get:JvmName("instance")
        val instance: TemplateUtils by lazy { TemplateUtils() }

        @JvmStatic
        fun getInstance(): TemplateUtils = instance

        /** A fresh reader of the library, not the shared one. */
        @JvmStatic
        fun newInstance(): TemplateUtils = TemplateUtils()
    }

    private val bean: TemplatesBean? by lazy {
        try {
            MaterialPaths.readMaterialJson("TemplateMaterialsJsonFile")
                ?.let { Gson().fromJson(it, TemplatesBean::class.java) }
        } catch (e: Exception) {
            null
        }
    }

    private var filter: Regex? = null

    fun getTemplateCategories(): MutableList<TemplatesBean.TemplateCateBean> =
        bean?.cates?.toMutableList() ?: ArrayList()

    fun getTemplateCateList(): MutableList<TemplatesBean.TemplateCateBean> = getTemplateCategories()

    fun getTemplateCates(): MutableList<TemplatesBean.TemplateCateBean> = getTemplateCategories()

    /** The templates of the category at [cateIndex]; empty for an index outside the library. */
    fun getTemplates(cateIndex: Int): MutableList<TemplatesBean.TemplateBean> =
        bean?.templates?.getOrNull(cateIndex)?.toMutableList() ?: ArrayList()

    fun getTemplatesByCate(cateIndex: Int): MutableList<TemplatesBean.TemplateBean> = getTemplates(cateIndex)

    /** Shows the library's categories in [adapter]. */
    fun setCateAdapter(adapter: BaseQuickAdapter<TemplatesBean.TemplateCateBean, *>) {
        adapter.setList(getTemplateCategories())
    }

    fun setFilter(pattern: String?) {
        filter = pattern?.let { Regex(it) }
    }

    /** Every template whose keyword matches the filter, in category order. */
    fun getFilteredTemplates(): MutableList<TemplatesBean.TemplateBean> {
        val all = bean?.templates?.flatMap { it ?: emptyList() }?.filterNotNull() ?: emptyList()
        val regex = filter ?: return all.toMutableList()
        return all.filter { regex.matches(it.keyword ?: "") }.toMutableList()
    }

    /** The library's root on the material CDN (the host setting of MaterialLibrary, on this machine). */
    private fun rootUrl(): String =
        (if (BuildEnv.isChineseLocale()) MaterialLibrary.cdnCn else MaterialLibrary.cdnEn) + (bean?.rootUrl ?: "/")

    fun getCoverUrl(item: TemplatesBean.TemplateBean): String =
        rootUrl() + (bean?.cover_join_url ?: "") + (item.coverurl ?: "")

    fun getPreviewUrl(item: TemplatesBean.TemplateBean): String = getCoverUrl(item)

    fun getImageUrl(item: TemplatesBean.TemplateBean): String = getCoverUrl(item)

    /**
     * TemplateLoader downloads a template's background and material images as base url
     * (getRequestKey) + path (getRequestToken) + the image's name.
     */
    fun getRequestKey(): String = rootUrl()

    fun getRequestToken(): String = bean?.background_join_url ?: ""
}
