/*
 * Builds the row of category tabs for a material picker and binds each tab's title, selection
 * state and icon. The constructor fills the list once from MaterialLibrary according to enterCode:
 * 1004 gives a fixed Mine tab followed by one tab per sticker library, 1005 gives one tab per
 * background title, and any other code leaves the list empty. setSelectIndex clears the previously
 * selected holder by hand, and convert then marks the new tab and remembers its holder in
 * lastViewHolder.
 */
package com.ralsato.album.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.album.R
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_base.setViewSelected
import com.ralsato.common_utils.LogHelper
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.NetImageBean
import com.ralsato.material.utils.ImageSource
import com.ralsato.material.utils.MaterialLibrary

class MaterialTopAdapter(context: Context, enterCode: Int, layoutResId: Int) : RadioBaseQuickAdapter<MaterialTopBean, BaseViewHolder>(layoutResId,null){

    /**
     * This is the holder last bound while selected; setSelectIndex clears it directly because the
     * old position is not rebound.
     */
    private var lastViewHolder: BaseViewHolder? = null;

    init {
        val allData = mutableListOf<MaterialTopBean>()
        animationEnable = false
        when (enterCode) {
            1004 -> {
                val titleMine = context.getString(R.string.Mine)
                // The Mine tab's image is a resource, and convert draws R.drawable.mine for any
                // RES item.
                val imageMine = ImageBean(ImageSource.RES, null, null, 1, false, false, R.drawable.mine)
                allData.add(MaterialTopBean(title = titleMine, nameClass = "Mine", imageBean = imageMine))

                MaterialLibrary.getInstance().getStickerLibs()?.forEach {
                    // return@forEach skips only this null entry and carries on with the next
                    // library.
                    if (it == null)
                        return@forEach
                    // Later steps overwrite earlier ones: first nameclass itself, then a string
                    // resource named after nameclass, then a non-empty names.name(). For a library
                    // with nameclass "Animal", a matching resource and an empty name(), the
                    // resource text wins.
                    var title = it.nameclass
                    val localeId = context.resources.getIdentifier(it.nameclass, "string", context.packageName)
                    if (localeId > 0)
                        title = context.resources.getString(localeId)

                    it.names?.let { names ->
                        if (names.name().isNotEmpty())
                            title = names.name()
                    }

                    val nameClass = it.nameclass
                    val imageNet = NetImageBean(
                        MaterialLibrary.getInstance().getStickerClassImageUrl(),
                        "",
                        it.imageclass
                    )

                    val imageBean = ImageBean(ImageSource.NET, netImageBean = imageNet)

                    allData.add(MaterialTopBean(title = title, nameClass = nameClass, imageBean = imageBean))
                }
            }
            1005 -> {
                LogHelper.logTest("背景库，enterMode====$enterCode")

                MaterialLibrary.getInstance().getBackgroundTitles()
                    ?.forEach {
                        if (it == null)
                            return@forEach
                        var title = ""
                        // The title starts from the ch, en or ru field chosen by the locale's
                        // language and stays empty for any other language. It is then overwritten
                        // by a string resource named after the en field, and finally by a
                        // non-empty name().
                        val language = context.resources.configuration.locale.language
                        if (language.endsWith("zh")) {
                            title = it.ch
                        } else if (language.endsWith("en")) {
                            title = it.en
                        } else if (language.endsWith("ru")) {
                            title = it.ru
                        }

                        val localeId = context.resources.getIdentifier(it.en, "string", context.packageName)
                        if (localeId > 0)
                            title = context.resources.getString(localeId)

                        if (it.name() != null && it.name().isNotEmpty()) {
                            title = it.name()
                        }

                        // The English name serves as nameClass, and the icon name is imageclass
                        // with .png appended.
                        val nameClass = it.en
                        val imageNet =
                            NetImageBean(MaterialLibrary.getInstance().getBackgroundClassImageUrl(), "", it.imageclass + ".png")

                        val imageBean = ImageBean(ImageSource.NET, netImageBean = imageNet)

                        allData.add(MaterialTopBean(title = title, nameClass = nameClass, imageBean = imageBean))
                    }
            }
        }
        setNewInstance(allData)

    }

    private fun selectHolder(holder: BaseViewHolder?, isSelected: Boolean) {
        holder?.let {
            holder.itemView.isSelected = isSelected
            holder.setViewSelected(R.id.riv_stick_image, isSelected)
            holder.setViewSelected(R.id.stv_stick_mine, isSelected)
        }
    }

    override fun setSelectIndex(tag: Int) {
        // Re-selecting the current tab does nothing.
        if (isSelectByIndex(tag)) {
            return
        }
        //取消选中
        selectHolder(lastViewHolder, false)
        // changeSelect moves the selected index, and notifyItemChanged rebinds only the new tab,
        // where convert marks it selected and stores its holder.
        changeSelect(tag)
        notifyItemChanged(tag)
    }

    override fun convert(holder: BaseViewHolder, item: MaterialTopBean) {
        holder.setText(R.id.stv_stick_mine, item.title)
        val view = holder.getView<ImageView>(R.id.riv_stick_image)

        // Every bind sets the selection state one way or the other, so a recycled holder does not
        // keep a stale highlight.
        if (isSelectByIndex(holder.layoutPosition)) {
            lastViewHolder = holder
            selectHolder(holder, true)
        } else {
            selectHolder(holder, false)
        }

        if (item.imageBean.type == ImageSource.RES) {
            holder.setImageResource(R.id.riv_stick_image, R.drawable.mine)
        } else {
            var url: String? = null
            item.imageBean.netImageBean?.let {
                url = it.baseUri + it.smallJoin + it.smallName
            }
            Glide.with(context)
                .load(url)
                .into(view)
        }
    }
}
