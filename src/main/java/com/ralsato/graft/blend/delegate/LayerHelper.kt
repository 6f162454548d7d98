package com.ralsato.graft.blend.delegate

/**
 * The drawable layer, under the name LayerIcon extends it by.
 */
typealias LayerHelper = DrawableLayer
