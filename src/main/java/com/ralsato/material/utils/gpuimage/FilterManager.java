/*
 * Builds GPUImage filters from several kinds of input and renders bitmaps through them. Filters
 * can come from integer flags with fixed or caller-supplied values, or from simple class names
 * with boxed arguments. They can also come from float arrays whose colour entries are hue values,
 * or from FilterBean entries whose range lists are reduced to one value per argument. Update
 * methods either change an existing filter in place or return a new one, so callers must keep the
 * returned reference. A lazily created singleton holds one shared GPUImage renderer, the filter
 * configuration parsed from a JSON asset, and per-category filter lists that are cached on first
 * request.
 */
package com.ralsato.material.utils.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.ralsato.common_utils.LogHelper;
import com.ralsato.material.BaseApp;
import com.ralsato.material.bean.filter.FilterBean;
import com.ralsato.material.bean.filter.FilterRangeBean;
import com.ralsato.material.bean.filter.FiltersBean;
import com.ralsato.material.utils.MaterialPaths;
import com.google.gson.Gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNonMaximumSuppressionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSolarizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageThresholdEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWeakPixelInclusionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter;

/**
 * Factory and applier for GPUImage filters. It has no shared mutable state except the renderer,
 * the parsed configuration and the category caches. Its creation methods return a new filter on
 * each call, so two calls never hand back the same instance.
 */
public class FilterManager {

    /**
     * Created on the first getInstance call and kept for the life of the process; nothing in this
     * class resets it.
     */
    private static FilterManager instance;

    private static int counter;
    /**
     * Parsed from the JSON asset in the constructor. It stays null when the asset reads back
     * empty, and getFiltersByCategory then builds empty lists from it.
     */
    private FiltersBean configFilters;
    /**
     * Shared renderer used by applyFilterGroup and exposed through getGpuImage. Each apply call
     * replaces its image and filter, so state from one call is visible to the next until it is
     * overwritten.
     */
    public final GPUImage gpuImage;
    /**
     * Cache for category 0. It is filled either by setPrimaryFilters or by the first
     * getFiltersByCategory call for that category, and is returned as is on every later request
     * while its list is non-null.
     */
    private FiltersBean primaryFilters;
    /**
     * Cache for categories 1 to 3, handled the same way as primaryFilters except that only
     * getFiltersByCategory fills them.
     */
    private FiltersBean secondaryFilters;
    private FiltersBean tertiaryFilters;
    private FiltersBean quaternaryFilters;
    /**
     * One default instance of each listed filter type, all created when the manager is
     * constructed, so building the manager also builds these objects.
     */
    private GPUImageFilter[] allFilters = {
            new GPUImageBilateralBlurFilter(),
            new GPUImageBoxBlurFilter(),
            new GPUImageBrightnessFilter(),
            new GPUImageBulgeDistortionFilter(),
            new GPUImageCGAColorspaceFilter(),
            new GPUImageColorBalanceFilter(),
            new GPUImageColorInvertFilter(),
            new GPUImageContrastFilter(),
            new GPUImageCrosshatchFilter(),
            new GPUImageDilationFilter(),
            new GPUImageDirectionalSobelEdgeDetectionFilter(),
            new GPUImageEmbossFilter(),
            new GPUImageExposureFilter(),
            new GPUImageFalseColorFilter(),
            new GPUImageGammaFilter(),
            new GPUImageGaussianBlurFilter(),
            new GPUImageGlassSphereFilter(),
            new GPUImageGrayscaleFilter(),
            new GPUImageHalftoneFilter(),
            new GPUImageHazeFilter(),
            new GPUImageHighlightShadowFilter(),
            new GPUImageHueFilter(),
            new GPUImageKuwaharaFilter(),
            new GPUImageLaplacianFilter(),
            new GPUImageLuminanceFilter(),
            new GPUImageLuminanceThresholdFilter(),
            new MyGPUImageMonochromeFilter(),
            new GPUImageAlphaFilter(),
            new GPUImagePixelationFilter(),
            new GPUImagePosterizeFilter(),
            new GPUImageRGBDilationFilter(),
            new GPUImageRGBFilter(),
            new GPUImageSaturationFilter(),
            new GPUImageSepiaToneFilter(),
            new GPUImageSharpenFilter(),
            new GPUImageSketchFilter(),
            new GPUImageSmoothToonFilter(),
            new GPUImageSobelEdgeDetectionFilter(),
            new GPUImageSobelThresholdFilter(),
            new GPUImageSolarizeFilter(),
            new GPUImageSphereRefractionFilter(),
            new GPUImageSwirlFilter(),
            new GPUImageThresholdEdgeDetectionFilter(),
            new GPUImageToonFilter(),
            new GPUImageVibranceFilter(),
            new GPUImageVignetteFilter(),
            new GPUImageWeakPixelInclusionFilter(),
            new GPUImageWhiteBalanceFilter(),
            new GPUImageZoomBlurFilter()
    };



    /**
     * Runs once through getInstance. It needs the application context from BaseApp to be
     * available, because the renderer is created from it before the configuration is read.
     */
    public FilterManager() {
        this.gpuImage = new GPUImage(BaseApp.getAppContext());
        Gson gson = new Gson();
        // Reads the whole filter configuration asset into one string; the rest of the class only
        // ever sees it through configFilters.
        String configJson = ResourceUtils.readAssets2String(MaterialPaths.filterJsonPath);
        LogHelper.logTest("----------configJson!=null "+TextUtils.isEmpty(configJson));
        // An empty or null read skips parsing, so configFilters keeps its default null instead of
        // holding an empty bean.
        if(!TextUtils.isEmpty(configJson)){
            // Gson maps the JSON onto FiltersBean. Malformed JSON makes fromJson throw, and that
            // exception leaves the constructor and therefore getInstance.
            FiltersBean filtersBean = gson.fromJson(configJson,FiltersBean.class);
            configFilters=filtersBean;
            LogHelper.logTest("----------filtersBean "+configFilters);
        }
    }
    // 将色相值转换为颜色int（0为白色，361为黑色）
    public static int hueToColor(float hue) {
        // Logs every value converted, so a slider that drives this method produces one log line
        // per change.
        LogHelper.logAll("val " , hue);
        // Two exact float values act as markers and bypass the colour wheel: 0 gives white and 361
        // gives black. Every other value is mapped backwards onto the wheel.
        if(hue==0){
            return Color.WHITE;
        }else if(hue == 361){
            return  Color.BLACK;
        }else {
            // The wheel runs in reverse: hue 121 becomes HSV 240, which is pure blue (0xFF0000FF),
            // and hue 241 becomes HSV 120, pure green. Saturation and value are fixed at 1, so
            // only fully bright, fully saturated colours come out.
            return Color.HSVToColor(new float[]{361 - hue, 1.0f, 1.0f}); //转换为HSV颜色空间
        }

    }
    /**
     * 将int类型颜色转换为RGB浮点数组[r, g, b] (0.0-1.0范围)
     * @param color Android系统颜色整型值
     * @return 范围0.0-1.0的RGB浮点数组
     */
    public static float[] colorToFloatRgb(int color) {
        // Each 0–255 channel is divided by 255 and alpha is dropped. For example, Color.rgb(255,
        // 128, 0) gives [1.0, 0.50196, 0.0], the three-element form that the colour setters on the
        // filters take.
        return new float[]{
                Color.red(color) / 255f,
                Color.green(color) / 255f,
                Color.blue(color) / 255f
        };
    }

    /**
     * 直接将色相值转换为RGB浮点数组
     * @param hue 色相值
     * @return 范围0.0-1.0的RGB浮点数组
     */
    public static float[] hueToFloatRgb(float hue) {
        // Chains the two conversions. Hue 0 gives [1, 1, 1], hue 361 gives [0, 0, 0], and hue 121
        // gives [0, 0, 1]; the array-based create and update methods use this for every colour
        // argument.
        return colorToFloatRgb(hueToColor(hue));
    }

    /**
     * Synchronized so that concurrent first calls cannot each run the constructor and assign
     * separate managers to the field.
     */
    public static synchronized FilterManager getInstance() {
        if (instance == null) {
            instance = new FilterManager();
        }
        return instance;
    }

    /**
     * Replaces the category 0 cache directly, bypassing the configuration asset. Later
     * getFiltersByCategory(CATEGORY_PRIMARY) calls return this list without filtering
     * configFilters.
     */
    public void setPrimaryFilters(FiltersBean filters) {
        // A null bean, or a bean without a list, is replaced by a bean holding an empty list.
        // Because that list is non-null, getFiltersByCategory then returns it empty instead of
        // rebuilding the list from the configuration.
        if (filters == null || filters.getFilters() == null) {
            primaryFilters = new FiltersBean();
            primaryFilters.setFilters(new ArrayList<>());
        } else {
            primaryFilters = filters;
        }

    }


    /**
     * Maps a collection flag to one preset filter with fixed values. Only flags 4–7 and 9–15 are
     * handled; 1–3, 8 and any other value fall through and return null.
     */
    public GPUImageFilter createCollectionFilter(int filterFlag){
        GPUImageFilter filter;
        switch (filterFlag){
            case 4://暗角
                // Vignette with its centre at the middle of the texture, a black edge colour, a
                // start of 0.3 and an end of 0.75, in the library's centre, colour, start, end
                // argument order.
                filter = new GPUImageVignetteFilter(
                        new PointF(0.5F, 0.5F),
                        new float[]{0.0F, 0.0F, 0.0F},
                        0.3F,
                        0.75F
                );
                return filter;
            // White balance with temperature 1750 and tint −25, passed in that order to the
            // two-argument constructor.
            case 5://冷色
                // 创建白平衡滤镜
                filter = new GPUImageWhiteBalanceFilter(1750f, -25f);
                return filter;
            case 6://手绘
                filter = new GPUImageSketchFilter();

                return filter;
            case 7://风格化
                filter = new GPUImageSobelEdgeDetectionFilter();
                return filter;
            case 9://怀旧
                // Sepia at intensity 1; createFilterByFlag case 12 uses the library's default
                // intensity instead.
                filter = new GPUImageSepiaToneFilter(1f);
                return filter;
            case 10://浮雕
                filter = new GPUImageEmbossFilter(1f);
                return filter;
            case 11://柔光
                filter = new GPUImageSoftLightBlendFilter();
                return filter;
            case 12://高斯
                // Gaussian blur with blur size 1; createFilterByFlag case 14 uses the default size
                // instead.
                filter = new GPUImageGaussianBlurFilter(1f);
                return filter;
            case 13://扩散
                // Kuwahara radius 4, compared with 10 in createFilterByFlag case 25.
                filter = new GPUImageKuwaharaFilter(4);
                return filter;
            case 14://灰色
                filter = new GPUImageGrayscaleFilter();
                return filter;
            case 15://反转
                filter = new GPUImageColorInvertFilter();
                return filter;
        }
        // Reached for every unhandled flag. applyCollectionFilter passes this null straight to
        // setFilter.
        return null;
    }


    public FiltersBean getPrimaryFilters() {
        return primaryFilters;
    }

