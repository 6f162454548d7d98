/*
 * Wraps either a specification item or a header name as one entry of a sectioned list, and lazily
 * turns the item's text fields into an IDType. The private constructor is reached only through the
 * two secondary constructors, which fix whether the entry is a header. On first read, type parses
 * pixel, size and fileSize, each a pair of integers split at '*', 'x' or '-', and copies the title
 * name. Header entries yield a null type.
 */
package com.ralsato.newidphoto.adapter

import com.chad.library.adapter.base.entity.SectionEntity
import com.ralsato.newidphoto.bean.SpecificationsItem
import com.ralsato.newidphoto.utils.IDType

class SpecificationEntry private constructor(
    private val header: Boolean,
    val specificationsItem: SpecificationsItem? = null,
    val headName: String? = null
) : SectionEntity {

    val type by lazy {
        specificationsItem?.let { bean ->
            val idType = IDType()
            // Парсим разрешение (например, "413x579")
            bean.pixel?.let { pixelStr ->
                var starIndex = pixelStr.indexOf('*')
                // The separator is looked for in the order '*', 'x', '-', and only the first
                // occurrence of the first one found is used, so "413x579" gives w=413 and h=579.
                if (starIndex < 0) starIndex = pixelStr.indexOf('x')
                if (starIndex < 0) starIndex = pixelStr.indexOf('-')
                if (starIndex >= 0) {
                    // A non-numeric part such as "35.5x45", or a string like "1-2-3" where the
                    // tail "2-3" fails toInt, throws NumberFormatException, which is swallowed;
                    // the pixel size stays unset and the size and fileSize parsing still runs.
                    try {
                        val w = pixelStr.substring(0, starIndex).toInt()
                        val h = pixelStr.substring(starIndex + 1).toInt()
                        idType.setPixelW(w)
                        idType.setPixelH(h)
                    } catch (e: NumberFormatException) {}
                }
            }
            // Парсим физический размер (например, "35x45")
            bean.size?.let { sizeStr -> parseSizePair(sizeStr) { w, h -> idType.setMillimeterW(w); idType.setMillimeterH(h) } }
            // Парсим размер файла (например, "200x600")
            bean.fileSize?.let { fileStr -> parseSizePair(fileStr) { minW, maxH -> idType.setMinFileSize(minW); idType.setMaxFileSize(maxH) } }
            // titleName goes through its locale-choosing getter, so the name may come from ch, ru
            // or en.
            idType.setName(bean.titleName)
            idType
        }
    }

    override val isHeader: Boolean
        get() = header

    // Вспомогательный метод для парсинга строк с разделителем
    private inline fun parseSizePair(str: String, setter: (Int, Int) -> Unit) {
        var sep = str.indexOf('*')
        if (sep < 0) sep = str.indexOf('x')
        if (sep < 0) sep = str.indexOf('-')
        if (sep >= 0) {
            try {
                val a = str.substring(0, sep).toInt()
                val b = str.substring(sep + 1).toInt()
                setter(a, b)
            } catch (e: NumberFormatException) {
                // ignore
            }
        }
    }

    /**
     * Non-header entry for a specification item.
     */
    constructor(specificationsItem: SpecificationsItem) : this(false, specificationsItem, null)

    /**
     * Header entry that carries only a title and no item.
     */
    constructor(headName: String) : this(true, null, headName)
}
