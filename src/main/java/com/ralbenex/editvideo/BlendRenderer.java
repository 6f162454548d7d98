/*
 * Renderer contract for a GLSurfaceView that applies a crop size and transform matrix, keeps a
 * chain of VideoGlFilter objects and exposes the SurfaceTexture it draws from.
 */
package com.ralbenex.editvideo;

import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

import com.ralbenex.editvideo.filter.VideoGlFilter;

import java.util.LinkedList;

public interface BlendRenderer extends GLSurfaceView.Renderer{

    /**
     * Interface fields are implicitly static and final, so this single list is shared by every
     * implementation and instance.
     */
    public LinkedList<VideoGlFilter> filters = new LinkedList<VideoGlFilter>();

    public abstract void setCrop(int cropWidth, int cropHeight,float[] transformMtx);

    public abstract void  addFilter( VideoGlFilter filter ) ;

    public abstract  SurfaceTexture  getSurfaceTexture();

};
