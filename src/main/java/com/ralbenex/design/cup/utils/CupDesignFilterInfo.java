/*
 * Builds the design screen's filter catalogue from a localized title array and a parallel array of
 * GPUImage filters. The constructor pairs title i with filter i into FilterBean objects after a
 * leading normal entry that carries only a title, so list position i + 1 holds filter i. Titles,
 * filters and the list are set at construction, and the getters return those same fields.
 */
package com.ralbenex.design.cup.utils;

import android.content.Context;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.bean.FilterBean;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWeakPixelInclusionFilter;

public class CupDesignFilterInfo {

    private String[] mTitles = null;
    private GPUImageFilter[] mGpuImageFilters = null;
    private List<FilterBean> mListFilterBeans = null;

    public CupDesignFilterInfo(Context context) {

        setmTitles(context.getResources().getStringArray(R.array.arrayCupDesignFilterNames));

        // Order here must match the order of arrayCupDesignFilterNames, since pairing is by index;
        // the two tone curve entries are separate instances built with the same no-argument
        // constructor.
        GPUImageFilter[] gpuImageFilters = new GPUImageFilter[]{
               new GPUImageLinearBurnBlendFilter(),
                new GPUImageVignetteFilter(),
                new GPUImageWeakPixelInclusionFilter(),
                new GPUImagePosterizeFilter(),
                new GPUImageToonFilter(),
                new GPUImageSepiaToneFilter(),
                new GPUImageChromaKeyBlendFilter(),
                new GPUImageFalseColorFilter(),
                new GPUImageToneCurveFilter(),
                new GPUImageToneCurveFilter(),
                new GPUImageNormalBlendFilter(),
                new GPUImageMonochromeFilter(),
                new GPUImageColorInvertFilter()
        };
        setmGpuImageFilters(gpuImageFilters);

        List<FilterBean> filterBeanList = new ArrayList<>();
        // This entry gets only a title, so the list holds one more entry than there are titles.
        FilterBean filterBean = new FilterBean();
        filterBean.setmTitle(context.getResources().getString(R.string.stringNormal));
        filterBeanList.add(filterBean);
        // The loop is bounded by the title count: more titles than the thirteen filters would
        // throw ArrayIndexOutOfBoundsException, while extra filters would simply get no entry.
        for (int i = 0; i < getmTitles().length; i++) {
            filterBeanList.add(new FilterBean(getmGpuImageFilters()[i], getmTitles()[i]));
        }

        setmListFilterBeans(filterBeanList);

    }

    private void setmListFilterBeans(List<FilterBean> mListFilterBeans) {
        this.mListFilterBeans = mListFilterBeans;
    }

    private void setmTitles(String[] mTitles) {
        this.mTitles = mTitles;
    }

    public GPUImageFilter[] getmGpuImageFilters() {
        return mGpuImageFilters;
    }

    public List<FilterBean> getmListFilterBeans() {
        return mListFilterBeans;
    }

    public String[] getmTitles() {
        return mTitles;
    }

    /**
     * Replacing the array later does not rebuild mListFilterBeans, which keeps the filters paired
     * at construction.
     */
    public void setmGpuImageFilters(GPUImageFilter[] mGpuImageFilters) {
        this.mGpuImageFilters = mGpuImageFilters;
    }
}
