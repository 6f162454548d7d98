/*
 * Keeps only the pixels of a bitmap whose HSV color lies inside adjustable bounds. Six progress
 * segments hold the minimum and maximum for hue, saturation and value. Setting threshold moves all
 * six segments, and the bound getters read their current values. process converts the source
 * matrix to HSV, builds a mask with inRange and copies the masked source pixels into one shared
 * result bitmap. Runs lock the instance because the mask, temp and gray matrices and the result
 * bitmap are reused.
 */
package com.ralsato.knockout

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Scalar
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

/**
 * describe: 抠图处理器
 */

/**
 * 抠图处理器
 *
 * **input** 需要抠图的源图像
 *
 */
class KnockoutProcessor(input: Bitmap) {

    /**
     * Only read when bitmapMat is first built; assigning a new bitmap later changes neither
     * bitmapMat nor width and height.
     */
    var bitmap: Bitmap = input

    val width = bitmap.width
    val height = bitmap.height

    /**
     * The order is fixed: 0/1 are hue min/max, 2/3 saturation min/max and 4/5 value min/max, and
     * the bound getters and the split path in process index by it. Read by column, the lists give
     * matched sets: the fourth entries are hue 156..10, saturation 43..255 and value 46..255, a
     * hue band whose minimum exceeds its maximum.
     */
    private val ranges = ArrayList<ProgressSegments>(6).apply {
        //hue
        val hueMinValues = ProgressSegments(0..180, 0, 0,
                0, 156, 11, 26, 35, 78, 100, 125)
        val hueMaxValues = ProgressSegments(0..180, 180, 180,
                180, 10, 25, 34, 77, 99, 124, 155)
        //saturation
        val saturationMinValues = ProgressSegments(0..255, 0, 0,
                0, 43, 43, 43, 43, 43, 43, 43)
        val saturationMaxValues = ProgressSegments(0..255, 255, 43,
                40, 255, 255, 255, 255, 255, 255, 255)

        //value
        val valueMinValues = ProgressSegments(0..255, 0, 46,
                211, 46, 46, 46, 46, 46, 46, 46)
        val valueMaxValues = ProgressSegments(0..255, 46, 220,
                255, 255, 255, 255, 255, 255, 255, 255)

        add(hueMinValues)
        add(hueMaxValues)
        add(saturationMinValues)
        add(saturationMaxValues)
        add(valueMinValues)
        add(valueMaxValues)
    }

    /**
     * Gives all six segments the same progress, so the bounds move together; process reads them
     * only when it runs.
     */
    var threshold: Float = 0.0f
        set(value) {
            field = value
            ranges.forEach {
                it.progress = field
            }
        }

    private val bitmapMat by lazy {
        Mat().also {
            Utils.bitmapToMat(bitmap, it)
        }
    }
    private val result: Bitmap by lazy {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    }

    private val blurredMat by lazy {
        Mat().also {
            //模糊处理
            Imgproc.cvtColor(bitmapMat,it,6)
            Imgproc.GaussianBlur(it,it, Size(9.0, 9.0), 2.0, 2.0)
        }
    }


    val maskMat by lazy {
        Mat()
    }
    val tempMat by lazy {
        Mat()
    }
    val grayMat by lazy {
        Mat(width, height, CvType.CV_8U)
    }

    fun getResultBitmap() = result
    fun getHueRange() = RangeValues(ranges[0].value, ranges[1].value)
    fun getSaturationRange() = RangeValues(ranges[2].value, ranges[3].value)
    fun getValueRange() = RangeValues(ranges[4].value, ranges[5].value)

    /**
     * Minimums in hue, saturation and value order; the fourth Scalar component stays 0, as it does
     * in getUpperBounds.
     */
    fun getLowerBounds(): Scalar {
        return Scalar(ranges[0].value.toDouble(),
                ranges[2].value.toDouble(),
                ranges[4].value.toDouble());
    }

    fun getUpperBounds(): Scalar {
        return Scalar(ranges[1].value.toDouble(),
                ranges[3].value.toDouble(),
                ranges[5].value.toDouble());
    }

    fun process(callback: (Bitmap) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            // Runs on GlobalScope's default dispatcher, and the lock on this instance stops two
            // runs from writing the shared matrices and result at the same time.
            val bitmap = GlobalScope.async { synchronized(this@KnockoutProcessor) {

                val lowerBounds = this@KnockoutProcessor.getLowerBounds()
                val upperBounds = this@KnockoutProcessor.getUpperBounds()
                val hsvImg = Mat()

                //转换成HSV图片
                Imgproc.cvtColor(bitmapMat,hsvImg,41)

                // A channel whose lower bound exceeds its upper bound wraps around, so it is split
                // into lower..the end of the min segment's verifyRange and the start of the max
                // segment's verifyRange..upper; with hue 156 and 10 that gives two masks ending
                // and starting at 156 and 10. Only the first wrapped channel is split before
                // returning, and the other channels keep their plain bounds in both intervals.
                for (channel in 0..3) {
                    //下限大于上限时，分两段区间取色
                    if (lowerBounds.`val`[channel] > upperBounds.`val`[channel]) {

                        //根据阈值设置，获取颜色区域
                        val lowerb = Scalar(lowerBounds.`val`.clone()).let {
                            it.`val`[channel] = lowerBounds.`val`[channel]
                            it
                        }
                        val upperb = Scalar(upperBounds.`val`.clone()).let {
                            it.`val`[channel] = ranges[channel * 2].verifyRange.last.toDouble()
                            it
                        }
                        val lowerb2 = Scalar(lowerBounds.`val`.clone()).let {
                            it.`val`[channel] = ranges[channel * 2 + 1].verifyRange.first.toDouble()
                            it
                        }
                        val upperb2 = Scalar(upperBounds.`val`.clone()).let {
                            it.`val`[channel] = upperBounds.`val`[channel]
                            it
                        }

                        //使用inRange将我们选择的颜色范围之外的所有颜色都转换为黑色，并将所选范围的值返回
                        Core.inRange(hsvImg, lowerb, upperb, maskMat)
                        // inRange writes 255 inside an interval and 0 outside, so adding both
                        // masks with 8-bit saturation gives 255 wherever either one matches.
                        Core.inRange(hsvImg, lowerb2, upperb2, tempMat)

                        //累加
                        Core.addWeighted(maskMat, 1.0, tempMat, 1.0, 0.0, grayMat)

                        // 去除背景色
                        // 在各种条件下检查每个数组的元素。将srcimage的像素值复制到destimage中输入数组的掩码元素不为0的位置（值1）
                        Core.bitwise_and(bitmapMat, bitmapMat, hsvImg, grayMat)

                        // transfter the image
                        Utils.matToBitmap(hsvImg, result)
                        hsvImg.release()
                        return@async result
                    }
                }
                // With no wrap, one inRange call is enough; bitwise_and then copies source pixels
                // wherever the mask is nonzero into hsvImg, which is reused as the output buffer.
                Core.inRange(hsvImg, lowerBounds, upperBounds, maskMat)
                //二值化
                Imgproc.threshold(maskMat, grayMat, 200.0, 255.0, Imgproc.THRESH_BINARY)
                // 去除背景色
                Core.bitwise_and(bitmapMat, bitmapMat, hsvImg, grayMat)
                // transfter the image
                Utils.matToBitmap(hsvImg, result);
                hsvImg.release()
                return@async result
            } }
            // Resumes on the main dispatcher; each callback receives the same result bitmap
            // instance, which later runs overwrite.
            callback(bitmap.await())
        }
    }

}
