/*
 * Draws and saves ID-photo output bitmaps. addWatermark stamps a caption from a string resource
 * onto a faint rounded strip near the bottom of an image, wrapping it into lines of equal
 * character count. makePrintLayout tiles one photo onto a white 1795x1205 sheet, chooses upright
 * or quarter-turned placement, and draws cut guides and a printing hint. The save helpers write
 * either through MediaShareUtils or as a size-capped JPEG to the gallery. The drawing methods
 * borrow a canvas from BitmapDrawHelper and return it with releaseCanvas before they return.
 */
package com.ralsato.newidphoto.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextPaint
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.MediaShareUtils
import com.ralsato.newidphoto.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlin.math.floor
import kotlin.math.max

object PhotoUtils {

    /** 给图片添加水印文字 */
    fun addWatermark(context: Context, input: Bitmap, target: Bitmap? = null): Bitmap {
        //照片打印水印文字
        val watermarkDesc = context.getString(R.string.id_photo_save_water_mark)

        //未传入target时复制一份再绘制，否则直接在原图上绘制
        val drawMap = if (target == null) {
            // With no target, the watermark goes on a mutable copy and input is left alone; with
            // any target, input itself is drawn on, so it must then be mutable.
            input.copy(input.config, true)
        } else {
            input
        }

// 计算字体大小
        var fontSize = input.width / 12f
        // For a 600 px wide image, fontSize is 50, margin is 37.5 and maxWidth is 450, which
        // leaves one and a half font sizes of room on each side.
        val margin = fontSize * 0.75f
        var maxWidth = input.width - fontSize * 3

        val bgRect = android.graphics.Rect()
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        textPaint.textSize = fontSize

        //计算文字宽度是否超出，超出则减少每行字数，即 textWidth<=maxWidth
        var length = watermarkDesc.length
        var isOver: Boolean
        // Shrinks the per-line character count by one until the measured width of the first length
        // characters fits maxWidth; if even one character is too wide, the image comes back
        // without a watermark.
        do {
            textPaint.getTextBounds(watermarkDesc, 0, length, bgRect)
            isOver = bgRect.width() > maxWidth//说明文字宽度超出
            //一个字也放不下时不绘制水印
            if (isOver && --length == 0) return drawMap
        } while (isOver)

        //按每行字数拆分成多行
        var lineSize = 1
        // Cuts the caption into chunks of length characters joined by newlines; for example, 25
        // characters with length 10 give chunks of 10, 10 and 5, and lineSize 3.
        val markDesc = if (length < watermarkDesc.length) {
            var desc = ""
            var pStart = 0
            var pEnd: Int
            var lineIndex = 0
            do {
                lineIndex++
                pEnd = pStart + length
                val isContinue = pEnd < watermarkDesc.length
                if (!isContinue) {
                    pEnd = watermarkDesc.length
                }
                desc += watermarkDesc.substring(pStart, pEnd)
                // bgRect is measured again for the first line only, and every line's size below
                // comes from it; with no split, bgRect still holds the whole caption's bounds from
                // the fit loop.
                if (pStart == 0) {//获取第一行的宽高
                    textPaint.getTextBounds(desc, 0, desc.length, bgRect)
                }
                if (isContinue) {//还有剩余
                    desc += "\n"//换行
                }
                pStart = pEnd //下一段
            } while (isContinue)
            lineSize = lineIndex
            desc
        } else {
            watermarkDesc
        }
        val textWidth = bgRect.width().toFloat()
        val textHeight = bgRect.height().toFloat()
        val bgRtf = RectF()
        bgRtf.set(
            fontSize,
            input.height - margin - textHeight * lineSize - fontSize,
            input.width - fontSize,
            input.height - margin
        )
        //绘制水印文字
        val canvas = BitmapDrawHelper.obtainCanvas()
        canvas.setBitmap(drawMap)
        // 绘制水印背景
        textPaint.color = Color.BLACK
        // Black at alpha 25 gives a faint backing; setting the color to white afterwards also
        // replaces this alpha, so the text is opaque.
        textPaint.alpha = 25
        textPaint.strokeJoin = Paint.Join.ROUND
        textPaint.strokeCap = Paint.Cap.ROUND
        textPaint.style = Paint.Style.FILL
        canvas.drawRoundRect(bgRtf, margin / 2, margin / 2, textPaint)
        //绘制水印
        textPaint.color = Color.WHITE
        //计算X轴的偏移，使水印居中
        val diffX = (input.width - textWidth) / 2f - bgRect.left
        // Centres the block of lineSize lines in the strip; subtracting bgRect.top, which is
        // negative above the baseline, turns the block's top edge into a baseline.
        var startY = bgRtf.top + (bgRtf.height() - textHeight * lineSize) / 2 - bgRect.top
        if (lineSize == 1) {
            canvas.drawText(markDesc, diffX, startY, textPaint)
        } else {
            for (i in markDesc.split("\n")) {
                canvas.drawText(i, 0, i.length, diffX, startY, textPaint)
                startY += bgRect.height().toFloat()
            }
        }
        BitmapDrawHelper.releaseCanvas(canvas)
        return drawMap
    }

