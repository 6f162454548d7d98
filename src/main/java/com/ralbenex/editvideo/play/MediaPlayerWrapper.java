/*
 * Plays one video source into a Surface with MediaPlayer, loops it and reports progress through
 * IMediaCallback. setImageParcelable reads rotation, size and duration into a fresh VideoInfo and,
 * if a surface already exists, rebuilds the player; onSurfaceCreated does the same for file-system
 * sources when the surface arrives later. prepare builds the player and prepares it
 * asynchronously, onPrepared starts it, and onCompletion starts it again. Each start queues a
 * PlayTimeRunnable that polls the position on a worker thread, which shares the player and
 * callback fields with it.
 */
package com.ralbenex.editvideo.play;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;

import com.ralbenex.editvideo.utils.MediaBindUtils;
import com.ralsato.common_utils.source.ImageParcelable;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MediaPlayerWrapper implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {


    private Surface surface;

    private IMediaCallback mCallback;

    public VideoInfo videoInfo;

    public MediaPlayer mediaPlayer;

    public ThreadPoolExecutor executor;

    /**
     * shutdownNow interrupts the polling thread, and the executor is nulled so the next start
     * builds a new one. If stop or release throws IllegalStateException, the catch skips the null
     * assignment, so mediaPlayer keeps the old instance.
     */
    public void destroy() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            mediaPlayer = null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        return mediaPlayer.isPlaying();
    }

    /**
     * Calling start from the completed state plays again from the beginning, so the video loops.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        start();
    }

    /**
     * Returning false marks the error as unhandled, which under MediaPlayer's contract makes it
     * call onCompletion next.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        start();
    }

    /**
     * A new Surface wraps the texture on each call. The player is rebuilt here only for sources
     * whose fromFileSystem is true, and any old player is released before prepare replaces it.
     */
    public void onSurfaceCreated(SurfaceTexture surface) {
        this.surface = new Surface(surface);
        if (videoInfo != null && videoInfo.imageParcelable != null && videoInfo.imageParcelable.fromFileSystem()) {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * onVideoPause is sent only when the player was playing; calls on an idle or absent player do
     * nothing.
     */
    public void pause() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                if (mCallback != null) {
                    mCallback.onVideoPause();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void playOrPause() {
        if (mediaPlayer == null) return;

        if (mediaPlayer.isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    /**
     * Creates a new player each time without releasing the current one, so onSurfaceCreated and
     * setImageParcelable release the old instance first. The wrapper is the completion, error and
     * prepared listener, and prepareAsync returns at once; playback begins later, in onPrepared.
     */
    public void prepare() throws IOException {
        Log.e("test_", "prepare----");
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        MediaBindUtils.bind(mediaPlayer, videoInfo.imageParcelable);
        mediaPlayer.prepareAsync();
    }

    /**
     * The player is paused before the seek, so the video stays paused afterwards. This bypasses
     * pause(), so onVideoPause is not sent, and the poller exits on its next check.
     */
    public void seekTo(int i) {
        if (mediaPlayer == null) return;

        try {
            mediaPlayer.pause();
            mediaPlayer.seekTo(i);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * videoInfo is replaced before the source is checked. When binding fails, the wrapper keeps an
     * empty VideoInfo with a null imageParcelable, and onVideoChanged is not sent.
     */
    public void setImageParcelable(ImageParcelable imageParcelable) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        videoInfo = new VideoInfo();
        try {
            if (!MediaBindUtils.bind(mediaMetadataRetriever, imageParcelable)) {
                releaseRetriever(mediaMetadataRetriever);
                return;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            try {
                if (imageParcelable.getPath() != null) {
                    try (FileInputStream fileInputStream = new FileInputStream(imageParcelable.getPath())) {
                        mediaMetadataRetriever.setDataSource(fileInputStream.getFD());
                    }
                }
            } catch (Exception fileNotFoundException) {
                fileNotFoundException.printStackTrace();
                releaseRetriever(mediaMetadataRetriever);
                return;
            }
        }
        // Each value comes back as a string that may be null. The retriever is released before
        // parsing because only these strings are needed.
        String str = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        String str2 = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String str3 = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String str4 = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        releaseRetriever(mediaMetadataRetriever);
        videoInfo.imageParcelable = imageParcelable;
        // Integer.parseInt throws NumberFormatException on null or non-numeric text, so each field
        // is parsed on its own and a missing one stays 0. Duration is in milliseconds and rotation
        // in degrees.
        try {
            videoInfo.rotation = Integer.parseInt(str);
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
        }
        try {
            videoInfo.width = Integer.parseInt(str2);
        } catch (NumberFormatException e3) {
            e3.printStackTrace();
        }
        try {
            videoInfo.height = Integer.parseInt(str3);
        } catch (NumberFormatException e4) {
            e4.printStackTrace();
        }
        try {
            videoInfo.duration = Integer.parseInt(str4);
        } catch (NumberFormatException e5) {
            e5.printStackTrace();
        }
        if (mCallback != null) {
            mCallback.onVideoChanged(videoInfo);
        }
        // Without a surface nothing is prepared here; onSurfaceCreated prepares file-system
        // sources once the surface exists.
        if (surface != null) {
            if (mediaPlayer != null) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer.reset();
                } catch (IllegalStateException illegalStateException) {
                    illegalStateException.printStackTrace();
                }
            }
            try {
                prepare();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setmCallback(IMediaCallback iMediaCallback) {
        this.mCallback = iMediaCallback;
    }

    /**
     * Returns at once when there is no player or it is already playing, so repeated calls queue no
     * extra pollers. The surface is attached on every start, so a surface passed to setSurface
     * takes effect at the next start.
     */
    public void start() {
        if (mediaPlayer == null || mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.setSurface(surface);
        if (mCallback != null) {
            mCallback.onVideoStart(mediaPlayer);
        }
        mediaPlayer.start();
        if (executor == null) {
            // Because the queue is unbounded, the pool never grows past its single core thread.
            // Pollers run one at a time, and a queued one starts when the previous one exits.
            executor = new ThreadPoolExecutor(1, 2, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<>());
        }
        executor.execute(new PlayTimeRunnable());
    }


    public interface IMediaCallback {
        void onCompletion(MediaPlayer mediaPlayer);

        void onCurrentPlayingTime(int i);

        void onVideoChanged(VideoInfo videoInfo);

        void onVideoPause();

        void onVideoPrepare();

        void onVideoStart(MediaPlayer mediaPlayer);
    }

    /**
     * The class is non-static, so it reads the wrapper's current mediaPlayer and mCallback on the
     * worker thread.
     */
    public class PlayTimeRunnable implements Runnable {

        @Override
        public void run() {
            try {
                // Reports the position about every 10 ms. The loop exits when the player is gone
                // or not playing, or when the thread is interrupted, as shutdownNow does.
                while (!Thread.interrupted()) {
                    if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                        break;
                    }
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                        break;
                    }
                    try {
                        if (mCallback != null) {
                            mCallback.onCurrentPlayingTime(mediaPlayer.getCurrentPosition());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
