/*
 * Downloads a fixed set of JSON resources and caches them on disk, deciding per resource whether
 * to fetch by comparing update times from three sources: AppConfigManager's list, a
 * locale-specific asset array, and Room rows read through JsonUpdateTimeDao. Native functions map
 * a type number to a base URL and JSON name, adding one for non-Chinese locales.
 * DownloadSubscriber saves each downloaded text under the MD5 hex of its name without ".json",
 * then DownloadCallbackWrapper stores the chosen update time in Room and forwards to the caller's
 * callback. readJson reads a cached file back using the same naming rule.
 */
package com.ralsato.material.utils

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ResourceUtils
import com.ralsato.common_utils.AppConfigManager
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.JsonUpdateTimeBean
import com.ralsato.common_utils.LogHelper
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.NetworkApi
import com.ralsato.material.room.DatabaseManager
import com.ralsato.material.room.dao.JsonUpdateTimeDao
import app.hash.Md5Utils
import app.jsoncache.JsonUpdateTime
import functions.Consumer2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray

object DownJsonUtil {
    private const val JSON_TYPE_COUNT = 12



    /**
     * Loads the native library behind the external functions below when the object is first
     * accessed, before any of them can be called.
     */
    init {
        System.loadLibrary("k_m_lib")
    }

    private external fun getJniBaseUrl(type: Int): String

    private external fun getJniName(type: Int): String

    external fun getName1(type:Int,isEn:Boolean):String

    external fun getName(name:String,isEn:Boolean):String

    external fun getNames(type:Int):String

    private val JSON_DIR =
        FileUtils2.getExternalFileDirByName(MaterialPaths.jsonDirPrefix).absolutePath

