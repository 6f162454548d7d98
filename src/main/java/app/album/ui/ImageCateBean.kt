/*
 * Describes one image category section: title, album and multiple-choice flags, a RecyclerView
 * layout manager factory, optional height, an ImageDataSource and optional listeners for more,
 * multiple choice, all photos and item clicks.
 */
package app.album.ui

import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.album.R
import com.ralsato.album.adapter.ImageDataSource

data class ImageCateBean(
    @StringRes var titleResId: Int = R.string.album,
    var isAlbum: Boolean = false,
    var canMultiple: Boolean = false,
    var layoutManager: () -> RecyclerView.LayoutManager,
    var height: Int? = ViewGroup.LayoutParams.WRAP_CONTENT,
    var dataSource: ImageDataSource,
    var albumRes: Int = R.string.album_all_photo,
    var moreClickListener: View.OnClickListener? = null,
    var multipleChoiceClickListener: View.OnClickListener? = null,
    var allPhotoClickListener: View.OnClickListener? = null,
    var onItemClickListener: View.OnClickListener? = null
) {
    /**
     * Evaluated once at construction, so later reassigning isAlbum or moreClickListener leaves it
     * unchanged; copy() evaluates it again.
     */
    val hasMoreClick: Boolean = !isAlbum && moreClickListener != null
}