    /**
     * Lowers odd counts above 1 by one so that rows and columns come out even: 5 becomes 4 and 3
     * becomes 2, while 1 and 0 stay the same.
     */
    private fun toEven(i:Int)= if (i%2==1 && i>1){
        i-1
    }else{
        i
    }

    /**生成打印标准6寸照排版，返回排版后的照片，无法排版时返回null*/
    fun makePrintLayout(context: Context,idPhotoBmp: Bitmap,type:IDType ): Bitmap? {
        val layout = Bitmap.createBitmap(1795, 1205, Bitmap.Config.RGB_565)
        val canvas = BitmapDrawHelper.obtainCanvas()
        canvas.setBitmap(layout)
        canvas.drawColor(Color.WHITE)

        val photoWidth: Int = type.pixelW
        val photoHeight: Int = type.pixelH
        val layoutWidth = 1795
        val layoutHeight = 1205
        val innerPadding = 16

        //横向的
        val maxXIndex = floor(((layoutWidth + 0f )/ (photoWidth + innerPadding * 2))).toInt() //X轴摆放的绝对最大数量
        val maxYIndex = floor(((layoutHeight + 0f) / (photoHeight + innerPadding * 2))).toInt() //Y轴摆放的绝对最大数量

        //竖向的
        val maxVXIndex: Int = floor(((layoutWidth + 0f) / (photoHeight + innerPadding * 2))).toInt() //X轴摆放的绝对最大数量
        val maxVYIndex: Int = floor(((layoutHeight + 0f) / (photoWidth + innerPadding * 2))).toInt() //Y轴摆放的绝对最大数量

        //修正摆放数量
        val indexY = if (layoutHeight - (photoHeight + innerPadding * 2) * maxYIndex < 150) maxYIndex - 1 else maxYIndex
        // A layout that leaves under 150 px spare vertically, or under 200 px horizontally, loses
        // one row or column; indexVX is the rotated row count because it is measured against the
        // height, and indexVY is the rotated column count.
        val indexVX = if (layoutHeight - (photoWidth + innerPadding * 2) * maxVYIndex < 150) maxVYIndex - 1 else maxVYIndex
        val indexX = if (layoutWidth - (photoWidth + innerPadding * 2) * maxXIndex < 200) maxXIndex - 1 else maxXIndex
        val indexVY = if (layoutWidth - (photoHeight + innerPadding * 2) * maxVXIndex < 200) maxVXIndex - 1 else maxVXIndex


        //修正摆放数量（可以摆放偶数张）
        val targetIndexX = toEven(indexX)
        val targetVIndexX = toEven(indexVX)
        val targetIndexY = toEven(indexY)
        val targetVIndexY = toEven(indexVY)

        // 哪个排版符合条件
        val bestPlace = if (targetIndexX * targetIndexY >= targetVIndexX * targetVIndexY) {
            1
        } else {
            2
        }
        var layoutLeft: Int
        var layoutRight: Int
        if (bestPlace == 1) {
            layoutLeft = targetIndexX
            layoutRight = targetIndexY
        } else {
            layoutLeft = targetVIndexY
            layoutRight = targetVIndexX
        }
        // A photo too large for a single cell, or a count trimmed to zero by the spare-space rule,
        // gives null, and the canvas is returned first.
        if (layoutRight == 0 || layoutLeft == 0) {
            BitmapDrawHelper.releaseCanvas(canvas)
            return null
        }

        val paint: Paint = TextPaint()
        paint.color = Color.BLACK
        paint.strokeWidth = 2.0f

        val matrix = Matrix()
        val extraMatrix = Matrix()

        matrix.postScale(
            (photoWidth + 0f) / idPhotoBmp.width,
            (photoHeight + 0f) / idPhotoBmp.height,
            0.0f,
            0.0f
        )

        // The rotated plan turns the bitmap -90 degrees about its centre, then shifts it by half
        // the difference of its sides so the rotated bounds start at the origin; it shifts up by a
        // further photoWidth when the bitmap width differs from the type's pixel width.
        if (bestPlace != 1) {
            //第二种排版方案
            extraMatrix.postRotate(
                -90.0f,
                idPhotoBmp.width / 2.0f,
                idPhotoBmp.height / 2.0f
            )
            extraMatrix.postTranslate(
                idPhotoBmp.height / 2.0f - idPhotoBmp.width / 2.0f,
                idPhotoBmp.width / 2.0f - idPhotoBmp.height / 2.0f
            )
            if (idPhotoBmp.width != type.pixelW){
                extraMatrix.postTranslate(0f, -photoWidth.toFloat())
            }
        }

        val photoStepX = if (bestPlace == 1) { photoWidth } else { photoHeight }
        val photoStepY = if (bestPlace == 1) { photoHeight } else { photoWidth }

        // Centres the grid; in the example, 4 columns of 332 px give offsetLeft = (1795 - 1328) /
        // 2 = 233.5.
        var offsetLeft = (layoutWidth - layoutLeft * 1f  * (photoStepX + innerPadding * 2f)) / 2f
        var offsetTop = (layoutHeight - layoutRight * 1f  * (photoStepY + innerPadding * 2f)) / 2f
        // A top gap under 150 px becomes 2*offsetTop - 150, which moves the grid up until the
        // bottom gap is exactly 150 px.
        offsetTop = if (offsetTop < 150) 2 * offsetTop - 150 else offsetTop

        val maxWidth=max(type.pixelW,type.pixelH)
        val maxOriWidth=max(idPhotoBmp.width,idPhotoBmp.height)
        // One uniform factor maps the bitmap's longest side onto the type's longest side; for
        // example, 600x800 onto 300x400 gives 0.5.
        var inScale = maxWidth * 1f  / maxOriWidth
        for (i in 0 until layoutLeft) {
            val posLeft = (i * 2 + 1) * innerPadding + photoStepX * i + offsetLeft

            for (j in 0 until layoutRight) {
                val posTop = (j * 2 + 1) * innerPadding + photoStepY * j + offsetTop

                matrix.set(extraMatrix)

                matrix.postTranslate(posLeft, posTop)
                // preScale is added last but acts first on bitmap coordinates, so the scale comes
                // before the rotation plan and before the move into the cell.
                matrix.preScale(inScale, inScale)
                canvas.drawBitmap(idPhotoBmp, matrix, null as Paint?)

                // Cut guides run from the sheet edge to 4 px short of the photo: the first column
                // gets horizontal guides from the left edge, the first row gets vertical guides
                // from the top, and the last column and row reach the right and bottom edges.
                if (i == 0) {
                    canvas.drawLine(0f, posTop, posLeft - 4f, posTop, paint)
                    canvas.drawLine(0f, posTop + photoStepY,
                        posLeft - 4f,
                        posTop + photoStepY, paint)
                }
                if (j == 0) {
                    canvas.drawLine(posLeft, 0f, posLeft, posTop - 4f, paint)
                    canvas.drawLine(posLeft + photoStepX, 0f,
                        posLeft + photoStepX,
                        posTop - 4f, paint)
                }
                if (i == layoutLeft - 1) {
                    canvas.drawLine(posLeft + photoStepX + 4f, posTop,
                        layoutWidth.toFloat(), posTop, paint)
                    canvas.drawLine(posLeft + photoStepX + 4f, posTop + photoStepY,
                        layoutWidth.toFloat(),
                        posTop + photoStepY, paint)
                }
                if (j == layoutRight - 1) {
                    canvas.drawLine(posLeft, posTop + photoStepY + 4f,
                        posLeft, layoutHeight.toFloat(),
                        paint)
                    canvas.drawLine(posLeft + photoStepX, posTop + photoStepY + 4f, posLeft + photoStepX,
                        layoutHeight.toFloat(),
                        paint)
                }
            }
        }

        //添加打印提示
        paint.textSize = 40f
        //取得打印排版提示
        val printHint=context.resources.getString(R.string.label_printing_hints)
        // The hint baseline is at y = 1155, inside the bottom 150 px that the offsetTop rule keeps
        // clear of the grid.
        canvas.drawText(printHint, 100f, layoutHeight - 150f + 100.toFloat(), paint)
        BitmapDrawHelper.releaseCanvas(canvas)
        return layout
    }

