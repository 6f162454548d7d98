package export

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.cutout.cutout.CutoutEditor
import selection.SelectionData

/**
 * Full-size export: decodes the source at its own size and keeps only what the editor's mask
 * (scaled up to that size) keeps.
 */
class DefaultExportConfig : SelectionData {

    override fun render(editor: CutoutEditor, source: ImageSource): Bitmap? {
        val full = source.decodeDefault() ?: return null
        val mask = editor.originalBitmap
        val out = Bitmap.createBitmap(full.width, full.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.drawBitmap(mask, null, Rect(0, 0, full.width, full.height), paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(full, 0f, 0f, paint)
        if (full != out) full.recycle()
        return out
    }
}
