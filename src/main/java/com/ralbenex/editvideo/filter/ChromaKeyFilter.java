/*
 * Keys out pixels of the main input whose chroma is close to a replace color and shows either a
 * second image or a solid background color in their place, with a soft edge. initGL looks up the
 * uniform handles once the parent has linked the program. beforeDraw uploads the current field
 * values before each draw, so a setter takes effect on the next frame. In the shader, a luma from
 * colorToKey weights and chroma from fixed scale factors are computed for both the pixel and
 * colorToReplace, and their chroma distance drives the blend. useColor picks the background
 * source: setBgColor turns it on and setBitmap turns it off.
 */
package com.ralbenex.editvideo.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

public class ChromaKeyFilter extends TwoInputFilter {

    /**
     * Uniform handles filled by initGL from the linked program; beforeDraw writes each matching
     * field through them.
     */
    private int colorBgLocation;
    private int colorToKeyLocation;
    private int colorToReplaceLocation;

    private float smoothing = 0.0f;
    private int smoothingLocation;

    private float thresholdSensitivity = 0.0f;
    private int thresholdSensitivityLocation;

    /**
     * Default replace color is pure green; with the default weights the shader gets maskY =
     * 0.5866, maskCr = 0.7132 × (0 − 0.5866) ≈ −0.418 and maskCb = 0.5647 × (0 − 0.5866) ≈ −0.331.
     */
    private float[] colorToReplace = new float[]{0.0f, 1.0f, 0.0f};
    /**
     * Per-channel weights the shader uses to reduce RGB to a luma Y, for both the sampled pixel
     * and colorToReplace.
     */
    private float[] colorToKey = new float[]{0.2989f, 0.5866f, 0.1145f};

    /**
     * When true, beforeDraw sends colorToReplace in place of these weights, so luma is measured
     * along the replace color itself.
     */
    private boolean isChangeResult = false;

    private float[] bgColor = new float[]{1.0f, 1.0f, 1.0f};
    /**
     * True makes the shader use bgColor as the background; false uses the second input texture.
     */
    private boolean useColor;
    private int useBgColorLocation;

    @Override
    public void beforeDraw(FilterContext filterContext) {
        super.beforeDraw(filterContext);
        // 传递数据给GLSL中的 uniform 变量
        setFloat(smoothingLocation, smoothing);
        setFloat(thresholdSensitivityLocation, thresholdSensitivity);
        setFloatVec3(colorToReplaceLocation, colorToReplace);
        // Example with isChangeResult true and green (0, 1, 0): the weights become (0, 1, 0), so
        // maskY = 1, maskCr = −0.7132 and maskCb = −0.5647.
        setFloatVec3(colorToKeyLocation, isChangeResult ? colorToReplace : colorToKey);
        setFloatVec3(colorBgLocation, bgColor);
        setBool(useBgColorLocation, useColor);
    }

    @Override
    public void initGL(String vertexSh, String fragmentSh) {
        // The parent runs first so that program is linked before the uniform lookups use it.
        super.initGL(vertexSh, fragmentSh);
        // 获取GLSL代码中 uniform 变量的位置
        thresholdSensitivityLocation = GLES20.glGetUniformLocation(program, "thresholdSensitivity");
        smoothingLocation = GLES20.glGetUniformLocation(program, "smoothing");
        colorToReplaceLocation = GLES20.glGetUniformLocation(program, "colorToReplace");
        colorToKeyLocation = GLES20.glGetUniformLocation(program, "colorToKey");
        colorBgLocation = GLES20.glGetUniformLocation(program, "bgColor");
        useBgColorLocation = GLES20.glGetUniformLocation(program, "useColor");
    }

    public boolean isChangeResult() {
        return isChangeResult;
    }

    public boolean isUseColor() {
        return useColor;
    }

    public void setBgColor(float r, float g, float b) {
        bgColor = new float[]{r, g, b};
        useColor = true;
    }

    /**
     * useColor is cleared even when the bitmap is null or recycled and nothing reaches the parent.
     * The parent receives a mutable ARGB_8888 copy, so the caller's bitmap is left as it was.
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        useColor = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            super.setBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        }
    }

    public void setChangeResult(boolean isChangeResult) {
        this.isChangeResult = isChangeResult;
    }

    public void setColorToReplace(float r, float g, float b) {
        colorToReplace = new float[]{r, g, b};
    }

    public void setSmoothing(float smoothing) {
        this.smoothing = smoothing;
    }

    public void setThresholdSensitivity(float thresholdSensitivity) {
        this.thresholdSensitivity = thresholdSensitivity;
        Log.e("setThresholdSensitivity", ">>>>>>>>>>>" + thresholdSensitivity);
    }

    public void setUseColor(boolean useColor) {
        this.useColor = useColor;
    }

    /**
     * Clones the array, so later writes to the source filter's array do not reach this one.
     */
    private void setColorToReplace(float[] color) {
        colorToReplace = color.clone();
    }

