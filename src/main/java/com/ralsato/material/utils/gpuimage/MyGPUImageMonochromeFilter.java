package com.ralsato.material.utils.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;

/** The monochrome filter of the filter list (intensity and colour as in GPUImage's). */
public class MyGPUImageMonochromeFilter extends GPUImageMonochromeFilter {
    public MyGPUImageMonochromeFilter() {
        super();
    }

    public MyGPUImageMonochromeFilter(float intensity, float[] color) {
        super(intensity, color);
    }
}
