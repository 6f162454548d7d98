// Stand-in for Huawei HMS ML Kit (com.huawei.hms.mlsdk / com.huawei.hmf.tasks), a service that Maven Central does
// not serve and that is not rebuilt: the analyzers compute plain results from the input image itself.
package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;

/** An image to analyse, from a Bitmap, JPEG bytes or NV21 bytes. */
public class MLFrame {
    private final Bitmap bitmap;

    private MLFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static MLFrame fromBitmap(Bitmap bitmap) {
        return new MLFrame(bitmap);
    }

    /** NV21 bytes as described by property (turned by its quadrant), or encoded image bytes when property is null. */
    public static MLFrame fromByteArray(byte[] data, Property property) {
        if (property == null || property.getFormatType() != ImageFormat.NV21) {
            return new MLFrame(BitmapFactory.decodeByteArray(data, 0, data.length));
        }
        int width = property.getWidth();
        int height = property.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int lum = (data[y * width + x] & 0xff) - 16;
                int uv = width * height + (y / 2) * width + (x / 2) * 2;
                int v = (data[uv] & 0xff) - 128;
                int u = (data[uv + 1] & 0xff) - 128;
                float l = 1.164f * Math.max(lum, 0);
                int r = clamp(l + 1.596f * v);
                int g = clamp(l - 0.813f * v - 0.391f * u);
                int b = clamp(l + 2.018f * u);
                pixels[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return new MLFrame(rotate(bitmap, property.getQuadrant()));
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, (int) value));
    }

    /** The bitmap turned clockwise by quadrant quarter turns. */
    public static Bitmap rotate(Bitmap bitmap, int quadrant) {
        if (quadrant % 4 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(quadrant * 90f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public Bitmap getPreviewBitmap() {
        return bitmap;
    }

    public Bitmap readBitmap() {
        return bitmap;
    }

    public static class Property {
        private int formatType;
        private int width;
        private int height;
        private int quadrant;

        public int getFormatType() {
            return formatType;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getQuadrant() {
            return quadrant;
        }

        public static class Creator {
            private final Property property = new Property();

            public Creator setFormatType(int formatType) {
                property.formatType = formatType;
                return this;
            }

            public Creator setWidth(int width) {
                property.width = width;
                return this;
            }

            public Creator setHeight(int height) {
                property.height = height;
                return this;
            }

            public Creator setQuadrant(int quadrant) {
                property.quadrant = quadrant;
                return this;
            }

            public Property create() {
                return property;
            }
        }
    }
}