    /**
     * Chooses updateTime or updateTimeEn in the asset directory by locale; any read or parse
     * failure yields null, which leaves every remote time unknown in downloadAll.
     */
    private fun loadUpdateTimes(): JSONArray? {
        return try {
            val updateTimeName =
                if (BuildEnv.isChineseLocale()) "updateTime" else "updateTimeEn"
            val updateTimeJson = ResourceUtils.readAssets2String(MaterialPaths.assetDir + "/" + updateTimeName)
            JSONArray(updateTimeJson)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A Chinese locale passes the odd type unchanged and other locales pass the next even number,
     * e.g. type 5 becomes 6; getJsonName2 follows the same rule, so each URL stays paired with its
     * name.
     */
    private fun getBaseUrl(type: Int): String {
        return getJniBaseUrl(if (BuildEnv.isChineseLocale()) type else (type + 1))
    }

    private fun findLocalInfo(
        localUpdateTimes: List<JsonUpdateTimeBean>,
        jsonName: String
    ): JsonUpdateTimeBean? {
        for (b in localUpdateTimes) {
            if (b.jsonName == jsonName) {
                return b
            }
        }
        return null
    }

    /**
     * Null entries are skipped, but an exception on any entry, such as a missing key, ends the
     * search with null even if a later entry would match.
     */
    private fun findRemoteInfo(updateTimes: JSONArray, jsonName: String): JsonUpdateTimeBean? {
        try {
            val length = updateTimes.length()
            for (i in 0 until length) {
                val obj = updateTimes.getJSONObject(i)
                if (obj != null) {
                    if (obj.getString("jsonName") == jsonName) {
                        return JsonUpdateTimeBean(jsonName, obj.getLong("updateTime"))
                    }
                }
            }
        } catch (e: Exception) {

        }
        return null
    }

    /**
     * Must run in a coroutine because each DAO lookup suspends.
     */
    suspend fun downloadAll(callback: DownloadCallback?) {
        var localUpdateTimeDao:JsonUpdateTimeDao?=null
        // If the database cannot be opened the DAO stays null, so no stored time is read and none
        // is saved after a download.
        try {
            localUpdateTimeDao =  DatabaseManager.getDatabase().materialDao()
        } catch (e: Exception) {

        }
        val localUpdateTimes = AppConfigManager.getItemList()
        val updateTimes = loadUpdateTimes()
        // index 1..12 gives types 1, 3, ..., 23, matching the JsonType constants.
        for (index in 1..JSON_TYPE_COUNT) {
            // jsonType必须是奇数
            val type = index * 2 - 1
            if (shouldSkip(type)) {
                continue
            }
            val baseUrl: String = getBaseUrl(type)
            val jsonName = getJsonName2(type)
            // 获取本地更新时间记录
            var updateTimeEntity: JsonUpdateTime? = null
           updateTimeEntity = localUpdateTimeDao?.getByJsonName(jsonName)

            // -1 skips the download; any value >= 0 starts one and is later stored as the new
            // time. The value stays 0, and 0 is what gets stored, when the local or remote time is
            // missing, or when they differ and no Room row exists.
            var updateTime: Long = 0
            val localInfo =
                if ((localUpdateTimes == null)) null else findLocalInfo(localUpdateTimes, jsonName)
            val remoteInfo =
                if (updateTimes == null) null else findRemoteInfo(updateTimes, jsonName)
            if (localInfo != null && remoteInfo != null) {
                if (localInfo.updateTime != remoteInfo.updateTime) {
                    // Example: local 200, remote 100, stored 150 gives 200 and a download; with
                    // stored 250 it gives -1 and no download.
                    updateTime =
                        updateTimeEntity?.let {
                            if ((localInfo.updateTime > it.updateTime)) localInfo.updateTime else -1L
                        } ?: updateTime
                    //-1表示不需要下载,更新
                } else {
                    updateTime = -1
                }
            }
           if (updateTime>=0) {
               LogUtils.e("test_",jsonName+" 开始下载",updateTime)
               // Both arguments are DownloadSubscriber instances. Its String branch saves and
               // reports, and its Throwable branch only logs, so the second instance, holding the
               // plain callback, passes nothing to that callback.
               NetworkApi.downloadText(baseUrl, "", jsonName, null)
                   .subscribe(
                       DownloadSubscriber(
                           jsonName,
                           DownloadCallbackWrapper(
                               callback,
                               updateTimeEntity,
                               localUpdateTimeDao,
                               jsonName,
                               updateTime
                           )
                       ),
                       DownloadSubscriber(jsonName, callback)
                   )
            }
        }
    }

    /**
     * Records the update time chosen in downloadAll once a file has been saved, then forwards the
     * event.
     */
    class DownloadCallbackWrapper(
        private val callback: DownloadCallback?,
        private val updateTimeEntity: JsonUpdateTime?,
        private val localUpdateTimeDao: JsonUpdateTimeDao?,
        private val jsonName: String,
        private val updateTime: Long
    ) : DownloadCallback {
        override fun onDownloaded(fileName: String?) {
            // The database write runs in a GlobalScope coroutine, so the callback below is called
            // without waiting for it and may run before the row is stored.
            GlobalScope.launch {
                try {
                    // A null entity means no row existed, so a new row is inserted. A non-null
                    // entity can only come from a non-null DAO in downloadAll, which the !! below
                    // depends on.
                    if (updateTimeEntity == null) {
                       val dao = localUpdateTimeDao?:return@launch
                        dao.insertAll(JsonUpdateTime(jsonName, updateTime))
                    } else {
                        updateTimeEntity!!.updateTime = updateTime
                        localUpdateTimeDao!!.update(updateTimeEntity)
                    }
                }catch (e:Exception){
                    // Database errors are logged and not rethrown, so the forwarded callback still
                    // runs.
                    LogUtils.e("test_",e)
                }
            }
            callback?.onDownloaded(fileName)
        }

    }

    interface DownloadCallback {
        fun onDownloaded(fileName: String?)
    }

    /**
     * Source-only annotation marking Int parameters that expect one of the odd type constants; it
     * has no runtime effect.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class JsonType{
        companion object {
            const val JSON_TYPE_1 = 1
            const val JSON_TYPE_3 = 3
            const val JSON_TYPE_5 = 5
            const val JSON_TYPE_7 = 7
            const val JSON_TYPE_9 = 9
            const val JSON_TYPE_11 = 11
            const val JSON_TYPE_13 = 13
            const val JSON_TYPE_15 = 15
            const val JSON_TYPE_17 = 17
            const val JSON_TYPE_19 = 19
            const val JSON_TYPE_21 = 21
            const val JSON_TYPE_23 = 23

            @Deprecated("已经被删除了", ReplaceWith("JsonType.BackGroundLib"), DeprecationLevel.WARNING)
            fun deprecatedBackgroundLib(){

            }

            @Deprecated("", ReplaceWith("JsonType.TEXT_FONTS"), DeprecationLevel.WARNING)
            fun deprecatedTextFonts(){

            }

        }


    }

   /**
    * Receives the result of a download: a String is written to JSON_DIR and reported to the
    * callback, and a Throwable is only logged.
    */
   class DownloadSubscriber<T> constructor(
        private var name: String,
        private val callback: DownloadCallback?
    ) :
        Consumer2<T> {
        @Throws(Exception::class)
        override fun accept(any: T) {
            if (any is String) {
                // Example: stickers.json becomes stickers and is saved as md5Hex of stickers;
                // readJson strips the suffix the same way and so finds the file. Because name is a
                // var, the callback also gets the stripped form.
                if (name.endsWith(".json")) {
                    name = name.substring(0, name.lastIndexOf(".json"))
                }
                try {
                    // If saving fails, the stack trace is printed and the callback is not called.
                    FileUtils2.saveFileByString(JSON_DIR, Md5Utils.md5Hex(name), any)
                    if (callback != null) {
                        callback.onDownloaded(name)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (any is Throwable) {
                LogHelper.log("down_","error: "+any.message)

            }
        }



    }

    /**
     * Reads the file in JSON_DIR named by the MD5 hex of the locale-specific name for this type,
     * with a trailing ".json" stripped.
     */
    fun readJson(@JsonType type: Int): String {
        return FileUtils2.readFile2String(JSON_DIR, Md5Utils.md5Hex(getJsonName2(type).removeSuffix(".json")))
    }

    /**
     * Uses the same locale rule as getBaseUrl; a ".json" ending is removed by readJson and
     * DownloadSubscriber before hashing.
     */
    fun getJsonName2(@JsonType type: Int): String {
        return getJniName(if (BuildEnv.isChineseLocale()) type else (type + 1))
    }

    /**
     * downloadAll never downloads types 1 and 3; every other odd type is checked.
     */
    private fun shouldSkip(@JsonType type: Int): Boolean {
        return when (type) {
            JsonType.JSON_TYPE_1,
            JsonType.JSON_TYPE_3,
                -> true

            else -> false
        }
    }

}
