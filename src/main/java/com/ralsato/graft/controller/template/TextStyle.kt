/*
 * Wraps one template child bean and turns its raw text fields into drawing values: the colour is
 * parsed with a white fallback, the alignment code maps to Layout.Alignment, the font size
 * defaults to 24, and both spacings are divided by the font size. Font handling has two steps:
 * getFontBean builds a FontBean from the font name and the fileId in the textfont JSON, and
 * attaches a Typeface only when the file is already on disk. loadFontAsync returns that bean at
 * once when its typeface is present; otherwise it downloads the file and completes a Deferred.
 * Instances come only from of or the fromBean extension.
 */
package com.ralsato.graft.controller.template

import android.graphics.Color
import android.graphics.Typeface
import android.text.Layout

import androidx.annotation.ColorInt

import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.NetworkApi
import com.ralsato.material.bean.TemplatesBean
import com.ralsato.material.bean.text.FontBean
import com.ralsato.material.utils.MaterialPaths

import java.io.File

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

import org.json.JSONObject

class TextStyle private constructor(
    private val tempChild: TemplatesBean.TempChildBean,
) {
    @ColorInt
    val textColor = tempChild.color.toColor()
    /**
     * Codes 0, 1 and 2 map to normal, centre and opposite; any other code, such as 5, falls back
     * to normal.
     */
    val alignment = when (tempChild.alignment) {
        0 -> Layout.Alignment.ALIGN_NORMAL
        1 -> Layout.Alignment.ALIGN_CENTER
        2 -> Layout.Alignment.ALIGN_OPPOSITE
        else -> Layout.Alignment.ALIGN_NORMAL
    }
    /**
     * A getter, so it is read again on each access; a size of 0 or less gives 24.
     */
    val fontSize get() = if (tempChild.fontsize <= 0) 24 else tempChild.fontsize

    /**
     * Computed once at construction from fontSize. For example, charspacing 48 with fontsize 24
     * gives 2.0f.
     */
    val charSpacing = (tempChild.charspacing / fontSize).toFloat()

    /**
     * A linespacing of exactly 0.0 gives 1.3f; otherwise the value is ratio plus one, so 12.0 with
     * size 24 gives 1.5f.
     */
    val lineSpacing get() = if (tempChild.linespacing == 0.0) 1.3f else (tempChild.linespacing / fontSize).toFloat() + 1f

    /**
     * A null string, or one that Color.parseColor rejects with IllegalArgumentException, becomes
     * white.
     */
    @ColorInt
    private fun String?.toColor(): Int =
        if (this == null) Color.WHITE else try { Color.parseColor(this) } catch (e: IllegalArgumentException) { Color.WHITE }

    // 字体信息
    fun getFontBean(): FontBean? {
        // Returns null in three cases: the font name is missing, it ends with the excluded suffix,
        // or no fileId can be read.
        if (tempChild.font == null) {
            return null
        }

        if (tempChild.font.endsWith(".xxx")) {
            return null
        }

        val fontDir =
            FileUtils2.getExternalFileDirByName(MaterialPaths.fontDir)
        val fontFile = File(fontDir, tempChild.font)
        var fileId: String? = null
        var fontType = false
        // Any JSON failure leaves fileId null, which makes the method return null. The inner
        // runCatching keeps a bad fontType from discarding a fileId that was already read. A
        // fontType of 0 sets the English flag; any other value, or a missing one, leaves it false.
        tempChild.textfont?.let {
            runCatching {
                val bean = JSONObject(it)
                fileId = if (bean.isNull("fileId")) null else bean.getString("fileId")
                runCatching {
                    if (!bean.isNull("fontType")) {
                        fontType = bean.getInt("fontType") == 0
                    }
                }
            }
        }

        if (fileId == null) {
            return null
        }

        return FontBean().apply {
            setEn(fontType)
            name = tempChild.font
            file = fileId
            // The typeface stays null when the file is absent, and loadFontAsync takes that as the
            // signal to download.
            if (fontFile.exists()) {
                typeface = Typeface.createFromFile(fontFile)
            }
        }
    }

    // 尝试异步加载字体
    // 如果字体已经加载或者网络下载加载成功，会返回
    fun loadFontAsync(): Deferred<FontBean?>? {
        // Returns null instead of a Deferred when there is no bean; a bean that already has a
        // typeface comes back as an already completed Deferred.
        val fontBean = getFontBean()
        fontBean ?: return null

        // 返回这个bean
        if(fontBean.typeface != null) {
            return CompletableDeferred(fontBean)
        }

        val deferred = CompletableDeferred<FontBean>()
        // 尝试下载拿到字体
        val hostRoot =
            if (BuildEnv.isChineseLocale()) "https://cdn-cn.example/" else "https://cdn-en.example/"
        // The English flag from the textfont JSON chooses the remote subfolder.
        val fontSource = if (fontBean.isEn) "fonts/en/" else "fonts/zh/"

        val fontDir =
            FileUtils2.getExternalFileDirByName(MaterialPaths.fontDir)

        LogUtils.e("test_", "字体下载", hostRoot + fontSource + fontBean.getFile(), tempChild.font, tempChild.textfont)
        // The file is saved under the bean's name in the same font directory that getFontBean
        // checks, so a later call finds it on disk. On error the Deferred completes exceptionally,
        // so awaiting it rethrows the failure.
        NetworkApi.downloadAndSaveFile(fontDir.absolutePath, fontBean.name, hostRoot, fontSource, fontBean.getFile(), null)
            .subscribe({
                fontBean.typeface = Typeface.createFromFile(File(fontDir, fontBean.name))
                deferred.complete(fontBean)
            }, {
                deferred.completeExceptionally(it)
            })
        return deferred
    }

    override fun toString(): String {
        // Calls getFontBean, so each call parses the JSON again and may load a Typeface from the
        // file.
        return "TextStyle(scale=${tempChild.zoomscale}, cx=${tempChild.centerx}, cy=${tempChild.centery}, angel=${tempChild.angle}, width=${tempChild.width}, height=${tempChild.height}, content=${tempChild.content},textAlignment=$alignment, textColor=$textColor, textSize=$fontSize, textAlignment=$alignment, charSpacing=$charSpacing, lineSpacing=$lineSpacing, fontBean=${getFontBean()})"
    }

    companion object {
        fun of(tempChildBean: TemplatesBean.TempChildBean): TextStyle = TextStyle(tempChildBean)

        fun TemplatesBean.TempChildBean.fromBean(): TextStyle = of(this)
    }
}
