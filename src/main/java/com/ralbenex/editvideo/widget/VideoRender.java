/*
 * Plays decoded video frames from a SurfaceTexture through a chain of GL filters, optionally with
 * a chroma-key or shape-cutout filter chosen by the filter type. onSurfaceCreated must run first
 * to create the texture. onSurfaceChanged builds the chain only after changeVideo, and then adds
 * the type-specific filter, then any filters queued earlier, then a stored crop. Until that
 * happens, addFilter and setCrop park their input in fields. onDrawFrame takes the newest frame
 * and its texture transform and runs them through the chain.
 */
package com.ralbenex.editvideo.widget;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.IntDef;

import com.ralbenex.editvideo.BlendRenderer;
import com.ralbenex.editvideo.filter.ChromaKeyFilter;
import com.ralbenex.editvideo.filter.CropFilter;
import com.ralbenex.editvideo.filter.FilterChain;
import com.ralbenex.editvideo.filter.FilterContext;
import com.ralbenex.editvideo.filter.ShapeFilter;
import com.ralbenex.editvideo.filter.VideoGlFilter;
import com.ralbenex.editvideo.utils.OpenGLUtils;
import com.ralsato.common_utils.LogHelper;
import com.ralsato.common_utils.gesture.RotateGestureDetector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoRender implements BlendRenderer {

    private SurfaceTexture mVideoTexture;

    /**
     * Overwritten on every frame by getTransformMatrix with the SurfaceTexture's
     * texture-coordinate transform.
     */
    public float[] vaMtx = new float[16];

    /**
     * Set to identity in the constructor and passed unchanged, together with vaMtx, to the chain
     * on every frame.
     */
    public float[] vpMtx = new float[16]; //视图投影矩阵

    /**
     * A one-element array handed to OpenGLUtils.attachToGLContext; its first entry is the texture
     * id that onDrawFrame feeds to the chain.
     */
    private int[] textures;//glcontext中的纹理
    /**
     * Null until the first onSurfaceChanged after changeVideo, so every use outside that method
     * checks it first.
     */
    private FilterChain filterChain;//滤镜链，滤镜处理器

    /**
     * Kept so that filters recreated during a rebuild receive the same bitmap.
     */
    private Bitmap blendBitmap;
    @FilterType
    public int filterType = FilterType.none;

    private ChromaKeyFilter chromaKeyFilter; //绿布
    private ShapeFilter shapeFilter; //形状剪切滤镜
    /**
     * Lets setBlendBitmap add the current shape filter only once; it is reset to null on rebuild
     * because the new chain starts empty.
     */
    private ShapeFilter addedShapeFilter; //已加入当前滤镜链的形状滤镜

    //滤镜链创建前暂存的滤镜
    private final LinkedList<VideoGlFilter> filters = new LinkedList<>();

    /**
     * Without this flag, onSurfaceChanged only resizes the existing chain.
     */
    private boolean isChangeVideo = false;

    public VideoRender(@FilterType int type) {
        Matrix.setIdentityM(vpMtx, 0);
        filterType = type;
    }

    /**
     * 绿幕滤镜
     */
    public ChromaKeyFilter getChromaKeyFilter() {
        return chromaKeyFilter;
    }

    /**
     * 形状剪切滤镜
     */
    public ShapeFilter getShapeFilter() {
        return shapeFilter;
    }

    public void changeVideo() {
        isChangeVideo = true;
    }

    /**
     * Precondition: the chain must already exist; before the first rebuild this dereferences null.
     */
    public FilterContext getFilterContext() {
        return filterChain.filterContext;
    }

    public int getFilterType() {
        return filterType;
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return mVideoTexture;
    }

    @Override
    public void addFilter(VideoGlFilter filter) {
        // Queued filters go into the chain at the next rebuild, in insertion order, after the
        // type-specific filter.
        if (filterChain != null) {
            filterChain.addFilter(filter);
        } else {
            filters.add(filter);
        }
    }

    @Override
    public void setCrop(int cropWid, int cropHei, float[] cropData) {
        // A crop is always placed at index 0. Before the chain exists, the values are stored in
        // the crop fields and applied during the rebuild.
        if (filterChain != null) {
            filterChain.setFilter(0, new CropFilter(cropWid, cropHei, cropData));
        } else {
            this.cropWidth = cropWid;
            this.cropHeight = cropHei;
            this.cropTextureVertexData = cropData;
        }

    }

    public void setFilterType(@FilterType int type) {
        this.filterType = type;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        LogHelper.logTest(">>>>>>>>>>>>>>>>>>>>>>>>>>>onSurfaceCreated");
        // Each created surface gets a new array and texture, so a lost EGL context is recovered
        // here.
        textures = new int[1];
        mVideoTexture = OpenGLUtils.attachToGLContext(textures);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        LogHelper.logTest(">>>>>>>>>>>>>>>>>>>>>>>>>>>onSurfaceChanged");

        // The old chain is released before it is replaced.
        if (isChangeVideo) {
            if (filterChain != null) {
                filterChain.release();
            }

            isChangeVideo = false;
            filterChain = new FilterChain(new FilterContext());
            addedShapeFilter = null;

            if (filterType == FilterType.green_video) {
                if (chromaKeyFilter != null) {
                    // Built from the previous instance, so the filter stays tied to this renderer
                    // across video changes.
                    chromaKeyFilter = new ChromaKeyFilter(chromaKeyFilter);
                } else {
                    chromaKeyFilter = new ChromaKeyFilter();
                }

                if (blendBitmap != null)
                    chromaKeyFilter.setBitmap(blendBitmap);
                filterChain.addFilter(chromaKeyFilter);
            }

            if (filterType == FilterType.shape_cutout) {
                // Always a fresh instance. Without a bitmap it stays out of the chain until
                // setBlendBitmap adds it.
                shapeFilter = new ShapeFilter();
                if (blendBitmap != null) {
                    shapeFilter.setShape(blendBitmap);
                    filterChain.addFilter(shapeFilter);
                    addedShapeFilter = shapeFilter;
                }
            }

            // Draining the queue means each queued filter is added to exactly one chain.
            if (filters.size() > 0) {
                while (!filters.isEmpty()) {
                    filterChain.addFilter(filters.removeFirst());
                }
            }

            // A zero width or height means no crop was stored. For example, a 640x0 crop is
            // skipped.
            if (cropWidth != 0 && cropHeight != 0 && cropTextureVertexData != null) {
                filterChain.setFilter(0, new CropFilter(cropWidth, cropHeight, cropTextureVertexData));
            }
        }

        // Runs on every surface change, whether or not the chain was rebuilt.
        if (filterChain != null) filterChain.setSize(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // updateTexImage latches the newest frame on the GL thread; the matrix is read afterwards
        // because it belongs to the latched image.
        mVideoTexture.updateTexImage();
        mVideoTexture.getTransformMatrix(vaMtx);

        if (filterChain != null) {
            filterChain.setTransformMatrix(vaMtx, vpMtx);
            filterChain.proceed(textures[0]);
        }
    }

    public void onSurfaceDestroyed() {
        if (filterChain != null) {
            filterChain.release();
        }
    }

    //绿幕背景或形状图
    public void setBlendBitmap(Bitmap bitmap) {
        // Stored so the next rebuild can apply it to new filter instances.
        this.blendBitmap = bitmap;

        if (chromaKeyFilter != null)
            chromaKeyFilter.setBitmap(bitmap);

        if (shapeFilter != null) {
            shapeFilter.setShape(bitmap);
            // When the filter is already in the chain, only its shape is updated; otherwise it is
            // added once and recorded.
            if (filterChain != null && addedShapeFilter != shapeFilter) {
                filterChain.addFilter(shapeFilter);
                addedShapeFilter = shapeFilter;
            }
        }
    }

    /**
     * The instance set here becomes the source for the new chroma-key filter at the next rebuild
     * when the type is green_video.
     */
    public void setChromaKeyFilter(ChromaKeyFilter chromaKeyFilter) {
        this.chromaKeyFilter = chromaKeyFilter;
    }

    public void setShapeFilter(ShapeFilter shapeFilter) {
        this.shapeFilter = shapeFilter;
    }

    //滤镜链创建前暂存的裁剪参数
    public int cropWidth, cropHeight;
    /**
     * Read together with cropWidth and cropHeight only during a rebuild.
     */
    public float[] cropTextureVertexData;

    /**
     *  触摸拦截回调
     */
    public interface TouchIntercept {
        boolean onScale(ScaleGestureDetector detector);

        boolean onRotate(RotateGestureDetector rotateGesture);

        boolean onMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
    }

    /**
     * Source-only int constants checked by IntDef. In onSurfaceChanged, green_video adds the
     * chroma-key filter, shape_cutout adds the shape filter, and none adds neither.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FilterType.none, FilterType.green_video, FilterType.shape_cutout, FilterType.green_video1})
    public @interface FilterType {
        int green_video = 1;
        int none = 0;
        int green_video1 = 3;
        int shape_cutout = 2;

    }
}
