package com.ralsato.common_utils.gpuimage.filter;

/** A GpuFilter that the video view can switch to. */
public class BaseFilter extends GpuFilter {
    public BaseFilter() {
        super();
    }

    public BaseFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }
}
