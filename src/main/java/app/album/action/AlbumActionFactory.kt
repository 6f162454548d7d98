/*
 * create ignores both of its arguments and returns null on every call.
 */
package app.album.action

import androidx.appcompat.app.AppCompatActivity
import com.ralsato.album.PagingAlbumFragment

class AlbumActionFactory {
    fun create(builder: PagingAlbumFragment.Builder, activity: AppCompatActivity): AlbumAction? {
        return null
    }
}
