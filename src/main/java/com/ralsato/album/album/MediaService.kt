/*
 * Scans MediaStore images and videos into three in-memory folder lists (combined, image-only,
 * video-only) and serves them as pages and as cover-only folder summaries. Each list is headed by
 * an "all" folder, followed by one folder per bucket name. clearCache starts the first scan once
 * storage permission is granted, moving loadState from idle to loading. startScan runs both
 * queries at once and ends in success or failure, and countLiveData reports that state to
 * observers. loadFolders and refreshPage suspend until that state, or the first file of a type,
 * arrives; one Mutex guards the folder lists, and a MediaStore observer triggers cancel(), which
 * rescans.
 */
package com.ralsato.album.album

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import androidx.annotation.MainThread
import androidx.core.util.Pools
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.ralsato.album.R
import com.ralsato.album.album.utils.DelayedTaskRunner
import com.ralsato.album.album.utils.MediaStoreObserver
import com.ralsato.album.album.utils.OnAlbumChangeListener
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.common_utils.album.entity.MediaFolder
import permission.PermissionChecker
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 媒体文件Loader，相对于直接用MediaStore查询，多了个缓存
 */
class MediaService : MediaLoader {
    /**
     * Int codes kept in loadState and posted by countLiveData. The compareAndSet calls below use
     * the literals 0 to 3 instead of these names, so the values must stay in step with them.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class LoadState {
        companion object {
            const val IDLE = 0// 0 未开始, 可以开始加载
            const val LOADING = 1// 1 加载中, 等待成功或等待失败
            const val FAILED = 2// 2 加载失败, 可以重新加载
            const val SUCCESS = 3// 3 加载成功
        }
    }

    /**
     * Selects which folder list getFoldersByType returns and which MediaStore table addMediaFile
     * and queryMedia read; ALL only selects the combined list.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class AlbumListType {
        companion object {
            const val ALL = 0//获取图片和视频列表
            const val IMAGE = 1//获取图片列表
            const val VIDEO = 2//获取视频列表
        }
    }

    /**
     * Page result handed out by loadPage. Instances are pooled, so a caller that is done with one
     * should call release(), which clears the fields and puts the wrapper back for reuse.
     */
    inner class AlbumFileWrapper constructor(
        var list: List<MediaFile>,
        var hasNext: Boolean
    ) {
        /**
         * Int.MIN_VALUE marks "not set"; loadPage fills startIndex only when a folder was found.
         */
        var startIndex = Int.MIN_VALUE
        var endIndex = Int.MIN_VALUE

        val isEmpty: Boolean get() = list.isEmpty()

        fun release() {
            wrapperPool.release(this)
        }

        /**
         * Restores the state of a freshly built wrapper, so a reused instance carries no list or
         * index from its previous page.
         */
        fun reset() {
            list = emptyList()
            startIndex = Int.MIN_VALUE
            endIndex = Int.MIN_VALUE
            hasNext = false
        }

        override fun toString(): String {
            return "ListAlbumFileWrapper(list=$list, hasNext=$hasNext)"
        }
    }

    /**
     * Created anew in each registerObserver call and quit in unregisterObserver; the observer's
     * callbacks run on its looper through handler.
     */
    private lateinit var handlerThread: HandlerThread
    private lateinit var handler: Handler

    /**
     * The scan job launched by startScan. It is set back to null when a scan is published as
     * finished, fails or is cancelled.
     */
    private var loadJob: Job? = null

    /**
     * Incremented once per started scan and exposed as pageSize.
     */
    private val loadCount = AtomicInteger()
    /**
     * Completed with true when the first valid image is added, or with false when the image query
     * ends without one; refreshPage awaits it. resetState replaces it with a fresh deferred before
     * each scan.
     */
    private var imageCompleted: CompletableDeferred<Boolean>? = null

    private var videoCompleted: CompletableDeferred<Boolean>? = null

