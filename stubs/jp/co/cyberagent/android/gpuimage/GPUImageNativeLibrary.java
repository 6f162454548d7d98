package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Stand-in for GPUImage's native library (libyuv-decoder), which has no build for the JVM host; it replaces
 * the AAR's class of the same name (the compiled stub overwrites it in target/classes). There is no GL
 * framebuffer on the host, so reading one into a bitmap leaves the bitmap as it is.
 */
public class GPUImageNativeLibrary {

  /** Copies the current GL framebuffer into the bitmap, flipped; the host has none. */
  public static void adjustBitmap(Bitmap bitmap) {
  }

  /** Copies the current GL framebuffer into the bitmap; the host has none. */
  public static void adjustBitmapNoVerticalMirror(Bitmap bitmap) {
  }
}
