/*
 * Loads the bundled font catalogue from a material JSON file, splits it into Chinese and English
 * lists, and keeps these alongside five built-in system fonts and a list of commonly used fonts
 * stored with LitePal. The constructor fills every list in a fixed order, so the shared instance
 * is complete once it is first read. Callers get combined pickers from getAvailableEnFonts or
 * getAvailableZhFonts and build download locations from getRootUri plus getJoinUri. applyTypeface
 * turns a bean's fontSaveType and file into an actual Typeface, both for stored favourites and for
 * outside callers.
 */
package com.ralsato.graft.controller.text

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.graft.BaseApp
import com.ralsato.material.bean.text.FontBean
import com.ralsato.material.bean.text.FontsBean
import com.ralsato.material.bean.text.FontsBeanData
import com.ralsato.material.utils.MaterialPaths
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import org.litepal.LitePal

class FontManager(private val context: Context) {

    private var fontsBean: FontsBean
    var defaultFonts: MutableList<FontBean> = mutableListOf()

    var zhFonts: MutableList<FontBean> = mutableListOf()
    var enFonts: MutableList<FontBean> = mutableListOf()

    companion object {
        val instance: FontManager by lazy { FontManager(com.ralsato.graft.BaseApp.getAppContext()) }

        // 根据字体保存类型加载Typeface
        fun applyTypeface(context: Context, fontBean: FontBean) {
            try {
                // Save type codes as handled here: 1 matches the file string against system
                // typeface names, 2 reads an asset, 0 reads a downloaded file from the external
                // font directory, 3 reads a file path, and any other value gets the default
                // typeface.
                when (fontBean.fontSaveType) {
                    1 -> {
                        // Only SANS_SERIF, SERIF and MONOSPACE are matched, so a type 1 bean whose
                        // file is "Typeface.DEFAULT" or "Typeface.DEFAULT_BOLD" passes none of
                        // these checks and keeps whatever typeface it already had.
                        if (TextUtils.equals(fontBean.file, "Typeface.SANS_SERIF")) {
                            fontBean.setTypeface(Typeface.SANS_SERIF)
                        }
                        if (TextUtils.equals(fontBean.file, "Typeface.SERIF")) {
                            fontBean.setTypeface(Typeface.SERIF)
                        }
                        if (TextUtils.equals(fontBean.file, "Typeface.MONOSPACE")) {
                            fontBean.setTypeface(Typeface.MONOSPACE)
                        }
                    }
                    2 -> {
                        fontBean.setTypeface(
                            Typeface.createFromAsset(
                                context.assets,
                                fontBean.file
                            )
                        )
                    }
                    0 -> {
                        // 从本地缓存目录加载网络字体
                        val fontDir = File(
                            FileUtils2.getExternalFileDirByName(MaterialPaths.fontDir),
                            fontBean.name
                        )
                        // The downloaded file is looked up by the bean's name, not its file field;
                        // if it is not there yet, the typeface is left unchanged rather than
                        // reset.
                        if (fontDir.exists()) {
                            fontBean.setTypeface(Typeface.createFromFile(fontDir))
                        }
                    }
                    3 -> {
                        // 本地字体可直接使用
                        fontBean.setTypeface(Typeface.createFromFile(fontBean.file))
                    }
                    else -> {
                        fontBean.setTypeface(Typeface.DEFAULT)
                    }
                }
            } catch (e: Exception) {
                // Any exception from the branches above, for example a missing asset or an
                // unreadable file, ends with the default typeface set on the bean.
                e.printStackTrace()
                fontBean.setTypeface(Typeface.DEFAULT)
            }
        }

        // 使用应用Context加载Typeface
        fun applyTypefaceWithAppContext(fontBean: FontBean) {
            applyTypeface(BaseApp.getAppContext(), fontBean)
        }
    }

    init{
        val json = MaterialPaths.readMaterialJson("TextJsonFile")
        try {
            val data = Gson().fromJson(json, FontsBeanData::class.java)
            fontsBean = FontsBean().apply {
                zh = data.fonts
                // Filtering works on the parsed lists themselves, so the dropped entries never
                // reach initZhFonts or initEnFonts.
                zh.removeIf { it.file.endsWith(".xxx") }
                en = data.enFonts
                en.removeIf { it.file.endsWith(".xxx") }
                if (BuildEnv.isChineseLocale()) {
                    rootUri = "https://fonts-cn.cdn.example/"
                } else {
                    rootUri = "https://fonts-en.cdn.example/"
                }
                // Both languages share the host picked by locale and differ only in the path
                // segment that getJoinUri selects.
                rootUriEn = rootUri
                joinUri = "fonts/zh/"
                joinUriEn = "fonts/en/"
            }
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            // The empty FontsBean used on malformed JSON is why initEnFonts and initZhFonts check
            // zh and en for null; in that case both lists end up empty.
            fontsBean = FontsBean()
        }

        initDefaultFonts()
        initEnFonts()
        initZhFonts()
        initCommonlyUsedFonts()
    }