    /**
     * Guards the three folder lists, the bucket maps and the folders' file lists. It is not
     * reentrant, so code holding it must not call another method that locks it, such as loadPage
     * or copyFolders.
     */
    private val mutex: Mutex = Mutex()
    /**
     * Combined image-and-video folders: index 0 is the "all files" folder added by startScan,
     * followed by one folder per bucket in the order buckets are first met.
     */
    private val allFolders: ArrayList<MediaFolder> by lazy { ArrayList() }
    private val imageFolders: ArrayList<MediaFolder> by lazy { ArrayList() }
    private val videoFolders: ArrayList<MediaFolder> by lazy { ArrayList() }
    /**
     * Holds a LoadState code and starts at IDLE (0).
     */
    private val loadState: AtomicInteger = AtomicInteger()

    /**
     * Unknown type codes yield an empty list, so loadPage then finds nothing and copyFolders
     * returns no folders.
     */
    private fun getFoldersByType(@AlbumListType type: Int): List<MediaFolder> {
        return when (type) {
            AlbumListType.ALL -> allFolders
            AlbumListType.IMAGE -> imageFolders
            AlbumListType.VIDEO -> videoFolders
            else -> emptyList()
        }

    }

    /**
     * Created in registerObserver; unregisterObserver checks isInitialized because registration
     * may never have happened.
     */
    private lateinit var photoAlbumContentObserver: MediaStoreObserver

    /**
     * Posts the LoadState codes as the scan moves between states, and its initial value is the
     * state at the moment of first access. loadFolders and outside observers react to SUCCESS and
     * FAILED.
     */
    private val countLiveData: MutableLiveData<Int> by lazy { MutableLiveData(loadState.get()) }
    private lateinit var allImageFolderName: String
    private lateinit var allVideoFolderName: String
    private lateinit var allFileFolderName: String

    /**
     * Called through MediaStoreObserver on the handler thread when media changes. It submits
     * pagingSession if pagingLoader has no current task, otherwise it restarts the current one;
     * that task's body calls cancel(), which rescans.
     */
    private val changeListener: OnAlbumChangeListener = object : OnAlbumChangeListener {
        override fun onAlbumChange() {
            pagingLoader.run {
                if (getCurrentTask() == null) {
                    submit(pagingSession)
                } else {
                    restartCurrent()
                }
            }
        }
    }

    /**
     * Keeps up to five released wrappers. acquire never returns null, because it builds a new
     * empty wrapper when the pool is empty.
     */
    private val wrapperPool = object : Pools.SynchronizedPool<AlbumFileWrapper>(5) {
        override fun acquire(): AlbumFileWrapper {
            return super.acquire() ?: AlbumFileWrapper(
                emptyList(),
                false
            )
        }

        // Clearing before pooling means acquire always hands out an empty wrapper with hasNext
        // false and both indices at Int.MIN_VALUE.
        override fun release(element: AlbumFileWrapper): Boolean {
            element.reset()
            return super.release(element)
        }
    }

    private val pagingLoader: DelayedTaskRunner by lazy { DelayedTaskRunner() }

    /**
     * One task reused for every change notification; its body calls cancel().
     */
    private val pagingSession by lazy {
        pagingLoader.createTask(200L, false) { cancel() }
    }