    fun publishSaved(activity: Activity,saveBean:MediaShareUtils.SavedImage){
        MediaShareUtils.shareContent(activity,1000,2002,null,saveBean)
    }

    /**
     * 保存bitmap，出错时返回null
     */
    fun saveBitmap(saveBitmap: Bitmap): MediaShareUtils.SavedImage? {
        // Any Exception from the save becomes null, so callers only need to check for null.
        return try {
            MediaShareUtils.saveToKnockoutDir(saveBitmap, null, true, false, false)
        } catch (e: Exception) {
            null
        }
    }

    /**以JPEG格式保存图片到系统相册，maxSizeKb大于0时逐步降低质量直至不超过该大小*/
    fun saveJpegToGallery(bitmap: Bitmap?, reserved:Int,maxSizeKb:Int): MediaShareUtils.SavedImage? {
        // The timestamp becomes the name; the MediaStore display name has no extension, while the
        // file path adds .jpg.
        val fileName="${System.currentTimeMillis()}"
        bitmap?:return null
        val context=BaseApp.getContext()
        val file: File?
        val stream: OutputStream
        val uri:Uri?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+（API 29+）: Scoped Storage，使用MediaStore
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME,fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Knockout")
            }
            val contentResolver = context.contentResolver
            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
            // If no stream opens, the MediaStore row just inserted is deleted so that no empty
            // entry remains.
            stream = contentResolver.openOutputStream(uri) ?: run { contentResolver.delete(uri, null, null); return null }
            file = null
        } else {
            uri=null
            val directory = MediaShareUtils.knockoutDir ?: return null
            // Returns null when the folder is missing and cannot be created.
            if (!directory.exists() && !directory.mkdirs()) return null
            file = File(directory, "$fileName.jpg")
            stream = FileOutputStream(file)
        }

        val os = ByteArrayOutputStream()

        var quality = 100
        // Compresses into memory and lowers the quality by 10 on each pass; with maxSizeKb of 0 or
        // less only the quality-100 pass runs, and the lowest quality tried is 10. For example, a
        // 200 KB limit with results of 350, 240 and 180 KB stops at quality 80. The size is whole
        // KB, so 200.9 KB passes a 200 limit.
        do {
            os.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)
            quality -= 10
        } while (maxSizeKb > 0 && quality > 0 && os.size() / 1024 > maxSizeKb)
        // use closes the output stream even if writing throws, but write errors are not caught
        // here and reach the caller.
        stream.use {
            os.writeTo(it)
            it.flush()
        }
        // Only the file written before API 29 is scanned so that the gallery lists it; the
        // MediaStore branch already created its entry through insert.
        file?.run {
            MediaScannerConnection.scanFile(context, arrayOf(absolutePath), null, null)
        }
        // Exactly one of uri and file is non-null, depending on which API-level branch ran.
        return MediaShareUtils.SavedImage(uri,file)
    }

}
