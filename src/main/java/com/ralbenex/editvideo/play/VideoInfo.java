/*
 * Mutable record of a video source and its properties. MediaPlayerWrapper fills the source,
 * rotation, width, height and duration from metadata; a field stays 0 when its value is missing or
 * not a number. toString lists every field and prints the crop vertex array's contents.
 */
package com.ralbenex.editvideo.play;

import com.ralsato.common_utils.source.ImageParcelable;

import java.util.Arrays;

public class VideoInfo {
    public int bitRate;
    public int cropHeight;
    public float[] cropTextureVertexData;
    public int cropWidth;
    public int cutDuration;
    public int cutPoint;
    /**
     * Milliseconds, as read from the retriever's duration metadata.
     */
    public int duration;
    public int frameInterval;
    public int frameRate;
    public int height;
    public ImageParcelable imageParcelable;
    public int rotation;
    public int width;

    @Override
    public String toString() {
        return "VideoInfo{" +
                "imageParcelable=" + imageParcelable +
                ", rotation=" + rotation +
                ", width=" + width +
                ", height=" + height +
                ", bitRate=" + bitRate +
                ", frameRate=" + frameRate +
                ", frameInterval=" + frameInterval +
                ", duration=" + duration +
                ", cutPoint=" + cutPoint +
                ", cutDuration=" + cutDuration +
                ", cropWidth=" + cropWidth +
                ", cropHeight=" + cropHeight +
                ", cropTextureVertexData=" + Arrays.toString(cropTextureVertexData) +
                '}';
    }
}
