/*
 * Declares a saver contract with index-based bitmap loading, a draft callback setter, and
 * non-suspending save and cancel operations.
 */
package app.editor.save

import android.graphics.Bitmap
import com.ralsato.common_ui.save.utils.SaveUtils.ProgressTask
import com.ralsato.common_utils.draft.DraftCallback

interface ImageSaver {

    fun loadBitmap(index: Int): ProgressTask<Bitmap, Int>?

    fun setDraft(draft: DraftCallback)

    fun save()

    fun cancel()
}
