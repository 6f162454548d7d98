// Stand-in for Huawei HMS ML Kit (com.huawei.hms.mlsdk / com.huawei.hmf.tasks), a service that Maven Central does
// not serve and that is not rebuilt: the analyzers compute plain results from the input image itself.
package com.huawei.hms.mlsdk.face;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLAnalyzer;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.common.MLPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Face detection without a model: a face is a connected skin-coloured region (YCbCr skin rule) of a face's
 * proportions with a dark spot in each half of its eye band; the centres of those spots are the eyes.
 * An image with no such region has no face.
 */
public class MLFaceAnalyzer extends MLAnalyzer<MLFace> {
    private static final int MAX_SIDE = 320;

    @Override
    public SparseArray<MLFace> analyseFrame(MLFrame frame) {
        List<MLFace> faces = detect(frame.readBitmap());
        SparseArray<MLFace> result = new SparseArray<>();
        for (int i = 0; i < faces.size(); i++) result.put(i, faces.get(i));
        return result;
    }

    public Task<List<MLFace>> asyncAnalyseFrame(MLFrame frame) {
        return Task.of(() -> detect(frame.readBitmap()));
    }

    private static List<MLFace> detect(Bitmap source) {
        List<MLFace> faces = new ArrayList<>();
        if (source == null) return faces;
        float s = Math.min(1f, (float) MAX_SIDE / Math.max(source.getWidth(), source.getHeight()));
        Bitmap image = s < 1f ? Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * s)),
                Math.max(1, Math.round(source.getHeight() * s)), true) : source;
        int w = image.getWidth(), h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] luma = new int[pixels.length];
        boolean[] skin = new boolean[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int r = (pixels[i] >> 16) & 0xff, g = (pixels[i] >> 8) & 0xff, b = pixels[i] & 0xff;
            int y = (299 * r + 587 * g + 114 * b) / 1000;
            int cb = 128 + (-169 * r - 331 * g + 500 * b) / 1000;
            int cr = 128 + (500 * r - 419 * g - 81 * b) / 1000;
            luma[i] = y;
            skin[i] = (pixels[i] >>> 24) > 128 && y >= 40 && cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
        }
        int[] label = new int[pixels.length];
        int[] queue = new int[pixels.length];
        int next = 0;
        for (int start = 0; start < pixels.length; start++) {
            if (!skin[start] || label[start] != 0) continue;
            int id = ++next, head = 0, tail = 0;
            int minX = w, minY = h, maxX = -1, maxY = -1;
            long sumY = 0;
            queue[tail++] = start;
            label[start] = id;
            while (head < tail) {
                int p = queue[head++], x = p % w, y = p / w;
                minX = Math.min(minX, x); maxX = Math.max(maxX, x);
                minY = Math.min(minY, y); maxY = Math.max(maxY, y);
                sumY += luma[p];
                int[] around = {x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, y > 0 ? p - w : -1, y < h - 1 ? p + w : -1};
                for (int q : around) {
                    if (q >= 0 && skin[q] && label[q] == 0) {
                        label[q] = id;
                        queue[tail++] = q;
                    }
                }
            }
            int area = tail, bw = maxX - minX + 1, bh = maxY - minY + 1;
            float aspect = (float) bh / bw;
            if (area < Math.max(64, pixels.length / 200) || aspect < 0.8f || aspect > 2.2f || area < 0.45f * bw * bh) {
                continue;
            }
            int dark = (int) (0.6f * sumY / area);
            float[] left = eye(label, luma, w, id, dark, minX, (minX + maxX) / 2, minY + bh * 15 / 100, minY + bh * 55 / 100);
            float[] right = eye(label, luma, w, id, dark, (minX + maxX) / 2 + 1, maxX, minY + bh * 15 / 100, minY + bh * 55 / 100);
            if (left == null || right == null) continue;
            MLFace face = new MLFace(new Rect((int) (minX / s), (int) (minY / s), (int) ((maxX + 1) / s), (int) ((maxY + 1) / s)), faces.size());
            // The subject's left eye is on the image's right.
            face.putKeyPoint(new MLFaceKeyPoint(new MLPosition(right[0] / s, right[1] / s), MLFaceKeyPoint.TYPE_LEFT_EYE));
            face.putKeyPoint(new MLFaceKeyPoint(new MLPosition(left[0] / s, left[1] / s), MLFaceKeyPoint.TYPE_RIGHT_EYE));
            faces.add(face);
        }
        return faces;
    }

    /** The centre of the dark pixels enclosed by the region on their row within the given columns and rows, or null. */
    private static float[] eye(int[] label, int[] luma, int w, int id, int dark, int x0, int x1, int y0, int y1) {
        long sx = 0, sy = 0, n = 0;
        for (int y = y0; y <= y1; y++) {
            int first = -1, last = -1;
            for (int x = 0; x < w; x++) {
                if (label[y * w + x] == id) {
                    if (first < 0) first = x;
                    last = x;
                }
            }
            for (int x = Math.max(x0, first + 1); x <= Math.min(x1, last - 1); x++) {
                int p = y * w + x;
                if (label[p] != id && luma[p] < dark) {
                    sx += x;
                    sy += y;
                    n++;
                }
            }
        }
        return n < 2 ? null : new float[]{(float) sx / n + 0.5f, (float) sy / n + 0.5f};
    }
}
