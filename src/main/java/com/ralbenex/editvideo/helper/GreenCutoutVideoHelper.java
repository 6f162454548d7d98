/*
 * Connects a blend image view to a video view's renderer for a green-screen cutout. Binding sends
 * each clipped bitmap from the image view to the renderer as its blend bitmap, and the setters
 * pass the key colour, sensitivity, smoothing and result mode to the renderer's chroma key filter.
 * bindImageAndVideoView must run before any setter, since each setter reads the stored views.
 */
package com.ralbenex.editvideo.helper;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ralbenex.editvideo.widget.BlendImageView;
import com.ralbenex.editvideo.widget.VideoView;
import com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar;

public class GreenCutoutVideoHelper {

    public BlendImageView blendImageView;
    public VideoView videoView;


    public void setBgBitmap(Bitmap bgBitmap) {
        blendImageView.setBitmap(bgBitmap);
    }

    public void bindImageAndVideoView(BlendImageView blendImageView, VideoView videoView, TextRangeSeekbar textRangeSeekbar) {
        this.blendImageView = blendImageView;
        this.videoView = videoView;
        blendImageView.bindToVideoView(videoView);
        // The bitmap is copied as a mutable ARGB_8888 copy before the renderer gets it. While the
        // video is paused, the callback seeks it to the range seekbar's left progress, cast to
        // int.
        blendImageView.setClipBitmapCallback(outBitmap -> {
            if (this.videoView != null) {
                this.videoView.getRender().setBlendBitmap(outBitmap.copy(Bitmap.Config.ARGB_8888, true));

                if (!videoView.isPlaying()) {
                    videoView.seekTo((int) textRangeSeekbar.getLeftProgress());
                }
            }
        });
    }


    public void setChangeResult(boolean changeResult) {
        if (videoView.getRender() != null && videoView.getRender().getChromaKeyFilter() != null) {
            blendImageView.setBitmap(null);
            videoView.getRender().getChromaKeyFilter().setChangeResult(changeResult);
        }
    }

    /**
     * Color.red, green and blue give 0–255 channels, and the float overload scales them to 0–1, so
     * 0xFF00FF00 becomes (0, 1, 0).
     */
    public void setColorToReplace(int color) {
        setColorToReplace(new float[]{Color.red(color), Color.green(color), Color.blue(color)});
    }

    public void setColorToReplace(float[] rgb) {
        if (videoView.getRender() != null && videoView.getRender().getChromaKeyFilter() != null) {
            videoView.getRender().getChromaKeyFilter().setColorToReplace(rgb[0] / 255f, rgb[1] / 255f, rgb[2] / 255f);
        }
    }

    public void setThresholdSensitivity(float value) {
        if (videoView.getRender() != null && videoView.getRender().getChromaKeyFilter() != null) {
            videoView.getRender().getChromaKeyFilter().setThresholdSensitivity(value);
        }
    }

    public void setSmoothing(float value) {
        if (videoView.getRender() != null && videoView.getRender().getChromaKeyFilter() != null) {
            videoView.getRender().getChromaKeyFilter().setSmoothing(value);
        }
    }

    public void setBgColor(int bgColor) {
        setBgColor(new float[]{Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor)});
    }

    /**
     * The image view's bitmap is cleared first, as in setChangeResult. The channels are scaled as
     * in setColorToReplace.
     */
    public void setBgColor(float[] rgb) {
        if (videoView.getRender() != null && videoView.getRender().getChromaKeyFilter() != null) {
            blendImageView.setBitmap(null);
            videoView.getRender().getChromaKeyFilter().setBgColor(rgb[0] / 255f, rgb[1] / 255f, rgb[2] / 255f);
        }
    }

}
