/*
 * Binds banner images. Int data is used as a drawable resource, and String data is a file name
 * appended to a locale-chosen host and fixed path, then loaded through Glide with a placeholder.
 * Data of any other type sets no image.
 */
package com.ralsato.public_component.helpme

import android.net.Uri
import com.bumptech.glide.Glide
import com.ralsato.common_utils.BuildEnv
import com.ralsato.public_component.R
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class ImageAdapter<T> (mDatas : List<T>): BannerImageAdapter<T>(mDatas) {

    override fun onBindView(holder: BannerImageHolder, data: T?, position: Int, size: Int) {
        try {
            if (data is Int) holder.imageView.setImageResource(data)

            if (data is String){
                Glide.with(holder.imageView)
                    .load(Uri.parse((if (BuildEnv.isChineseLocale()) "https://images-cn.example/" else "https://images-global.example/") + "main/subscribe/head/image/" + data))
                    .placeholder(R.drawable.image_load_placeholder)
                    .into(holder.imageView)
            }
        }
        catch (e : Exception){
            e.printStackTrace()
        }

    }

    fun replaceData(list : List<T>?){
        try {
            mDatas.clear()
            // A null list throws here after clear, so the adapter ends up empty and
            // notifyDataSetChanged is skipped.
            mDatas.addAll(list!!)
            notifyDataSetChanged()
        }
        catch (e : Exception){
            e.printStackTrace()
        }
    }
}
