/*
 * A GLSurfaceView that plays a video with MediaPlayerWrapper into the SurfaceTexture owned by its
 * VideoRender, and redraws only when a new frame arrives. The GL callbacks forward to the
 * renderer; onSurfaceCreated also registers the frame listener and hands the texture to the
 * player. Player events come to this view first, where a size change updates the measured aspect.
 * They are then relayed to an optional mediaCallback. As a LifecycleObserver, the view pauses
 * playback on ON_PAUSE and releases the renderer and player on ON_DESTROY.
 */
package com.ralbenex.editvideo.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Size;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralbenex.editvideo.play.MediaPlayerWrapper;
import com.ralbenex.editvideo.play.VideoInfo;
import com.ralbenex.editvideo.utils.ViewUtils;
import com.ralsato.common_utils.LogHelper;
import com.ralsato.common_utils.source.ImageParcelable;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoView extends GLSurfaceView implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener, MediaPlayerWrapper.IMediaCallback, LifecycleObserver {

    /**
     * Created in init during construction, when filterType still holds none; setFilterType later
     * updates both this view and the renderer.
     */
    public VideoRender render;

    /**
     * Zero until onVideoChanged, after rotation is applied, and used only by onMeasure.
     */
    private int mVideoWidth; //视频宽度
    private int mVideoHeight;

    public MediaPlayerWrapper mediaPlayerWrapper;

    private ImageParcelable imageParcelable;

    @VideoRender.FilterType
    public int filterType = VideoRender.FilterType.none;

    /**
     * May be null; each relay checks it before calling.
     */
    public MediaPlayerWrapper.IMediaCallback mediaCallback;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoRender getRender() {
        return render;
    }

    /**
     * The client version must be set before setRenderer. RENDERMODE_WHEN_DIRTY draws only on
     * requestRender, which onFrameAvailable calls. Because the context is not preserved on pause,
     * onSurfaceCreated can run again and create a new texture.
     */
    public void init(Context context) {
        render = new VideoRender(filterType);
        mediaPlayerWrapper = new MediaPlayerWrapper();
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        setPreserveEGLContextOnPause(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        // Each step has its own try so that a failure releasing the renderer does not skip
        // destroying the player; exceptions are discarded.
        try {
            if (render != null) render.onSurfaceDestroyed();
        } catch (Exception e) {

        }
        try {
            if (mediaPlayerWrapper != null) mediaPlayerWrapper.destroy();
        } catch (Exception e) {

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        if (mediaPlayerWrapper != null) mediaPlayerWrapper.pause();
    }

    public boolean isPlaying() {
        return mediaPlayerWrapper.isPlaying();
    }

    public void playOrPause() {
        mediaPlayerWrapper.playOrPause();
    }

    public void seekTo(int time) {
        mediaPlayerWrapper.seekTo(time);
    }

    /**
     * Marks the renderer so the next onSurfaceChanged builds a fresh filter chain for this source.
     */
    public void setDataSource(ImageParcelable videoPath) {
        imageParcelable = videoPath;
        mediaPlayerWrapper.setImageParcelable(videoPath);
        render.changeVideo();
    }

    /**
     * The renderer reads the type only while rebuilding, so a change takes effect after the next
     * changeVideo and surface change.
     */
    public void setFilterType(@VideoRender.FilterType int filterType) {
        this.filterType = filterType;
        render.setFilterType(filterType);
    }

    /**
     * values[0] is the smoothing and values[1] the threshold sensitivity. This requires a
     * chroma-key filter, which exists only for the green_video type after a rebuild or
     * setChromaKeyFilter.
     */
    public void setFilterValue(@Size(min = 2) float... values) {
        render.getChromaKeyFilter().setSmoothing(values[0]);
        render.getChromaKeyFilter().setThresholdSensitivity(values[1]);
    }


    public void setMediaCallback(MediaPlayerWrapper.IMediaCallback callback) {
        mediaCallback = callback;
        // The view registers itself rather than the given callback, so it can handle size changes
        // before relaying every event.
        mediaPlayerWrapper.setmCallback(this);
    }

    public void start() {
        mediaPlayerWrapper.start();
    }

    public ImageParcelable getImageParcelable() {
        return imageParcelable;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        render.onSurfaceCreated(gl, config);
        // onFrameAvailable calls requestRender, and in dirty render mode that is what drives each
        // onDrawFrame.
        render.getSurfaceTexture().setOnFrameAvailableListener(this);//设置视频有信号时的回调
        mediaPlayerWrapper.onSurfaceCreated(render.getSurfaceTexture());
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The last two numbers are the surface size that the callback receives.
        LogHelper.logTest("-----------view: " + getWidth() + "  " + getHeight() + "  video: " + width + "   " + height);

        render.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        render.onDrawFrame(gl);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {//进行标脏处理
        requestRender();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before onVideoChanged, both video dimensions passed here are zero.
        Point point = ViewUtils.autoViewWHBySize(this, mVideoWidth, mVideoHeight, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(point.x, point.y);
    }

    @Override
    public void onVideoPrepare() {
        if (mediaCallback != null) mediaCallback.onVideoPrepare();
    }

    @Override
    public void onVideoChanged(VideoInfo videoInfo) {

        mVideoWidth = videoInfo.width;
        mVideoHeight = videoInfo.height;
        // A rotation of 90 or 270 swaps the sides. For example, 1920x1080 at rotation 90 measures as
        // 1080x1920.
        if (videoInfo.rotation % 180 == 0) {
            mVideoWidth = videoInfo.width;
            mVideoHeight = videoInfo.height;
        } else {
            mVideoWidth = videoInfo.height;
            mVideoHeight = videoInfo.width;
        }

        Log.e("onVideoChanged", "------" + mVideoWidth + "  " + mVideoHeight + "  " + videoInfo.rotation);

        // Makes onMeasure run again with the new dimensions before listeners hear of the change.
        requestLayout();
        if (mediaCallback != null) mediaCallback.onVideoChanged(videoInfo);

    }

    @Override
    public void onVideoStart(MediaPlayer mp) {
        if (mediaCallback != null) mediaCallback.onVideoStart(mp);
    }

    @Override
    public void onVideoPause() {
        if (mediaCallback != null) mediaCallback.onVideoPause();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mediaCallback != null) mediaCallback.onCompletion(mp);
    }

    @Override
    public void onCurrentPlayingTime(int time) {
        if (mediaCallback != null) mediaCallback.onCurrentPlayingTime(time);
    }
}
