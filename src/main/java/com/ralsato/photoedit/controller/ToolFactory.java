/*
 * Creates a new edit tool controller for an integer tool id, logging a usage analytics event just
 * before construction. Each call returns a new instance. An unknown id returns null and logs
 * nothing.
 */
package com.ralsato.photoedit.controller;

import com.ralsato.graft.databinding.ActivityPhotoEditingBinding;

import analytics.Analytics;

public class ToolFactory {
    /**
     * Integer ids 0 to 11 for the tools; the annotation marks the create parameter that takes
     * them.
     */
    public @interface ToolId {
        int STICKER = 0;
        int TEXT = 1;
        int COLOR_BRUSH = 2;
        int FILTER = 3;
        int COLOR = 4;
        int LIGHT = 5;
        int CROP = 6;
        int DOODLE = 7;
        int ROTATE = 8;
        int MIRROR = 9;
        int GRADIENT = 10;
        int CURVE = 11;
    }

    /**
     * Every case tracks the same event name and category with a label naming the tool, then builds
     * the controller from the shared activity binding.
     */
    public static EditToolController create(ActivityPhotoEditingBinding rootView, @ToolId int id) {
        switch (id) {
            case ToolId.STICKER:
                Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-贴纸", false);
                return new StickerToolController(rootView);
            case ToolId.TEXT:
                Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-文字", false);
                return new PhotoTextToolController(rootView);
            case ToolId.COLOR_BRUSH:
                Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-色彩刷", false);
                return new ColorBrushTool(rootView);
            case ToolId.FILTER:
                Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-滤镜", false);
                return new PhotoFilterToolController(rootView);
            case ToolId.COLOR:
                Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-颜色", false);
                return new ColorAdjustTool(rootView);
            case ToolId.LIGHT:
                Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-采光", false);
                return new LightingToolController(rootView);
            case ToolId.CROP:
                Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-剪裁", false);
                return new CuttingToolController(rootView);
            case ToolId.DOODLE:
                Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-涂鸦", false);
                return new GraffitiTool(rootView);
            case ToolId.ROTATE:
                Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-旋转", false);
                return new RotateToolController(rootView);
            case ToolId.MIRROR:
                Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-镜像", false);
                return new MirrorToolController(rootView);
            case ToolId.GRADIENT:
                Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-渐变", false);
                return new GradientToolController(rootView);
            case ToolId.CURVE:
                Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-色调曲线", false);
                return new ToneCurveTool(rootView);
            // Ids outside 0 to 11 give null, so callers must check the result before using it.
            default:
                return null;
        }
    }
}
