/*
 * Gathers stateless helpers for the cutout screens: pixel-space cropping and a rect-to-rect
 * matrix, OpenCV passes over a bitmap's alpha channel, and view setup for an ImageView background,
 * a tab indicator and a reset dialog. The OpenCV helpers convert the Bitmap to an RGBA Mat, split
 * it into channels and threshold the fourth (alpha). One helper writes the thresholded alpha back
 * into a new bitmap. The other turns the binarized alpha into contours and then into a Path. The
 * object holds no fields; the clip observable is shared only through its event bus key.
 */
package com.ralsato.cutout.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ArrayRes
import androidx.fragment.app.FragmentActivity

import com.ralsato.common_ui.autofit.AutoFitHelper
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.controller.SuperDialogController
import com.ralsato.common_ui.dialog.drawable.ShadowStrokeDrawable
import com.ralsato.common_ui.magicindicator.FontNavigatorAdapter
import com.ralsato.common_ui.magicindicator.MagicIndicator
import com.ralsato.common_ui.magicindicator.buildins.commonnavigator.CommonNavigator
import com.ralsato.common_ui.utils.UiUtils
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.cutout.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.imgproc.Imgproc
import util.graphics.DisplayUtils

object CutoutUtils {
    /**
     * 创建AutoFitHelper
     */
    @JvmStatic
    fun createAutoFit(textView: TextView): AutoFitHelper {
        // Returns the helper already enabled, so text starts fitting without a further call.
        return AutoFitHelper.create(textView).setEnabled(true)
    }

    /**
     * 裁剪图片
     */
    @JvmStatic
    fun cropBitmap(bitmap: Bitmap, cropRectF: RectF, paint: Paint): Bitmap {
        // Copied so that offsetTo below does not change the caller's rect.
        val rectF = RectF(cropRectF)//裁剪目的
        val srcRect = Rect()
        // roundOut widens to whole pixels: (10.5, 20.2, 60.3, 80.9) becomes (10, 20, 61, 81), a 51
        // x 61 source area and output size.
        rectF.roundOut(srcRect)//源图片裁剪矩形
        // Moved to the origin, the float rect becomes the draw target inside the new bitmap; with
        // the example it is (0, 0, 49.8, 60.7).
        rectF.offsetTo(0f, 0f)
        // When the rounded size equals the bitmap's size the input bitmap itself is returned, not
        // a copy.
        if (srcRect.width() == bitmap.width && srcRect.height() == bitmap.height) {
            return bitmap
        } else {
            val newBitmap =
                Bitmap.createBitmap(srcRect.width(), srcRect.height(), bitmap.config)
            // The canvas comes from a shared helper and is handed back after drawing, so it is not
            // kept past this call.
            val canvas = BitmapDrawHelper.obtainCanvas()
            canvas.setBitmap(newBitmap)
            //将srcRect的区域绘制到rectF中
            canvas.drawBitmap(bitmap, srcRect, rectF, paint)
            BitmapDrawHelper.releaseCanvas(canvas)
            return newBitmap
        }
    }


    /**
     * 将源矩形内容变换到目的矩形内容的变换矩阵
     */
    @JvmStatic
    fun createFitMatrix(src: RectF, dst: Rect, resultMatrix: Matrix? = null): Matrix {
        // A matrix passed in is reset and reused instead of allocating a new one.
        resultMatrix?.reset()
        val matrix = resultMatrix ?: Matrix()
        val dx = dst.centerX() - src.centerX()
        val dy = dst.centerY() - src.centerY()
        // Width and height scale independently, so src's aspect ratio is not kept. Example: src
        // (0,0,100,50) into dst (0,0,200,200) gives dx 50, dy 75, sx 2, sy 4; corner (0,0) moves
        // to (50,75), then scales about (100,100) back to (0,0).
        val sx = dst.width() / src.width()
        val sy = dst.height() / src.height()
        // Translating first puts src's centre on dst's centre, which is the pivot of the following
        // scale.
        matrix.postTranslate(dx, dy) //相同的中心位置
        matrix.postScale(sx, sy, dst.centerX().toFloat(), dst.centerY().toFloat())
        return matrix
    }

