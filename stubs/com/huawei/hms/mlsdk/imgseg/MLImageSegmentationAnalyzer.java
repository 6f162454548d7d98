// Stand-in for Huawei HMS ML Kit (com.huawei.hms.mlsdk / com.huawei.hmf.tasks), a service that Maven Central does
// not serve and that is not rebuilt: the analyzers compute plain results from the input image itself.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLAnalyzer;
import com.huawei.hms.mlsdk.common.MLFrame;

/**
 * Segments by colour: the average colour of the image border is taken as background, and a pixel whose RGB
 * distance from it exceeds a threshold is foreground. The scene of the setting says which outputs are made.
 */
public class MLImageSegmentationAnalyzer extends MLAnalyzer<MLImageSegmentation> {
    private static final int THRESHOLD = 60;
    private final MLImageSegmentationSetting setting;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    @Override
    public SparseArray<MLImageSegmentation> analyseFrame(MLFrame frame) {
        SparseArray<MLImageSegmentation> result = new SparseArray<>();
        result.put(0, segment(frame.readBitmap()));
        return result;
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        return Task.of(() -> segment(frame.readBitmap()));
    }

    private MLImageSegmentation segment(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (x != 0 && y != 0 && x != width - 1 && y != height - 1) continue;
                int c = pixels[y * width + x];
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
                n++;
            }
        }
        int br = (int) (r / n), bg = (int) (g / n), bb = (int) (b / n);
        byte[] masks = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int dr = ((c >> 16) & 0xff) - br, dg = ((c >> 8) & 0xff) - bg, db = (c & 0xff) - bb;
            masks[i] = (byte) (dr * dr + dg * dg + db * db > THRESHOLD * THRESHOLD ? 1 : 0);
        }
        int scene = setting.getScene();
        Bitmap foreground = null;
        Bitmap grayscale = null;
        if (scene == MLImageSegmentationScene.ALL || scene == MLImageSegmentationScene.FOREGROUND_ONLY) {
            int[] out = new int[pixels.length];
            for (int i = 0; i < out.length; i++) out[i] = masks[i] == 1 ? pixels[i] : 0;
            foreground = Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
        }
        if (scene == MLImageSegmentationScene.ALL || scene == MLImageSegmentationScene.GRAYSCALE_ONLY) {
            int[] out = new int[pixels.length];
            for (int i = 0; i < out.length; i++) out[i] = masks[i] == 1 ? 0xffffffff : 0xff000000;
            grayscale = Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
        }
        return new MLImageSegmentation(masks, source, foreground, grayscale);
    }
}