    /**
     * Column order matters because addMediaFile reads by index: 0 id, 1 path, 2 bucket, 3 MIME
     * type, 4 and 5 dates, 6 orientation, 7 size and, for video only, 8 duration. A new array is
     * built on each access.
     */
    private inline val videoProjection: Array<String>
        get() = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.DATE_MODIFIED,
            orientationColumn,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.VideoColumns.DURATION,
        )

    /**
     * Same column order as videoProjection, without the duration column.
     */
    private inline val imageProjection: Array<String>
        get() = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.SIZE
        )

    /**
     * Starts the first scan as soon as the service is built; a later clearCache does nothing once
     * loadState has left IDLE.
     */
    init {
        clearCache()
    }

    /**
     * Below API 29 the video table is read with the SQL literal "0 AS orientation", so column 6 of
     * a video row then reads 0; from 29 on the real column is used.
     */
    private val orientationColumn: String
        get() {
            return if (Build.VERSION.SDK_INT >= 29)
                MediaStore.Images.Media.ORIENTATION
            else "0 AS ${MediaStore.Images.Media.ORIENTATION}"
        }

    /**
     * Builds a MediaFile from the current cursor row and files it into the per-type "all" folder
     * and bucket folder and, when the combined map and folder are given, into the combined ones
     * too. Returns true if the row was added, and false if the file is missing on disk or any step
     * throws, so the caller can skip the row.
     */
    private suspend fun addMediaFile(
        @AlbumListType mediaType: Int,
        cursor: Cursor,
        smallAlbumMap: MutableMap<String, MediaFolder>?,
        smallAlbumFileFolder: MediaFolder?,
        allAlbumMap: MutableMap<String, MediaFolder>,
        allAlbumFileFolder: MediaFolder,
    ): Boolean {
        return try {
            val albumFile = MediaFile()
            val fileIds = cursor.getLong(0)
            val fileUri = cursor.getString(1)
            // A missing file skips the row, while an exception from the check itself is only
            // printed and the row is still added.
            try {
                if (!File(fileUri).exists()) {
                    return false
                }
            } catch (ignore: Exception) {
                ignore.printStackTrace()
            }
            // Rows with no bucket name are grouped under one localized label chosen by
            // BuildEnv.isChineseLocale().
            var parentName: String? = cursor.getString(2)
            if (parentName.isNullOrBlank()) {
                parentName = if (BuildEnv.isChineseLocale()) {
                    "内部存储设备"
                } else {
                    "Internal shard storage"
                }
            }

            val mimeType = cursor.getString(3)
            val addDate = cursor.getLong(4)
            val dateModified = cursor.getLong(5)
            val orientation = cursor.getInt(6)
            val fileSize = cursor.getLong(7)

            if (mediaType == AlbumListType.VIDEO) {
                albumFile.duration = cursor.getLong(8)
            }

            // The content Uri is built from the row id: IMAGE uses the images table, any other
            // type the video table.
            val imageUri = when (mediaType) {
                AlbumListType.IMAGE -> // 图片类型
                    Uri.withAppendedPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        fileIds.toString()
                    )

                else -> // 视频类型 or 所有类型
                    Uri.withAppendedPath(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        fileIds.toString()
                    )
            }

            albumFile.rowId = fileIds
            albumFile.uri = imageUri
            albumFile.absolutePath = fileUri
            albumFile.bucketName = parentName
            albumFile.mimeType = mimeType
            albumFile.addDate = addDate
            albumFile.dateModified = dateModified
            albumFile.orientation = orientation
            albumFile.size = fileSize
            albumFile.mediaType = mediaType
            albumFile.selectPosition = -1

            // Both queryMedia calls run at once and share the combined map and folder, so every
            // list and map update happens under the lock.
            mutex.withLock {
                allAlbumFileFolder.addAlbumFile(albumFile)
                // Example: the first image in bucket "Camera" misses here, so a new "Camera"
                // folder is created, stored in allAlbumMap and appended to imageFolders. Later
                // Camera images land in that same folder.
                val typeSmallAlbumFolder = allAlbumMap[parentName]
                // 根据父路径分类存放图片
                if (null != typeSmallAlbumFolder) {
                    typeSmallAlbumFolder.addAlbumFile(albumFile)
                } else {
                    val newFolder = MediaFolder()
                    newFolder.name = parentName
                    newFolder.addAlbumFile(albumFile)
                    allAlbumMap[parentName] = newFolder
                    when (mediaType) {
                        AlbumListType.IMAGE -> imageFolders.add(newFolder)
                        else -> videoFolders.add(newFolder)
                    }
                }
                // A new combined bucket is appended to allFolders, so its place depends on which
                // of the two concurrent queries reaches that bucket first.
                if (smallAlbumFileFolder != null && null != smallAlbumMap) {
                    smallAlbumFileFolder.addAlbumFile(albumFile)
                    val smallAlbumFolder = smallAlbumMap[parentName]
                    // 根据父路径分类存放图片
                    if (null != smallAlbumFolder) {
                        smallAlbumFolder.addAlbumFile(albumFile)
                    } else {
                        val newFolder = MediaFolder()
                        newFolder.name = parentName
                        newFolder.addAlbumFile(albumFile)
                        smallAlbumMap[parentName] = newFolder
                        allFolders.add(newFolder)
                    }
                }
            }

            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Must run before startScan: it gives refreshPage fresh deferreds to wait on and empties the
     * lists that startScan refills.
     */
    private fun resetState() {
        imageCompleted = CompletableDeferred()
        videoCompleted = CompletableDeferred()
        allFolders.clear()
        imageFolders.clear()
        videoFolders.clear()
    }

    /**
     * Returns the launched scan job, or null if launching throws; in that case loadState moves
     * from LOADING to FAILED here.
     */
    private suspend fun startScan(context: Context): Job? {
        return try {
            GlobalScope.launch {
                try {
                    // Counts started scans for pageSize, even if the scan later fails.
                    loadCount.incrementAndGet()
                    // Each type keeps its own bucket map and "all" folder, while smallAlbumMap and
                    // smallAlbumFileFolder are shared by both queries to build the combined list.
                    val smallAlbumMap: HashMap<String, MediaFolder> = HashMap()
                    val smallAlbumFileFolder = MediaFolder()
                    smallAlbumFileFolder.isChecked = true
                    smallAlbumFileFolder.name = allFileFolderName

                    val allAlbumMap: HashMap<String, MediaFolder> = HashMap()
                    val allAlbumFileFolder = MediaFolder()
                    allAlbumFileFolder.isChecked = true
                    allAlbumFileFolder.name = allImageFolderName

                    val allVideoMap: HashMap<String, MediaFolder> = HashMap()
                    val allVideoFolder = MediaFolder()
                    allVideoFolder.isChecked = true
                    allVideoFolder.name = allVideoFolderName

                    // The three "all" folders go in first, so each list keeps its "all" folder at
                    // index 0, which loadPage uses when no folderId is given.
                    mutex.withLock {
                        allFolders.add(smallAlbumFileFolder)
                        imageFolders.add(allAlbumFileFolder)
                        videoFolders.add(allVideoFolder)
                    }

                    // The two async blocks run both queries concurrently on the default dispatcher
                    // inherited from GlobalScope.launch.
                    val imagesLoader = async {
                        queryMedia(
                            mediaType = AlbumListType.IMAGE,
                            context.contentResolver,
                            allAlbumMap,
                            allAlbumFileFolder,
                            smallAlbumMap,
                            smallAlbumFileFolder
                        )
                    }
                    val videosLoader = async {
                        queryMedia(
                            mediaType = AlbumListType.VIDEO,
                            context.contentResolver,
                            allVideoMap,
                            allVideoFolder,
                            smallAlbumMap,
                            smallAlbumFileFolder
                        )
                    }
                    imagesLoader.await()
                    videosLoader.await()
                    // Only the combined folders are sorted, by MediaFile's natural ordering,
                    // because they mix images and videos. The per-type folders keep the query's
                    // newest-modified-first order.
                    mutex.withLock {
                        // 排序
                        for (allFolder in allFolders) {
                            allFolder.albumFiles.sort()
                        }
                    }

                    // Publishes SUCCESS only if the state is still LOADING. If cancel() changed it
                    // meanwhile, this finished scan is not reported.
                    if (loadState.compareAndSet(1, 3)) {
                        countLiveData.postValue(3)
                        loadJob = null
                    }
                } catch (e: Exception) {
                    // Any exception that escapes the scan ends it as FAILED, under the same
                    // LOADING-only condition.
                    if (loadState.compareAndSet(1, 2)) {
                        countLiveData.postValue(2)
                        loadJob = null
                    }
                }
            }
        } catch (e: Exception) {
            if (loadState.compareAndSet(1, 2)) {
                countLiveData.postValue(2)
                loadJob = null
            }
            null
        }
    }

    /**
     * Reads one MediaStore table into the given maps and folders. Zero-size rows are filtered out
     * in the query, and rows come newest-modified first.
     */
    private suspend fun queryMedia(
        @AlbumListType mediaType: Int,
        resolver: ContentResolver,
        allFolderMap: MutableMap<String, MediaFolder>,
        allFolderFileFolder: MediaFolder,
        smallFolderMap: MutableMap<String, MediaFolder>,
        smallFolderFileFolder: MediaFolder
    ) {
        var cursor: Cursor? = null
        // The finally block completes the type's deferred with false. complete has no effect on an
        // already completed deferred, so this matters when the query gave no cursor, and it keeps
        // refreshPage from waiting forever.
        try {
            cursor = when (mediaType) {
                AlbumListType.IMAGE -> {
                    resolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        imageProjection,
                        MediaStore.Images.Media.SIZE + " != 0",
                        null,
                        MediaStore.Images.Media.DATE_MODIFIED + " DESC"
                    )
                }

                AlbumListType.VIDEO -> {
                    resolver.query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        videoProjection,
                        MediaStore.Video.Media.SIZE + " != 0",
                        null,
                        MediaStore.Video.VideoColumns.DATE_MODIFIED + " DESC"
                    )
                }

                else -> null
            } ?: return

            // 读到第一个有效文件后先通知完成，再继续读取剩余文件
            var hasFile = false
            // Phase one: stop at the first row addMediaFile accepts, so refreshPage waiters can
            // resume early.
            while (cursor.moveToNext()) {
                if (addMediaFile(
                        mediaType = mediaType,
                        cursor = cursor,
                        smallFolderMap,
                        smallFolderFileFolder,
                        allFolderMap,
                        allFolderFileFolder
                    )
                ) {
                    hasFile = true
                    break
                }
            }

            // The deferred completes with true while the remaining rows are still being added, so
            // a caller resumed by refreshPage sees a partly filled folder.
            if (hasFile) {
                mutex.withLock {
                    if (mediaType == AlbumListType.IMAGE) {
                        imageCompleted?.complete(true)
                    } else {
                        videoCompleted?.complete(true)
                    }
                }
                while (cursor.moveToNext()) {
                    addMediaFile(
                        mediaType = mediaType,
                        cursor = cursor,
                        smallFolderMap,
                        smallFolderFileFolder,
                        allFolderMap,
                        allFolderFileFolder
                    )
                }
            } else {
                // No usable row: sorts the combined folders and reports false, letting refreshPage
                // return.
                mutex.withLock {
                    // 排序
                    for (allFolder in allFolders) {
                        allFolder.albumFiles.sort()
                    }

                    if (mediaType == AlbumListType.IMAGE) {
                        imageCompleted?.complete(false)
                    } else {
                        videoCompleted?.complete(false)
                    }
                }
            }
        } catch (e: Exception) {
            if (mediaType == AlbumListType.IMAGE) {
                imageCompleted?.complete(false)
            } else {
                videoCompleted?.complete(false)
            }
            cursor?.close()
        } finally {
            (if (mediaType == AlbumListType.IMAGE) imageCompleted else videoCompleted)?.complete(false)
            cursor?.close()
        }
    }

    /**
     * Stops the MediaStore observer and its handler thread. It does nothing if registerObserver
     * never created the observer, and errors are only logged.
     */
    private fun unregisterObserver(context: Context) {
        try {
            LogUtils.e("test_", "unregisterContentObserver")
            if (::photoAlbumContentObserver.isInitialized) {
                photoAlbumContentObserver.unregisterObservers(context)
                handlerThread.quitSafely()
            }
        } catch (e: Exception) {
            LogUtils.e("test_", e)
        }
    }

    /**
     * Registers on a new HandlerThread each call; it is called only from clearCache, on the
     * IDLE-to-LOADING transition.
     */
    private fun registerObserver(context: Context) {
        try {
            handlerThread = HandlerThread("PhotoAlbumMonitor").apply { start() }
            handler = Handler(handlerThread.looper)
            photoAlbumContentObserver = MediaStoreObserver(changeListener, handler)
            photoAlbumContentObserver.registerObservers(context)
        } catch (e: Exception) {
            LogUtils.e("test_", e)
        }
    }

    // 按页从缓存中读取文件
    override suspend fun loadPage(pageKey: PageKey, pageSize: Int): AlbumFileWrapper {
        // Runs under the mutex, so a page is never cut while a scan is changing the folder lists.
        return mutex.withLock {
            val position = pageKey.position
            val folderId = pageKey.folderId
            val offset = pageKey.offset ?: 0

            val folders = getFoldersByType(position)
            var result: List<MediaFile>? = null
            // Without folderId, the first folder of the list (the type's "all" folder) is paged.
            if (folderId == null) {
                if (folders.isNotEmpty()) {
                    result = folders[0].albumFiles
                }
            } else {
                // pageKey.count is an index hint. If the folder at that index still has the name
                // folderId it is used directly; otherwise the list is searched by name and the
                // found index is stored back into pageKey.count for the next call.
                val count = pageKey.count
                if (count >= 0 && count < folders.size) {
                    val folder = folders[count]
                    if (folder.name == folderId) {
                        result = folder.albumFiles
                    }
                }
                if (result == null) {
                    for (index in folders.indices) {
                        val folder = folders[index]
                        if (folder.name == folderId) {
                            result = folder.albumFiles
                            pageKey.count = index
                            break
                        }
                    }
                }
            }
            val wrapper = wrapperPool.acquire()
            // No matching folder: the empty pooled wrapper is returned with hasNext false.
            if (result == null) {
                return@withLock wrapper
            }
            // Example: 50 files, offset 40 and pageSize 20 give count 10, so files 40 to 49 are
            // copied; with offset 0, count is capped at 20. If offset is at or past the end, count
            // is zero or negative and the list stays empty.
            var count = result.size - offset//剩余数量
            if (count > pageSize) {
                count = pageSize
            }
            if (count > 0) {//有剩余
                val list = ArrayList<MediaFile>(count)
                var j = 0
                var i = offset
                while (j++ < count) {
                    // Each file's position is set to its index within the folder.
                    result[i].position = i
                    list.add(result[i])
                    i++
                }
                wrapper.list = list
            }
            // After SUCCESS, hasNext says whether files remain past this page (40+10<50 is false
            // in the example). While the state is IDLE or LOADING it stays true, since the folder
            // may still grow, and after FAILED it is false.
            wrapper.hasNext = if (loadState.get() == LoadState.SUCCESS) {
                offset + count < result.size
            } else {
                loadState.get() != LoadState.FAILED
            }
            // Counts the files after this page: 50-0-20 = 30 for the first page of 50, and 0 for
            // the last.
            wrapper.startIndex = result.size - offset - count
            wrapper
        }
    }

    override val pageSize: Int get() = loadCount.get()

    /**
     * Starts the first scan only if READ_EXTERNAL_STORAGE is granted and loadState moves from IDLE
     * to LOADING; otherwise it does nothing, so it can be called again once permission is granted.
     * Runs on the main dispatcher under the mutex.
     */
    override fun clearCache() {
        GlobalScope.launch(context = Dispatchers.Main) {
            mutex.withLock {
                val context = Utils.getApp()
                    ?: return@launch
                if (PermissionChecker.isGranted(
                        context,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    if (loadState.compareAndSet(0, 1)) {
                        resetState()
                        allImageFolderName = context.getString(R.string.album_all_images)
                        allVideoFolderName = context.getString(R.string.album_all_videos)
                        allFileFolderName = context.getString(R.string.album_all_images_videos)
                        // The folder names must be set before startScan, because the scan copies
                        // them into its "all" folders.
                        loadJob = startScan(context)
                        registerObserver(context)
                    }
                }
            }
        }
    }

    /**
     * Suspends until the requested type has its first file or has finished without one. IMAGE and
     * VIDEO wait on their own deferred, and any other position waits on both. Returns at once if
     * no scan has set up the deferreds.
     */
    override suspend fun refreshPage(pageKey: PageKey) {
        val position = pageKey.position

        if (position == AlbumListType.IMAGE) {
            val deferred = imageCompleted ?: return
            deferred.await()
        } else if (position == AlbumListType.VIDEO) {
            val deferred = videoCompleted ?: return
            deferred.await()
        } else {
            imageCompleted?.await()
            videoCompleted?.await()
        }
    }

    /**
     * Drives rescans. From SUCCESS or FAILED it resets the lists and starts a new scan, posting
     * LOADING. While LOADING it cancels the running job, posts FAILED and calls itself again,
     * which then finds FAILED and starts a fresh scan. Does nothing without storage permission or
     * while IDLE.
     */
    override fun cancel() {
        GlobalScope.launch(context = Dispatchers.Main) {
            mutex.withLock {
                //有获得权限操作
                val context = Utils.getApp()
                    ?: return@launch
                if (PermissionChecker.isGranted(
                        context,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    if (loadState.compareAndSet(3, 1)) {
                        resetState()
                        loadJob = startScan(context)
                        countLiveData.postValue(1)
                    } else if (loadState.compareAndSet(2, 1)) {
                        resetState()
                        loadJob = startScan(context)
                        countLiveData.postValue(1)
                    } else {//1
                        if (loadState.compareAndSet(1, 2)) {
                            try {
                                loadJob?.cancel()
                                loadJob = null
                                countLiveData.postValue(2)
                                // The call launches a separate coroutine, which waits for this one
                                // to release the mutex.
                                this@MediaService.cancel()
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Returns one summary per folder of the given type. If loading is finished it copies at once;
     * otherwise it suspends until countLiveData reports SUCCESS or FAILED. Must be called on the
     * main thread, because LiveData.observe requires it.
     */
    @MainThread
    override suspend fun loadFolders(
        owner: LifecycleOwner,
        @AlbumListType type: Int
    ): List<MediaFolder> = if (loadState.get() == LoadState.SUCCESS || loadState.get() == LoadState.FAILED) {
        // 已经加载完
        copyFolders(type)
    } else {
        suspendCoroutine { continuation ->
            val isCompleted = AtomicBoolean()
            val folderObserver = object : Observer<Int> {
                override fun onChanged(value: Int) {
                    // isCompleted makes sure the continuation is resumed only once, whether this
                    // observer or the direct check below gets there first.
                    if ((value == LoadState.SUCCESS || value == LoadState.FAILED) && isCompleted.compareAndSet(false, true)) {
                        val currentObserver = this
                        owner.lifecycle.coroutineScope.launch(Dispatchers.Main) {
                            val results = copyFolders(type)
                            continuation.resume(results)

                            countLiveData.removeObserver(currentObserver)
                        }
                    }
                }
            }

            // LiveData delivers its current value to a new observer once the owner is started. The
            // check below covers a state that became final between the first check and this
            // registration.
            countLiveData.observe(owner, folderObserver)

            if ((loadState.get() == LoadState.SUCCESS || loadState.get() == LoadState.FAILED) && isCompleted.compareAndSet(false, true)) {
                owner.lifecycle.coroutineScope.launch(Dispatchers.Main) {
                    val results = copyFolders(type)
                    continuation.resume(results)

                    countLiveData.removeObserver(folderObserver)
                }
            }
        }
    }

    /**
     * Builds fresh folders holding only the name and the first file of each source folder, for use
     * as a cover, so callers never hold the live lists.
     */
    private suspend fun copyFolders(type: Int): List<MediaFolder> {
        return mutex.withLock {
            val folders = getFoldersByType(type)
            val list = ArrayList<MediaFolder>(folders.size)
            for (folder in folders) {
                val newFolder = MediaFolder()
                newFolder.name = folder.name
                if (folder.albumFiles.isNotEmpty()) {
                    newFolder.albumFiles.add(folder.albumFiles.first())
                }
                list.add(newFolder)
            }
            list
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in Int>) {
        countLiveData.observe(owner, observer)
    }

    /**
     * Stops the observer thread and drops the shared instance. The next getInstance then builds a
     * new service, whose constructor starts another scan.
     */
    override fun recycle() {
        val application = Utils.getApp()
        if (application != null) {
            unregisterObserver(application)
        }
        instance = null
    }

    companion object {
        private var instance: MediaLoader? = null

        val loader: MediaLoader get() = getInstance()

        /**
         * Lets code in the same module run queryMedia directly; the maps must be mutable, because
         * new bucket folders are put into them.
         */
        internal suspend fun queryMediaStatic(
            service: MediaService, mediaType: Int, resolver: ContentResolver,
            map: Map<String, MediaFolder>, folder: MediaFolder, map1: Map<String, MediaFolder>, folder1: MediaFolder
        ) = service.queryMedia(mediaType, resolver, map as MutableMap<String, MediaFolder>, folder, map1 as MutableMap<String, MediaFolder>, folder1)

        internal fun getCountLiveDataOf(service: MediaService): MutableLiveData<Int> = service.countLiveData

        internal fun getFoldersOf(service: MediaService, mode: Int): List<MediaFolder> = service.getFoldersByType(mode)

        internal fun getMutex(service: MediaService): Mutex = service.mutex

        /**
         * Creates the service lazily, taking the lock only when no instance exists and checking
         * again inside it, so concurrent first callers get the same service.
         */
        @JvmStatic
        fun getInstance(): MediaLoader {
            var loader = instance
            if (loader == null) {
                synchronized(this) {
                    loader = instance
                    if (loader == null) {
                        loader = MediaService()
                        instance = loader
                    }
                }
            }
            return loader!!
        }
    }
}
