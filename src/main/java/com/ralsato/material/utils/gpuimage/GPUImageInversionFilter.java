package com.ralsato.material.utils.gpuimage;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Mirrors one half of the picture onto the other: type 0 the left half to the right, 1 the right
 * to the left, 2 the top to the bottom, 3 the bottom to the top. The mirror line sits at the
 * centre moved by the offset, each offset within getRange() (x min, x max, y min, y max).
 */
public class GPUImageInversionFilter extends GPUImageFilter {
    public static final String INVERSION_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp int mirrorType;\n"
            + "uniform highp vec2 offset;\n"
            + "void main() {\n"
            + "    highp vec2 uv = textureCoordinate;\n"
            + "    highp vec2 line = vec2(0.5) + offset;\n"
            + "    if (mirrorType == 0 && uv.x > line.x) uv.x = 2.0 * line.x - uv.x;\n"
            + "    if (mirrorType == 1 && uv.x < line.x) uv.x = 2.0 * line.x - uv.x;\n"
            + "    if (mirrorType == 2 && uv.y > line.y) uv.y = 2.0 * line.y - uv.y;\n"
            + "    if (mirrorType == 3 && uv.y < line.y) uv.y = 2.0 * line.y - uv.y;\n"
            + "    gl_FragColor = texture2D(inputImageTexture, clamp(uv, 0.0, 1.0));\n"
            + "}";

    private final PointF offset = new PointF();
    private int mirrorType;
    private int mirrorTypeLocation;
    private int offsetLocation;

    public GPUImageInversionFilter() {
        super(NO_FILTER_VERTEX_SHADER, INVERSION_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        mirrorTypeLocation = GLES20.glGetUniformLocation(getProgram(), "mirrorType");
        offsetLocation = GLES20.glGetUniformLocation(getProgram(), "offset");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setMirrorType(mirrorType);
        setOffset(offset.x, offset.y);
    }

    public void setMirrorType(int mirrorType) {
        this.mirrorType = mirrorType;
        setInteger(mirrorTypeLocation, mirrorType);
    }

    public int getMirrorType() {
        return mirrorType;
    }

    public void setOffset(float x, float y) {
        float[] range = getRange();
        offset.set(Math.max(range[0], Math.min(range[1], x)), Math.max(range[2], Math.min(range[3], y)));
        setFloatVec2(offsetLocation, new float[]{offset.x, offset.y});
    }

    public PointF getOffset() {
        return offset;
    }

    public float[] getRange() {
        return new float[]{-0.5f, 0.5f, -0.5f, 0.5f};
    }
}
