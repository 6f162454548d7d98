package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Stand-in for GPUImage's native library (libyuv-decoder), which has no build for the JVM host; it replaces
 * the AAR's class of the same name (the compiled stub overwrites it in target/classes). There is no GL
 * framebuffer on the host: reading one into a bitmap reads the frame the renderer stand-in (GPUImageRenderer)
 * last drew on this thread, as GL reads the framebuffer of the thread's current context; with none, the bitmap
 * stays as it is.
 */
public class GPUImageNativeLibrary {

  /** The renderer whose frame this thread drew last (GL's current context). */
  static final ThreadLocal<GPUImageRenderer> currentFrame = new ThreadLocal<>();

  /** Copies the current GL framebuffer into the bitmap, flipped (so upright). */
  public static void adjustBitmap(Bitmap bitmap) {
    GPUImageRenderer renderer = currentFrame.get();
    if (renderer != null) {
      renderer.drawFrame(bitmap, false);
    }
  }

  /** Copies the current GL framebuffer into the bitmap as GL stores it (bottom row first). */
  public static void adjustBitmapNoVerticalMirror(Bitmap bitmap) {
    GPUImageRenderer renderer = currentFrame.get();
    if (renderer != null) {
      renderer.drawFrame(bitmap, true);
    }
  }
}
