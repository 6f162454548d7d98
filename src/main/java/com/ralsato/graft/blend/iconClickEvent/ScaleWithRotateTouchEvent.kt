package com.ralsato.graft.blend.iconClickEvent

/**
 * The scale-and-rotate handle (mode 5 among the corner handles) is the TransformHandler.
 */
typealias ScaleWithRotateTouchEvent = TransformHandler