    /**
     * 两个参数都不为空时才执行callBack，否则返回null
     */
    @JvmStatic
    fun <T1, T2, T3> applyIfBothNotNull(
        first: T1?,
        second: T2?,
        callBack: (T1, T2) -> T3
    ): T3? {
        // A null result comes both from a null argument and from a callBack that returns null; the
        // caller cannot tell these apart.
        if (first != null && second != null) {
            return callBack(first, second)
        } else {
            return null
        }
    }

    /**
     * 为ImageView设置带阴影的背景，尚未完成布局时等布局完成后再设置
     */
    @JvmStatic
    fun attachBackgroundWhenLaidOut(help: ImageView) {
        val shadowStrokeDrawable = ShadowStrokeDrawable()
        // A zero size means the view is not laid out yet, and the drawable's bounds and corner
        // radius need the real size.
        if (help.width == 0 || help.height == 0) {
            help.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    applyBackground(help, shadowStrokeDrawable)
                    // Removed on the first callback so the background is built once, not on every
                    // later layout pass.
                    help.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        } else {
            applyBackground(help, shadowStrokeDrawable)
        }
    }

    private fun applyBackground(
        imageView: ImageView,
        shadowStrokeDrawable: ShadowStrokeDrawable
    ) {
        val width = imageView.width
        val height = imageView.height
        // The drawable covers the whole view; its shape is then inset by 3dp on each side.
        shadowStrokeDrawable.setBounds(0, 0, width, height)
        val px3 = DisplayUtils.dpFloatToPx(3.toFloat()).toInt()

        shadowStrokeDrawable.setPaddingValues(px3, px3, px3, px3)
        shadowStrokeDrawable.cornerRadius = width.toFloat()
        shadowStrokeDrawable.secondShape.setSolidColor(Color.WHITE)
        val shadowSize = DisplayUtils.dpFloatToPx(2.toFloat())
        shadowStrokeDrawable.setFillShadow(shadowSize, 0f, shadowSize, Color.parseColor("#ffdfdfdf"))
        // Top padding is read before the background is set, because assigning a drawable that
        // reports padding can replace the view's padding; it is then reapplied to all four sides.
        val padding = imageView.paddingTop
        imageView.background = shadowStrokeDrawable
        imageView.setPadding(
            padding, padding, padding, padding
        )
    }

    /**
     * 设置MagicIndicator
     */
    @JvmStatic
    fun setupMagicIndicator(
        magicIndicator: MagicIndicator,
        @ArrayRes textRes: Int,
        callBack: FontNavigatorAdapter.IndicatorListener
    ): FontNavigatorAdapter {
        val mContext = magicIndicator.context
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.isAdjustMode = false
        // One tab title per entry of the array resource, in array order.
        val titles = mContext.resources.getStringArray(textRes)
        val fontNavigatorAdapter = FontNavigatorAdapter(
            titles,
            UiUtils.getColorCompat(mContext, R.color.cutout_magic_indicator_text_color),
            UiUtils.getColorCompat(
                mContext,
                R.color.cutout_magic_indicator_sel_text_color
            ),
            UiUtils.getColorCompat(
                mContext,
                R.color.cutout_magic_indicator_slider_color
            )
        )
            .bindMagicIndicator(magicIndicator)
            .setIndicatorListener(callBack)
            .setTextSize(mContext.resources.getDimension(R.dimen.dp_26))
        // The adapter is set on the navigator before the navigator is attached to the indicator.
        commonNavigator.adapter = fontNavigatorAdapter
        magicIndicator.setBackgroundResource(R.drawable.bg_magic_indicator)
        magicIndicator.navigator = commonNavigator
        return fontNavigatorAdapter
    }

    /**
     * 将bitmap的alpha通道二值化后返回新图片
     */
    @JvmStatic
    fun extractAlphaMask(input: Bitmap): Bitmap? {
        var mat: Mat? = Mat()
        // The true flag un-premultiplies alpha, so colour channels keep straight values when alpha
        // is later changed.
        Utils.bitmapToMat(input, mat, true)
        val mv = ArrayList<Mat>()
        Core.split(mat, mv)
        // With fewer than four channels there is no alpha to binarize, and null is returned.
        if (mv.size < 4) {
            mv.forEach { it.release() }
            mat = null
        } else {
            val alphaMat = mv[3]
            // Alpha above 1 becomes 255 and the rest 0, in place: alpha 0 or 1 turns fully
            // transparent, 2 or more fully opaque.
            Imgproc.threshold(alphaMat, alphaMat, 1.0, 255.0, Imgproc.THRESH_BINARY)
            // Merging writes the channels, with the new alpha, back into mat.
            Core.merge(mv, mat)
            //用完必须release，否则会出现内存泄漏
            mv.forEach { it.release() }
        }
        mat?.let {
            // Output is ARGB_8888 at the input's size, whatever config the input had.
            val newBitmap =
                Bitmap.createBitmap(input.width, input.height, Bitmap.Config.ARGB_8888)
            //将Mat数据写入Bitmap中
            Utils.matToBitmap(it, newBitmap)
            it.release()
            return newBitmap
        }
        return null
    }