    /**
     * Preset table for flags 1–66. Each case builds a new filter with the fixed values written
     * here or with library defaults; createFilterWithParams uses the same flag numbers but takes
     * its values from its arguments.
     */
    public GPUImageFilter createFilterByFlag(int filterFlag) {
        GPUImageFilter filter;
        // The flag meanings must stay in step with createFilterWithParams, because both switches
        // share numbering; for example, 13 is the vignette filter in both.
        switch (filterFlag) {
            // Flags 1–3, 8 and 9 fix saturation 2.0, contrast 4.0, brightness 0.5, sharpness 4.0
            // and gamma 3.0 as single constructor arguments.
            case 1:
                // 创建饱和度滤镜
                filter = new GPUImageSaturationFilter(2.0f);
                return filter;
            case 2:
                // 创建对比度滤镜
                filter = new GPUImageContrastFilter(4.0f);
                return filter;
            case 3:
                // 创建亮度滤镜
                filter = new GPUImageBrightnessFilter(0.5f);
                return filter;
            // Levels and exposure (flags 4 and 5) are created with no arguments, so they render
            // with the library's default settings.
            case 4:

                //创建色阶滤镜
                filter = new GPUImageLevelsFilter();

                return filter;
            case 5:
                //创造曝光滤镜
                filter = new GPUImageExposureFilter();

                return filter;
            case 6:
                //创建色相滤镜
                filter = new GPUImageHueFilter();
                return filter;
            // Temperature 5000 and tint 100. The same flag in createFilterWithParams takes both
            // values from param1 and param2.
            case 7:
                // 创建白平衡滤镜
                filter = new GPUImageWhiteBalanceFilter(5000f, 100f);
                return filter;
            case 8:
                // 创建锐化滤镜
                filter = new GPUImageSharpenFilter(4.0f);
                return filter;
            case 9:
                //创建伽马滤镜
                filter = new GPUImageGammaFilter(3.0f);
                return filter;
            case 10:
                //创建卡通滤镜
                filter = new GPUImageToonFilter();
                return filter;
            case 11:
                //创建平滑卡通滤镜
                filter = new GPUImageSmoothToonFilter();
                return filter;
            case 12:

                filter = new GPUImageSepiaToneFilter();
                return filter;
            // The same centre, colour and start as collection flag 4, but with an end of 0.5
            // instead of 0.75.
            case 13:

                // 创建暗角滤镜
                filter = new GPUImageVignetteFilter(
                        new PointF(0.5f, 0.5f),
                        new float[]{0.0f, 0.0f, 0.0f},
                        0.3f,
                        0.5f
                );
                return filter;
            case 14:
                // 创建高斯模糊滤镜
                filter = new GPUImageGaussianBlurFilter();
                return filter;
            case 15:


                // 创建柔光混合滤镜
                filter = new GPUImageSoftLightBlendFilter(); // 用于柔化细节
                return filter;
            case 16:

                filter = new GPUImagePosterizeFilter();
                return filter;
            case 17:

                // 创建凸起失真滤镜 中心区域产生凸起（球形放大）或内陷（球形压缩）效果
                filter = new GPUImageBulgeDistortionFilter();
                return filter;
            case 18:

                filter = new GPUImageCrosshatchFilter();
                return filter;
            case 19:
                filter = new GPUImageHalftoneFilter();
                return filter;
            case 20:
                // 创建拉普兰滤镜
                filter = new GPUImageLaplacianFilter();
                return filter;
            case 21:
                // 创建浮雕滤镜
                filter = new GPUImageEmbossFilter();
                return filter;
            case 22:
                // 创建颜色反转滤镜
                filter = new GPUImageColorInvertFilter();
                return filter;
            case 23:
                // 创建玻璃球滤镜
                filter = new GPUImageGlassSphereFilter();
                return filter;
            case 24:

                // 创建漩涡扭曲滤镜 在图像中心产生旋转涡流效果
                filter = new GPUImageSwirlFilter();
                return filter;
            case 25:
                // Kuwahara radius fixed at 10 for this flag; createFilterWithParams case 25 takes
                // the radius from param1.
                filter = new GPUImageKuwaharaFilter(10);
                return filter;
            case 26:
                filter = new GPUImageThresholdEdgeDetectionFilter();
                return filter;
            case 27:
                filter = new GPUImageGrayscaleFilter();
                return filter;
            case 28:
                filter = new GPUImageSketchFilter();
                return filter;
            case 29:
                // 创建色调曲线滤镜
                filter = new GPUImageToneCurveFilter();
                return filter;
            case 30:
                // 创建Sobel边缘检测滤镜
                filter =   new GPUImageSobelEdgeDetectionFilter();
                return filter;
            case 31:
                // 创建方向性Sobel边缘检测滤镜
                filter =  new GPUImageDirectionalSobelEdgeDetectionFilter();
                return filter;
            // RGB dilation needs its radius at construction, so 4 is passed here rather than set
            // afterwards.
            case 32:
                // 创建RGB膨胀滤镜
               filter =   new GPUImageRGBDilationFilter(4);
                return filter;
            case 33:
                filter = new GPUImageRGBFilter();
                return filter;
            case 34:
                // 创建盒状模糊滤镜
                filter = new GPUImageBoxBlurFilter();
                return filter;
            case 35:
                //像素化
                filter = new GPUImagePixelationFilter();
                return filter;
            case 36:
                // 创建假彩色滤镜
                filter = new GPUImageFalseColorFilter();
                return filter;
            case 37:
                // 创建雾霾滤镜
                filter = new GPUImageHazeFilter();
                return filter;
            // From flag 38 onward most cases return the new filter directly without going through
            // the local variable; the result is the same.
            case 38:
                // 创建CGA色彩空间滤镜
                return new GPUImageCGAColorspaceFilter();
            case 39:
                // 创建浅色混合滤镜
                return new GPUImageLightenBlendFilter();
            case 40:
                // 创建加法混合滤镜
                return new GPUImageAddBlendFilter();
            case 41:
                // 创建3x3卷积滤镜
                return new GPUImage3x3ConvolutionFilter();
            case 42:
                // 创建Alpha混合滤镜
                return new GPUImageAlphaBlendFilter();
            case 43:
                // 创建双边模糊滤镜
                return new GPUImageBilateralBlurFilter();
            case 44:
                // 创建色度键混合滤镜
                return new GPUImageChromaKeyBlendFilter();
            case 45:

                return new GPUImageColorBalanceFilter();
            case 46:
                // 创建颜色混合滤镜
                return new GPUImageColorBlendFilter();
            case 47:
                // 创建颜色减淡混合滤镜
                return new GPUImageColorDodgeBlendFilter();
            case 48:
                // 创建颜色矩阵滤镜
                return new GPUImageColorMatrixFilter();
            case 49:
                // 创建差异混合滤镜
                filter = new GPUImageDifferenceBlendFilter();
                return filter;
            case 50:
                // 创建膨胀滤镜
                filter = new GPUImageDilationFilter();
                return filter;
            case 51:
                // 创建溶解混合滤镜
                return new GPUImageDissolveBlendFilter();
            case 52:
                // 创建除法混合滤镜
                return new GPUImageDivideBlendFilter();
            case 53:
                // 创建排除混合滤镜
               return   new GPUImageExclusionBlendFilter();

            case 54:
                // 创建高光阴影滤镜
                return   new GPUImageHighlightShadowFilter();
            case 55:
                // 创建色相混合滤镜
                return  new GPUImageHueBlendFilter();
            case 56:
                // 创建单色滤镜
               return    new MyGPUImageMonochromeFilter();
            case 57:
                // 创建非最大值抑制滤镜
                return  new GPUImageNonMaximumSuppressionFilter();
            case 58:
                // 创建Alpha通道滤镜
                return   new GPUImageAlphaFilter();
            case 59:
                // 创建叠加混合滤镜
                return new GPUImageOverlayBlendFilter();
            case 60:
                // 创建饱和度混合滤镜
                return   new GPUImageSaturationBlendFilter();
            case 61:
                // 创建屏幕混合滤镜
                return  new GPUImageScreenBlendFilter();
            case 62:
                // 创建Sobel边缘阈值化滤镜
                return  new GPUImageSobelThresholdFilter();
            case 63:
                // 创建减法混合滤镜
               return   new GPUImageSubtractBlendFilter();
            case 64:
                // 创建变换滤镜
                return    new GPUImageTransformFilter();
            case 65:
                // 创建弱像素包容滤镜
                return   new GPUImageWeakPixelInclusionFilter();
            case 66:
                // 创建球面折射滤镜
                return  new GPUImageSphereRefractionFilter();

        }
        // Flags outside 1–66, including 0 and negatives, end here. applyFilterByFlag passes this
        // null to setFilter unchecked.
        return null;
    }

    /**
     * 创建带参数的滤镜实例
     * @param flag 滤镜类型标识
     * @param param1 第一个参数（如强度、半径等）
     * @param param2 第二个参数（如颜色值、角度等）
     * @return 配置好的滤镜实例
     */
    public GPUImageFilter createFilterWithParams(int flag, float param1, float param2) {
        // param1 is the main value for most flags, and param2 is read only by flags 7, 10, 17, 18
        // and 23. Flags without parameters ignore both, so callers may pass anything for them.
        GPUImageFilter filter;
        switch (flag) {
            // Cases 1–3, 5, 6, 8, 9, 12, 14 and 21 pass param1 as the filter's single value. For
            // example, flag 3 with param1 = 0.2 gives a brightness filter at 0.2.
            case 1:
                // 创建饱和度滤镜 (param1: 饱和度值)
                filter = new GPUImageSaturationFilter(param1);
                return filter;
            case 2:
                // 创建对比度滤镜 (param1: 对比度值)
                filter = new GPUImageContrastFilter(param1);
                return filter;
            case 3:
                // 创建亮度滤镜 (param1: 亮度值)
                filter = new GPUImageBrightnessFilter(param1);
                return filter;
            case 4:
                // 创建色阶滤镜
                filter =new GPUImageLevelsFilter();
                return filter;
            case 5:
                // 创造曝光滤镜 (param1: 曝光值)
                filter = new GPUImageExposureFilter(param1);
                return filter;
            case 6:
                // 创建色相滤镜 (param1: 色相值)
                filter = new GPUImageHueFilter(param1);
                return filter;
            case 7:
                // 创建白平衡滤镜 (param1: 色温, param2: 色调)
                filter = new GPUImageWhiteBalanceFilter(param1, param2);
                return filter;
            case 8:
                // 创建锐化滤镜 (param1: 锐化强度)
                filter = new GPUImageSharpenFilter(param1);
                return filter;
            case 9:
                // 创建伽马滤镜 (param1: 伽马值)
                filter = new GPUImageGammaFilter(param1);
                return filter;
            case 10:
                // 创建卡通滤镜 (param1: 阈值, param2: 量化级别)
                filter = new GPUImageToonFilter(param1, param2);
                return filter;
            case 11:
                // 创建平滑卡通滤镜
                filter = new GPUImageSmoothToonFilter();
                return filter;
            case 12:
                // 创建棕褐色滤镜 (param1: 强度)
                filter = new GPUImageSepiaToneFilter(param1);
                return filter;
            // Only the end of the vignette varies. The start stays 0.3, so a param1 of 0.3 makes
            // the start and the end equal.
            case 13:
                // 创建暗角滤镜 (param1: 暗角结束位置)
                filter = new GPUImageVignetteFilter(
                        new PointF(0.5f, 0.5f),
                        new float[]{0.0f, 0.0f, 0.0f},
                        0.3f,
                        param1
                );
                return filter;
            case 14:
                // 创建高斯模糊滤镜 (param1: 模糊半径)
                filter = new GPUImageGaussianBlurFilter(param1);
                return filter;
            case 15:
                // 创建柔光混合滤镜
                filter = new GPUImageSoftLightBlendFilter();
                return filter;
            // The float is truncated toward zero by the int cast, so param1 = 4.9 gives 4 colour
            // levels.
            case 16:
                // 创建海报化滤镜 (param1: 颜色级别)
                filter = new GPUImagePosterizeFilter((int) param1);
                return filter;
            case 17:
                // 创建凸起失真滤镜 (param1: 半径, param2: 缩放比例)
                filter = new GPUImageBulgeDistortionFilter(param1, param2, new PointF(0.5f, 0.5f));
                return filter;
            case 18:
                // 创建交叉排线滤镜 (param1: 间距, param2: 线宽)
                filter = new GPUImageCrosshatchFilter(param1, param2);
                return filter;
            case 19:
                // 创建半调滤镜 (param1: 分数像素宽度)
                filter = new GPUImageHalftoneFilter(param1);
                return filter;
            case 20:
                // 创建拉普兰滤镜
                filter = new GPUImageLaplacianFilter();
                return filter;
            case 21:
                // 创建浮雕滤镜 (param1: 强度)
                filter = new GPUImageEmbossFilter(param1);
                return filter;
            case 22:
                // 创建颜色反转滤镜
                filter = new GPUImageColorInvertFilter();
                return filter;
            // Radius is fixed at 0.25 and centred, and param1 is ignored; only param2 reaches the
            // refractive index.
            case 23:
                // 创建玻璃球滤镜 (param2: 折射率)
                filter = new GPUImageGlassSphereFilter(
                        new PointF(0.5f, 0.5f),
                        0.25f,
                        param2
                );
                return filter;
            // Swirl radius is fixed at 0.5 and centred; param1 becomes the angle.
            case 24:
                // 创建漩涡扭曲滤镜 (param1: 角度)
                filter = new GPUImageSwirlFilter(0.5f, param1, new PointF(0.5f, 0.5f));
                return filter;
            // Kuwahara needs an integer radius, so param1 is truncated; for example, 3.8 gives
            // radius 3.
            case 25:
                // 创建扩散滤镜 (param1: 半径)
                filter = new GPUImageKuwaharaFilter((int) param1);
                return filter;
            case 26:
                // 创建阈值边缘检测滤镜
                filter = new GPUImageThresholdEdgeDetectionFilter();
                return filter;
            case 27:
                // 创建灰色滤镜
                filter = new GPUImageGrayscaleFilter();
                return filter;
            case 28:
                // 创建草图滤镜
                filter = new GPUImageSketchFilter();
                return filter;
            case 29:
                //  创建色调曲线滤镜
                filter = new GPUImageToneCurveFilter();
                return filter;
            case 30:
                // 创建Sobel边缘检测滤镜
                filter = new GPUImageSobelEdgeDetectionFilter();
                return filter;
            case 31:
                // 创建方向性Sobel边缘检测滤镜
                filter = new GPUImageDirectionalSobelEdgeDetectionFilter();
                return filter;
            case 32:
                // 创建RGB膨胀滤镜 (param1: 半径)
                filter = new GPUImageRGBDilationFilter((int) param1);
                return filter;
            // One value drives all three channel multipliers. param1 = 0.8 gives (0.8, 0.8, 0.8),
            // so this flag can only scale the channels uniformly, never shift the colour.
            case 33:
                // 创建RGB滤镜 (param1: 红、绿、蓝分量共用)
                filter = new GPUImageRGBFilter(param1, param1, param1);
                return filter;
            case 34:
                // 创建盒状模糊滤镜 (param1: 模糊大小)
                filter = new GPUImageBoxBlurFilter(param1);
                return filter;
            case 35:
                // 创建像素化滤镜
                filter = new GPUImagePixelationFilter();
                return filter;
            case 36:
                // 创建假彩色滤镜
                filter = new GPUImageFalseColorFilter();
                return filter;
            // Distance and slope both receive param1. For example, 0.2 gives distance 0.2 and
            // slope 0.2.
            case 37:
                // 创建雾霾滤镜 (param1: 距离与斜率共用)
                filter = new GPUImageHazeFilter(param1, param1);
                return filter;
            case 38:
                // 创建CGA色彩空间滤镜
                filter =  new GPUImageCGAColorspaceFilter();
                return filter;
            case 39:
                // 创建浅色混合滤镜
                filter = new GPUImageLightenBlendFilter();
                return filter;
            case 40:
                // 创建加法混合滤镜
                filter = new GPUImageAddBlendFilter();
                return filter;
            case 41:
                // 创建3x3卷积滤镜
                filter = new GPUImage3x3ConvolutionFilter();
                return filter;
            case 42:
                // 创建Alpha混合滤镜 (param1: 混合因子)
                filter = new GPUImageAlphaBlendFilter(param1);
                return filter;
            case 43:
                // 创建双边模糊滤镜 (param1: 模糊半径)
                filter = new GPUImageBilateralBlurFilter(param1);
                return filter;
            case 44:
                // 创建色度键混合滤镜
                filter = new GPUImageChromaKeyBlendFilter();
                return filter;
            case 45:
                // 创建色彩平衡滤镜
                filter = new GPUImageColorBalanceFilter();
                return filter;
            case 46:
                // 创建颜色混合滤镜
                filter = new GPUImageColorBlendFilter();
                return filter;
            case 47:
                // 创建颜色减淡混合滤镜
                filter = new GPUImageColorDodgeBlendFilter();
                return filter;
            case 48:
                // 创建颜色矩阵滤镜
                filter = new GPUImageColorMatrixFilter();
                return filter;
            case 49:
                // 创建差异混合滤镜
                filter = new GPUImageDifferenceBlendFilter();
                return filter;
            case 50:
                // 创建膨胀滤镜 (param1: 半径)
                filter = new GPUImageDilationFilter((int) param1);
                return filter;
            case 51:
                // 创建溶解混合滤镜 (param1: 混合因子)
                filter = new GPUImageDissolveBlendFilter(param1);
                return filter;
            case 52:
                // 创建除法混合滤镜
                filter = new GPUImageDivideBlendFilter();
                return filter;
            case 53:
                // 创建排除混合滤镜
                filter = new GPUImageExclusionBlendFilter();
                return filter;
            // Shadows come from param1 and highlights are fixed at 1.
            case 54:
                // 创建高光阴影滤镜 (param1: 阴影)
                filter = new GPUImageHighlightShadowFilter(param1, 1f);
                return filter;
            case 55:
                // 创建色相混合滤镜
                filter = new GPUImageHueBlendFilter();
                return filter;
            // Only intensity varies; the monochrome colour is fixed at black (0, 0, 0).
            case 56:
                // 创建单色滤镜 (param1: 强度)
                filter = new MyGPUImageMonochromeFilter(param1, new float[]{0.0f, 0.0f, 0.0f});
                return filter;
            case 57:
                // 创建非最大值抑制滤镜
                filter = new GPUImageNonMaximumSuppressionFilter();
                return filter;
            case 58:
                // 创建Alpha通道滤镜 (param1: 透明度)
                filter = new GPUImageAlphaFilter(param1);
                return filter;
            case 59:
                // 创建叠加混合滤镜
                filter = new GPUImageOverlayBlendFilter();
                return filter;
            case 60:
                // 创建饱和度混合滤镜
                filter = new GPUImageSaturationBlendFilter();
                return filter;
            case 61:
                // 创建屏幕混合滤镜
                filter = new GPUImageScreenBlendFilter();
                return filter;
            case 62:
                // 创建Sobel边缘阈值化滤镜 (param1: 阈值)
                filter = new GPUImageSobelThresholdFilter(param1);
                return filter;
            case 63:
                // 创建减法混合滤镜
                filter = new GPUImageSubtractBlendFilter();
                return filter;
            case 64:
                // 创建变换滤镜
                filter = new GPUImageTransformFilter();
                return filter;
            case 65:
                // 创建弱像素包容滤镜
                filter = new GPUImageWeakPixelInclusionFilter();
                return filter;
            case 66:
                // 创建球面折射滤镜
                filter = new GPUImageSphereRefractionFilter();
                return filter;
            // Unknown flags return null, just as createFilterByFlag does, and
            // applyFilterWithParams passes it on unchecked.
            default:
                return null;
        }
    }



