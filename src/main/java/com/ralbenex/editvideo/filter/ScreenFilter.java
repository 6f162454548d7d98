/*
 * Last chain filter, built with null shader sources for its parent.
 */
package com.ralbenex.editvideo.filter;

public class ScreenFilter extends VideoGlFilter {


    /**
     * 滤镜链最后一环，输出屏幕最终的结果
     */
    public ScreenFilter() {
        super(null,null);
    }
}
