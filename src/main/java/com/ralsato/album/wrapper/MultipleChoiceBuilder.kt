/*
 * Starts the album with multiple choice on and two more flags: whether multiple mode opens by
 * default and whether the user may switch it.
 */
package com.ralsato.album.wrapper

import android.content.Intent

class MultipleChoiceBuilder constructor(wrapper: AlbumWrapperBase<*>) : AlbumIntentBuilder<MultipleChoiceBuilder>(wrapper) {
 
    private var defaultOpenMultiple = false
    private var canSwitchMultiple = true
    init {
        // Runs after the copying constructor, so it overrides whatever canMultiple the wrapper
        // had.
        canMultiple = true
    }
    
    override fun putExtras(intent: Intent) {
        super.putExtras(intent)
        // These are false and true unless the setters below were called.
        intent.putExtra("isDefaultOpenMultiple", defaultOpenMultiple)
        intent.putExtra("isCanSwitchMultiple", canSwitchMultiple)
    }
    /**
     * 如果true为多选模式
     */
    fun setDefaultOpenMultiple(
        defaultOpenMultiple: Boolean
    ): MultipleChoiceBuilder {
        this.defaultOpenMultiple = defaultOpenMultiple
        return this
    }

    /**
     * true可以转换为单选
     */
    fun setCanSwitchMultiple(
        canSwitchMultiple: Boolean
    ):MultipleChoiceBuilder{
        this.canSwitchMultiple = canSwitchMultiple
        return this
    }
}
