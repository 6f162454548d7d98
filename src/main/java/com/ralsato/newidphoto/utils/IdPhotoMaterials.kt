/*
 * Lazily loads and caches ID-photo materials as a process-wide singleton. Head items and hot title
 * names come from the "HotMaterialsJsonFile" JSON, and specification groups come from
 * "IDPhotoNorm". Groups load after head items because the hot titles decide which specifications
 * join a leading popular group, and in what order. One group per class-library key follows, named
 * through a ch/en map. A failed load is printed and yields an empty list while the caches stay
 * null, so later calls retry.
 */
package com.ralsato.newidphoto.utils

import android.graphics.Bitmap
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import com.ralsato.material.utils.MaterialPaths
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.bean.HeadItem
import com.ralsato.newidphoto.bean.NameBean
import com.ralsato.newidphoto.bean.SpecificationsItem
import specs.SpecificationsList
import com.google.gson.Gson
import java.util.Collections
import org.json.JSONArray
import org.json.JSONObject

class IdPhotoMaterials private constructor() : IdPhotoSourceBase() {

    companion object {
        @Volatile
        private var instance: IdPhotoMaterials? = null

        fun getInstance(): IdPhotoMaterials {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the inner check stops two racing threads from each constructing one.
            return instance ?: synchronized(this) {
                instance ?: IdPhotoMaterials().also { instance = it }
            }
        }

        /**
         * Nulls the shared reference so the next getInstance builds a fresh object with empty
         * caches; holders of the old object keep its data.
         */
        fun clearInstance() {
            instance?.clearInstance()
        }
    }

    private val sourceName: String = "IDPhotoSource"
    override fun cacheDirName(): String = sourceName

    private val gsonLazy = lazy { Gson() }

    private val headClassKey = "IDPhotoHeadClass"
    private val hotClassKey = "HotIDPhotoClass"
    private val classLibKey = "ClassLib"
    private val classTitleKey = "ClassTittle"
    private val pathPrefix = "IDPhotoLib/"

    private var headItems: ArrayList<HeadItem>? = null
    private var titleFilters: Array<String>? = null
    private var groups: ArrayList<SpecificationsList>? = null
    private var nameMap: HashMap<String, String>? = null

    fun clearInstance() {
        instance = null
    }

    /**
     * Checks only the shared field, so an old instance reads false again once a replacement
     * exists.
     */
    val isCleared: Boolean
        get() = instance == null

