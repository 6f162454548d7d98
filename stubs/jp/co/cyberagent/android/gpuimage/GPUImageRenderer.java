package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

/**
 * Stand-in for GPUImage's renderer (GPUImageRenderer, GPUImage 2.1.0), which draws through GL on the GL thread
 * of the surface it is given; it replaces the AAR's class of the same name (the compiled stub overwrites it in
 * target/classes). The JVM host has no EGL, so a GLSurfaceView never gets a GL thread that draws: here the
 * work queued for the end of a frame (runOnDrawEnd, GPUImage.runOnGLThread) draws the frame at once on the
 * caller's thread. A frame runs the queued uploads and filter changes and becomes this thread's current frame;
 * GPUImageNativeLibrary.adjustBitmap reads it back, the image placed by the scale type and the filter computed
 * on the CPU (CpuFilters), at the size of the bitmap it fills (the surface's size, which the callers give it).
 * Camera frames are not drawn.
 */
public class GPUImageRenderer implements GLSurfaceView.Renderer, GLTextureView.Renderer, Camera.PreviewCallback {

  public static final float[] CUBE = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

  private GPUImageFilter filter;
  public final Object surfaceChangedWaiter = new Object();
  private final Queue<Runnable> runOnDraw = new LinkedList<>();
  private final Queue<Runnable> runOnDrawEnd = new LinkedList<>();
  private Bitmap image;
  private int outputWidth;
  private int outputHeight;
  private Rotation rotation = Rotation.NORMAL;
  private boolean flipHorizontal;
  private boolean flipVertical;
  private GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_CROP;
  private int background = Color.BLACK;

  public GPUImageRenderer(GPUImageFilter filter) {
    this.filter = filter;
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    outputWidth = width;
    outputHeight = height;
    synchronized (surfaceChangedWaiter) {
      surfaceChangedWaiter.notifyAll();
    }
  }

  /** Runs the queued uploads, makes this the thread's current frame, then runs the end-of-frame work. */
  @Override
  public void onDrawFrame(GL10 gl) {
    runAll(runOnDraw);
    GPUImageNativeLibrary.currentFrame.set(this);
    runAll(runOnDrawEnd);
  }

  /**
   * The frame as GL would draw it into a surface of [out]'s size, upright, or upside down as GL stores it
   * (GL's rows run bottom up; a vertically flipped renderer draws the image upside down, so GL stores it upright).
   */
  void drawFrame(Bitmap out, boolean upsideDown) {
    int w = out.getWidth();
    int h = out.getHeight();
    Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    frame.eraseColor(background);
    Bitmap src = image;
    if (src != null && !src.isRecycled()) {
      float sx = (float) w / src.getWidth();
      float sy = (float) h / src.getHeight();
      float scale = scaleType == GPUImage.ScaleType.CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
      Matrix matrix = new Matrix();
      matrix.setScale(scale, scale);
      matrix.postTranslate((w - src.getWidth() * scale) / 2f, (h - src.getHeight() * scale) / 2f);
      new Canvas(frame).drawBitmap(src, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
    }
    int[] pixels = new int[w * h];
    frame.getPixels(pixels, 0, w, 0, 0, w, h);
    CpuFilters.apply(filter, pixels, w, h);
    if (upsideDown != flipVertical) {
      int[] row = new int[w];
      for (int y = 0; y < h / 2; y++) {
        System.arraycopy(pixels, y * w, row, 0, w);
        System.arraycopy(pixels, (h - 1 - y) * w, pixels, y * w, w);
        System.arraycopy(row, 0, pixels, (h - 1 - y) * w, w);
      }
    }
    out.setPixels(pixels, 0, w, 0, 0, w, h);
  }

  public void setBackgroundColor(float red, float green, float blue) {
    background = Color.rgb(Math.round(red * 255), Math.round(green * 255), Math.round(blue * 255));
  }

  private void runAll(Queue<Runnable> queue) {
    synchronized (queue) {
      while (!queue.isEmpty()) {
        queue.poll().run();
      }
    }
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
  }

  public void onPreviewFrame(byte[] data, int width, int height) {
  }

  public void setUpSurfaceTexture(Camera camera) {
  }

  public void setFilter(final GPUImageFilter filter) {
    runOnDraw(new Runnable() {
      @Override
      public void run() {
        GPUImageRenderer.this.filter = filter;
      }
    });
  }

  public void deleteImage() {
    runOnDraw(new Runnable() {
      @Override
      public void run() {
        image = null;
      }
    });
  }

  public void setImageBitmap(Bitmap bitmap) {
    setImageBitmap(bitmap, true);
  }

  /** Uploads [bitmap] on the next frame (PixelBuffer reads it from the queued task). */
  public void setImageBitmap(final Bitmap bitmap, final boolean recycle) {
    if (bitmap == null) {
      return;
    }
    runOnDraw(new Runnable() {
      @Override
      public void run() {
        image = bitmap;
      }
    });
  }

  public void setScaleType(GPUImage.ScaleType scaleType) {
    this.scaleType = scaleType;
  }

  protected int getFrameWidth() {
    return outputWidth;
  }

  protected int getFrameHeight() {
    return outputHeight;
  }

  public void setRotationCamera(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
    setRotation(rotation, flipVertical, flipHorizontal);
  }

  public void setRotation(Rotation rotation) {
    this.rotation = rotation;
  }

  public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
    this.flipHorizontal = flipHorizontal;
    this.flipVertical = flipVertical;
    setRotation(rotation);
  }

  public Rotation getRotation() {
    return rotation;
  }

  public boolean isFlippedHorizontally() {
    return flipHorizontal;
  }

  public boolean isFlippedVertically() {
    return flipVertical;
  }

  protected void runOnDraw(Runnable runnable) {
    synchronized (runOnDraw) {
      runOnDraw.add(runnable);
    }
  }

  /** No GL thread draws here, so the frame this work waits for is drawn now. */
  protected void runOnDrawEnd(Runnable runnable) {
    synchronized (runOnDrawEnd) {
      runOnDrawEnd.add(runnable);
    }
    onDrawFrame(null);
  }
}
