/*
 * Base for album actions bound to an activity; it is disabled unless overridden, and reset does
 * nothing.
 */
package app.album.action

import androidx.appcompat.app.AppCompatActivity

abstract class AlbumAction(val activity: AppCompatActivity) {

    open val isEnabled: Boolean
        get() = false

    abstract suspend fun run()

    open fun reset() {

    }
}
