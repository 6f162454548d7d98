/*
 * Extends the base controller with a nullable TransformBase holder and an empty visibility hook
 * that subclasses may override.
 */
package com.ralsato.beautify.controller

import androidx.databinding.ViewDataBinding
import app.beauty.TransformBase
import com.ralsato.beautify.databinding.ActivityBeautifyBinding

abstract class EngineBeautifyController<T : ViewDataBinding>(DB: ActivityBeautifyBinding) : BaseBeautifyController<T>(DB) {

    var params: TransformBase? = null

    open fun onVisibilityChanged(visible : Boolean) {
    }
}