    /**
     * 绘画bitmap轮廓
     */
    fun traceBitmapOutline(input: Bitmap, threshold: Double): Path {
        var image = Mat()
        Utils.bitmapToMat(input, image)
        val mv = mutableListOf<Mat>()
        Core.split(image, mv)
        val path = Path()
        // Without an alpha channel an empty Path is returned.
        if (mv.size < 4) {

            return path
        }
        val alphaMat = mv[3]

        // Alpha above threshold becomes 255, the rest 0, written over image, which findContours
        // then reads; with threshold 128, alpha 128 drops out and 129 stays.
        Imgproc.threshold(
            alphaMat,
            image,
            threshold,
            255.0,
            Imgproc.THRESH_BINARY
        )// 转换原始图像为二值图：黑白图
        val contours = mutableListOf<MatOfPoint>()
        contours.clear()
        // RETR_TREE keeps inner contours (holes) as well as outer ones, and CHAIN_APPROX_SIMPLE
        // keeps only the end points of straight runs, so a rectangle gives four points.
        val hierarchy = Mat()
        // 根据二值图探测轮廓
        Imgproc.findContours(
            image,
            contours,
            hierarchy,
            Imgproc.RETR_TREE,
            Imgproc.CHAIN_APPROX_SIMPLE
        )
        // 绘制找到的轮廓
        for (contour in contours) {
            val points = contour.toArray()
            val pointCount = points.size
            // Fewer than three points enclose no area, so such contours are skipped.
            if (pointCount < 3) {
                continue
            }
            val startPoint = points[0]
            path.moveTo(
                startPoint.x.toFloat(),
                startPoint.y.toFloat()
            )
            for (j in 1 until pointCount) {
                val cutoutPoint = points[j]
                path.lineTo(
                    cutoutPoint.x.toFloat(),
                    cutoutPoint.y.toFloat()
                )
            }
            // Each contour becomes its own closed subpath in the one shared Path.
            path.close()
        }
        // Even-odd filling leaves a hole contour unfilled where it lies inside an outer one.
        path.fillType = Path.FillType.EVEN_ODD
        //用完必须release，否则会出现内存泄露
        image.release()
        // The Mats hold native memory and are freed before returning; the Path has its own float
        // coordinates.
        hierarchy.release()
        mv.forEach { it.release() }
        contours.forEach { it.release() }
        return path
    }

    /**
     * Reads the entry cached under key in the named cache through loader; null when either name
     * is missing.
     */
    @JvmStatic
    fun <T> loadCached(name: String?, key: String?, loader: (String, String) -> T?): T? =
        if (name == null || key == null) null else loader(name, key)

    /**
     * 获取 live data 观察者
     */
    fun getClipObservable(): Observable<Boolean> =
        LiveEventBus.get("cutout_clip", Boolean::class.java)

    /**
     * 弹出重置提示对话框
     */
    fun showResetPrompt(context: FragmentActivity, callBack: (Boolean) -> Unit) {
        //弹出确定框
        val prompt = DialogBuildFactory(context)
            .createDialogBuilder()
            .setDimmed(false)
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .setTitleRes(R.string.cutout_reset_prompt_title)
            .setMessageRes(R.string.cutout_reset_prompt_content)
            .build()
        // Set again on the built dialog, so back-press does not dismiss it and only the buttons
        // close it.
        prompt.dialog.setCancelable(false)
        prompt.setListener(object : SuperDialogController.Listener {
            override fun onCancelReady(text: TextView) {
                // Cancel reports false and confirm true; the callback runs before the dialog is
                // dismissed.
                callBack(false)
                prompt.dismiss2()
            }

            override fun onConfirmReady(text: TextView) {
                callBack(true)
                prompt.dismiss2()
            }

            override fun onBottomPromptReady(text: TextView) {
            }
        })
        prompt.showSafely()
    }
}
