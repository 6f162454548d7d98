/*
 * Saves and restores a drawing session held in a BitmapCache directory, through one process-wide
 * instance built by the companion factories. A caller first attaches a RenderContent with
 * setDocument and an undo/redo holder with setStackHolder. save then exports the document's cache
 * to the draft file, records the work directory and cache folder name in the box, writes a
 * thumbnail when none is set, and writes the box as JSON. restore runs the same path in reverse
 * from the box's dir: it refills the holder's undo stack and reapplies the drafts stored under two
 * fixed cache keys. The companion can also write those two keys directly and reload them from the
 * newest entry under the "graft" cache.
 */
package com.ralsato.graft.blend.draft

import android.content.Context
import android.util.Log
import analytics.Analytics
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.draft.DraftCallback
import com.ralsato.common_utils.draft.DraftManager
import com.ralsato.graft.DraftUndoRedoTask
import com.ralsato.graft.blend.RenderContent
import stats.EventReporter
import java.io.File
import java.util.LinkedList
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come only from the companion factories, which hand
 * either a name or a file to the DraftManager base.
 */
class GraftDraftManager private constructor(name: String? = null, file: File? = null) :
    DraftManager<GraftDraftBox>(name, file) {
    /**
     * Both getBlendPrefix and getFilePrefix return this value, so the base class names blend files
     * and other files with the same prefix.
     */
    private val prefix: String = "graft-"
    /**
     * Backs the overridden name property. It starts as "graft", the same cache name the companion
     * functions open.
     */
    private var dirName: String = "graft"
    /**
     * Callers reach this list only through getDrafts, which hands out this same list rather than a
     * copy.
     */
    @get:JvmName("draftList")
    private val drafts: MutableList<GraftDraft> by lazy { ArrayList<GraftDraft>() }
    /**
     * Set through setDocument. When it is null, save skips all cache and JSON work but still
     * reports onSuccess, and restore reports onError.
     */
    private var document: RenderContent? = null
    /**
     * restore needs this to be non-null to refill the undo stack. When it is null, restore calls
     * onError instead.
     */
    private var stackHolder: DraftUndoRedoTask? = null

    /**
     * Reuses the base class's box or makes a new GraftDraftBox. On every call it resets the box's
     * thumbnail to getEmptyDraft() and stores the box back with setBox, so later getBox calls
     * return this same object.
     */
    private fun getOrCreateBox(): GraftDraftBox {
        return getBox().let {
            it ?: GraftDraftBox()
        }.apply {
            thumbnail = getEmptyDraft()
            setBox(this)
        }
    }

    override fun getBlendPrefix(): String {
        return prefix
    }

    /**
     * Reads and writes dirName rather than any storage in the base class.
     */
    override var name: String
        get() = dirName
        set(name2) {
            dirName = name2
        }

    override fun getFilePrefix(): String {
        return getBlendPrefix()
    }

    fun getDrafts(): List<GraftDraft> {
        return drafts
    }

    override fun getBoxClass(): Class<GraftDraftBox> {
        return GraftDraftBox::class.java
    }

    /**
     * Delegates to instanceForFile. If an instance already exists, that instance is returned
     * unchanged and draftFile is ignored.
     */
    fun ofFile(draftFile: File): GraftDraftManager {
        return instanceForFile(draftFile)
    }

    fun getDocument(): RenderContent? {
        return document
    }

    /**
     * Returns at once and does the work on GlobalScope's default dispatcher. onSuccess is posted
     * to the main thread after the work finishes, and also when document is null. overwrite is
     * passed through to getFileFor, saveThumbnail and saveJson.
     */
    override fun save(overwrite: Boolean, listener: DraftCallback) {
        GlobalScope.launch {
            document?.let { k ->
                getFileFor(overwrite)?.let { BitmapCache.getInstance(k.workDir).exportTo(it) }
                // dir and draftDirName are filled in before saveJson, so the JSON carries the
                // values that restore later reads back from the box.
                getOrCreateBox().run {
                    dir = k.workDir
                    draftDirName = BitmapCache.getInstance(k.workDir).cacheDir.name
                    // A thumbnail is rendered only while the empty draft has no srcPath, and only
                    // if renderThumbnail returns a bitmap. After clearSource the next save renders
                    // a new one.
                    if (getEmptyDraft().srcPath == null) {
                        k.renderThumbnail()?.also {
                            saveThumbnail(it, overwrite)
                        }
                    }
                    // This second getOrCreateBox call returns the box that the first call stored
                    // with setBox, so the fields set just above appear in the JSON.
                    saveJson(
                        GsonUtils.toJson(getOrCreateBox()),
                        overwrite
                    )
                }
            }
            GlobalScope.launch(Dispatchers.Main) {
                listener.onSuccess()
            }
        }
    }

    override fun load(context: Context, listener: DraftCallback) {
    }

    /**
     * Clears srcPath so the next save renders a fresh thumbnail, and drops the box file through
     * setBoxFile(null).
     */
    fun clearSource() {
        getEmptyDraft().srcPath = null
        setBoxFile(null)
    }

    /**
     * Drops the singleton so the next factory call builds a new manager from its own argument.
     * Code that still holds the old object keeps its document and holder.
     */
    fun reset() {
        instance = null
    }

    /**
     * Runs on the IO dispatcher, so the listener is called on an IO thread. The steps run in a
     * fixed order: import the draft file into the cache at dir, point the document's workDir at
     * dir, replace the undo stack from stacksKey, then apply drafts from currentKey. A missing
     * dir, draftDirName, document or holder each ends in onError.
     */
    suspend fun restore(context: Context, listener: DraftCallback) {
        withContext(Dispatchers.IO) {
            try {
                getOrCreateBox().run {
                    // getOrCreateBox never returns null, so the outer onError at the end of this
                    // chain fires only when dir is null.
                    dir?.let { dir ->
                        getFileFor(false)?.let { BitmapCache.getInstance(dir).importFrom(it) }
                        // draftDirName is only checked for presence. The cache is always opened
                        // through dir.
                        draftDirName?.also {
                            document?.let { k ->
                                k.workDir = dir
                                stackHolder?.let { b0 ->
                                    BitmapCache.getInstance(dir).getString(stacksKey)?.also { s ->
                                        b0.undoStack.clear()
                                        // Clearing before addAll replaces the stack rather than
                                        // appending to it. If stacksKey is missing, onError is
                                        // called and the currentKey lookup still runs.
                                        b0.undoStack.addAll(
                                            GsonUtils.fromJson<Collection<String>>(
                                                s,
                                                GsonUtils.getListType(
                                                    String::class.java
                                                )
                                            )
                                        )
                                    } ?: listener.onError()
                                    BitmapCache.getInstance(dir).getString(currentKey)?.also { s ->
                                        GsonUtils.fromJson<ArrayList<GraftDraft>>(
                                            s,
                                            GsonUtils.getListType(
                                                GraftDraft::class.java
                                            )
                                        )?.let {
                                            // The drafts are applied against the document whose
                                            // workDir was just set to dir.
                                            b0.applyDrafts(k, it)
                                            listener.onSuccess()
                                        }
                                        // Returning here ends the restore once the current-drafts
                                        // entry is found, even when the stack entry was missing.
                                        return@withContext
                                    } ?: listener.onError()
                                } ?: listener.onError()
                            } ?: listener.onError()
                        } ?: listener.onError()

                    }
                } ?: listener.onError()
            } catch (e: Exception) {
                // The stack trace is printed and the exception sent to Analytics before the
                // listener is told.
                e.printStackTrace()
                Analytics.reportException(e)
                // An exception is reported to the listener after being logged.
                listener.onError()
            }
        }

    }


    /**
     * Together with setDocument, this must be called before restore, which needs both references
     * to be present.
     */
    fun setStackHolder(b0: DraftUndoRedoTask?) {
        this.stackHolder = b0
    }

    fun setDocument(document: RenderContent?) {
        this.document = document
    }

    companion object {
        /**
         * saveCacheState writes these two keys. restore, restoreCache and hasRestorableCache read
         * them back.
         */
        private val stacksKey = "CACHE-STACKS"
        private val currentKey = "CACHE-CURRENT"


        /**
         * Deletes the whole "graft" cache folder on the IO dispatcher. The returned Job lets a
         * caller join before relying on the cache being empty.
         */
        fun launchClearCache(): Job {
            return GlobalScope.launch(Dispatchers.IO) {
                BitmapCache.getInstance("graft").cacheDir.apply {
                    deleteRecursively()
                }
            }
        }

        /**
         * Read without a lock by the factories' first check, so writes made inside synchronized
         * must be visible to other threads.
         */
        @Volatile
        private var instance: GraftDraftManager? = null

        fun getCurrentKey(): String {
            return currentKey
        }

        fun getStacksKey(): String {
            return stacksKey
        }

        /**
         * Double-checked locking: the second check under the class lock ensures only one manager
         * is built. Whichever factory runs first decides the name or file, and later calls receive
         * that same object.
         */
        fun instanceDefault(): GraftDraftManager {
            return instance ?: synchronized(GraftDraftManager::class.java) {
                instance ?: GraftDraftManager().also { instance = it }
            }
        }

        fun instanceForFile(draftName: File): GraftDraftManager {
            return instance ?: synchronized(GraftDraftManager::class.java) {
                instance ?: GraftDraftManager(file = draftName).also { instance = it }
            }
        }

        fun instanceForName(draftName: String): GraftDraftManager {
            return instance ?: synchronized(GraftDraftManager::class.java) {
                instance ?: GraftDraftManager(name = draftName).also { instance = it }
            }
        }


        fun getInstanceOrNull(): GraftDraftManager? {
            return instance
        }

        /**
         * Inspects only the last entry that listFiles returns, and File.listFiles promises no
         * order. A plain file is deleted. A directory listing two names or fewer is deleted, while
         * one listing three names goes on to be checked. The method returns true only when both
         * keys read as non-null.
         */
        fun hasRestorableCache(): Boolean {
            BitmapCache.getInstance("graft").cacheDir.listFiles()?.also {
                if (it.isNotEmpty()) {
                    it.last()?.apply {
                        try {
                            if (isDirectory) {
                                // Remove a cache directory that holds too few files
                                if (list() == null || list().size <= 2) {
                                    deleteRecursively()
                                }
                                BitmapCache.getInstance(this).apply {
                                    if (getString(currentKey) != null &&
                                        getString(
                                            stacksKey
                                        ) != null
                                    ) {
                                        return true
                                    }
                                }
                            } else {
                                deleteRecursively();
                            }
                        } catch (e: Exception) {
                            // If handling the entry throws, the entry is deleted, and a second
                            // failure during that deletion is ignored.
                            try {
                                deleteRecursively();
                            } catch (E: Exception) {
                            }
                        }
                    }
                }
            }
            return false
        }

        /**
         * Locks on the Companion class object, so the two puts from concurrent callers do not
         * interleave. caches is stored as a JSON array. currentCache is stored as given, and
         * readers parse it as a JSON list of GraftDraft.
         */
        fun saveCacheState(
            dir: String,
            caches: LinkedList<String>,
            currentCache: String,
        ) {
            synchronized(GraftDraftManager.Companion::class.java) {
                BitmapCache.getInstance(dir).put(
                    stacksKey,
                    GsonUtils.toJson(caches)
                )
                BitmapCache.getInstance(dir).put(currentKey, currentCache)
            }
        }


        /**
         * Takes the last entry of the "graft" cache folder and sets k.workDir to "graft/<that
         * name>". It then fills b0's undo stack and applies the stored drafts, each step in its
         * own try, so a failure in one is reported and the next still runs. It returns that path.
         */
        suspend fun restoreCache(k: RenderContent, b0: DraftUndoRedoTask): String {
            Log.e("test_", "--------------restroyCache ")
            try {
                BitmapCache.getInstance("graft").let { cacheUtils ->
                    Log.e("test_", "--------------CacheDiskUtils.getInstance(\"graft\").let { cacheUtils -> ")
                    cacheUtils.cacheDir.listFiles()?.also {
                        Log.e("test_", "--------------cacheUtils.cacheDir.listFiles()?.run {")
                        try {
                            if (it.isNotEmpty()) {
                                Log.e("test_", "--------------isNotEmpty()")
                                it.last()?.run {
                                    Log.e("test_", "--------------last()?.let {")
                                    "graft/$name".run {
                                        Log.e("test_", "--------------$this\".run {")
                                        k.workDir = this
                                        try {
                                            // A missing stacksKey entry leaves b0's undo stack as
                                            // it was.
                                            BitmapCache.getInstance(this).getString(stacksKey)?.also { s ->
                                                Log.e(
                                                    "test_",
                                                    "--------------CacheDiskUtils.getInstance(this).getString(CACHE_STACK_KEY)?.run {"
                                                )
                                                b0.undoStack.clear()
                                                b0.undoStack.addAll(
                                                    GsonUtils.fromJson<Collection<String>>(
                                                        s,
                                                        GsonUtils.getListType(String::class.java)
                                                    )
                                                )
                                                Log.e(
                                                    "test_",
                                                    "--------------CacheDiskUtils.getInstance(this).getString(CACHE_STACK_KEY)?.run {   end"
                                                )
                                            }
                                        } catch (e: Exception) {
                                            EventReporter.onEvent("restory_2_error");
                                            Analytics.reportException(e);
                                        }

                                        Log.e("test_", "--------------sssssssssssss")
                                        try {
                                            BitmapCache.getInstance(this).getString(currentKey)?.also { s ->
                                                Log.e(
                                                    "test_",
                                                    "--------------CacheDiskUtils.getInstance(this).getString(CACHE_CURRENT_KEY)?.run {"
                                                )
                                                GsonUtils.fromJson<ArrayList<GraftDraft>>(
                                                    s,
                                                    GsonUtils.getListType(
                                                        GraftDraft::class.java
                                                    )
                                                )?.let {
                                                    b0.applyDrafts(k, it)
                                                }
                                                Log.e(
                                                    "test_",
                                                    "--------------CacheDiskUtils.getInstance(this).getString(CACHE_CURRENT_KEY)?.run {  end"
                                                )
                                            }

                                        } catch (e: Exception) {
                                            EventReporter.onEvent("restory_3_error");
                                            Analytics.reportException(e);
                                        }

                                        Log.e(
                                            "test_",
                                            "--------------\n Log.e(\"test_\", \"--------------graft/$name\\\".run {\") end"
                                        )
                                        // The path is returned even when both reads failed or
                                        // found nothing.
                                        return this
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            EventReporter.onEvent("restory_4_error");
                            Analytics.reportException(e);
                        }
                    }
                }
            } catch (e: Exception) {
                EventReporter.onEvent("restory_1_error");
                Analytics.reportException(e);
            }
            Log.e("test_", "--------------restroyCache end")


            // This point is reached when the cache folder is empty, cannot be listed, or an
            // exception escapes the steps above. The result is a fresh path under "graft" built
            // from a random UUID.
            return "graft/${UUID.randomUUID()}";
        }
    }
}
