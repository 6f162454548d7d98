/*
 * Small extension helpers shared across the app: unit conversion, keeping an edit cursor at the
 * end, drawing bitmaps only when not recycled, finding or adding media-store records for files,
 * turning strings into Uris, getting a visible adapter row view, and showing or hiding the soft
 * keyboard. The JvmName annotation makes Java callers reach these helpers as static methods of
 * ViewExtensionsKt.
 */
@file:JvmName("ViewExtensionsKt")

package com.ralsato.common_utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.io.File

/**
 * Each of these four conversions passes the receiver and context on to DensityConverter, and
 * returns whatever that method returns.
 */
fun Float.dpToPx(context: Context) = DensityConverter.dpToPx(context, this)
fun Float.spToPx(context: Context) = DensityConverter.spToPx(context, this)
fun Float.pxToDp(context: Context) = DensityConverter.pxToDp(context, this)
fun Float.pxToSp(context: Context) = DensityConverter.pxToSp(context, this)
fun EditText.placeCursorAtEnd() {
    // 确保光标移动到文本末尾
    if (text.isNotEmpty()) {
        setSelection(text.length)
    }
}
/**
 * 在绘制前检查Bitmap状态，避免回收后的绘制
 */
fun Bitmap.drawBitmap(canvas: Canvas, x: Float, y: Float, paint: Paint?) {
    // A recycled bitmap is skipped without any error or return value, so the caller cannot tell
    // whether anything was drawn.
    if (!isRecycled) {
        canvas.drawBitmap(this, x, y, paint)
    }
}

/**
 * 在绘制前检查Bitmap状态，避免回收后的绘制
 */
fun Bitmap.drawBitmapWithMatrix(canvas: Canvas, matrix: Matrix, paint: Paint?) {
    if (!isRecycled) {
        canvas.drawBitmap(this, matrix, paint)
    }
}

/**
 * 在绘制前检查Bitmap状态，避免回收后的绘制
 */
fun Bitmap.drawBitmapAtOrigin(canvas: Canvas, paint: Paint?) {
    if (!isRecycled) {
        canvas.drawBitmap(this, 0f, 0f, paint)
    }
}

/**
 * 在绘制前检查Bitmap状态，避免回收后的绘制
 */
fun Bitmap.drawBitmapInRect(
    canvas: Canvas,
    rect: Rect?,
    rectF: RectF?,
    paint: Paint?
) {
    // With no destination rectF, the source rect is ignored and the whole bitmap is drawn unscaled
    // at (0, 0); the recycled check then happens inside drawBitmapAtOrigin.
    if (rectF != null) {
        if (!isRecycled) {
            canvas.drawBitmap(this, rect, rectF, paint)
        }
    } else {
        this.drawBitmapAtOrigin(canvas, paint)
    }
}

/**
 * 查询图片文件在媒体库中的Uri，未收录时插入一条记录
 */
fun File.getImageMediaUri(context: Context): Uri? {
    val path = this.absolutePath
    var uri: Uri? = null
    val cr: ContentResolver = context.contentResolver
    // Matches the file by its exact absolute path in the DATA column.
    val cursor: Cursor? = cr.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        arrayOf(MediaStore.Images.Media._ID),
        MediaStore.Images.Media.DATA + "=? ",
        arrayOf(path), null
    )
    // Only the first matching row is used; for example, id 42 gives the images base Uri with "/42"
    // appended.
    if (cursor != null && cursor.moveToFirst()) {
        val id: Int = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
        val baseUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        uri = Uri.withAppendedPath(baseUri, "" + id)
        cursor.close()
    } else {
        // If the cursor is null or has no rows, it is closed before any insert. A record is added
        // only when the file exists, so a missing file returns null, and insert itself may also
        // return null.
        cursor?.close()
        if (this.exists()) {
            val values: ContentValues = ContentValues()
            values.put(MediaStore.Images.Media.DATA, path)
            uri = cr.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )
        }
    }
    return uri
}
/**
 * 查询视频文件在媒体库中的Uri，未收录时插入一条记录
 */
fun File.getVideoMediaUri(context: Context): Uri? {
    val path = this.absolutePath
    var uri: Uri? = null
    val cr: ContentResolver = context.contentResolver
    // Works like getImageMediaUri but against the video table, so a found or inserted Uri is based
    // on the video content Uri.
    val cursor: Cursor? = cr.query(
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        arrayOf(MediaStore.Images.Media._ID),
        MediaStore.Video.Media.DATA + "=? ",
        arrayOf(path), null
    )
    if (cursor != null && cursor.moveToFirst()) {
        val id: Int = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
        val baseUri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        uri = Uri.withAppendedPath(baseUri, "" + id)
        cursor.close()
    } else {
        cursor?.close()
        if (this.exists()) {
            val values: ContentValues = ContentValues()
            values.put(MediaStore.Images.Media.DATA, path)
            uri = cr.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                values
            )
        }
    }
    return uri
}
fun String.toFile() = File(this)
fun String.toUri(context: Context? = null): Uri? {
    return when {
        this.startsWith("file://") || this.startsWith("content://") -> {
            Uri.parse(this)
        }
        this.startsWith("/storage") && context != null -> {
            File(this).getImageMediaUri(context)
        }

        else -> null
    }
}

fun BaseQuickAdapter<*, *>.getItemView(position: Int): View? {
    // Returns null when the adapter has no RecyclerView or no holder is laid out at that layout
    // position, for example a row that has scrolled off screen.
    val viewHolder = recyclerView?.findViewHolderForLayoutPosition(position) as BaseViewHolder?
    return viewHolder?.itemView
}

fun View.hideSoftInput() {
    // Focus is cleared first, so the view no longer holds input focus after the keyboard closes.
    clearFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showSoftInput() {
    // Focus is requested at once, but the show call is posted to the view's queue and runs 200 ms
    // later with SHOW_FORCED.
    requestFocus()
    // 延迟弹出软键盘
    postDelayed({
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, InputMethodManager.SHOW_FORCED)
    }, 200)
}

/**
 * A plain function form of getItemView, giving the same result for callers that do not use
 * extension syntax.
 */
fun itemViewAt(adapter: BaseQuickAdapter<*, *>, position: Int): View? = adapter.getItemView(position)

/**
 * Alias with exactly the same behaviour as showSoftInput.
 */
fun View.showSoftInput2() = showSoftInput()
