/*
 * Base class for draft storage, where each draft is a directory holding a JSON file named
 * draft.knockout and its image files. The directory is either the cache dir plus name, or the
 * external "draft" dir plus the subclass prefix and a timestamp. The forCache flag chooses between
 * them. Subclasses supply the box class, the prefix, save and load. The helpers here write JSON,
 * thumbnails and bitmaps into the chosen directory, and loadDraft parses the JSON back into the
 * box with Gson. Setting name or a box file loads right away from that directory.
 */
package com.ralsato.common_utils.draft

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.files.FileUtils2
import com.google.gson.Gson
import java.io.File
import java.io.IOException

/**
 * 使用本框架的草稿类都必须继承本类
 */
abstract class DraftManager<DBox : DraftBox>(draftName: String?, draftFile: File?) {
    private var box: DBox? = null
    private var cacheFile: File? = null
    private var boxFile: File? = null
    private val gsonLazy = lazy { Gson() }
    private var draftId = System.currentTimeMillis().toString()
    private val thumbnailName = "thumbnail"
    private val draftFileName = "draft.knockout"
    private val blendPrefix = "blend-"
    private val emptyDraftLazy = lazy { Draft() }
    // Changing the name switches the cache file and reloads the draft from it
    open var name: String = "blend"
        set(value) {
            field = value
            setCacheFile(File(getCacheDir(), field))
        }
    private val cacheDirLazy = lazy { FileUtils2.getDiskCacheDir(draftDirName) }
    private val boxDirLazy = lazy { FileUtils2.getExternalFileDirByName(draftDirName) }

    /**
     * This block must stay below cacheDirLazy, because properties initialize in textual order and
     * the name setter reads getCacheDir(). If both arguments are given, draftName wins and
     * draftFile is ignored.
     */
    init {
        when {
            draftName != null -> {
                this.name = draftName
            }
            draftFile != null -> {
                this.setBoxFile(draftFile)
            }
        }
    }

    constructor() : this(null, null)

    constructor(draftName: String) : this(draftName, null)

    constructor(draftFile: File) : this(null, draftFile)

    abstract fun getBoxClass(): Class<DBox>
    abstract fun save(forCache: Boolean, callback: DraftCallback)
    abstract fun load(context: Context, callback: DraftCallback)
    abstract fun getFilePrefix(): String
    fun getBoxDir(): File {
        return boxDirLazy.value
    }
    fun getCacheDir(): File {
        return cacheDirLazy.value
    }
    fun getDraftFileName(): String {
        return draftFileName
    }
    open fun getBlendPrefix(): String {
        return blendPrefix
    }
    fun getBox(): DBox? {
        return box
    }
    fun getBoxFile(): File? {
        if (boxFile == null) {
            // The box directory is created once, on first use, from the prefix plus the current
            // epoch millis, and stays fixed afterwards.
            boxFile = File(getBoxDir(), getFilePrefix() + timestamp())
        }
        return boxFile
    }
    fun getCacheFile(): File? {
        if (cacheFile == null) {
            cacheFile = File(getCacheDir(), name)
        }
        return cacheFile
    }
    fun getEmptyDraft(): Draft {
        return emptyDraftLazy.value
    }
    fun getGson(): Gson {
        return gsonLazy.value
    }
    fun getFileFor(forCache: Boolean): File? {
        return when (forCache) {
            true -> getCacheFile()
            else -> getBoxFile()
        }
    }
    /**
     * If the directory or the JSON file is missing, any previously loaded box is kept, so this
     * returns true whenever an earlier load succeeded.
     */
    fun loadDraft(draftDir: File): Boolean {
        if (draftDir.exists()) {
            val draftFile = File(draftDir, draftFileName)
            if (draftFile.exists()) {
                try {
                    FileUtils2.readFile2String(draftFile)?.let {
                        LogUtils.e("-从草稿箱目录恢复草稿箱设置:--- + $it")
                        // Gson returns null for empty content, which leaves box null.
                        box = getGson().fromJson(it, getBoxClass())
                        LogUtils.e("-sssssssss:--- + $box")
                    }
                } catch (e: Exception) {
                    LogUtils.e(e)
                    // A read or parse failure returns false and leaves the previous box in place.
                    return false
                }
            }
        }
        return box != null
    }
    @Throws(IOException::class)
    open fun saveBitmap(
        dir: File,
        key: String,
        bitmap: Bitmap
    ): File? {
        return FileUtils2.save(
            bitmap,
            dir,
            key,
            false,
            false,
            true,
            false,
            false
        )
    }
    @Throws(IOException::class)
    open fun saveDrawable(
        dir: File,
        key: String,
        drawable: Drawable?
    ): File? {
        try {
            // A drawable that is not a BitmapDrawable, including null, writes nothing and returns
            // null.
            return when (drawable) {
                is BitmapDrawable -> {
                    FileUtils2.save(
                        drawable.bitmap,
                        dir,
                        key,
                        false,
                        false,
                        true,
                        false,
                        false
                    )
                }
                else -> {
                    null
                }
            }
        } catch (e: Exception) {
            throw e
        }
    }
    fun setBoxFile(path: File?) {
        boxFile = path
        // A null path clears the box. A non-null path only loads, so the old box survives if that
        // directory holds no draft.
        if (path == null) {
            setBox(null)
        } else {
            loadDraft(path)
        }
    }

    fun setCacheFile(path: File?) {
        cacheFile = path
        // A null path leaves the current box unchanged.
        cacheFile?.apply {
            loadDraft(this)
        }
    }

    fun setBox(box: DBox?) {
        this.box = box
    }
    fun setDraftId(uuid: String) {
        this.draftId = uuid
    }
    @Throws(IOException::class)
    open fun saveBitmapIn(forCache: Boolean, key: String, bitmap: Bitmap): File? {
        // Returns null without saving when there is no target directory.
        return getFileFor(forCache)?.let { saveBitmap(it, key, bitmap) }
    }
    fun saveJson(json: String, forCache: Boolean) {
        // When there is no target file, the JSON is silently dropped.
        when (val file = if (forCache) getCacheFile() else getBoxFile()) {
            null -> {
            }
            else -> {
                FileUtils2.saveFileByString(file.absolutePath,getDraftFileName(), json)
            }
        }
    }
    fun saveThumbnail(bitmap: Bitmap, forCache: Boolean) {
        try {
            when (val file = if (forCache) getCacheFile() else getBoxFile()) {
                null -> {
                }
                else -> {
                    // The path is stored on the single shared empty Draft, so each call overwrites
                    // the previous path. The Draft is not attached to the box here.
                    val draft = getEmptyDraft()
                    draft.srcPath = saveBitmap(file, thumbnailName, bitmap)?.absolutePath
                }
            }
        } catch (e: Exception) {
            // Failures are only printed and never reach the caller.
            e.printStackTrace()
        }
    }

    private fun timestamp(): String {
        return System.currentTimeMillis().toString()
    }

    companion object{
        private val draftDirName = "draft"

        /**
         * This is the same external "draft" directory as boxDirLazy, reachable without an
         * instance.
         */
        val getDraftBoxFile: File by lazy { FileUtils2.getExternalFileDirByName(draftDirName) }
    }
}
