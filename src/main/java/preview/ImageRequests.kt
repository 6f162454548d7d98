/*
 * Builds a Glide request for an ImageParcelable: file-system images on Android 10 and above load
 * by uri, or by path when there is no uri; every other case decodes through an ImageSource and
 * loads the resulting bitmap.
 */
package preview

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.common_utils.source.ImageSource

fun RequestManager.loadImage(
    imageParcelable:ImageParcelable
): RequestBuilder<Drawable> {
    // If both uri and path are null, this falls through to the decode path below.
    if (imageParcelable.fromFileSystem() && BuildEnv.isAndroid10Plus()) {
        imageParcelable.uri?.let {
            return load(it)
        }
        imageParcelable.path?.let {
            return load(it)
        }
    }
    val source = ImageSource.Builder.create(imageParcelable)
    return load(source.decode())
}
