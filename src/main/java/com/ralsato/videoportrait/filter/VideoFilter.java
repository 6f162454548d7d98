/*
 * Plays a video as a layer. prepare, queued to the GL thread, makes an OES texture once, wraps it
 * in a new SurfaceTexture and Surface, and points the MediaPlayer at it with looping on. Each draw
 * then latches and shows the newest decoded frame through the parent filter. play and pause act
 * only on a player already given through setDataSource, and prepare must have run before draws
 * show any video.
 */
package com.ralsato.videoportrait.filter;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import java.io.IOException;
import java.nio.FloatBuffer;

import callback.SurfaceTextureCallback;
import recording.RecordConfig;

/**
 * A background video: a MediaPlayer plays it, looping, into a SurfaceTexture made on the GL
 * thread, and each draw shows its newest frame.
 */
public class VideoFilter extends SurfaceTextureFilter implements RecordConfig {
    private MediaPlayer mediaPlayer;
    private String path;
    private Uri uri;
    private int videoTextureId = -1;
    private Surface surface;

    public void setDataSource(MediaPlayer mediaPlayer, String path, Context context, Uri uri) {
        // The old player is released only when a different one replaces it, so passing the same
        // player again keeps it.
        if (this.mediaPlayer != null && this.mediaPlayer != mediaPlayer) {
            this.mediaPlayer.release();
        }
        this.mediaPlayer = mediaPlayer;
        this.path = path;
        this.uri = uri;
    }

    /** Prepares the player on the GL thread; the callback gets the video's SurfaceTexture. */
    public void prepare(SurfaceTextureCallback callback) {
        runOnDraw(() -> {
            // The texture is made once and reused by later prepares; only the SurfaceTexture and
            // the Surface are replaced.
            if (videoTextureId == -1) {
                int[] textures = new int[1];
                GLES20.glGenTextures(1, textures, 0);
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
                GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                videoTextureId = textures[0];
            }
            SurfaceTexture surfaceTexture = new SurfaceTexture(videoTextureId);
            // The old Surface and SurfaceTexture are released only after the new ones exist.
            if (surface != null) {
                surface.release();
            }
            surface = new Surface(surfaceTexture);
            if (getSurfaceTexture() != null) {
                getSurfaceTexture().release();
            }
            setSurfaceTexture(surfaceTexture);
            try {
                mediaPlayer.setSurface(surface);
                mediaPlayer.setLooping(true);
                // prepare() blocks the GL thread until the player is ready.
                mediaPlayer.prepare();
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
                // On failure the callback is not called; the error is only printed.
                return;
            }
            callback.onSurfaceTextureCreated(surfaceTexture);
        });
    }

    public void play() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void setOutputSize(int width, int height) {
        onOutputSizeChanged(width, height);
    }

    @Override
    public int getWidth() {
        // 0 when no player has been set.
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
    }

    @Override
    public int getHeight() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
    }

    public String getPath() {
        return path;
    }

    /** Draws the video's own texture, whatever texture the group hands in. */
    @Override
    public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The texture handed in is ignored; before prepare, videoTextureId is still -1.
        super.draw(videoTextureId, cubeBuffer, textureBuffer);
    }

    @Override
    public void release() {
        // The player and the Surface are freed before the parent's release runs.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        super.release();
    }
}
