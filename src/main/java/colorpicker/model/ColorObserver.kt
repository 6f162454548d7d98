package colorpicker.model

import java.util.Observable
import java.util.Observer

/**
 * The observer interface which is implemented by any component wanting to reflect the changes
 * from [HasColorObservable]
 */
interface ColorObserver : Observer {

    /**
     * Calls onColorChanged only for a ColorObservable sending an RgbaColor. Any other notification
     * is ignored.
     */
    override fun update(observable: Observable?, o: Any?) {
        if (observable is ColorObservable) {
            if (o is RgbaColor) {
                onColorChanged(observable, o)
            }
        }
    }

    fun onColorChanged(observable: ColorObservable, rgbaColor: RgbaColor)
}