    /**
     * 批量应用多个滤镜效果到图像
     *
     * @param filters                    滤镜列表
     * @param originalBitmap             原始图像
     **/
    public Bitmap applyFilterGroup(List<FilterBean> filters,Bitmap originalBitmap) {
        // 创建滤镜组
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        // Filters are added in list order and run in that order inside the group, so reordering
        // the FilterBean list changes the result. A null list throws before anything is rendered.
        for (FilterBean filterBean : filters) {
            GPUImageFilter filter = filterBean.getGpuImageFilter();
            // The bean's own filter instance goes into the group rather than a copy, so changes
            // made later through that bean reach the same object.
            filterGroup.addFilter(filter);
        }
        // 设置原图并应用滤镜
        if(!filterGroup.getFilters().isEmpty()){
            // Uses the shared renderer field, not a parameter, so this call replaces whatever
            // image and filter an earlier call left on it.
            gpuImage.setImage(originalBitmap);
            //应用滤镜
            gpuImage.setFilter(filterGroup);
            // 获取处理后的图像
            return gpuImage.getBitmapWithFilterApplied();
        }
        // With an empty list the renderer is left untouched and the input bitmap itself is
        // returned, not a copy.
        return originalBitmap;
    }

    /**
     * Turns a configuration entry into a filter. Each FilterRangeBean becomes one positional
     * argument for createFilterByName, so the range list must follow the order in which that
     * method reads params for the named class.
     */
    public GPUImageFilter createFilterFromBean(FilterBean filterBean) {

        Object[] args;
        // An entry without ranges gets the class's default filter, because createFilterByName
        // receives an empty params array and every length check fails.
        if(filterBean.getFilterRange() == null || filterBean.getFilterRange().isEmpty()){
            return this.createFilterByName(filterBean.getFilterClass());
        }else{
            // One slot per range entry. A slot whose range has the wrong length or an unrecognised
            // valType stays null.
            args = new  Object[filterBean.getFilterRange().size()];

            for (int i = 0; i < filterBean.getFilterRange().size(); i++) {
                FilterRangeBean rangeBean = filterBean.getFilterRange().get(i);
                // valType selects the Java type of the argument. A null valType makes the string
                // switch below throw NullPointerException.
                String valType = rangeBean.getValType();

                // Only the four listed type names are recognised, and matching is case-sensitive;
                // any other name leaves the slot null.
                switch (valType) {
                    case "int":
                        // A three-element range supplies its middle element. For example, [1, 4,
                        // 10] gives Integer 4, and intValue drops any fraction the entry carries.
                        if (rangeBean.getRange().size() == 3) {
                            args[i] = rangeBean.getRange().get(1).intValue();
                        }
                        break;
                    case "float":
                        // Also the middle of three: [0.0, 0.5, 1.0] gives Float 0.5, which matches
                        // the (Float) casts in createFilterByName.
                        if (rangeBean.getRange().size() == 3) {
                            args[i] = rangeBean.getRange().get(1).floatValue();
                        }
                        break;
                    case "float[]":
                        // Nine entries are read as three triples, and the middle of each becomes
                        // one colour channel. For example, [0, 0.2, 1, 0, 0.4, 1, 0, 0.6, 1] gives
                        // {0.2, 0.4, 0.6}.
                        if (rangeBean.getRange().size() == 9) {
                            args[i] = new float[] {
                                    rangeBean.getRange().get(1).floatValue(),
                                    rangeBean.getRange().get(4).floatValue(),
                                    rangeBean.getRange().get(7).floatValue()
                            };
                        }
                        break;
                    case "PointF":
                        // A four-element range supplies its second and third entries as x and y.
                        // For example, [0, 0.5, 0.5, 1] gives PointF(0.5, 0.5).
                        if (rangeBean.getRange().size() == 4) {
                            PointF point = new PointF();
                            point.x = rangeBean.getRange().get(1).floatValue();
                            point.y = rangeBean.getRange().get(2).floatValue();
                            args[i] = point;
                        }
                        break;
                }
            }

            // Logs the bean and its resolved argument array at error level each time an entry with
            // ranges is converted.
            LogUtils.e("test_",filterBean,args);

            // The array is passed as the varargs array itself, so createFilterByName sees exactly
            // these slots in this order.
            return this.createFilterByName(filterBean.getFilterClass(), args);
        }
    }

