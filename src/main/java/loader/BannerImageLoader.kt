package loader

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads one banner image into its page: a drawable resource id, or a path, URI or URL through
 * Glide.
 */
open class BannerImageLoader {
    open fun displayImage(context: Context, path: Any, imageView: ImageView) {
        if (path is Int) {
            imageView.setImageResource(path)
        } else {
            Glide.with(context).load(path).into(imageView)
        }
    }
}
