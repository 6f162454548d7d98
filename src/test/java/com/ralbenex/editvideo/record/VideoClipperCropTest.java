/*
 * Checks how VideoClipper.setCrop scales a frame drawn on a 100 x 100 view to the video's pixels
 * and texture coordinates, and how a null frame leaves the crop unset.
 */
package com.ralbenex.editvideo.record;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.RectF;

import com.ralbenex.editvideo.play.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The cut-video job hands the CutView's frame to the clipper, which turns it into the encoder's
 * size and the texture coordinates CropFilter samples (t grows upwards).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoClipperCropTest {

    @Test
    public void cutFrameBecomesOutputSizeAndTextureCoordinates() {
        VideoInfo info = new VideoInfo();
        info.width = 1920;
        info.height = 1080;
        // setVideoInfo returns the clipper, so setCrop writes its results into this same info
        // object.
        new VideoClipper().setVideoInfo(info).setCrop(new RectF(50, 0, 100, 25), 100, 100);

        assertEquals(960, info.cropWidth);
        assertEquals(270, info.cropHeight);
        // The frame spans 50..100 of 100 across and 0..25 down: 0.5 x 1920 = 960 wide and 0.25 x
        // 1080 = 270 high. s runs from 0.5 to 1. Because t is counted from the bottom, t runs from
        // 1 - 0.25 = 0.75 to 1, with the bottom pair listed first.
        assertArrayEquals(new float[]{0.5f, 0.75f, 1f, 0.75f, 0.5f, 1f, 1f, 1f}, info.cropTextureVertexData, 1e-6f);
    }

    @Test
    public void rotatedVideoCropsItsShownFrame() {
        VideoInfo info = new VideoInfo();
        info.width = 1920;
        info.height = 1080;
        info.rotation = 90;
        new VideoClipper().setVideoInfo(info).setCrop(new RectF(0, 0, 50, 50), 100, 100);

        assertEquals(540, info.cropWidth);
        // With a 90 degree rotation the shown frame is 1080 x 1920, so half of each side gives 540
        // x 960.
        assertEquals(960, info.cropHeight);
    }

    @Test
    public void hiddenCutViewKeepsTheWholeFrame() {
        VideoInfo info = new VideoInfo();
        info.width = 1920;
        info.height = 1080;
        new VideoClipper().setVideoInfo(info).setCrop(null, 100, 100);

        assertEquals(0, info.cropWidth);
        assertNull(info.cropTextureVertexData);
    }
}
