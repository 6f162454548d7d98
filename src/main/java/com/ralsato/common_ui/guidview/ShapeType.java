package com.ralsato.common_ui.guidview;

/**
 * Defines the geometric shape used to highlight a guidance target
 * The library supports exactly 2 types: circle and rounded-rectangle
 */
public enum ShapeType {
    /**
     * CIRCLE uses the radius. ROUNDED_RECTANGLE uses width and height.
     */
    CIRCLE,
    ROUNDED_RECTANGLE
}
