/*
 * Computes a view's measured size from its content size (w by h) and the parent's measure specs,
 * keeping the content aspect ratio where the specs allow.
 */
package com.ralbenex.editvideo.utils;

import android.graphics.Point;
import android.util.Log;
import android.view.View;

import com.ralsato.common_utils.LogHelper;

public class ViewUtils {

    /**
     * Returns the chosen width and height as a Point. The view argument is not read.
     */
    public static Point autoViewWHBySize(View view, int w, int h, int widthMeasureSpec, int heightMeasureSpec) {

        int width = w;
        int height = h;
        // getDefaultSize gives the spec size for AT_MOST and EXACTLY, and the content size for
        // UNSPECIFIED. If w or h is not positive, these values are returned unchanged.
        width = View.getDefaultSize(width, widthMeasureSpec);
        height = View.getDefaultSize(height, heightMeasureSpec);
        if (w > 0 && h > 0) {

            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);


            // When both sides are fixed, the side that is too long for the content ratio is
            // shrunk. For example, 1920x1080 content in a 1000x1000 spec gives 1920*1000 >
            // 1000*1080, so height = 1000*1080/1920 = 562.
            if (widthSpecMode == View.MeasureSpec.EXACTLY
                    && heightSpecMode == View.MeasureSpec.EXACTLY) {
                // the size is fixed
                LogHelper.logTest(">>>>>>>>>>>>>>>>>>>>>>>>>>> the size is fixed");

                width = widthSpecSize;
                height = heightSpecSize;

                // for compatibility, we adjust size based on aspect ratio
                if (w * height < width * h) {
                    Log.i("@@@", "image too wide, correcting");
                    width = height * w / h;
                } else if (w * height > width * h) {
                    Log.i("@@@", "image too tall, correcting");
                    height = width * h / w;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                LogHelper.logTest(">>>>>>>>>>>>>>>>>>>>>>>>>>> only the width is fixed");

                width = widthSpecSize;
                height = width * h / w;

                // An AT_MOST limit wins over the ratio, so the result can be distorted.
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    LogHelper.logTest(">>>>>>>>>>>>>>>>>>>>>>>>>>> couldn't match aspect ratio within the constraints");
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                LogHelper.logTest(">>>>>>>>>>>>>>>>>>>>>>>>>>> only the height is fixed");

                height = heightSpecSize;
                width = height * w / h;
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    LogHelper.logTest(">>>>>>>>>>>>>>>>>>>>>>>>>>> couldn't match aspect ratio within the constraints");

                    width = widthSpecSize;
                }
            } else {
                LogHelper.log(">>>>>>>>>>>>>>>>>>>>>>>>>>> neither the width nor the height are fixed"
                        , ">>>>>>>>>>>>>>>>>>>>>>>>>>>w: " + w + "  h: " + h + "width : " + width + "  height: " + height + "  widthSpecSize: " + widthSpecSize + "  heightSpecSize: " + heightSpecSize);
                // Here width and height hold the default sizes. Landscape content narrower than
                // that width is scaled up to fill it. For example, 640x360 with width 1080 gives
                // height (int)(1080/640*360) = 607. Portrait content is handled the same way by
                // height. Square content, or content that already fills the space, keeps its own
                // size.
                if (w > h && w < width) {
                    height = (int) (width * 1.0f / w * h);
                } else if (w < h && h < height) {
                    width = (int) (height * 1.0f / h * w);
                } else {
                    width = w;
                    height = h;
                }

                // The height limit is applied first, then the width limit. Each clamp rescales the
                // other side to keep the ratio.
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    LogHelper.logTest(">>>>>>>>>>>>>>>>>>>>>>>>>>> too tall, decrease both width and height");
                    height = heightSpecSize;
                    width = height * w / h;
                }
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    LogHelper.logTest(">>>>>>>>>>>>>>>>>>>>>>>>>>> too wide, decrease both width and height");
                    width = widthSpecSize;
                    height = width * h / w;
                }

            }
        }
        return new Point(width, height);
    }


}
