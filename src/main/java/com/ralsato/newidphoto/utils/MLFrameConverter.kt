/*
 * Converts CameraX ImageProxy frames into HMS ML Kit MLFrame objects. toMLFrame turns the rotation
 * into a quadrant. It then either wraps or decodes and rotates a JPEG, or packs a YUV_420_888
 * image into NV21 bytes through extractYuvBytes and describes them with a frame property.
 * extractYuvBytes walks each plane row by row, using getChannelOffset and getOutputStride to place
 * samples for I420 or NV21 output. Unsupported formats, plane layouts or rotations end in an
 * exception.
 */
package com.ralsato.newidphoto.utils

import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import androidx.camera.core.ImageProxy
import com.huawei.hms.mlsdk.common.MLFrame

/**
 * ImageProxy对象转换为MLFrame对象。
 */
object MLFrameConverter {
    /**
     * YUV 输出格式：1 I420，2 NV21。
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class FormatType {
        companion object {
            const val TYPE_ONE = 1

            const val TYPE_TWO = 2
        }
    }

    private fun checkFormat(image: ImageProxy, type: Int) {
        if (type != FormatType.TYPE_TWO && type != FormatType.TYPE_ONE) {
            throw IllegalArgumentException(
                "only support YUV_FORMAT_I420 and YUV_FORMAT_NV21"
            )
        }
        if (!isSupportedFormat(image)) {
            throw RuntimeException("can't convert Image to byte array, format " + image.format)
        }
    }

    /**
     * 从 YUV 图像中按指定格式提取字节数据。
     *
     * @param image     原始图片
     * @param type       输出格式  1 I420, 2 NV21。
     * @throws IllegalArgumentException 如果类型参数不是 1 或 2。
     * @throws RuntimeException         如果无法将 Image 转换为字节数组。
     */
    private fun extractYuvBytes(image: ImageProxy, type: Int): ByteArray {
        // 检查图像格式是否支持。
        checkFormat(image, type)
        val crop = image.cropRect
        val format = image.format
        val width = crop.width()
        val height = crop.height()
        val planes = image.planes
        val frameSize = width * height
        // Output size is bits per pixel times pixel count over 8. YUV_420_888, NV21 and YV12 all
        // report 12 bits, so a 640×480 crop gives 460800 bytes, 1.5 per pixel.
        val bytes = ByteArray(
            ImageFormat.getBitsPerPixel(format) * frameSize / Byte.SIZE_BITS
        )
        // Scratch row for planes whose samples are not contiguous, sized from the Y plane's row
        // stride.
        val rowData = ByteArray(planes[0].rowStride)
        for (i in planes.indices) {
            val buffer = planes[i].buffer
            val rowStride = planes[i].rowStride
            val pixelStride = planes[i].pixelStride
            var channelOffset = getChannelOffset(i, type, frameSize)
            val outputStride = getOutputStride(i, type)
            // Chroma planes are subsampled by two in both directions, so shift 1 halves the width,
            // height and crop origin; a 640×480 crop gives 320×240 chroma.
            val shift = if (i == 0) 0 else 1
            val w = width shr shift
            val h = height shr shift
            buffer.position(rowStride * (crop.top shr shift) + pixelStride * (crop.left shr shift))
            for (row in 0 until h) {
                var length: Int
                // When samples are contiguous on both sides, the row is copied in one bulk read.
                if (pixelStride == 1 && outputStride == 1) {
                    length = w
                    buffer[bytes, channelOffset, length]
                    channelOffset += length
                } else {
                    // Reads just enough bytes to reach the last sample, which needs no trailing
                    // gap: w 320 with pixel stride 2 gives 639. Every pixelStride-th byte is then
                    // written outputStride apart.
                    length = (w - 1) * pixelStride + 1
                    buffer[rowData, 0, length]
                    for (col in 0 until w) {
                        bytes[channelOffset] = rowData[col * pixelStride]
                        channelOffset += outputStride
                    }
                }
                // Skips the row padding, but not after the last row: its data may end before a
                // full stride, and moving past the buffer's limit would throw.
                if (row < h - 1) {
                    buffer.position(buffer.position() + rowStride - length)
                }
            }
        }
        return bytes
    }

