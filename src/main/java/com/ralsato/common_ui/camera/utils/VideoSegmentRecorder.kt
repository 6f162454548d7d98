/*
 * Hands out timestamped .mp4 paths in a cache directory for recording segments and turns them into
 * one result on finish. On API 24 and later, the first segment is returned as is. Below that, two
 * or more segments are merged by VideoMerger into a new file, with this object as merge listener
 * relaying loading state and the result to the CameraCallback.
 */
package com.ralsato.common_ui.camera.utils

import android.content.Context
import android.os.Build
import android.util.Log
import callback.CameraCallback
import com.ralsato.common_utils.files.FileUtils2
import merge.VideoMerger
import video.VideoSegment
import java.io.File
import java.util.Date

/**
 * 视频分段管理
 */
class VideoSegmentRecorder(context: Context) : VideoMerger.OnMergeListener {

    /**
     * 视频缓存目录
     */
    private val videoDir: File = FileUtils2.getDiskCacheDir(context, "video").apply {
        mkdir()
    }

    /**
     * API >= 24 时直接使用首个录制文件，不进行合并
     */
    private val mergeSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    private val segments: MutableList<File> = ArrayList()
    private var listener: CameraCallback? = null
    /**
     * Path of the latest result, read by onFinish once merging ends.
     */
    private var lastPath: String? = null

    /**
     * 完成合并工作后删除录制地址
     */
    override fun onFinish() {
        Log.i("test", "-------------》完成")
        deleteSegments()
        listener?.hideLoading()
        listener?.onMediaResult(null, lastPath, true)
    }

    /**
     * 合并失败：录制分段保留，不返回结果
     */
    override fun onError(exception: Exception) {
        listener?.hideLoading()
        listener?.onError(exception)
    }

    /**
     * 合并开始
     */
    override fun onStart() {
        Log.i("test", "-------------》开始")
        listener?.showLoading()
    }

    fun createNextSegmentPath(): String {
        return createSegmentFile(true)
    }

    private fun createSegmentInfo(path: String): VideoSegment {
        val segment = VideoSegment()
        segment.setPath(path)
        return segment
    }

    private fun createSegmentFile(addSegments: Boolean): String {
        // 创建视频录制路径
        val file = File(videoDir, "${Date().time}.mp4")
        if (file.exists()) {
            return createSegmentFile(addSegments)
        }
        // The merge output is not listed, so deleteSegments after merging removes only the inputs.
        if (addSegments) {
            segments.add(file)
        }
        return file.absolutePath
    }

    fun deleteSegments() {
        for (item in segments) {
            item.delete()
        }
        segments.clear()
    }

    fun isMergeSupported(): Boolean {
        return mergeSupported
    }

    /**
     * 结束录制：API 24 及以上直接返回首个录制文件，否则合并多个分段
     */
    fun finishRecording(){
        if (mergeSupported) {
            // 直接使用第一个分段文件作为视频录制的结果
            lastPath = segments[0].absolutePath
            listener?.onMediaResult(null, lastPath!!, true)
            segments.clear()
        } else {
            if (segments.size > 1) {
                val mediaCodecUtil = VideoMerger()
                val videoSegments: MutableList<VideoSegment> = ArrayList(segments.size)
                segments.forEach { file ->
                    videoSegments.add(createSegmentInfo(file.absolutePath))
                }
                mediaCodecUtil.setListener(this)
                // The result is reported asynchronously through onStart, onFinish or onError.
                val path = createSegmentFile(false)
                lastPath = path
                mediaCodecUtil.setInput(videoSegments, path)
                mediaCodecUtil.start()
            } else if (segments.size == 1) {
                lastPath = segments[0].absolutePath
                listener?.onMediaResult(null, lastPath!!, true)
                segments.clear()
            }
        }
    }

    fun getListener(): CameraCallback? {
        return listener
    }

    fun setListener(listener: CameraCallback?) {
        this.listener = listener
    }
}
