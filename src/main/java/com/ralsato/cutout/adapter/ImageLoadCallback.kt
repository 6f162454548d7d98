/*
 * Handles a finished outline image download. code is the row position when the download began, so
 * the file is drawn only if the holder still sits there, and the adapter's disposables entry is
 * dropped either way.
 */
package com.ralsato.cutout.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.RadiusImageView
import com.ralsato.common_utils.net.ApiResponse
import java.io.File

class ImageLoadCallback(private val holder: BaseViewHolder, private val adapter: OutlineAdapter, private val file: File, private val view: RadiusImageView, code: Int) : ApiResponse<Boolean>(code) {
    override fun accept(t: Boolean?) {
        if (code == holder.layoutPosition) {
            Glide.with(adapter.context).load(file)
                .into(view)
        }
        adapter.disposables.remove(code)
    }

}
