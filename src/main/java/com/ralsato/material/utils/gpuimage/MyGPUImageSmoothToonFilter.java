package com.ralsato.material.utils.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;

/** The smooth-toon filter of the filter list, made with the list's starting values. */
public class MyGPUImageSmoothToonFilter extends GPUImageSmoothToonFilter {
    public static MyGPUImageSmoothToonFilter create() {
        MyGPUImageSmoothToonFilter filter = new MyGPUImageSmoothToonFilter();
        filter.setBlurSize(0.5f);
        filter.setThreshold(0.2f);
        filter.setQuantizationLevels(10.0f);
        return filter;
    }
}
