/*
 * Declares a saver contract that loads bitmaps by index, takes a draft callback, starts save2, and
 * suspends in awaitPreview until it yields ImageParams or null.
 */
package app.editor.save

import android.graphics.Bitmap
import com.ralsato.common_ui.save.utils.ImageParams
import com.ralsato.common_ui.save.utils.SaveUtils.ProgressTask
import com.ralsato.common_utils.draft.DraftCallback

interface AsyncImageSaver {

    fun loadBitmap(index: Int): ProgressTask<Bitmap, Int>?

    fun setDraft(draft: DraftCallback)

    fun save2()

    suspend fun awaitPreview(): ImageParams?
}
