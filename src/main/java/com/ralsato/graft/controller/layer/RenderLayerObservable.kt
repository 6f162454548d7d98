/*
 * An observable field that mirrors the current layer of a bound RenderContent, and does nothing
 * until bindRenderContent has run.
 */
package com.ralsato.graft.controller.layer

import androidx.databinding.ObservableField
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer

class RenderLayerObservable : ObservableField<RenderLayer>() {

    lateinit var renderContent: RenderContent
    fun bindRenderContent(renderContent: RenderContent) {
        this.renderContent = renderContent
    }

    fun refreshValue() {
        if (!this::renderContent.isInitialized)
            return
        set(renderContent.currentLayer)
        // ObservableField.set skips notifying when the value is unchanged, so this forces
        // observers to refresh anyway.
        notifyChange()
    }
}
