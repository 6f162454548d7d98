package com.ralsato.videoportrait.filter;

/**
 * Multiplies the camera frame by the segmentation mask (one byte a pixel, uploaded four to an
 * RGBA texel), so only the portrait stays: RenderContent's default shader.
 */
public class MaskFilter extends RenderContent {
    public MaskFilter() {
        super();
    }
}