    fun getHeadItems(): ArrayList<HeadItem> {
        headItems?.let { return it }
        try {
            loadHeadItems()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this.headItems ?: ArrayList()
    }

    suspend fun loadHeadBitmap(headItem: HeadItem): Bitmap? {
        // A stored bitmap is returned first. A null result from getBitmap is stored too, so it is
        // retried on the next call.
        headItem.imageBitmap?.let { return it }
        val rawPath = headItem.image ?: return null
        if (rawPath.isBlank()) return null

        val fullPath = mediaSource + pathPrefix + rawPath
        val bitmap = getBitmap(rawPath, fullPath)
        headItem.imageBitmap = bitmap
        return bitmap
    }

    fun getGroups(): ArrayList<SpecificationsList> {
        groups?.let { return it }
        try {
            loadGroups()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this.groups ?: ArrayList()
    }

    private fun loadHeadItems() {
        // Returns early only when both caches are set, so if the hot class key is absent the JSON
        // is reread on every call.
        if (headItems != null && titleFilters != null) return
        val jsonText = MaterialPaths.readMaterialJson("HotMaterialsJsonFile")
        if (jsonText.isBlank()) return

        val root = JSONObject(jsonText)
        parseHeadItems(root)
        parseTitleFilters(root)
    }

    private fun parseHeadItems(root: JSONObject) {
        if (root.isNull(headClassKey)) return

        val array = root.getJSONArray(headClassKey)
        // The lambda returns false, so every element is kept; an existing headItems list is
        // cleared and refilled in place.
        val items = filterList(array, headItems) { false }
        headItems = items
    }

    private fun parseTitleFilters(root: JSONObject) {
        if (titleFilters != null) return
        if (root.isNull(hotClassKey)) return

        val array = root.getJSONArray(hotClassKey)
        titleFilters = Array(array.length()) { index ->
            array.getString(index)
        }
    }

    private fun loadGroups() {
        if (groups != null) return
        // Also sets titleFilters, which matchesTitleFilter and the reordering below rely on.
        loadHeadItems()

        val jsonText = MaterialPaths.readMaterialJson("IDPhotoNorm")
        if (jsonText.isBlank()) return

        val root = JSONObject(jsonText)
        if (root.isNull(classLibKey)) return

        // Maps each English key to its Chinese name; entries missing either name are skipped, and
        // a repeated key keeps the last one.
        nameMap = if (root.isNull(classTitleKey)) {
            null
        } else {
            val mapArray = root.getJSONArray(classTitleKey)
            val result = HashMap<String, String>(mapArray.length())
            filterList(mapArray, ArrayList<NameBean>()) { item ->
                val chName: String? = item.ch
                val enName: String? = item.en

                if (chName != null && enName != null) {
                    result[enName] = chName
                }

                false
            }
            result
        }

        val classLib = root.getJSONObject(classLibKey)
        // An empty class library returns here with groups still null, so a later call parses
        // again.
        val keys = classLib.names() ?: return

        val newGroups = ArrayList<SpecificationsList>(keys.length() + 1)
        val hotGroup = SpecificationsList(BaseApp.getContext().getString(R.string.id_tag_popular_size))
        newGroups.add(hotGroup)

        for (keyIndex in 0 until keys.length()) {
            val key = keys.getString(keyIndex)
            val array = classLib.getJSONArray(key)

            // A matching item is added, as the same object, to the popular group as well as to its
            // own class group.
            val beanList = filterList(array, ArrayList<SpecificationsItem>(array.length())) { item ->
                if (matchesTitleFilter(item)) {
                    hotGroup.addItem(item)
                }
                false
            }

            newGroups.add(SpecificationsList(localizeName(key), beanList))
        }

        val filters = titleFilters
        if (filters != null) {
            // Reorders the popular group by filter order: filters [A, B] with items [B1, A1] give
            // [A1, B1]. With distinct titles each item matches once, so the sizes agree and
            // Collections.copy, which needs a destination at least as large, overwrites the items
            // in place.
            val filterList = ArrayList<SpecificationsItem>(hotGroup.items.size)

            filters.forEach { target ->
                hotGroup.items.forEach { item ->
                    if (item.titleName == target) {
                        filterList.add(item)
                    }
                }
            }

            Collections.copy(hotGroup.items, filterList)
        }

        // Set only after a full build, so a failure part-way caches nothing.
        groups = newGroups
    }

    /**
     * Clears and reuses sourceList when one is given, or else makes a new list. Each element is
     * turned back into JSON text, parsed by Gson into T, and kept only when applyEncryption
     * returns false.
     */
    private inline fun <reified T> filterList(
        array: JSONArray,
        sourceList: ArrayList<T>?,
        applyEncryption: (T) -> Boolean
    ): ArrayList<T> {
        sourceList?.clear()
        val targetList = sourceList ?: ArrayList()

        for (index in 0 until array.length()) {
            val json = array[index].toString()
            val item = gson.fromJson(json, T::class.java)
            if (!applyEncryption(item)) {
                targetList.add(item)
            }
        }

        return targetList
    }

    private fun localizeName(name: String): String {
        val map = nameMap
        // Uses the Chinese name only under a Chinese locale with a mapping for the key; otherwise
        // the key is returned unchanged.
        return if (BuildEnv.isChineseLocale() && map != null && map.containsKey(name)) {
            map[name] ?: name
        } else {
            name
        }
    }

    private val gson: Gson
        get() = gsonLazy.value

    private fun matchesTitleFilter(item: SpecificationsItem): Boolean {
        val filters = titleFilters ?: return false
        for (filter in filters) {
            if (filter == item.titleName) {
                return true
            }
        }
        return false
    }

    private inline fun <reified T> parseJsonAny(json: String?): T {
        return gson.fromJson(json, T::class.java)
    }

}