    fun initDefaultFonts() {
        defaultFonts = mutableListOf()
        // One template bean is changed step by step and cloned after each step, giving five
        // entries in order: Default, Default Bold, SANS_SERIF, SERIF and MONOSPACE, all with save
        // type 1.
        val defaultFont = FontBean()
        defaultFont.setTypeface(Typeface.DEFAULT)
            .setFile("Typeface.DEFAULT")
            .setName("Default")
            .setFontSaveType(1)
        try {
            defaultFonts.add(defaultFont.clone())

            // 添加默认粗体
            defaultFont.setTypeface(Typeface.DEFAULT_BOLD)
                .setName("Default Bold")
                .setFile("Typeface.DEFAULT_BOLD")
            defaultFonts.add(defaultFont.clone())

            // 添加SANS_SERIF字体
            defaultFont.setFile("Typeface.SANS_SERIF")
                .setName("SANS_SERIF")
            defaultFont.setTypeface(Typeface.SANS_SERIF)
            defaultFonts.add(defaultFont.clone())

            // 添加SERIF字体
            defaultFont.setFile("Typeface.SERIF")
                .setName("SERIF")
            defaultFont.setTypeface(Typeface.SERIF)
            defaultFonts.add(defaultFont.clone())

            // 添加MONOSPACE字体
            defaultFont.setFile("Typeface.MONOSPACE")
                .setName("MONOSPACE")
            defaultFont.setTypeface(Typeface.MONOSPACE)
            defaultFonts.add(defaultFont.clone())
        }catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
    }

    fun initEnFonts(){
        // Each catalogue entry is flagged as English and given save type 0, so applyTypeface looks
        // for it among downloaded fonts; initZhFonts does the same with the flag cleared.
        val enFonts = mutableListOf<FontBean>()

        if (fontsBean.en != null) {
            for (font in fontsBean.en) {
                enFonts.add(
                    font
                        .setEn(true)
                        .setFontSaveType(0)
                )
            }
        }

        this.enFonts = enFonts
    }

    fun initZhFonts(){
        val zhFonts = mutableListOf<FontBean>()
        if (fontsBean.zh != null) {
            for (font in fontsBean.zh) {
                zhFonts.add(
                    font
                        .setEn(false)
                        .setFontSaveType(0)
                )
            }
        }

        this.zhFonts = zhFonts
    }

    fun getAvailableEnFonts() : MutableList<FontBean>{
        // Returns a new list with the built-in fonts first; with five defaults and three English
        // fonts, index 5 is the first English font.
        return mutableListOf<FontBean>().apply {
            addAll(this@FontManager.defaultFonts)
            addAll(this@FontManager.enFonts)
        }
    }

    fun getRootUri(): String? {
        return fontsBean.rootUri
    }

    fun getJoinUri(isEn: Boolean): String? {
        return if (isEn) fontsBean.joinUriEn else fontsBean.joinUri
    }

    fun getAvailableZhFonts() : MutableList<FontBean>{
        return mutableListOf<FontBean>().apply {
            addAll(this@FontManager.defaultFonts)
            addAll(this@FontManager.zhFonts)
        }
    }

    /**
     * Declared after the init block without an initializer, so the list set during construction
     * stays; an initializer here would run after init and replace the loaded list.
     */
    lateinit var commonlyUsedFontBean: MutableList<FontBean>


    fun initCommonlyUsedFonts() {
        commonlyUsedFontBean = mutableListOf<FontBean>().apply {
            // Each row read from the database gets its typeface rebuilt through applyTypeface
            // before it is listed.
            LitePal.findAll(FontBean::class.java).forEach { font ->
                applyTypeface(context, font)
                add(font)
            }
        }
    }

    fun addCommonlyUsed(bean: FontBean?) {
        bean?.let {
            // The list and the database keep at most one entry per file path; a match returns
            // without adding or saving.
            commonlyUsedFontBean.forEach {
                if (TextUtils.equals(it.file, bean.file)) {
                    // Because forEach is inline, this return leaves addCommonlyUsed itself, not
                    // just the lambda.
                    return
                }
            }
            // The duplicate check above looks only at the in-memory list; a clone is saved while
            // the caller's own bean is added to the list.
            bean.clone().save()
            commonlyUsedFontBean.add(bean)
        }
    }

    fun removeCommonlyUsed(bean: FontBean?) {
        bean?.let {
            try {
                commonlyUsedFontBean.remove(it)
                // The list drops its first entry equal to the bean, while every database row with
                // the same file path is deleted.
                LitePal.where("file = ?", it.file).find(FontBean::class.java).forEach { font ->
                    font.delete()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
