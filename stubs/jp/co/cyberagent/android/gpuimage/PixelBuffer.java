package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import java.lang.reflect.Field;
import java.util.Queue;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Stand-in for GPUImage's off-screen EGL pixel buffer (PixelBuffer, GPUImage 2.1.0), which needs EGL and a GL
 * driver that the JVM host lacks; it replaces the AAR's class of the same name (the compiled stub overwrites it
 * in target/classes). GPUImage.getBitmapWithFilterApplied hands it a GPUImageRenderer that holds the filter and
 * has the image queued for upload; instead of drawing through GL, getBitmap runs that filter over the image on
 * the CPU (CpuFilters) and returns the result at the buffer's size.
 */
public class PixelBuffer {

  private final int width;
  private final int height;
  private GLSurfaceView.Renderer renderer;

  public PixelBuffer(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public void setRenderer(GLSurfaceView.Renderer renderer) {
    this.renderer = renderer;
  }

  /** The renderer's filter applied to the image it was handed, as GL would draw it into this buffer. */
  public Bitmap getBitmap() {
    GPUImageFilter filter = (GPUImageFilter) field(renderer, GPUImageRenderer.class, "filter");
    Bitmap image = null;
    for (Object task : (Queue<?>) field(renderer, GPUImageRenderer.class, "runOnDraw")) {
      for (Field f : task.getClass().getDeclaredFields()) {
        if (f.getType() == Bitmap.class) {
          image = (Bitmap) field(task, task.getClass(), f.getName());
        }
      }
    }
    Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    if (image != null) {
      Bitmap src = image.getWidth() == width && image.getHeight() == height
          ? image : Bitmap.createScaledBitmap(image, width, height, true);
      int[] pixels = new int[width * height];
      src.getPixels(pixels, 0, width, 0, 0, width, height);
      CpuFilters.apply(filter, pixels, width, height);
      out.setPixels(pixels, 0, width, 0, 0, width, height);
    }
    return out;
  }

  public void destroy() {
  }

  /** Reads a field the library keeps private (the renderer's filter and draw queue, a filter's settings). */
  static Object field(Object owner, Class<?> type, String name) {
    try {
      Field f = type.getDeclaredField(name);
      f.setAccessible(true);
      return f.get(owner);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(type.getName() + "." + name, e);
    }
  }
}
