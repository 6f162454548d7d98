package com.ralsato.graft.blend

import android.view.View

/**
 * ## RenderContentHost
 * A host that holds a RenderContent and is backed by a View.
 */
interface RenderContentHost {
    /**
     * The RenderContent currently held by this host, if any.
     */
    val inRenderContent: RenderContent?

    val view: View
}

/**
 * The host under the name the template controller takes it by.
 */
typealias ContentBindView = RenderContentHost