    /**
     * 根据滤镜名称创建对应的滤镜实例，并支持传入参数
     * @param className 滤镜简化类名
     * @param params 滤镜参数（可变参数）
     * @return 滤镜实例，类名为空时返回null，类名无效则返回普通GPUImageFilter
     */
    public GPUImageFilter createFilterByName(String className, Object... params) {
        // 处理空类名情况
        if (TextUtils.isEmpty(className)) {
            // Null or empty names return null. Any other name that matches no branch returns a
            // plain GPUImageFilter instead.
            return null;
        }

        // 根据类名创建对应滤镜实例并设置参数
        if(className.equals(GPUImageBilateralBlurFilter.class.getSimpleName())){
            // Each branch compares against the library's simple class name with case-sensitive
            // equals, so a fully qualified name never matches. Arguments must already be boxed in
            // the exact types cast below.
            GPUImageBilateralBlurFilter filter =new GPUImageBilateralBlurFilter();
            // 双边模糊滤镜参数：距离归一化因子
            if (params != null && params.length > 0) {
                // The cast needs a Float. Passing an Integer or a Double throws
                // ClassCastException, and a null slot throws NullPointerException when it is
                // unboxed for the setter.
                filter.setDistanceNormalizationFactor((Float) params[0]);
            }
            return filter;

        }else if(className.equals(GPUImageBoxBlurFilter.class.getSimpleName())){
            GPUImageBoxBlurFilter filter =new GPUImageBoxBlurFilter();
            // 盒状模糊滤镜参数：模糊大小
            if (params != null && params.length > 0) {
                filter.setBlurSize((Float) params[0]);
            }
            return filter;

        }else if(className.equals(GPUImageBrightnessFilter.class.getSimpleName())){
            GPUImageBrightnessFilter filter =new GPUImageBrightnessFilter();
            // 亮度滤镜参数：亮度值
            if (params != null && params.length > 0) {
                filter.setBrightness((Float) params[0]);
            }
            return filter;

        }else if(className.equals(GPUImageBulgeDistortionFilter.class.getSimpleName())){
            // All three of radius, scale and centre are needed; with fewer, the filter keeps its
            // defaults instead of being partly set.
            GPUImageBulgeDistortionFilter filter =new GPUImageBulgeDistortionFilter();
            // 凸起失真滤镜参数：半径, 缩放比例, 中心点
            if (params != null && params.length >= 3) {
                filter.setRadius((Float) params[0]);
                filter.setScale((Float) params[1]);
                filter.setCenter((PointF) params[2]);
            }
            return filter;

        }else if(className.equals(GPUImageCGAColorspaceFilter.class.getSimpleName())){
            GPUImageCGAColorspaceFilter filter =new GPUImageCGAColorspaceFilter();
            // CGA色彩空间滤镜无参数
            return filter;

        }else if(className.equals(GPUImageColorBalanceFilter.class.getSimpleName())){
            GPUImageColorBalanceFilter filter =new GPUImageColorBalanceFilter();
            // 色彩平衡滤镜参数：阴影, 中间调, 高光的RGB分量数组
            if (params != null && params.length >= 3) {
                // Each of the three arguments must be a float[] colour triple, as produced by the
                // "float[]" range type in createFilterFromBean.
                filter.setShowdows((float[]) params[0]);
                filter.setMidtones((float[]) params[1]);
                filter.setHighlights((float[]) params[2]);
            }
            return filter;

        }else if(className.equals(GPUImageColorInvertFilter.class.getSimpleName())){
            GPUImageColorInvertFilter filter =new GPUImageColorInvertFilter();
            // 颜色反转滤镜无参数
            return filter;

        }else if(className.equals(GPUImageContrastFilter.class.getSimpleName())){
            GPUImageContrastFilter filter =new GPUImageContrastFilter();
            // 对比度滤镜参数：对比度值
            if (params != null && params.length > 0) {
                filter.setContrast((Float) params[0]);
            }
            return filter;

        }else if(className.equals(GPUImageCrosshatchFilter.class.getSimpleName())){
            GPUImageCrosshatchFilter filter =new GPUImageCrosshatchFilter();
            // 交叉排线滤镜参数：间距, 线宽
            if (params != null && params.length > 0) {
                // Only a non-empty array is checked, yet the second element is read, so callers
                // must pass both spacing and line width; a single value throws
                // ArrayIndexOutOfBoundsException.
                filter.setCrossHatchSpacing((Float) params[0]);
                filter.setLineWidth((Float) params[1]);
            }
            return filter;

        }else if(className.equals(GPUImageDilationFilter.class.getSimpleName())){
            GPUImageDilationFilter filter =new GPUImageDilationFilter();
            // 膨胀滤镜参数：半径
            if (params != null && params.length > 0) {
                // The radius is taken only by the constructor, so a second filter is built and the
                // default one created above is dropped. The argument must be an Integer, which is
                // what the "int" range type yields.
                return new GPUImageDilationFilter((Integer) params[0]);
            }
            return filter;

        }else if(className.equals(GPUImageDirectionalSobelEdgeDetectionFilter.class.getSimpleName())){
            GPUImageDirectionalSobelEdgeDetectionFilter filter =new GPUImageDirectionalSobelEdgeDetectionFilter();
            // 方向性索贝尔边缘检测滤镜无参数
            return filter;

        }else if(className.equals(GPUImageEmbossFilter.class.getSimpleName())){
            GPUImageEmbossFilter filter =new GPUImageEmbossFilter();
            // 浮雕滤镜参数：强度
            if (params != null && params.length > 0) {
                filter.setIntensity((Float) params[0]);
            }
            return filter;

        }else if(className.equals(GPUImageExposureFilter.class.getSimpleName())){
            GPUImageExposureFilter filter =new GPUImageExposureFilter();
            // 曝光滤镜参数：曝光值
            if (params != null && params.length > 0) {
                filter.setExposure((Float) params[0]);
            }
            return filter;

        }else if(className.equals(GPUImageFalseColorFilter.class.getSimpleName())){
            GPUImageFalseColorFilter filter =new GPUImageFalseColorFilter();
            // 假彩色滤镜参数：第一种颜色, 第二种颜色
            if (params != null && params.length >= 2) {
                // Both colours are float[] triples, and both must be present before either is set.
                filter.setFirstColor((float[]) params[0]);
                filter.setSecondColor((float[]) params[1]);
            }
            return filter;

        }else if(className.equals(GPUImageGammaFilter.class.getSimpleName())){
            GPUImageGammaFilter filter =new GPUImageGammaFilter();
            // 伽马滤镜参数：伽马值
            if (params != null && params.length > 0) {
                filter.setGamma((Float) params[0]);
            }
            return filter;

        }else if(className.equals(GPUImageGaussianBlurFilter.class.getSimpleName())){
            GPUImageGaussianBlurFilter filter =new GPUImageGaussianBlurFilter();
            // 高斯模糊滤镜参数：模糊半径
            if (params != null && params.length > 0) {
                filter.setBlurSize((Float) params[0]);
            }
            return filter;

        }else if(className.equals(GPUImageGlassSphereFilter.class.getSimpleName())){
            GPUImageGlassSphereFilter filter =new GPUImageGlassSphereFilter();
            // 玻璃球滤镜参数：半径, 折射率, 中心点
            if (params != null && params.length >= 3) {
                filter.setRadius((Float) params[0]);
                filter.setRefractiveIndex((Float) params[1]);
                filter.setCenter((PointF) params[2]);
            }
            return filter;

        }else if(className.equals(GPUImageGrayscaleFilter.class.getSimpleName())){
            GPUImageGrayscaleFilter filter =new GPUImageGrayscaleFilter();
            // 灰度滤镜无参数
            return filter;

        }else if(className.equals(GPUImageHalftoneFilter.class.getSimpleName())){
            GPUImageHalftoneFilter filter =new GPUImageHalftoneFilter();
            // 半调滤镜参数：分数像素宽度
            if (params != null && params.length > 0) {
                filter.setFractionalWidthOfAPixel((Float) params[0]);
            }
            return filter;

        }else if(className.equals(GPUImageHazeFilter.class.getSimpleName())){
            GPUImageHazeFilter filter =new GPUImageHazeFilter();
            // 雾霾滤镜参数：距离, 斜率
            if (params != null && params.length > 0) {
                // Like crosshatch, this checks for one element but reads two, so distance and
                // slope must be passed together.
                filter.setDistance((Float) params[0]);
                filter.setSlope((Float) params[1]);
            }
            return filter;

        }else if(className.equals(GPUImageHighlightShadowFilter.class.getSimpleName())){
            GPUImageHighlightShadowFilter filter =new GPUImageHighlightShadowFilter();
            // 高光阴影滤镜参数：阴影, 高光
            if (params != null && params.length > 0) {
                // Shadows and highlights are read as a pair after a one-element check, so both
                // must be supplied.
                filter.setShadows((Float) params[0]);
                filter.setHighlights((Float) params[1]);
            }
            return filter;

        }else if(className.equals(GPUImageHueFilter.class.getSimpleName())){
            GPUImageHueFilter filter =new GPUImageHueFilter();
            // 色相滤镜参数：色相值
            if (params != null && params.length > 0) {
                filter.setHue((Float) params[0]);
            }
            return filter;

        }else if(className.equals(GPUImageKuwaharaFilter.class.getSimpleName())){
            GPUImageKuwaharaFilter filter =new GPUImageKuwaharaFilter();
            // 扩散滤镜参数：半径
            if (params != null && params.length > 0) {
                // Kuwahara takes an Integer radius through its setter, so here the existing
                // instance is kept instead of being rebuilt.
                filter.setRadius((Integer) params[0]);
            }
            return filter;

        }else if(className.equals(GPUImageLaplacianFilter.class.getSimpleName())){
            GPUImageLaplacianFilter filter =new GPUImageLaplacianFilter();
            // 拉普兰滤镜参数：线宽
            if (params != null && params.length > 0) {
                filter.setLineSize((Float) params[0]);
            }
            return filter;

        }else if(className.equals(GPUImageLuminanceFilter.class.getSimpleName())){
            GPUImageLuminanceFilter filter =new GPUImageLuminanceFilter();
            // 亮度滤镜无参数
            return filter;

        }else if(className.equals(GPUImageLuminanceThresholdFilter.class.getSimpleName())){
            GPUImageLuminanceThresholdFilter filter =new GPUImageLuminanceThresholdFilter();
            // 亮度阈值滤镜参数：阈值
            if (params != null && params.length > 0) {
                filter.setThreshold((Float) params[0]);
            }
            return filter;

        }else if(className.equals(MyGPUImageMonochromeFilter.class.getSimpleName())){
            MyGPUImageMonochromeFilter filter =new MyGPUImageMonochromeFilter();
            // 单色滤镜参数：强度, 颜色数组
            if (params != null && params.length > 0) {
                // Intensity and a float[] colour are read together, so a call with only the
                // intensity fails on the second index.
                filter.setIntensity((Float) params[0]);
                filter.setColor((float[]) params[1]);
            }
            return filter;

        }else if(className.equals(GPUImageAlphaFilter.class.getSimpleName())){
            GPUImageAlphaFilter filter =new GPUImageAlphaFilter();
            // Alpha滤镜参数：透明度
            if (params != null && params.length > 0) {
                filter.setAlpha((Float) params[0]);
            }
            return filter;

        }else if(className.equals(GPUImagePixelationFilter.class.getSimpleName())){
            GPUImagePixelationFilter filter =new GPUImagePixelationFilter();
            // 像素化滤镜参数：像素大小
            if (params != null && params.length > 0) {
                filter.setPixel((Float) params[0]);
            }
            return filter;

        }else if(className.equals(GPUImagePosterizeFilter.class.getSimpleName())){
            GPUImagePosterizeFilter filter =new GPUImagePosterizeFilter();
            // 海报化滤镜参数：颜色级别
            if (params != null && params.length > 0) {
                // Colour levels must arrive as an Integer; a Float from a "float" range fails the
                // cast.
                filter.setColorLevels((Integer) params[0]);
            }
            return filter;

        }else if(className.equals(GPUImageRGBDilationFilter.class.getSimpleName())){
            GPUImageRGBDilationFilter filter =new GPUImageRGBDilationFilter();
            // RGB膨胀滤镜参数：半径
            if (params != null && params.length > 0) {
                // The same rebuild as dilation: the constructor radius replaces the default
                // instance when a value is present.
                return new GPUImageRGBDilationFilter((Integer) params[0]);
            }
            return filter;

        }else if(className.equals(GPUImageRGBFilter.class.getSimpleName())){
            GPUImageRGBFilter filter =new GPUImageRGBFilter();
            // RGB滤镜参数：红色分量, 绿色分量, 蓝色分量
            if (params != null && params.length >= 3) {
                filter.setRed((Float) params[0]);
                filter.setGreen((Float) params[1]);
                filter.setBlue((Float) params[2]);
            }
            return filter;

        }else if(className.equals(GPUImageSaturationFilter.class.getSimpleName())){
            GPUImageSaturationFilter filter =new GPUImageSaturationFilter();
            // 饱和度滤镜参数：饱和度值
            if (params != null && params.length > 0) {
                filter.setSaturation((Float) params[0]);
            }
            return filter;

        }
        else if(className.equals(GPUImageSepiaToneFilter.class.getSimpleName())){
            // The sepia filter is held as its GPUImageColorMatrixFilter supertype, and
            // setIntensity is called through that type.
            GPUImageColorMatrixFilter filter =new GPUImageSepiaToneFilter();
            // 怀旧滤镜参数：强度
            if (params != null && params.length > 0) {
                filter.setIntensity((Float) params[0]);
            }
            return filter;

        }else if(className.equals(GPUImageSharpenFilter.class.getSimpleName())){
            GPUImageSharpenFilter filter =new GPUImageSharpenFilter();
            // 锐化滤镜参数：锐化程度
            if (params != null && params.length > 0) {
                filter.setSharpness((Float) params[0]);
            }
            return filter;

        }else if(className.equals(GPUImageSketchFilter.class.getSimpleName())){
            GPUImageSketchFilter filter =new GPUImageSketchFilter();
            // 草图滤镜无参数
            return filter;

        }else if(className.equals(GPUImageSmoothToonFilter.class.getSimpleName())){
            GPUImageSmoothToonFilter filter =new GPUImageSmoothToonFilter();
            // 平滑卡通滤镜参数：模糊大小, 阈值, 量化级别
            if (params != null && params.length >= 3) {
                // Blur size, threshold and quantization levels, in that order. Quantization levels
                // is a Float here, not an integer.
                filter.setBlurSize((Float) params[0]);
                filter.setThreshold((Float) params[1]);
                filter.setQuantizationLevels((Float) params[2]);
            }
            return filter;

        }else if(className.equals(GPUImageSobelEdgeDetectionFilter.class.getSimpleName())){
            GPUImageSobelEdgeDetectionFilter filter =new GPUImageSobelEdgeDetectionFilter();
            // 索贝尔边缘检测滤镜参数：线宽
            if (params != null && params.length > 0) {
                filter.setLineSize((Float) params[0]);
            }
            return filter;

        }else if(className.equals(GPUImageSobelThresholdFilter.class.getSimpleName())){
            GPUImageSobelThresholdFilter filter =new GPUImageSobelThresholdFilter();
            // 索贝尔阈值滤镜参数：线宽, 阈值
            if (params != null && params.length >= 2) {
                filter.setLineSize((Float) params[0]);
                filter.setThreshold((Float) params[1]);
            }
            return filter;

        }else if(className.equals(GPUImageSolarizeFilter.class.getSimpleName())){
            GPUImageSolarizeFilter filter =new GPUImageSolarizeFilter();
            // 日晒滤镜参数：阈值
            if (params != null && params.length > 0) {
                filter.setThreshold((Float) params[0]);
            }
            return filter;

        }else if(className.equals(GPUImageSphereRefractionFilter.class.getSimpleName())){
            GPUImageSphereRefractionFilter filter =new GPUImageSphereRefractionFilter();
            // 球面折射滤镜参数：半径, 折射率, 中心点
            if (params != null && params.length >= 3) {
                filter.setRadius((Float) params[0]);
                filter.setRefractiveIndex((Float) params[1]);
                filter.setCenter((PointF) params[2]);
            }
            return filter;

        }else if(className.equals(GPUImageSwirlFilter.class.getSimpleName())){
            GPUImageSwirlFilter filter =new GPUImageSwirlFilter();
            // 漩涡扭曲滤镜参数：半径, 角度, 中心点
            if (params != null && params.length >= 3) {
                filter.setRadius((Float) params[0]);
                filter.setAngle((Float) params[1]);
                filter.setCenter((PointF) params[2]);
            }
            return filter;

        }else if(className.equals(GPUImageThresholdEdgeDetectionFilter.class.getSimpleName())){
            GPUImageThresholdEdgeDetectionFilter filter =new GPUImageThresholdEdgeDetectionFilter();
            // 阈值边缘检测滤镜参数：线宽, 阈值
            if (params != null && params.length >= 2) {
                filter.setLineSize((Float) params[0]);
                filter.setThreshold((Float) params[1]);
            }
            return filter;

        }else if(className.equals(GPUImageToonFilter.class.getSimpleName())){
            GPUImageToonFilter filter =new GPUImageToonFilter();
            // 卡通滤镜参数：线宽, 阈值, 量化级别
            if (params != null && params.length >= 3) {
                filter.setLineSize((Float) params[0]);
                filter.setThreshold((Float) params[1]);
                filter.setQuantizationLevels((Float) params[2]);
            }
            return filter;

        }else if(className.equals(GPUImageVibranceFilter.class.getSimpleName())){
            GPUImageVibranceFilter filter =new GPUImageVibranceFilter();
            // 鲜艳度滤镜参数：鲜艳度值
            if (params != null && params.length > 0) {
                filter.setVibrance((Float) params[0]);
            }
            return filter;

        }else if(className.equals(GPUImageVignetteFilter.class.getSimpleName())){
            GPUImageVignetteFilter filter =new GPUImageVignetteFilter();
            // 暗角滤镜参数：起始位置, 结束位置, 颜色数组, 中心点
            if (params != null && params.length >= 4) {
                // Four arguments in the order start, end, colour triple and centre, which is not
                // the library constructor's order of centre, colour, start and end.
                filter.setVignetteStart((Float) params[0]);
                filter.setVignetteEnd((Float) params[1]);
                filter.setVignetteColor((float[]) params[2]);
                filter.setVignetteCenter((PointF) params[3]);
            }
            return filter;

        }else if(className.equals(GPUImageWeakPixelInclusionFilter.class.getSimpleName())){
            // Held as GPUImage3x3TextureSamplingFilter, the supertype through which setLineSize is
            // called.
            GPUImage3x3TextureSamplingFilter filter =new GPUImageWeakPixelInclusionFilter();
            // 弱像素包含滤镜参数：线宽
            if (params != null && params.length > 0) {
                filter.setLineSize((Float) params[0]);
            }
            return filter;

        }else if(className.equals(GPUImageWhiteBalanceFilter.class.getSimpleName())){
            GPUImageWhiteBalanceFilter filter =new GPUImageWhiteBalanceFilter();
            // 白平衡滤镜参数：色温, 色调
            if (params != null && params.length >= 2) {
                filter.setTemperature((Float) params[0]);
                filter.setTint((Float) params[1]);
            }
            return filter;

        }else if(className.equals(GPUImageZoomBlurFilter.class.getSimpleName())){
            // Zoom blur is the last name tested; a name that matches none of the branches,
            // including a different letter case, produces a plain GPUImageFilter.
            GPUImageZoomBlurFilter filter =new GPUImageZoomBlurFilter();
            // 缩放模糊滤镜参数：模糊尺寸, 模糊中心
            if (params != null && params.length >= 2) {
                filter.setBlurSize((Float) params[0]);
                filter.setBlurCenter((PointF) params[1]);
            }
            return filter;

        }else {
            // 类名无效时返回普通GPUImageFilter
            return  new GPUImageFilter();
        }
    }

