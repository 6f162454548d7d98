package selection

import android.graphics.Bitmap
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.cutout.cutout.CutoutEditor

/**
 * Renders the cut-out at the source's full size when the editor works on a reduced preview;
 * null lets the editor fall back to its own render.
 */
interface SelectionData {
    fun render(editor: CutoutEditor, source: ImageSource): Bitmap?
}
