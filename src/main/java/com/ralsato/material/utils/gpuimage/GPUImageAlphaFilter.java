/*
 * A GPUImage filter whose fragment shader multiplies all four channels of each texel by one
 * uniform, so the colour channels scale along with the opacity. The uniform's location is looked
 * up in onInit. The stored alpha is sent again in onInitialized, so a value given before the
 * program exists still applies.
 */
package com.ralsato.material.utils.gpuimage;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** Scales the picture's opacity by alpha (0..1). */
public class GPUImageAlphaFilter extends GPUImageFilter {
    public static final String ALPHA_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float alpha;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = color * alpha;\n"
            + "}";

    private int alphaLocation;
    private float alpha;

    public GPUImageAlphaFilter() {
        this(1.0f);
    }

    public GPUImageAlphaFilter(float alpha) {
        super(NO_FILTER_VERTEX_SHADER, ALPHA_FRAGMENT_SHADER);
        this.alpha = alpha;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The location exists only after super.onInit has built the program.
        alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Re-sends the alpha stored by the constructor or by an earlier setAlpha.
        setAlpha(alpha);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        // GPUImageFilter.setFloat queues the upload to run before the next draw on the GL thread.
        setFloat(alphaLocation, alpha);
    }
}
