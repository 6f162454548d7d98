/*
 * Copies the compressed samples of each segment into one MPEG-4 muxer, shifting each segment's
 * timestamps past those of the one before. start posts onStart, runs merge on a new thread, then
 * posts onFinish, or onError with the caught exception. The output tracks come from the first
 * segment that has a path, because tracks are added only before the muxer starts. setInput must be
 * called before start, and its fields are then read on the worker thread.
 */
package merge

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Handler
import android.os.Looper
import video.VideoSegment
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Joins recorded mp4 segments one after another into one file, without re-encoding: the video
 * and audio tracks of the first segment give the output tracks, and each later segment's samples
 * follow the end of the one before. The listener hears start and then finish or the failure on the
 * main thread.
 */
class VideoMerger {

    interface OnMergeListener {
        fun onStart()

        fun onFinish()

        /** The merge failed: the output is missing or partial. */
        fun onError(exception: Exception)
    }

    private var listener: OnMergeListener? = null
    private var segments: List<VideoSegment> = emptyList()
    private var outputPath: String? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun setListener(listener: OnMergeListener?) {
        this.listener = listener
    }

    fun setInput(segments: List<VideoSegment>, outputPath: String) {
        this.segments = segments
        this.outputPath = outputPath
    }

    fun start() {
        // Both posts go through the same main-thread handler, so onStart runs before onFinish or
        // onError.
        mainHandler.post { listener?.onStart() }
        Thread {
            val error: Exception? = try {
                merge()
                null
            } catch (e: IOException) {
                e
            } catch (e: IllegalStateException) {
                e
            }
            // IOException and IllegalStateException from merge become onError; the stack trace is
            // also printed.
            error?.printStackTrace()
            mainHandler.post { if (error == null) listener?.onFinish() else listener?.onError(error) }
        }.start()
    }

    private fun merge() {
        // With no output path nothing is written, and the listener still hears onFinish.
        val output = outputPath ?: return
        val muxer = MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        var videoTrack = -1
        var audioTrack = -1
        var started = false
        var timeOffsetUs = 0L
        // One 1 MiB buffer is reused for every sample of every track.
        val buffer = ByteBuffer.allocate(1024 * 1024)
        val info = MediaCodec.BufferInfo()
        try {
            for (segment in segments) {
                // A segment without a path is skipped and adds no time to the offset.
                val path = segment.path ?: continue
                val extractor = MediaExtractor()
                try {
                extractor.setDataSource(path)
                // Output track of each input track of this segment.
                val trackMap = HashMap<Int, Int>()
                for (i in 0 until extractor.trackCount) {
                    val format = extractor.getTrackFormat(i)
                    val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                    if (mime.startsWith("video/")) {
                        // Tracks can be added only while started is false. A video or audio kind
                        // missing from the first segment read stays out of the output for every
                        // later segment.
                        if (videoTrack < 0 && !started) videoTrack = muxer.addTrack(format)
                        if (videoTrack >= 0) trackMap[i] = videoTrack
                    } else if (mime.startsWith("audio/")) {
                        if (audioTrack < 0 && !started) audioTrack = muxer.addTrack(format)
                        if (audioTrack >= 0) trackMap[i] = audioTrack
                    }
                }
                if (!started) {
                    muxer.start()
                    started = true
                }
                var segmentEndUs = timeOffsetUs
                for ((input, outputTrack) in trackMap) {
                    extractor.selectTrack(input)
                    // Each mapped track is read alone from the start, seeking to the sync sample
                    // at or before time 0.
                    extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                    while (true) {
                        val size = extractor.readSampleData(buffer, 0)
                        if (size < 0) break
                        info.offset = 0
                        info.size = size
                        // Example: an offset of 5,000,001 µs and a sample at 40,000 µs give
                        // 5,040,001 µs.
                        info.presentationTimeUs = timeOffsetUs + extractor.sampleTime
                        // The extractor's sync flag becomes the muxer's key-frame flag; other
                        // sample flags are dropped.
                        info.flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) {
                            MediaCodec.BUFFER_FLAG_KEY_FRAME
                        } else 0
                        muxer.writeSampleData(outputTrack, buffer, info)
                        // Tracks the latest shifted timestamp over all tracks of this segment.
                        segmentEndUs = maxOf(segmentEndUs, info.presentationTimeUs)
                        extractor.advance()
                    }
                    extractor.unselectTrack(input)
                }
                // The next segment starts 1 µs after this segment's latest sample time. With
                // offset 0 and a last sample at 4,960,000 µs, the next offset is 4,960,001 µs.
                timeOffsetUs = segmentEndUs + 1
                } finally {
                    // Runs even when reading the segment throws.
                    extractor.release()
                }
            }
        } finally {
            // stop is called only on a started muxer; either way the muxer is released.
            if (started) muxer.stop()
            muxer.release()
        }
    }
}
