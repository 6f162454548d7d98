// Stand-in for Huawei HMS ML Kit (com.huawei.hms.mlsdk / com.huawei.hmf.tasks), a service that Maven Central does
// not serve and that is not rebuilt: the analyzers compute plain results from the input image itself.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

/** A segmentation result: per-pixel mask (1 = foreground), foreground cut-out, grey mask image, source. */
public class MLImageSegmentation {
    public byte[] masks;
    public Bitmap foreground;
    public Bitmap grayscale;
    public Bitmap original;

    public MLImageSegmentation(byte[] masks, Bitmap original, Bitmap foreground, Bitmap grayscale) {
        this.masks = masks;
        this.original = original;
        this.foreground = foreground;
        this.grayscale = grayscale;
    }

    public byte[] getMasks() {
        return masks;
    }

    public Bitmap getForeground() {
        return foreground;
    }

    public Bitmap getGrayscale() {
        return grayscale;
    }

    public Bitmap getOriginal() {
        return original;
    }
}