    /**
     * Clones the given array so the caller's later writes do not change the filter, and switches
     * the background to this color.
     */
    public void setBgColor(float[] bgColor) {
        try {
            this.bgColor = bgColor != null ? bgColor.clone() : null;
            useColor = true;
        } catch (Exception e) {
            e.printStackTrace();
            this.bgColor = null;
        }
    }

    public ChromaKeyFilter() {
        super(CHROMA_KEY_VERTEX);
    }

    /**
     * The order matters: setBitmap clears useColor and setBgColor sets it, so setUseColor must
     * come after both to restore the source's real value.
     */
    public ChromaKeyFilter(ChromaKeyFilter sourceFilter) {
        super(CHROMA_KEY_VERTEX);
        setSmoothing(sourceFilter.smoothing);
        setThresholdSensitivity(sourceFilter.thresholdSensitivity);
        setColorToReplace(sourceFilter.colorToReplace);
        setBitmap(sourceFilter.getBitmap());
        setBgColor(sourceFilter.bgColor);
        setUseColor(sourceFilter.useColor);
        setChangeResult(sourceFilter.isChangeResult);
    }

    /**
     * blendValue = 1 − smoothstep(threshold, threshold + smoothing, d), with d the chroma
     * distance. Example: threshold 0.4 and smoothing 0.1 give full background at d ≤ 0.4, the
     * original pixel at d ≥ 0.5, and a partial mix between those values.
     */
    private static final String CHROMA_KEY_VERTEX = "precision highp float;\n" +
            "\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate1;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture1;\n" +
            "\n" +
            "//位深\n" +
            "uniform float thresholdSensitivity;\n" +
            "//平滑\n" +
            "uniform float smoothing;\n" +
            "//替换颜色\n" +
            "uniform vec3 colorToReplace;\n" +
            "uniform vec3 colorToKey;\n" +
            "//是否使用颜色做底色\n" +
            "uniform bool useColor;\n" +
            "//使用颜色作为底色\n" +
            "uniform vec3 bgColor;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    //使用GpuimageCho\n" +
            "    vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec4 textureColor1 = texture2D(inputImageTexture1, textureCoordinate1);\n" +
            "    if (useColor){\n" +
            "        textureColor1 = vec4(bgColor, 1.0);\n" +
            "    }\n" +
            "\n" +
            "    float maskY = colorToKey.r * colorToReplace.r + colorToKey.g * colorToReplace.g + colorToKey.b * colorToReplace.b;\n" +
            "    float maskCr = 0.7132 * (colorToReplace.r - maskY);\n" +
            "    float maskCb = 0.5647 * (colorToReplace.b - maskY);\n" +
            "\n" +
            "    float Y =colorToKey.r * textureColor.r + colorToKey.g* textureColor.g +colorToKey.b * textureColor.b;\n" +
            "    float Cr = 0.7132 * (textureColor.r - Y);\n" +
            "    float Cb = 0.5647 * (textureColor.b - Y);\n" +
            "\n" +
            "    float blendValue = 1.0 - smoothstep(thresholdSensitivity, thresholdSensitivity + smoothing, distance(vec2(Cr, Cb), vec2(maskCr, maskCb)));\n" +
            "    gl_FragColor = mix(textureColor, textureColor1, blendValue);\n" +
            "    //颜色对比度\n" +
            "   // float diff1, diff2, diff3;\n" +
            "   // diff1=abs(textureColor.r-colorToReplace.r)*255.0;\n" +
            "    //diff2=abs(textureColor.g-colorToReplace.g)*255.0;\n" +
            "   // diff3=abs(textureColor.b-colorToReplace.b)*255.0;\n" +
            "    // float result = 1.0-((diff1+diff2+diff3) / (3.0*255.0));\n" +
            "    //    if (result > 0.87){\n" +
            "    //        gl_FragColor = textureColor1;\n" +
            "    //    } else {\n" +
            "    //        gl_FragColor = textureColor;\n" +
            "    //    }\n" +
            "\n" +
            "    //    if (textureColor1.a ==0.0){\n" +
            "    //        gl_FragColor = textureColor;\n" +
            "    //    } else {\n" +
            "    //        gl_FragColor = textureColor1;\n" +
            "    //        gl_FragColor = vec4(colorToReplace.r, colorToReplace.g, colorToReplace.b, 1.0);\n" +
            "    //    }\n" +
            "    //            gl_FragColor = vec4(textureColor1.r,textureColor1.g,textureColor1.b,textureColor.a);\n" +
            "    //        gl_FragColor = vec4(1.-textureColor.r,1.-textureColor.g,1.-textureColor.b,textureColor.a);\n" +
            "}";
}