    /**
     * 判断图片格式是否支持。
     *
     * @param image 原始图片。
     * @return true 格式支持，false 格式不支持。
     */
    private fun isSupportedFormat(image: ImageProxy): Boolean {
        val format = image.format
        return format == ImageFormat.YUV_420_888 || format == ImageFormat.NV21 || format == ImageFormat.YV12
    }

    private fun rotationToQuadrant(degrees: Int): Int {
        return when (degrees) {
            0 -> 0
            90 -> 1
            180 -> 2
            270 -> 3
            else -> throw IllegalArgumentException("Invalid degrees: $degrees")
        }
    }

    /**
     * 根据输入的 ImageProxy 对象创建 MLFrame 对象(仅支持JPEG和YUV_420_888两种格式)。
     */
    fun ImageProxy.toMLFrame(): MLFrame {
        val frame: MLFrame?
        val quadrant = rotationToQuadrant(this.imageInfo.rotationDegrees)

        if (this.format != ImageFormat.JPEG && this.format != ImageFormat.YUV_420_888) {
            throw IllegalArgumentException(
                "Unsupported format: ${this.format}, Only JPEG and YUV_420_888 are supported"
            )
        }

        when (this.format) {
            ImageFormat.JPEG -> {
                // 对于 JPEG 格式，需要旋转时解码后使用 fromBitmap，否则直接使用 fromByteArray
                if (this.planes.size == 1 && this.planes[0] != null) {
                    // Only a single-plane JPEG is handled; the read copies all remaining bytes and
                    // advances the buffer.
                    val buffer = this.planes[0].buffer
                    val data = ByteArray(buffer.remaining())
                    buffer.get(data)
                    // A rotated JPEG is decoded, rotated by quadrant and passed as a bitmap; an
                    // upright one passes its compressed bytes with no property.
                    frame = if (quadrant != 0) {
                        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                        val bmp = MLFrame.rotate(bitmap, quadrant)
                        MLFrame.fromBitmap(bmp)
                    } else {
                        MLFrame.fromByteArray(data, null)
                    }
                } else {
                    // Any other plane count leaves the frame null, which throws below.
                    frame = null
                }
            }

            else -> {
                // 对于 YUV_420_888 格式，转换为 NV21 后使用 fromByteArray
                val mlParaBuilder = MLFrame.Property.Creator()
                // Describes the packed bytes as NV21 at the image's size, with the rotation
                // carried as a quadrant.
                mlParaBuilder.setFormatType(ImageFormat.NV21)
                    .setWidth(this.width)
                    .setHeight(this.height)
                    .setQuadrant(quadrant)
                val property = mlParaBuilder.create()
                frame = MLFrame.fromByteArray(extractYuvBytes(this, FormatType.TYPE_TWO), property)
            }
        }

        return frame ?: throw IllegalStateException("Failed to create frame from media image.")
    }

    // I420 的 U、V 平面依次存放；NV21 的 V、U 交错存放在 Y 平面之后。
    private fun getChannelOffset(plane: Int, type: Int, frameSize: Int): Int {
        // For a 640×480 crop, frameSize is 307200. NV21 puts V at 307200 and U at 307201, each
        // written every second byte; I420 puts U at 307200 and V at 384000.
        return when (plane) {
            0 -> 0
            1 -> if (type != FormatType.TYPE_ONE) frameSize + 1 else frameSize
            else -> if (type == FormatType.TYPE_ONE) (frameSize * 1.25).toInt() else frameSize
        }
    }

    /**
     * Stride 2 interleaves chroma for NV21; the Y plane and all I420 planes are written
     * contiguously.
     */
    private fun getOutputStride(plane: Int, type: Int): Int {
        return if (plane != 0 && type != FormatType.TYPE_ONE) 2 else 1
    }
}
