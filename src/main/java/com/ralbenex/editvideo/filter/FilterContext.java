/*
 * Holds state shared by every filter of a chain: output size, camera and transform matrices, crop
 * texture coordinates and the viewport rect.
 */
package com.ralbenex.editvideo.filter;

import android.graphics.Rect;
import android.opengl.Matrix;

public class FilterContext {
    public int width;
    public int height;
    public float[] cameraMtx;  // 矩阵 图片
    public float[] tranMTX;
    //即裁剪过后的纹理坐标    cropTextureVertexData
    public float[] cropTextureVertexData;
    public Rect viewportRect;   //显示到屏幕的位置(需要居中)
    private float[] mDisplayProjectionMatrix = new float[16];

    public FilterContext() {
        tranMTX = new float[16];
        Matrix.setIdentityM(tranMTX, 0);  // 初始化为单位矩阵
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // Resets the viewport to the full output size.
        viewportRect = new Rect(0, 0, width, height);
    }

    public float[] getmDisplayProjectionMatrix() {
        return mDisplayProjectionMatrix;
    }

    /**
     * Keeps the caller's arrays themselves, not copies, so later writes by the caller show up
     * here.
     */
    public void setTransformMatrix(float[] mtx, float[] tranMTX) {
        this.cameraMtx = mtx;
        this.tranMTX = tranMTX;
    }


}
