/*
 * Passes the given source string straight to ComponentRouter.openHelpMe.
 */
package com.ralsato.common_ui.utils

import app.codes.ComponentRouter

object SourceDispatcher {
    fun dispatch(source: String) {
        ComponentRouter.openHelpMe(source)
    }
}