    /**
     * 参数更新（尽量直接修改现有滤镜实例的参数）
     * @param filter 已创建的滤镜实例
     * @param className 滤镜类名（滤镜为空或无参数时用于创建）
     * @param params 新参数（需与滤镜类型匹配）
     * @return 更新参数后的滤镜实例
     */
    public GPUImageFilter updateFilterValues(GPUImageFilter filter,String className, Object... params) {
        // 无参数时按类名创建默认滤镜
        if(params == null){
            // Only an explicit null array reaches here; a call with no trailing arguments passes
            // an empty array. className must be non-null, because createFilterByClassName calls
            // equals on it.
            filter = this.createFilterByClassName(className);
            return filter;
        }else if(filter == null){
            // Without an existing instance the method behaves exactly like createFilterByName,
            // including returning null for an empty className.
            filter = this.createFilterByName(className,params);
            return filter;
        }else if (filter instanceof GPUImageBilateralBlurFilter) {
            // 双边模糊滤镜参数：距离归一化因子
            if (params.length > 0) {
                ((GPUImageBilateralBlurFilter) filter).setDistanceNormalizationFactor((Float) params[0]);
            }

        } else if (filter instanceof GPUImageBoxBlurFilter) {
            // 盒状模糊滤镜参数：模糊大小
            if (params.length > 0) {
                ((GPUImageBoxBlurFilter) filter).setBlurSize((Float) params[0]);
            }

        } else if (filter instanceof GPUImageBrightnessFilter) {
            // 亮度滤镜参数：亮度值
            if (params.length > 0) {
                ((GPUImageBrightnessFilter) filter).setBrightness((Float) params[0]);
            }

        } else if (filter instanceof GPUImageBulgeDistortionFilter) {
            // 凸起失真滤镜参数：半径, 缩放比例, 中心点
            if (params.length >= 3) {
                // The existing object is changed in place, so callers that already hold this
                // filter, or a group containing it, see the new values without swapping
                // references.
                GPUImageBulgeDistortionFilter f = (GPUImageBulgeDistortionFilter) filter;
                f.setRadius((Float) params[0]);
                f.setScale((Float) params[1]);
                f.setCenter((PointF) params[2]);
            }

        } else if (filter instanceof GPUImageCGAColorspaceFilter) {
            // CGA色彩空间滤镜无参数，无需处理

        } else if (filter instanceof GPUImageColorBalanceFilter) {
            // 色彩平衡滤镜参数：阴影, 中间调, 高光
            if (params.length >= 3) {
                GPUImageColorBalanceFilter f = (GPUImageColorBalanceFilter) filter;
                f.setShowdows((float[]) params[0]);
                f.setMidtones((float[]) params[1]);
                f.setHighlights((float[]) params[2]);
            }

        } else if (filter instanceof GPUImageColorInvertFilter) {
            // 颜色反转滤镜无参数

        } else if (filter instanceof GPUImageContrastFilter) {
            // 对比度滤镜参数：对比度值
            if (params.length > 0) {
                ((GPUImageContrastFilter) filter).setContrast((Float) params[0]);
            }

        } else if (filter instanceof GPUImageCrosshatchFilter) {
            // 交叉排线滤镜参数：间距, 线宽
            if (params.length > 0) {
                // Checked for one value but reads two, so spacing and line width must come
                // together.
                GPUImageCrosshatchFilter f = (GPUImageCrosshatchFilter) filter;
                f.setCrossHatchSpacing((Float) params[0]);
                f.setLineWidth((Float) params[1]);
            }

        } else if (filter instanceof GPUImageDilationFilter) {
            // 膨胀滤镜参数：半径（需重新创建实例）
            if (params.length > 0) {
                // This branch returns a new object instead of changing the given one; a group that
                // still holds the old filter keeps the old radius unless the caller swaps in the
                // returned instance.
                filter = new GPUImageDilationFilter((Integer) params[0]);
            }

        } else if (filter instanceof GPUImageDirectionalSobelEdgeDetectionFilter) {
            // 方向性索贝尔边缘检测滤镜无参数

        } else if (filter instanceof GPUImageEmbossFilter) {
            // 浮雕滤镜参数：强度
            if (params.length > 0) {
                ((GPUImageEmbossFilter) filter).setIntensity((Float) params[0]);
            }

        } else if (filter instanceof GPUImageExposureFilter) {
            // 曝光滤镜参数：曝光值
            if (params.length > 0) {
                ((GPUImageExposureFilter) filter).setExposure((Float) params[0]);
            }

        } else if (filter instanceof GPUImageFalseColorFilter) {
            // 假彩色滤镜参数：第一种颜色, 第二种颜色
            if (params.length >= 2) {
                GPUImageFalseColorFilter f = (GPUImageFalseColorFilter) filter;
                f.setFirstColor((float[]) params[0]);
                f.setSecondColor((float[]) params[1]);
            }

        } else if (filter instanceof GPUImageGammaFilter) {
            // 伽马滤镜参数：伽马值
            if (params.length > 0) {
                ((GPUImageGammaFilter) filter).setGamma((Float) params[0]);
            }

        } else if (filter instanceof GPUImageGaussianBlurFilter) {
            // 高斯模糊滤镜参数：模糊半径
            if (params.length > 0) {
                ((GPUImageGaussianBlurFilter) filter).setBlurSize((Float) params[0]);
            }

        } else if (filter instanceof GPUImageGlassSphereFilter) {
            // 玻璃球滤镜参数：半径, 折射率, 中心点
            if (params.length >= 3) {
                GPUImageGlassSphereFilter f = (GPUImageGlassSphereFilter) filter;
                f.setRadius((Float) params[0]);
                f.setRefractiveIndex((Float) params[1]);
                f.setCenter((PointF) params[2]);
            }

        } else if (filter instanceof GPUImageGrayscaleFilter) {
            // 灰度滤镜无参数

        } else if (filter instanceof GPUImageHalftoneFilter) {
            // 半调滤镜参数：分数像素宽度
            if (params.length > 0) {
                ((GPUImageHalftoneFilter) filter).setFractionalWidthOfAPixel((Float) params[0]);
            }

        } else if (filter instanceof GPUImageHazeFilter) {
            // 雾霾滤镜参数：距离, 斜率
            if (params.length > 0) {
                // Distance and slope are both read after checking only for a non-empty array.
                GPUImageHazeFilter f = (GPUImageHazeFilter) filter;
                f.setDistance((Float) params[0]);
                f.setSlope((Float) params[1]);
            }

        } else if (filter instanceof GPUImageHighlightShadowFilter) {
            // 高光阴影滤镜参数：阴影, 高光
            if (params.length > 0) {
                GPUImageHighlightShadowFilter f = (GPUImageHighlightShadowFilter) filter;
                f.setShadows((Float) params[0]);
                f.setHighlights((Float) params[1]);
            }

        } else if (filter instanceof GPUImageHueFilter) {
            // 色相滤镜参数：色相值
            if (params.length > 0) {
                ((GPUImageHueFilter) filter).setHue((Float) params[0]);
            }

        } else if (filter instanceof GPUImageKuwaharaFilter) {
            // 扩散滤镜参数：半径
            if (params.length > 0) {
                ((GPUImageKuwaharaFilter) filter).setRadius((Integer) params[0]);
            }

        } else if (filter instanceof GPUImageLaplacianFilter) {
            // 拉普兰滤镜参数：线宽
            if (params.length > 0) {
                ((GPUImageLaplacianFilter) filter).setLineSize((Float) params[0]);
            }

        } else if (filter instanceof GPUImageLuminanceFilter) {
            // 亮度滤镜无参数

        } else if (filter instanceof GPUImageLuminanceThresholdFilter) {
            // 亮度阈值滤镜参数：阈值
            if (params.length > 0) {
                ((GPUImageLuminanceThresholdFilter) filter).setThreshold((Float) params[0]);
            }

        } else if (filter instanceof MyGPUImageMonochromeFilter) {
            // 单色滤镜参数：强度, 颜色数组
            if (params.length > 0) {
                // Intensity and colour are updated together, so a one-element array fails at the
                // colour.
                MyGPUImageMonochromeFilter f = (MyGPUImageMonochromeFilter) filter;
                f.setIntensity((Float) params[0]);
                f.setColor((float[]) params[1]);
            }

        } else if (filter instanceof GPUImageAlphaFilter) {
            // Alpha滤镜参数：透明度
            if (params.length > 0) {
                ((GPUImageAlphaFilter) filter).setAlpha((Float) params[0]);
            }

        } else if (filter instanceof GPUImagePixelationFilter) {
            // 像素化滤镜参数：像素大小
            if (params.length > 0) {
                ((GPUImagePixelationFilter) filter).setPixel((Float) params[0]);
            }

        } else if (filter instanceof GPUImagePosterizeFilter) {
            // 海报化滤镜参数：颜色级别
            if (params.length > 0) {
                ((GPUImagePosterizeFilter) filter).setColorLevels((Integer) params[0]);
            }

        } else if (filter instanceof GPUImageRGBDilationFilter) {
            // RGB膨胀滤镜参数：半径（需重新创建实例）
            if (params.length > 0) {
                // Rebuilt in the same way as dilation; the returned filter, not the argument,
                // carries the new radius.
                filter = new GPUImageRGBDilationFilter((Integer) params[0]);
            }

        } else if (filter instanceof GPUImageRGBFilter) {
            // RGB滤镜参数：红、绿、蓝分量
            if (params.length >= 3) {
                GPUImageRGBFilter f = (GPUImageRGBFilter) filter;
                f.setRed((Float) params[0]);
                f.setGreen((Float) params[1]);
                f.setBlue((Float) params[2]);
            }

        } else if (filter instanceof GPUImageSaturationFilter) {
            // 饱和度滤镜参数：饱和度
            if (params.length > 0) {
                ((GPUImageSaturationFilter) filter).setSaturation((Float) params[0]);
            }

        } else if (filter instanceof GPUImageSepiaToneFilter) {
            // 棕褐色滤镜参数：强度
            if (params.length > 0) {
                ((GPUImageSepiaToneFilter) filter).setIntensity((Float) params[0]);
            }

        } else if (filter instanceof GPUImageSharpenFilter) {
            // 锐化滤镜参数：锐化强度
            if (params.length > 0) {
                ((GPUImageSharpenFilter) filter).setSharpness((Float) params[0]);
            }

        } else if (filter instanceof GPUImageSketchFilter) {
            // 草图滤镜无参数

        } else if (filter instanceof GPUImageSmoothToonFilter) {
            // 平滑卡通滤镜参数：模糊大小, 阈值, 量化级别
            if (params.length >= 3) {
                // Three values are needed. With fewer, the instance is returned unchanged rather
                // than partly updated.
                GPUImageSmoothToonFilter f = (GPUImageSmoothToonFilter) filter;
                f.setBlurSize((Float) params[0]);
                f.setThreshold((Float) params[1]);
                f.setQuantizationLevels((Float) params[2]);
            }

        } else if (filter instanceof GPUImageSobelEdgeDetectionFilter) {
            // 索贝尔边缘检测滤镜参数：线宽
            if (params.length > 0) {
                ((GPUImageSobelEdgeDetectionFilter) filter).setLineSize((Float) params[0]);
            }

        } else if (filter instanceof GPUImageSobelThresholdFilter) {
            // 索贝尔阈值滤镜参数：线宽, 阈值
            if (params.length >= 2) {
                GPUImageSobelThresholdFilter f = (GPUImageSobelThresholdFilter) filter;
                f.setLineSize((Float) params[0]);
                f.setThreshold((Float) params[1]);
            }

        } else if (filter instanceof GPUImageSolarizeFilter) {
            // 日晒滤镜参数：阈值
            if (params.length > 0) {
                ((GPUImageSolarizeFilter) filter).setThreshold((Float) params[0]);
            }

        } else if (filter instanceof GPUImageSphereRefractionFilter) {
            // 球面折射滤镜参数：半径, 折射率, 中心点
            if (params.length >= 3) {
                GPUImageSphereRefractionFilter f = (GPUImageSphereRefractionFilter) filter;
                f.setRadius((Float) params[0]);
                f.setRefractiveIndex((Float) params[1]);
                f.setCenter((PointF) params[2]);
            }

        } else if (filter instanceof GPUImageSwirlFilter) {
            // 漩涡扭曲滤镜参数：半径, 角度, 中心点
            if (params.length >= 3) {
                GPUImageSwirlFilter f = (GPUImageSwirlFilter) filter;
                f.setRadius((Float) params[0]);
                f.setAngle((Float) params[1]);
                f.setCenter((PointF) params[2]);
            }

        } else if (filter instanceof GPUImageThresholdEdgeDetectionFilter) {
            // 阈值边缘检测滤镜参数：线宽, 阈值
            if (params.length >= 2) {
                GPUImageThresholdEdgeDetectionFilter f = (GPUImageThresholdEdgeDetectionFilter) filter;
                f.setLineSize((Float) params[0]);
                f.setThreshold((Float) params[1]);
            }

        } else if (filter instanceof GPUImageToonFilter) {
            // 卡通滤镜参数：线宽, 阈值, 量化级别
            if (params.length >= 3) {
                GPUImageToonFilter f = (GPUImageToonFilter) filter;
                f.setLineSize((Float) params[0]);
                f.setThreshold((Float) params[1]);
                f.setQuantizationLevels((Float) params[2]);
            }

        } else if (filter instanceof GPUImageVibranceFilter) {
            // 鲜艳度滤镜参数：鲜艳度值
            if (params.length > 0) {
                ((GPUImageVibranceFilter) filter).setVibrance((Float) params[0]);
            }

        } else if (filter instanceof GPUImageVignetteFilter) {
            // 暗角滤镜参数：起始位置, 结束位置, 颜色数组, 中心点
            if (params.length >= 4) {
                // Uses the same four-argument order as createFilterByName, so values from one path
                // can be passed to the other unchanged.
                GPUImageVignetteFilter f = (GPUImageVignetteFilter) filter;
                f.setVignetteStart((Float) params[0]);
                f.setVignetteEnd((Float) params[1]);
                f.setVignetteColor((float[]) params[2]);
                f.setVignetteCenter((PointF) params[3]);
            }

        } else if (filter instanceof GPUImageWeakPixelInclusionFilter) {
            // 弱像素包含滤镜参数：线宽
            if (params.length > 0) {
                ((GPUImageWeakPixelInclusionFilter) filter).setLineSize((Float) params[0]);
            }

        } else if (filter instanceof GPUImageWhiteBalanceFilter) {
            // 白平衡滤镜参数：色温, 色调
            if (params.length >= 2) {
                GPUImageWhiteBalanceFilter f = (GPUImageWhiteBalanceFilter) filter;
                f.setTemperature((Float) params[0]);
                f.setTint((Float) params[1]);
            }

        } else if (filter instanceof GPUImageZoomBlurFilter) {
            // 缩放模糊滤镜参数：模糊尺寸, 模糊中心
            if (params.length >= 2) {
                GPUImageZoomBlurFilter f = (GPUImageZoomBlurFilter) filter;
                f.setBlurSize((Float) params[0]);
                f.setBlurCenter((PointF) params[1]);
            }


        }
        // Branches are tested in order and the first instanceof match wins. A filter matching none
        // of them, or a type with no parameters, is returned exactly as given.
        return filter;
    }

