/*
 * Gives header owners shared lookups by id for the four header text views, all found under the
 * root view that each implementer supplies.
 */
package com.ralsato.album.adapter.classification.bean

import android.view.View
import android.widget.TextView

import com.ralsato.album.R

interface OnHeadOwner<T> {

    /**
     * Every default lookup below calls this, so it decides which view tree is searched.
     */
    fun getRootView(holder: T): View

    fun getTvClassificationName(holder: T): TextView {
        return getRootView(holder).findViewById(R.id.tv_classification_name)
    }

    fun getTvMore(holder: T): TextView {
        return getRootView(holder).findViewById(R.id.tv_more)
    }

    fun getTvMultipleChoice(holder: T): TextView {
        return getRootView(holder).findViewById(R.id.tv_multiple_choice)
    }

    fun getTvSystemAlbum(holder: T): TextView {
        return getRootView(holder).findViewById(R.id.tv_system_album)
    }
}
