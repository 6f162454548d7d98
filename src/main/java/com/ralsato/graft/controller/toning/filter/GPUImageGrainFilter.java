/*
 * Adds grain to an image with a fragment shader run through the GPUImage filter pipeline. Three
 * tunable values are kept in fields: the mix strength and the horizontal and vertical noise scale.
 * onInit looks up their uniform locations after the program is built, and onInitialized then sends
 * the stored values to the shader. Each setter updates its field and also passes the value to
 * setFloat. This lets a value given to a constructor or setter before initialization still reach
 * the shader at that point.
 */
package com.ralsato.graft.controller.toning.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageGrainFilter extends GPUImageFilter {


    /**
     * In main, simplex noise at the texture coordinate multiplied by (scalex, scaley) is remapped
     * from about -1..1 to n1 in 0..1. blendColor then runs from white at n1 = 0 to black at n1 =
     * 1. Luminance is a weighted sum of rgb. Below 0.45 a pixel takes 2·base·blend. Above 0.55 it
     * takes 1 − 2·(1 − base)·(1 − blend). In between, the two results are mixed by (luminance −
     * 0.45)·10, so luminance 0.5 weights them equally. The result is finally mixed with the
     * original pixel by mixturePercent.
     */
    public static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "uniform float mixturePercent;\n" +
            "uniform float scalex;\n" +
            "uniform float scaley;\n" +
            "\n" +

            "\n" +
            "\n" +
            "vec4 mod289(vec4 x)\n" +
            "{\n" +
            "    return x - floor(x * (1.0 / 289.0)) * 289.0;\n" +
            "}\n" +
            "\n" +
            "vec4 permute(vec4 x)\n" +
            "{\n" +
            "    return mod289(((x*34.0)+1.0)*x);\n" +
            "}\n" +
            "\n" +
            "vec4 taylorInvSqrt(vec4 r)\n" +
            "{\n" +
            "    return 1.79284291400159 - 0.85373472095314 * r;\n" +
            "}\n" +
            "\n" +
            "vec2 fade(vec2 t) {\n" +
            "    return t*t*t*(t*(t*6.0-15.0)+10.0);\n" +
            "}\n" +
            "\n" +
            "// Classic Perlin noise\n" +
            "float cnoise(vec2 P)\n" +
            "{\n" +
            "    vec4 Pi = floor(P.xyxy) + vec4(0.0, 0.0, 1.0, 1.0);\n" +
            "    vec4 Pf = fract(P.xyxy) - vec4(0.0, 0.0, 1.0, 1.0);\n" +
            "    Pi = mod289(Pi);// To avoid truncation effects in permutation\n" +
            "    vec4 ix = Pi.xzxz;\n" +
            "    vec4 iy = Pi.yyww;\n" +
            "    vec4 fx = Pf.xzxz;\n" +
            "    vec4 fy = Pf.yyww;\n" +
            "\n" +
            "    vec4 i = permute(permute(ix) + iy);\n" +
            "\n" +
            "    vec4 gx = fract(i * (1.0 / 41.0)) * 2.0 - 1.0;\n" +
            "    vec4 gy = abs(gx) - 0.5;\n" +
            "    vec4 tx = floor(gx + 0.5);\n" +
            "    gx = gx - tx;\n" +
            "\n" +
            "    vec2 g00 = vec2(gx.x, gy.x);\n" +
            "    vec2 g10 = vec2(gx.y, gy.y);\n" +
            "    vec2 g01 = vec2(gx.z, gy.z);\n" +
            "    vec2 g11 = vec2(gx.w, gy.w);\n" +
            "\n" +
            "    vec4 norm = taylorInvSqrt(vec4(dot(g00, g00), dot(g01, g01), dot(g10, g10), dot(g11, g11)));\n" +
            "    g00 *= norm.x;\n" +
            "    g01 *= norm.y;\n" +
            "    g10 *= norm.z;\n" +
            "    g11 *= norm.w;\n" +
            "\n" +
            "    float n00 = dot(g00, vec2(fx.x, fy.x));\n" +
            "    float n10 = dot(g10, vec2(fx.y, fy.y));\n" +
            "    float n01 = dot(g01, vec2(fx.z, fy.z));\n" +
            "    float n11 = dot(g11, vec2(fx.w, fy.w));\n" +
            "\n" +
            "    vec2 fade_xy = fade(Pf.xy);\n" +
            "    vec2 n_x = mix(vec2(n00, n01), vec2(n10, n11), fade_xy.x);\n" +
            "    float n_xy = mix(n_x.x, n_x.y, fade_xy.y);\n" +
            "    return 2.3 * n_xy;\n" +
            "}\n" +
            "vec2 hash22(vec2 p)\n" +
            "{\n" +
            "    p = vec2( dot(p,vec2(127.1,311.7)),\n" +
            "              dot(p,vec2(269.5,183.3)));\n" +
            "\n" +
            "    return -1.0 + 2.0 * fract(sin(p)*43758.5453123);\n" +
            "}\n" +
            "float simplex_noise(vec2 p)\n" +
            "{\n" +
            "    const float K1 = 0.366025404; // (sqrt(3)-1)/2;\n" +
            "    const float K2 = 0.211324865; // (3-sqrt(3))/6;\n" +
            "    vec2 i = floor(p + (p.x + p.y) * K1);\n" +
            "\n" +
            "    vec2 a = p - (i - (i.x + i.y) * K2);\n" +
            "    vec2 o = (a.x < a.y) ? vec2(0.0, 1.0) : vec2(1.0, 0.0);\n" +
            "    vec2 b = a - o + K2;\n" +
            "    vec2 c = a - 1.0 + 2.0 * K2;\n" +
            "\n" +
            "    vec3 h = max(0.5 - vec3(dot(a, a), dot(b, b), dot(c, c)), 0.0);\n" +
            "    vec3 n = h * h * h * h * vec3(dot(a, hash22(i)), dot(b, hash22(i + o)), dot(c, hash22(i + 1.0)));\n" +
            "\n" +
            "    return dot(vec3(70.0, 70.0, 70.0), n);\n" +
            "}\n" +
            "void main()\n" +
            "{\n" +
            "    mediump vec4 baseColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    float n1 = (simplex_noise(textureCoordinate * vec2(scalex, scaley)) + 1.0) / 2.0;\n" +
            "    vec4 colorStart = vec4(1.0, 1.0, 1.0, 1.0);\n" +
            "    vec4 colorFinish  = vec4(0.0, 0.0, 0.0, 1.0);\n" +
            "    vec4 colorDiff = colorFinish - colorStart;\n" +
            "    vec4 blendColor = colorStart + colorDiff * n1;\n" +
            "\n" +
            "    vec4 lumCoeff=vec4(0.2125, 0.7154, 0.0721, 1.0);\n" +
            "    float luminance = dot(baseColor.rgb, lumCoeff.rgb);\n" +
            "\n" +
            "    if (luminance < 0.45)\n" +
            "    {\n" +
            "        gl_FragColor = mix(baseColor, 2.0 *baseColor * blendColor, mixturePercent);\n" +
            "    }\n" +
            "    else if (luminance >0.55)\n" +
            "    {\n" +
            "        gl_FragColor =mix(baseColor, vec4(1.0)-2.0* ((vec4(1.0)-baseColor)*(vec4(1.0)-blendColor)), mixturePercent);\n" +
            "    }\n" +
            "    else\n" +
            "    {\n" +
            "        vec4 colorT1 =  2.0 *baseColor * blendColor;\n" +
            "        vec4 colorT2 =  vec4(1.0)-2.0* ((vec4(1.0)-baseColor)*(vec4(1.0)-blendColor));\n" +
            "        gl_FragColor =  mix(baseColor, mix(colorT1, colorT2, (luminance-0.45)*10.0), mixturePercent);\n" +
            "    }\n" +
            "\n" +
            "}";

    /**
     * Uniform handles, filled in by onInit once the shader program exists.
     */
    private int mixturePercentLocation;

    private int scaleXLocation;

    private int scaleYLocation;

    /**
     * The values are kept on the Java side so that onInitialized can send them after the uniform
     * locations are known.
     */
    private float mixturePercent;

    private float scaleX;

    private float scaleY;

    public GPUImageGrainFilter() {
        this(0.5f, 256.0f, 256.0f);
    }

    /**
     * The shader multiplies texture coordinates by this value. With the default 256, the noise
     * input runs from 0 to 256 across the image width, and larger values give finer grain.
     */
    public void setScaleX(float f) {
        this.scaleX = f;
        setFloat(this.scaleXLocation, f);
    }

    public void setScaleY(float f) {
        this.scaleY = f;
        setFloat(this.scaleYLocation, f);
    }

    @Override
    public void onInit() {
        // super.onInit builds the program, so getProgram is valid only after this call. The
        // lookups must therefore come after it.
        super.onInit();
        mixturePercentLocation = GLES20.glGetUniformLocation(getProgram(), "mixturePercent");
        scaleXLocation = GLES20.glGetUniformLocation(getProgram(), "scalex");
        scaleYLocation = GLES20.glGetUniformLocation(getProgram(), "scaley");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Sends the stored values again now that the locations exist, so values given before
        // initialization still take effect.
        setMix(mixturePercent);
        setScaleX(scaleX);
        setScaleY(scaleY);
    }

    /**
     * 设置颜色混合比例
     *
     * @param f 比例值(0-1)
     */
    public void setMix(float f) {
        // 0 leaves the image unchanged, and 1 applies the full blend. With mid-grey noise, blend
        // 0.5, a dark 0.2 pixel gives 2·0.2·0.5 = 0.2 and a bright 0.8 pixel gives 1 − 2·0.2·0.5 =
        // 0.8. Grain therefore shows only where the noise moves away from mid-grey.
        mixturePercent = f;
        setFloat(mixturePercentLocation, mixturePercent);
    }

    public GPUImageGrainFilter(float mixturePercent) {
        this(mixturePercent, 256.0f, 256.0f);
    }

    public GPUImageGrainFilter(float scaleX, float scaleY) {
        this(0.5f, scaleX, scaleY);
    }

    /**
     * Every other constructor delegates here, filling in 0.5 for the mix and 256 for each scale.
     * The vertex shader is the library's NO_FILTER_VERTEX_SHADER.
     */
    public GPUImageGrainFilter(float mixturePercent, float scaleX, float scaleY) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        this.mixturePercent = mixturePercent;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
}