    /**
     * 按现有滤镜的类型以新参数重新创建滤镜实例
     * @param filter 滤镜实例（用于确认类型）
     * @param params 新参数
     * @return 新创建的滤镜实例
     */
    public GPUImageFilter recreateFilterWithValues(GPUImageFilter filter, Object... params) {
        // Rebuilds from scratch by mapping the runtime type back to its simple name and calling
        // createFilterByName. The first instanceof match decides the name, and a null filter
        // matches nothing.
        if( filter instanceof GPUImageBilateralBlurFilter){
            return this.createFilterByName(GPUImageBilateralBlurFilter.class.getSimpleName(),params);
        }else if(filter instanceof GPUImageBoxBlurFilter){
            return this.createFilterByName(GPUImageBoxBlurFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageBrightnessFilter ){
            return this.createFilterByName(GPUImageBrightnessFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageBulgeDistortionFilter){
            return this.createFilterByName(GPUImageBulgeDistortionFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageCGAColorspaceFilter){
            return this.createFilterByName(GPUImageCGAColorspaceFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageColorBalanceFilter){
            return this.createFilterByName(GPUImageColorBalanceFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageColorInvertFilter ){
            return this.createFilterByName(GPUImageColorInvertFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageContrastFilter ){
            return this.createFilterByName(GPUImageContrastFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageCrosshatchFilter){
            return this.createFilterByName(GPUImageCrosshatchFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageDilationFilter ){
            return this.createFilterByName(GPUImageDilationFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageDirectionalSobelEdgeDetectionFilter){
            return this.createFilterByName(GPUImageDirectionalSobelEdgeDetectionFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageEmbossFilter ){
            return this.createFilterByName(GPUImageEmbossFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageExposureFilter ){
            return this.createFilterByName(GPUImageExposureFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageFalseColorFilter ){
            return this.createFilterByName(GPUImageFalseColorFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageGammaFilter ){
            return this.createFilterByName(GPUImageGammaFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageGaussianBlurFilter ){
            return this.createFilterByName(GPUImageGaussianBlurFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageGlassSphereFilter ){
            return this.createFilterByName(GPUImageGlassSphereFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageGrayscaleFilter){
            return this.createFilterByName(GPUImageGrayscaleFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageHalftoneFilter ){
            return this.createFilterByName(GPUImageHalftoneFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageHazeFilter ){
            return this.createFilterByName(GPUImageHazeFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageHighlightShadowFilter ){
            return this.createFilterByName(GPUImageHighlightShadowFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageHueFilter ){
            return this.createFilterByName(GPUImageHueFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageKuwaharaFilter){
            return this.createFilterByName(GPUImageKuwaharaFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageLaplacianFilter ){
            return this.createFilterByName(GPUImageLaplacianFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageLuminanceFilter ){
            return this.createFilterByName(GPUImageLuminanceFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageLuminanceThresholdFilter){
            return this.createFilterByName(GPUImageLuminanceThresholdFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof MyGPUImageMonochromeFilter){
            return this.createFilterByName(MyGPUImageMonochromeFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageAlphaFilter ){
            return this.createFilterByName(GPUImageAlphaFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImagePixelationFilter ){
            return this.createFilterByName(GPUImagePixelationFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImagePosterizeFilter ){
            return this.createFilterByName(GPUImagePosterizeFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageRGBDilationFilter){
            return this.createFilterByName(GPUImageRGBDilationFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageRGBFilter) {
            return this.createFilterByName(GPUImageRGBFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageSaturationFilter ){
            return this.createFilterByName(GPUImageSaturationFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageSepiaToneFilter ){
            return this.createFilterByName(GPUImageSepiaToneFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageSharpenFilter ){
            return this.createFilterByName(GPUImageSharpenFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageSketchFilter ){
            return this.createFilterByName(GPUImageSketchFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageSmoothToonFilter ){
            return this.createFilterByName(GPUImageSmoothToonFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageSobelEdgeDetectionFilter ){
            return this.createFilterByName(GPUImageSobelEdgeDetectionFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageSobelThresholdFilter){
            return this.createFilterByName(GPUImageSobelThresholdFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageSolarizeFilter ){
            return this.createFilterByName(GPUImageSolarizeFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageSphereRefractionFilter){
            return this.createFilterByName(GPUImageSphereRefractionFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageSwirlFilter ){
            return this.createFilterByName(GPUImageSwirlFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageThresholdEdgeDetectionFilter){
            return this.createFilterByName(GPUImageThresholdEdgeDetectionFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageToonFilter ){
            return this.createFilterByName(GPUImageToonFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageVibranceFilter ){
            return this.createFilterByName(GPUImageVibranceFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageVignetteFilter ){
            return this.createFilterByName(GPUImageVignetteFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageWeakPixelInclusionFilter){
            return this.createFilterByName(GPUImageWeakPixelInclusionFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageWhiteBalanceFilter){
            return this.createFilterByName(GPUImageWhiteBalanceFilter.class.getSimpleName(),params);
        }
        else if(filter instanceof GPUImageZoomBlurFilter){
            return this.createFilterByName(GPUImageZoomBlurFilter.class.getSimpleName(),params);
        }
        // Unmatched types, and a null filter, produce a plain GPUImageFilter; the given instance
        // is never returned.
        return new GPUImageFilter();
    }

    /**
     * 根据滤镜简化类名创建默认参数的滤镜实例
     * @param className 滤镜简化类名
     * @return 滤镜实例，类名无效则返回普通GPUImageFilter
     */
    public GPUImageFilter createFilterByClassName(String className) {
        // className must not be null, because equals is called on it directly. Every branch uses
        // the no-argument constructor, so all filters come back with library defaults.
        if (className.equals(GPUImageBilateralBlurFilter.class.getSimpleName())) {
            return new GPUImageBilateralBlurFilter();
        } else if (className.equals(GPUImageBoxBlurFilter.class.getSimpleName())) {
            return new GPUImageBoxBlurFilter();
        } else if (className.equals(GPUImageBrightnessFilter.class.getSimpleName())) {
            return new GPUImageBrightnessFilter();
        } else if (className.equals(GPUImageBulgeDistortionFilter.class.getSimpleName())) {
            return new GPUImageBulgeDistortionFilter();
        } else if (className.equals(GPUImageCGAColorspaceFilter.class.getSimpleName())) {
            return new GPUImageCGAColorspaceFilter();
        } else if (className.equals(GPUImageColorBalanceFilter.class.getSimpleName())) {
            return new GPUImageColorBalanceFilter();
        } else if (className.equals(GPUImageColorInvertFilter.class.getSimpleName())) {
            return new GPUImageColorInvertFilter();
        } else if (className.equals(GPUImageContrastFilter.class.getSimpleName())) {
            return new GPUImageContrastFilter();
        } else if (className.equals(GPUImageCrosshatchFilter.class.getSimpleName())) {
            return new GPUImageCrosshatchFilter();
        } else if (className.equals(GPUImageDilationFilter.class.getSimpleName())) {
            return new GPUImageDilationFilter();
        } else if (className.equals(GPUImageDirectionalSobelEdgeDetectionFilter.class.getSimpleName())) {
            return new GPUImageDirectionalSobelEdgeDetectionFilter();
        } else if (className.equals(GPUImageEmbossFilter.class.getSimpleName())) {
            return new GPUImageEmbossFilter();
        } else if (className.equals(GPUImageExposureFilter.class.getSimpleName())) {
            return new GPUImageExposureFilter();
        } else if (className.equals(GPUImageFalseColorFilter.class.getSimpleName())) {
            return new GPUImageFalseColorFilter();
        } else if (className.equals(GPUImageGammaFilter.class.getSimpleName())) {
            return new GPUImageGammaFilter();
        } else if (className.equals(GPUImageGaussianBlurFilter.class.getSimpleName())) {
            return new GPUImageGaussianBlurFilter();
        } else if (className.equals(GPUImageGlassSphereFilter.class.getSimpleName())) {
            return new GPUImageGlassSphereFilter();
        } else if (className.equals(GPUImageGrayscaleFilter.class.getSimpleName())) {
            return new GPUImageGrayscaleFilter();
        } else if (className.equals(GPUImageHalftoneFilter.class.getSimpleName())) {
            return new GPUImageHalftoneFilter();
        } else if (className.equals(GPUImageHazeFilter.class.getSimpleName())) {
            return new GPUImageHazeFilter();
        } else if (className.equals(GPUImageHighlightShadowFilter.class.getSimpleName())) {
            return new GPUImageHighlightShadowFilter();
        } else if (className.equals(GPUImageHueFilter.class.getSimpleName())) {
            return new GPUImageHueFilter();
        } else if (className.equals(GPUImageKuwaharaFilter.class.getSimpleName())) {
            return new GPUImageKuwaharaFilter();
        } else if (className.equals(GPUImageLaplacianFilter.class.getSimpleName())) {
            return new GPUImageLaplacianFilter();
        } else if (className.equals(GPUImageLuminanceFilter.class.getSimpleName())) {
            return new GPUImageLuminanceFilter();
        } else if (className.equals(GPUImageLuminanceThresholdFilter.class.getSimpleName())) {
            return new GPUImageLuminanceThresholdFilter();
        } else if (className.equals(MyGPUImageMonochromeFilter.class.getSimpleName())) {
            return new MyGPUImageMonochromeFilter();
        } else if (className.equals(GPUImageAlphaFilter.class.getSimpleName())) {
            return new GPUImageAlphaFilter();
        } else if (className.equals(GPUImagePixelationFilter.class.getSimpleName())) {
            return new GPUImagePixelationFilter();
        } else if (className.equals(GPUImagePosterizeFilter.class.getSimpleName())) {
            return new GPUImagePosterizeFilter();
        } else if (className.equals(GPUImageRGBDilationFilter.class.getSimpleName())) {
            return new GPUImageRGBDilationFilter();
        } else if (className.equals(GPUImageRGBFilter.class.getSimpleName())) {
            return new GPUImageRGBFilter();
        } else if (className.equals(GPUImageSaturationFilter.class.getSimpleName())) {
            return new GPUImageSaturationFilter();
        } else if (className.equals(GPUImageSepiaToneFilter.class.getSimpleName())) {
            return new GPUImageSepiaToneFilter();
        } else if (className.equals(GPUImageSharpenFilter.class.getSimpleName())) {
            return new GPUImageSharpenFilter();
        } else if (className.equals(GPUImageSketchFilter.class.getSimpleName())) {
            return new GPUImageSketchFilter();
        } else if (className.equals(GPUImageSmoothToonFilter.class.getSimpleName())) {
            return new GPUImageSmoothToonFilter();
        } else if (className.equals(GPUImageSobelEdgeDetectionFilter.class.getSimpleName())) {
            return new GPUImageSobelEdgeDetectionFilter();
        } else if (className.equals(GPUImageSobelThresholdFilter.class.getSimpleName())) {
            return new GPUImageSobelThresholdFilter();
        } else if (className.equals(GPUImageSolarizeFilter.class.getSimpleName())) {
            return new GPUImageSolarizeFilter();
        } else if (className.equals(GPUImageSphereRefractionFilter.class.getSimpleName())) {
            return new GPUImageSphereRefractionFilter();
        } else if (className.equals(GPUImageSwirlFilter.class.getSimpleName())) {
            return new GPUImageSwirlFilter();
        } else if (className.equals(GPUImageThresholdEdgeDetectionFilter.class.getSimpleName())) {
            return new GPUImageThresholdEdgeDetectionFilter();
        } else if (className.equals(GPUImageToonFilter.class.getSimpleName())) {
            return new GPUImageToonFilter();
        } else if (className.equals(GPUImageVibranceFilter.class.getSimpleName())) {
            return new GPUImageVibranceFilter();
        } else if (className.equals(GPUImageVignetteFilter.class.getSimpleName())) {
            return new GPUImageVignetteFilter();
        } else if (className.equals(GPUImageWeakPixelInclusionFilter.class.getSimpleName())) {
            return new GPUImageWeakPixelInclusionFilter();
        } else if (className.equals(GPUImageWhiteBalanceFilter.class.getSimpleName())) {
            return new GPUImageWhiteBalanceFilter();
        } else if (className.equals(GPUImageZoomBlurFilter.class.getSimpleName())) {
            return new GPUImageZoomBlurFilter();
        }
        // Any unrecognised name yields a plain GPUImageFilter; unlike createFilterByName, this
        // method never returns null.
        return new GPUImageFilter();
    }



    // 以float数组传参创建滤镜，颜色类参数按色相值转换
    public GPUImageFilter createFilterFromFloatArrays(String className, float[]... params) {
        // Each argument is one float array. Scalars use index 0, points use indices 0 and 1, and
        // colours use index 0 as a hue for hueToFloatRgb. Only the classes listed here are
        // handled; every other name, including plain single-value filters, returns a plain
        // GPUImageFilter.
        if (className.equals(GPUImageBulgeDistortionFilter.class.getSimpleName())) {
            GPUImageBulgeDistortionFilter filter = new GPUImageBulgeDistortionFilter();
            if (params != null && params.length >= 3) {
                filter.setRadius(params[0][0]);
                filter.setScale(params[1][0]);
                // The centre comes from the first two elements of the third array; for example,
                // {0.5f, 0.5f} centres the bulge, and a one-element array throws
                // ArrayIndexOutOfBoundsException.
                filter.setCenter(new PointF(params[2][0], params[2][1]));
            }
            return filter;

        } else if (className.equals(GPUImageColorBalanceFilter.class.getSimpleName())) {
            GPUImageColorBalanceFilter filter = new GPUImageColorBalanceFilter();
            if (params != null && params.length >= 3) {
                // Each tone range is given as a hue. For example, {121} for shadows gives [0, 0,
                // 1], {0} gives white and {361} gives black.
                filter.setShowdows(FilterManager.hueToFloatRgb(params[0][0]));
                filter.setMidtones(FilterManager.hueToFloatRgb(params[1][0]));
                filter.setHighlights(FilterManager.hueToFloatRgb(params[2][0]));
            }
            return filter;

        } else if (className.equals(GPUImageCrosshatchFilter.class.getSimpleName())) {
            GPUImageCrosshatchFilter filter = new GPUImageCrosshatchFilter();
            if (params != null && params.length >= 2) {
                filter.setCrossHatchSpacing(params[0][0]);
                filter.setLineWidth(params[1][0]);
            }
            return filter;

        } else if (className.equals(GPUImageFalseColorFilter.class.getSimpleName())) {
            GPUImageFalseColorFilter filter = new GPUImageFalseColorFilter();
            if (params != null && params.length >= 2) {
                // Both false colours are hues; {0} and {361} give a white-to-black pair.
                filter.setFirstColor(FilterManager.hueToFloatRgb(params[0][0]));
                filter.setSecondColor(FilterManager.hueToFloatRgb(params[1][0]));
            }
            return filter;

        } else if (className.equals(GPUImageGlassSphereFilter.class.getSimpleName())) {
            GPUImageGlassSphereFilter filter = new GPUImageGlassSphereFilter();
            if (params != null && params.length >= 3) {
                filter.setRadius(params[0][0]);
                filter.setRefractiveIndex(params[1][0]);
                filter.setCenter(new PointF(params[2][0], params[2][1]));
            }
            return filter;

        } else if (className.equals(GPUImageHazeFilter.class.getSimpleName())) {
            GPUImageHazeFilter filter = new GPUImageHazeFilter();
            // Only a non-empty array is required, but index 1 is read, so distance and slope
            // arrays must both be present.
            if (params != null && params.length > 0) {
                filter.setDistance(params[0][0]);
                filter.setSlope(params[1][0]);
            }
            return filter;

        } else if (className.equals(GPUImageHighlightShadowFilter.class.getSimpleName())) {
            GPUImageHighlightShadowFilter filter = new GPUImageHighlightShadowFilter();
            if (params != null && params.length > 0) {
                filter.setShadows(params[0][0]);
                filter.setHighlights(params[1][0]);
            }
            return filter;

        } else if (className.equals(MyGPUImageMonochromeFilter.class.getSimpleName())) {
            MyGPUImageMonochromeFilter filter = new MyGPUImageMonochromeFilter();
            // The first array is the intensity and the second is a hue for the colour; for
            // example, {0.8f}, {241f} gives intensity 0.8 with green.
            if (params != null && params.length > 0) {
                filter.setIntensity(params[0][0]);
                filter.setColor(FilterManager.hueToFloatRgb(params[1][0]));
            }
            return filter;

        } else if (className.equals(GPUImageRGBFilter.class.getSimpleName())) {
            GPUImageRGBFilter filter = new GPUImageRGBFilter();
            if (params != null && params.length >= 3) {
                filter.setRed(params[0][0]);
                filter.setGreen(params[1][0]);
                filter.setBlue(params[2][0]);
            }
            return filter;

        } else if (className.equals(GPUImageSmoothToonFilter.class.getSimpleName())||className.equals(MyGPUImageSmoothToonFilter.class.getSimpleName())) {
            // Both the library's name and the custom class's name build the custom class through
            // its create method, so callers get a MyGPUImageSmoothToonFilter for either name.
            MyGPUImageSmoothToonFilter filter = MyGPUImageSmoothToonFilter.create();
            if (params != null && params.length >= 3) {
                filter.setBlurSize(params[0][0]);
                filter.setThreshold(params[1][0]);
                filter.setQuantizationLevels(params[2][0]);
            }
            return filter;

        } else if (className.equals(GPUImageSobelThresholdFilter.class.getSimpleName())) {
            GPUImageSobelThresholdFilter filter = new GPUImageSobelThresholdFilter();
            if (params != null && params.length >= 2) {
                filter.setLineSize(params[0][0]);
                filter.setThreshold(params[1][0]);
            }
            return filter;

        } else if (className.equals(GPUImageSphereRefractionFilter.class.getSimpleName())) {
            GPUImageSphereRefractionFilter filter = new GPUImageSphereRefractionFilter();
            if (params != null && params.length >= 3) {
                filter.setRadius(params[0][0]);
                filter.setRefractiveIndex(params[1][0]);
                filter.setCenter(new PointF(params[2][0], params[2][1]));
            }
            return filter;

        } else if (className.equals(GPUImageSwirlFilter.class.getSimpleName())) {
            GPUImageSwirlFilter filter = new GPUImageSwirlFilter();
            if (params != null && params.length >= 3) {
                filter.setRadius(params[0][0]);
                filter.setAngle(params[1][0]);
                filter.setCenter(new PointF(params[2][0], params[2][1]));
            }
            return filter;

        } else if (className.equals(GPUImageThresholdEdgeDetectionFilter.class.getSimpleName())) {
            GPUImageThresholdEdgeDetectionFilter filter = new GPUImageThresholdEdgeDetectionFilter();
            if (params != null && params.length >= 2) {
                filter.setLineSize(params[0][0]);
                filter.setThreshold(params[1][0]);
            }
            return filter;

        } else if (className.equals(GPUImageToonFilter.class.getSimpleName())) {
            GPUImageToonFilter filter = new GPUImageToonFilter();
            if (params != null && params.length >= 3) {
                filter.setLineSize(params[0][0]);
                filter.setThreshold(params[1][0]);
                filter.setQuantizationLevels(params[2][0]);
            }
            return filter;

        } else if (className.equals(GPUImageVignetteFilter.class.getSimpleName())) {
            GPUImageVignetteFilter filter = new GPUImageVignetteFilter();
            if (params != null && params.length >= 4) {
                filter.setVignetteStart(params[0][0]);
                filter.setVignetteEnd(params[1][0]);
                // A worked call: {0.3f}, {0.75f}, {0f}, {0.5f, 0.5f} gives start 0.3, end 0.75, a
                // white edge colour from hue 0, and a centred vignette.
                filter.setVignetteColor(FilterManager.hueToFloatRgb(params[2][0]));
                filter.setVignetteCenter(new PointF(params[3][0], params[3][1]));
            }
            return filter;

        } else if (className.equals(GPUImageWhiteBalanceFilter.class.getSimpleName())) {
            GPUImageWhiteBalanceFilter filter = new GPUImageWhiteBalanceFilter();
            if (params != null && params.length >= 2) {
                filter.setTemperature(params[0][0]);
                filter.setTint(params[1][0]);
            }
            return filter;

        } else if (className.equals(GPUImageZoomBlurFilter.class.getSimpleName())) {
            GPUImageZoomBlurFilter filter = new GPUImageZoomBlurFilter();
            if (params != null && params.length >= 2) {
                filter.setBlurSize(params[0][0]);
                // The blur centre takes two elements from the second array, and the blur size is
                // the first element of the first.
                filter.setBlurCenter(new PointF(params[1][0], params[1][1]));
            }
            return filter;

        } else {
            // Unsupported names produce a plain GPUImageFilter, which renders the image unchanged
            // through the library's default shader.
            return new GPUImageFilter();
        }
    }



    public GPUImageFilter updateFilterFromFloatArrays(GPUImageFilter filter, String className, float[]... params) {
        // A null filter is built from the name; otherwise the name is ignored and the runtime type
        // chooses the branch.
        if(filter == null){
            filter = this.createFilterFromFloatArrays(className, params);
            return filter;
        }else if (filter instanceof GPUImageBulgeDistortionFilter) {
            if (params != null && params.length >= 3) {
                GPUImageBulgeDistortionFilter f = (GPUImageBulgeDistortionFilter) filter;
                f.setRadius(params[0][0]);
                f.setScale(params[1][0]);
                f.setCenter(new PointF(params[2][0], params[2][1]));
            }

        } else if (filter instanceof GPUImageColorBalanceFilter) {
            if (params != null && params.length >= 3) {
                GPUImageColorBalanceFilter f = (GPUImageColorBalanceFilter) filter;
                f.setShowdows(FilterManager.hueToFloatRgb(params[0][0]));
                f.setMidtones(FilterManager.hueToFloatRgb(params[1][0]));
                f.setHighlights(FilterManager.hueToFloatRgb(params[2][0]));
            }

        } else if (filter instanceof GPUImageCrosshatchFilter) {
            if (params != null && params.length >= 2) {
                GPUImageCrosshatchFilter f = (GPUImageCrosshatchFilter) filter;
                f.setCrossHatchSpacing(params[0][0]);
                f.setLineWidth(params[1][0]);
            }

        } else if (filter instanceof GPUImageFalseColorFilter) {
            if (params != null && params.length >= 2) {
                GPUImageFalseColorFilter f = (GPUImageFalseColorFilter) filter;
                f.setFirstColor(FilterManager.hueToFloatRgb(params[0][0]));
                f.setSecondColor(FilterManager.hueToFloatRgb(params[1][0]));
            }

        } else if (filter instanceof GPUImageGlassSphereFilter) {
            if (params != null && params.length >= 3) {
                GPUImageGlassSphereFilter f = (GPUImageGlassSphereFilter) filter;
                f.setRadius(params[0][0]);
                f.setRefractiveIndex(params[1][0]);
                f.setCenter(new PointF(params[2][0], params[2][1]));
            }

        } else if (filter instanceof GPUImageHazeFilter) {
            if (params != null && params.length > 0) {
                GPUImageHazeFilter f = (GPUImageHazeFilter) filter;
                f.setDistance(params[0][0]);
                f.setSlope(params[1][0]);
            }

        } else if (filter instanceof GPUImageHighlightShadowFilter) {
            if (params != null && params.length > 0) {
                GPUImageHighlightShadowFilter f = (GPUImageHighlightShadowFilter) filter;
                f.setShadows(params[0][0]);
                f.setHighlights(params[1][0]);
            }

        } else if (filter instanceof MyGPUImageMonochromeFilter) {
            if (params != null && params.length > 0) {
                MyGPUImageMonochromeFilter f = (MyGPUImageMonochromeFilter) filter;
                f.setIntensity(params[0][0]);
                f.setColor(FilterManager.hueToFloatRgb(params[1][0]));
            }

        } else if (filter instanceof GPUImageRGBFilter) {
            if (params != null && params.length >= 3) {
                GPUImageRGBFilter f = (GPUImageRGBFilter) filter;
                f.setRed(params[0][0]);
                f.setGreen(params[1][0]);
                f.setBlue(params[2][0]);
            }

        } else if (filter instanceof MyGPUImageSmoothToonFilter||filter instanceof GPUImageSmoothToonFilter) {
            // An instance passing the GPUImageSmoothToonFilter test is swapped for a new custom
            // one. The caller must store the returned filter, and the values below go onto that
            // new object.
            if(filter instanceof GPUImageSmoothToonFilter){
                filter = MyGPUImageSmoothToonFilter.create();
            }
            if (params != null && params.length >= 3) {
                // Safe to cast at this point, because the swap above guarantees that the object is
                // the custom class when the outer test matched.
                MyGPUImageSmoothToonFilter f = (MyGPUImageSmoothToonFilter) filter;
                f.setBlurSize(params[0][0]);
                f.setThreshold(params[1][0]);
                f.setQuantizationLevels(params[2][0]);
            }

        } else if (filter instanceof GPUImageSobelThresholdFilter) {
            if (params != null && params.length >= 2) {
                GPUImageSobelThresholdFilter f = (GPUImageSobelThresholdFilter) filter;
                f.setLineSize(params[0][0]);
                f.setThreshold(params[1][0]);
            }

        } else if (filter instanceof GPUImageSphereRefractionFilter) {
            if (params != null && params.length >= 3) {
                GPUImageSphereRefractionFilter f = (GPUImageSphereRefractionFilter) filter;
                f.setRadius(params[0][0]);
                f.setRefractiveIndex(params[1][0]);
                f.setCenter(new PointF(params[2][0], params[2][1]));
            }

        } else if (filter instanceof GPUImageSwirlFilter) {
            if (params != null && params.length >= 3) {
                GPUImageSwirlFilter f = (GPUImageSwirlFilter) filter;
                f.setRadius(params[0][0]);
                f.setAngle(params[1][0]);
                f.setCenter(new PointF(params[2][0], params[2][1]));
            }

        } else if (filter instanceof GPUImageThresholdEdgeDetectionFilter) {
            if (params != null && params.length >= 2) {
                GPUImageThresholdEdgeDetectionFilter f = (GPUImageThresholdEdgeDetectionFilter) filter;
                f.setLineSize(params[0][0]);
                f.setThreshold(params[1][0]);
            }

        } else if (filter instanceof GPUImageToonFilter) {
            if (params != null && params.length >= 3) {
                GPUImageToonFilter f = (GPUImageToonFilter) filter;
                f.setLineSize(params[0][0]);
                f.setThreshold(params[1][0]);
                f.setQuantizationLevels(params[2][0]);
            }

        } else if (filter instanceof GPUImageVignetteFilter) {
            if (params != null && params.length >= 4) {
                GPUImageVignetteFilter f = (GPUImageVignetteFilter) filter;
                f.setVignetteStart(params[0][0]);
                f.setVignetteEnd(params[1][0]);
                // The colour is converted from a hue here as well, so the update and create paths
                // accept the same argument layout.
                f.setVignetteColor(FilterManager.hueToFloatRgb(params[2][0]));
                f.setVignetteCenter(new PointF(params[3][0], params[3][1]));
            }

        } else if (filter instanceof GPUImageWhiteBalanceFilter) {
            if (params != null && params.length >= 2) {
                GPUImageWhiteBalanceFilter f = (GPUImageWhiteBalanceFilter) filter;
                f.setTemperature(params[0][0]);
                f.setTint(params[1][0]);
            }

        } else if (filter instanceof GPUImageZoomBlurFilter) {
            if (params != null && params.length >= 2) {
                GPUImageZoomBlurFilter f = (GPUImageZoomBlurFilter) filter;
                f.setBlurSize(params[0][0]);
                f.setBlurCenter(new PointF(params[1][0], params[1][1]));
            }
        }
        // The same object is returned unless the smooth toon swap happened. Types without a branch
        // are returned unchanged.
        return filter;
    }


    /**
     * Returns the parsed configuration itself, or null when the asset was empty.
     */
    public FiltersBean getConfigFilters() {
        return configFilters;
    }

    public List<FilterBean> getFiltersByCategory(int category) {
        // Returns the cached list for categories 0–3 when one exists; otherwise it filters the
        // configuration and stores the result. CATEGORY_ALL and unknown values are never cached,
        // so they are filtered again on every call.
        FiltersBean currenFilter = new FiltersBean();
        if(category == FilterCategory.CATEGORY_PRIMARY){
            // The stored list itself is returned, so a caller that adds or removes entries changes
            // what later calls receive.
            if(this.primaryFilters!=null && this.primaryFilters.getFilters()!=null){
                return this.primaryFilters.getFilters();
            }else{
                // The new bean is stored before its list exists, and the setFilters call at the
                // end of the method fills it through currenFilter.
                currenFilter = new FiltersBean();
                primaryFilters = currenFilter;
            }
        }else if(category == FilterCategory.CATEGORY_SECONDARY){
            if(this.secondaryFilters!=null && this.secondaryFilters.getFilters()!=null){
                return this.secondaryFilters.getFilters();
            }else{
                currenFilter = new FiltersBean();
                secondaryFilters = currenFilter;
            }
        }else if(category == FilterCategory.CATEGORY_TERTIARY){
            if(this.tertiaryFilters!=null && this.tertiaryFilters.getFilters()!=null){
                return this.tertiaryFilters.getFilters();
            }else{
                currenFilter = new FiltersBean();
                tertiaryFilters = currenFilter;
            }
        }else if(category == FilterCategory.CATEGORY_QUATERNARY){
            if(this.quaternaryFilters!=null && this.quaternaryFilters.getFilters()!=null){
                return this.quaternaryFilters.getFilters();
            }else{
                currenFilter = new FiltersBean();
                quaternaryFilters = currenFilter;
            }
        }

        // When configFilters is null, an empty list is built and cached, and later calls for that
        // category keep returning it empty.
        List<FilterBean> filtersBeans = new ArrayList<>();
        if(configFilters!=null  && configFilters.getFilters()!=null){
            for(FilterBean filter : configFilters.getFilters()){
                // An entry is kept when its type equals the category, or for every entry when
                // CATEGORY_ALL is requested. For example, category 1 keeps only entries whose type
                // is 1.
                if(filter.getType()==category || category==FilterCategory.CATEGORY_ALL){
                    filtersBeans.add(filter);
                }
            }
        }
        // For categories 0–3 this fills the bean just stored in the field, which completes the
        // cache; for other values the bean is local and is discarded.
        currenFilter.setFilters(filtersBeans);
        return filtersBeans;
    }

     /**
      * Renders through the renderer passed in, not the shared field, and leaves the blur filter
      * and the source image set on it afterwards.
      */
     public Bitmap applyGaussianBlur(GPUImage gpuImage,Bitmap originalBitmap, float radius) {
        try {
            gpuImage.setImage(originalBitmap);
            GPUImageFilter filter = new GPUImageGaussianBlurFilter(radius);
            gpuImage.setFilter(filter);
            // Renders the current image with the current filter into a new bitmap.
            return gpuImage.getBitmapWithFilterApplied();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while setting or rendering is printed and the input bitmap is
            // returned, so callers cannot tell from the result alone whether the blur happened.
            return originalBitmap;
        }
    }
    public Bitmap applyWarmEnhance(GPUImage gpuImage,Bitmap originalBitmap) {

        try {
            // Three single-filter passes run in sequence: white balance 5409/37, then saturation
            // 1.24, then contrast 1.4. Each output bitmap becomes the next pass's input, because
            // originalBitmap is reassigned after every render.
            GPUImageWhiteBalanceFilter upTemperature = new GPUImageWhiteBalanceFilter(5409f, 37f);
            gpuImage.setImage(originalBitmap);
            gpuImage.setFilter(upTemperature);
            originalBitmap = gpuImage.getBitmapWithFilterApplied();
            GPUImageSaturationFilter upSaturation = new GPUImageSaturationFilter(1.24f);
            gpuImage.setImage(originalBitmap);
            gpuImage.setFilter(upSaturation);
            originalBitmap = gpuImage.getBitmapWithFilterApplied();
            GPUImageContrastFilter upContrast = new GPUImageContrastFilter(1.4f);
            gpuImage.setImage(originalBitmap);
            gpuImage.setFilter(upContrast);
            originalBitmap = gpuImage.getBitmapWithFilterApplied();
            // Leaves the final result loaded as the renderer's image, which the other chained
            // methods do not do.
            gpuImage.setImage(originalBitmap);
            return originalBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            // originalBitmap has been reassigned by this point, so a failure in the contrast pass
            // returns the white-balanced and saturated bitmap, not the caller's input.
            return originalBitmap;
        }
    }
    public Bitmap applyCoolFade(GPUImage gpuImage,Bitmap originalBitmap) {
        try {
            // Two passes: white balance with temperature 2427 and tint 4, then saturation 0.64. An
            // exception in the second pass returns the first pass's output.
            GPUImageWhiteBalanceFilter downTemperature = new GPUImageWhiteBalanceFilter(2427f, 4f);
            gpuImage.setImage(originalBitmap);
            gpuImage.setFilter(downTemperature);
            originalBitmap = gpuImage.getBitmapWithFilterApplied();
            GPUImageSaturationFilter upSaturation = new GPUImageSaturationFilter(0.64f);
            gpuImage.setImage(originalBitmap);
            gpuImage.setFilter(upSaturation);
            originalBitmap = gpuImage.getBitmapWithFilterApplied();
            return originalBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return originalBitmap;
        }
    }
    public Bitmap applyCoolBoost(GPUImage gpuImage,Bitmap originalBitmap) {
        try {
            // Two passes: white balance with temperature 10000 and tint 138, then saturation 1.06,
            // chained the same way as applyCoolFade.
            GPUImageWhiteBalanceFilter downTemperature = new GPUImageWhiteBalanceFilter(10000f, 138f);
            gpuImage.setImage(originalBitmap);
            gpuImage.setFilter(downTemperature);
            originalBitmap = gpuImage.getBitmapWithFilterApplied();
            GPUImageSaturationFilter upSaturation = new GPUImageSaturationFilter(1.06f);
            gpuImage.setImage(originalBitmap);
            gpuImage.setFilter(upSaturation);
            originalBitmap = gpuImage.getBitmapWithFilterApplied();
            return originalBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return originalBitmap;
        }
    }
    public Bitmap applyVintageFilter(GPUImage gpuImage,Bitmap originalBitmap) {
        try {
            // Saturation 0.92, contrast 1.52, then gamma 3.0, in that order. The order matters,
            // because each pass works on the previous pass's output.
            GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter(0.92f);
            gpuImage.setImage(originalBitmap);
            gpuImage.setFilter(saturationFilter);
            originalBitmap = gpuImage.getBitmapWithFilterApplied();
            GPUImageContrastFilter upContrast = new GPUImageContrastFilter(1.52f);
            gpuImage.setImage(originalBitmap);
            gpuImage.setFilter(upContrast);
            originalBitmap = gpuImage.getBitmapWithFilterApplied();
            GPUImageGammaFilter upGamma = new GPUImageGammaFilter(3.00f);
            gpuImage.setImage(originalBitmap);
            gpuImage.setFilter(upGamma);
            originalBitmap = gpuImage.getBitmapWithFilterApplied();
            return originalBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return originalBitmap;
        }
    }
    /**
     * Combines the flag presets from createFilterByFlag with one render on the supplied renderer.
     */
    public Bitmap applyFilterByFlag(GPUImage gpuImage,int filterFlag, Bitmap originalBitmap ) {
        try {
            gpuImage.setImage(originalBitmap);
            // An unknown flag makes createFilterByFlag return null, and that null is handed to
            // setFilter as is.
            gpuImage.setFilter(this.createFilterByFlag(filterFlag));
            return gpuImage.getBitmapWithFilterApplied();
        } catch (Exception e) {
            e.printStackTrace();
            return originalBitmap;
        }
    }

    public Bitmap applyFilterWithParams(GPUImage gpuImage,int filterFlag, Bitmap originalBitmap, float param1, float param2 ) {
        try {
            // Clears the image set by an earlier call before loading the new bitmap. The other
            // apply methods skip this step and call setImage directly.
            gpuImage.deleteImage();
            gpuImage.setImage(originalBitmap);
            gpuImage.setFilter(this.createFilterWithParams(filterFlag,param1,param2));
            return gpuImage.getBitmapWithFilterApplied();
        } catch (Exception e) {
            e.printStackTrace();
            return originalBitmap;
        }
    }

    public Bitmap applyCollectionFilter(GPUImage gpuImage,int filterFlag, Bitmap originalBitmap ) {
        try {
            gpuImage.setImage(originalBitmap);
            // Flags outside the collection set give a null filter here as well; an exception
            // during the render returns the input bitmap.
            gpuImage.setFilter(this.createCollectionFilter(filterFlag));
            return gpuImage.getBitmapWithFilterApplied();
        } catch (Exception e) {
            e.printStackTrace();
            return originalBitmap;
        }
    }

    /**
     * The same instance as the public gpuImage field, shared by every caller of this singleton.
     */
    public GPUImage getGpuImage() {
        return gpuImage;
    }

    /**
     * Source-only annotation whose int constants are the category values compared in
     * getFiltersByCategory against FilterBean.getType().
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterCategory {
        /**
         * −1 is not stored as any entry's type. It makes getFiltersByCategory include every
         * configured entry, and its result is not cached.
         */
        int CATEGORY_ALL= -1;
        int CATEGORY_PRIMARY = 0;
        int CATEGORY_SECONDARY = 1;
        int CATEGORY_TERTIARY = 2;
        int CATEGORY_QUATERNARY = 3;
    }
}
