package com.ralsato.cutout.mode

/**
 * The lasso panel's ellipse (RenderLayer's tool 3, LassoController.MODE_ELLIPSE): an oval dragged
 * from the touch-down point, handed to the callback when applied.
 */
typealias BrushTool = ShapeMode.OvalShapeMode
