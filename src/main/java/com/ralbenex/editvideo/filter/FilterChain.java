/*
 * Runs a list of filters as a chain, where each link holds the shared list, its own index and the
 * shared FilterContext. proceed hands the texture to the filter at that index together with the
 * next link, and that filter calls proceed again with its output. The default constructor starts
 * with a camera filter first and a screen filter last. The addFilter methods insert before the
 * last element so the screen filter stays at the end.
 */
package com.ralbenex.editvideo.filter;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FilterChain {

    public FilterContext filterContext;   // 滤镜链 上下文

    private List<VideoGlFilter> filters;
    private int index;
    public FilterChain nextFilterChain;

    private boolean pause = false;

    /**
     * If set throws, for example for an index past the end, the filter is appended instead: with
     * size 2, setFilter(5, f) puts f at position 2.
     */
    public void setFilter(int index, VideoGlFilter filter) {
        try {
            filters.set(index, filter);
        } catch (Exception e) {
            e.printStackTrace();
            filters.add(filter);
        }
    }

    /**
     * Example: [Camera, Screen] plus X gives [Camera, X, Screen].
     */
    public void addFilter(VideoGlFilter filter) {
        if (filters.size() == 0) {
            filters.add(filter);
        } else {
            filters.add(filters.size() - 1, filter);
        }
    }

    /**
     * The list must already hold at least one filter; with an empty list the insert index would be
     * −1.
     */
    public void addFilter(List<VideoGlFilter> list) {
        filters.addAll(filters.size() - 1, list);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTransformMatrix(float[] cameraMtx, float[] texMtx) {
        filterContext.setTransformMatrix(cameraMtx, texMtx);
    }

    public void setSize(int width, int height) {
        filterContext.setSize(width, height);
    }

    public FilterChain(FilterContext filterContext) {
        filters = new ArrayList<>();
        filters.add(new CameraFilter());
        filters.add(new ScreenFilter());
        index = 0;
        this.filterContext = filterContext;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public FilterChain(List<VideoGlFilter> filters, int index, FilterContext filterContext) {
        this.filters = filters;
        this.index = index;
        this.filterContext = filterContext;
    }

    /**
     * Past the last filter, the texture comes back unchanged.
     */
    public int proceed(int textureId) {
        if (index >= filters.size()) {
            return textureId;
        }

        // Pause is per link, so pausing the head link stops the whole chain, while pausing a later
        // link stops only from there on.
        if (pause) {
            return textureId;
        }

        // The next link is made once and cached, and it shares this list, so filters added later
        // are still reached.
        if (nextFilterChain == null) {
            nextFilterChain = new FilterChain(filters, index + 1, filterContext);
        }

        VideoGlFilter glFilter = filters.get(index);
        return glFilter.onDraw(textureId, nextFilterChain);
    }

    public void release() {
        for (VideoGlFilter filter : filters) {
            filter.release();
        }
    }

    /**
     * Only the first TwoInputFilter in list order gets the bitmap; null or recycled bitmaps are
     * ignored.
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || filters == null) {
            return;
        }

        // 只给第一个双输入滤镜设置图片
        for (VideoGlFilter filter : filters) {
            boolean isTwoInput = filter instanceof TwoInputFilter;
            Log.e("test_", "----- " + isTwoInput);
            if (isTwoInput) {
                ((TwoInputFilter) filter).setBitmap(bitmap);
                return;
            }
        }
    }
}
