package com.ralsato.cutout.mode

/**
 * The lasso panel's rectangle (RenderLayer's tool 2, LassoController.MODE_RECTANGLE): a rectangle
 * dragged from the touch-down point, handed to the callback when applied.
 */
typealias LassoTool = ShapeMode.RectShapeMode
