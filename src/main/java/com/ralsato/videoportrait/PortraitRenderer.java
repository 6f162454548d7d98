/*
 * Draws one input texture through a swappable GpuFilter onto a full-screen quad for a
 * GLSurfaceView. Any thread can queue GL work with runOnDraw: bitmap uploads, SurfaceTexture
 * creation, texture deletion and filter swaps. onDrawFrame runs that work on the GL thread just
 * before the filter draws, and runs runOnDrawEnd tasks just after. inputTextureId is shared by the
 * bitmap path and the external OES SurfaceTexture path, with -1 meaning no texture.
 * onSurfaceCreated initialises the filter, and onSurfaceChanged sizes it and then wakes threads
 * waiting on surfaceLock.
 */
package com.ralsato.videoportrait;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.ralsato.common_utils.gpuimage.filter.GpuFilter;
import com.ralsato.common_utils.gpuimage.util.BitmapUtils;
import com.ralsato.common_utils.gpuimage.util.GlUtils;
import com.ralsato.common_utils.gpuimage.util.Rotation;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import callback.SurfaceTextureCallback;

public class PortraitRenderer implements GLSurfaceView.Renderer {
    /**
     * Full-screen quad in clip space, ordered for a triangle strip: bottom-left, bottom-right,
     * top-left, top-right.
     */
    public static final float VERTEX_COORDS[] = new float[]{-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F};
    /**
     * Matches VERTEX_COORDS vertex for vertex, so clip corner (-1,-1) samples texel (0,0) and
     * (1,1) samples (1,1).
     */
    public static final float TEXTURE_COORDS[] = new float[]{0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F};
   private GpuFilter filter;

   /**
    * Each queue is guarded by synchronizing on the queue itself, both when adding and in
    * drainQueue.
    */
   private final Queue<Runnable> runOnDrawQueue;
   private final Queue<Runnable> runOnDrawEndQueue;
   private Rotation rotation;
   private boolean flipHorizontal;
   private boolean flipVertical;
   private final FloatBuffer vertexBuffer;
   private final FloatBuffer textureBuffer;
   private int surfaceWidth;
   private int surfaceHeight;
   private final int noTextureId;
   private IntBuffer pixelBuffer;
   /**
    * Notified at the end of every onSurfaceChanged, so a waiting thread resumes only after
    * surfaceWidth and surfaceHeight are set.
    */
   public final Object surfaceLock;
   /**
    * -1 means nothing is allocated; setupSurfaceTexture and BitmapUtils.processBitmap reuse the id
    * when it is set, and releaseTexture resets it.
    */
   private int inputTextureId;
   private SurfaceTexture surfaceTexture;
   private float clearRed;
   private float clearGreen;
   private float clearBlue;
   /**
    * Set by uploadBitmap: 1 when an odd-width bitmap was padded, otherwise 0.
    */
   private int widthPadding;
   private int frameWidth;
   private int frameHeight;

    public PortraitRenderer(GpuFilter filter) {
        this.noTextureId = -1;
        this.surfaceLock = new Object();
        this.inputTextureId = -1;
        this.surfaceTexture = null;
        this.clearRed = 0.0F;
        this.clearGreen = 0.0F;
        this.clearBlue = 0.0F;
        this.filter = filter;
        this.runOnDrawQueue = new LinkedList();
        this.runOnDrawEndQueue = new LinkedList();
        // 4 bytes per float; GL reads vertex data from direct buffers in native byte order.
        this.vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.vertexBuffer.put(VERTEX_COORDS)).position(0);
        this.textureBuffer = ByteBuffer.allocateDirect(GlUtils.textureCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.setRotation(Rotation.NORMAL, false, false);
    }

    /**
     * Rewrites both buffers from the constant arrays and rewinds them to 0, so the filter always
     * reads from the first coordinate.
     */
    private void resetBuffers() {
        ((Buffer) this.vertexBuffer).clear();
        ((Buffer) this.vertexBuffer.put(VERTEX_COORDS)).position(0);
        ((Buffer) this.textureBuffer).clear();
        ((Buffer) this.textureBuffer.put(TEXTURE_COORDS)).position(0);
    }

    /**
     * Runs on the GL thread, queued by initSurfaceTexture. On the first call it creates an
     * external OES texture with linear filtering and edge clamping; later calls rebind the
     * existing id. The previous SurfaceTexture is released, and a new one is wrapped around the id
     * and passed to the callback.
     */
    private void setupSurfaceTexture(final SurfaceTextureCallback callback) {
        int[] textureIdArr = new int[1];
        if (this.inputTextureId == -1) {
            GLES20.glGenTextures(1, textureIdArr, 0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIdArr[0]);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        } else {
            textureIdArr[0] = this.inputTextureId;
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIdArr[0]);
        }
        // Fixed frame size for the SurfaceTexture path; uploadBitmap overwrites both values with
        // the bitmap's own size.
        this.frameWidth = 640;
        this.frameHeight = 480;
        this.resetBuffers();
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
        }
        this.surfaceTexture = new SurfaceTexture(textureIdArr[0]);
        this.inputTextureId = textureIdArr[0];
        callback.onSurfaceTextureCreated(this.surfaceTexture);
    }

    /**
     * The lock is held while tasks run, so runOnDraw from other threads blocks until the drain
     * ends. A task that queues more work on the GL thread (reentrant lock) has it run in this same
     * drain, because isEmpty is rechecked.
     */
    private void drainQueue(Queue<Runnable> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }

    }

    public void setBitmap(Bitmap bitmap) {
        this.uploadBitmap(bitmap, true);
    }

    /**
     * A null bitmap is ignored, and the upload waits for the next frame. Example: a 301x200 bitmap
     * is drawn into a transparent 302x200 ARGB_8888 copy, giving widthPadding 1 and frameWidth
     * 301; a 300x200 bitmap is uploaded directly with widthPadding 0.
     */
    public void uploadBitmap(final Bitmap bitmap, final boolean flush) {
        if (bitmap == null) {
            return;
        }
        this.runOnDraw(new Runnable() {
            public void run() {
                Bitmap temp = null;
                // Odd widths are padded by one transparent column
                if (bitmap.getWidth() % 2 == 1) {
                    temp = Bitmap.createBitmap(bitmap.getWidth() + 1, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(temp);
                    canvas.drawARGB(0, 0, 0, 0);
                    canvas.drawBitmap(bitmap, 0.0F, 0.0F, (Paint)null);
                    widthPadding = 1;
                } else {
                    widthPadding = 0;
                }

                // The current id (possibly -1) goes in and the returned id is kept. The padded
                // copy is recycled right after the upload because nothing else references it.
                inputTextureId = BitmapUtils.processBitmap(temp != null ? temp : bitmap, inputTextureId, flush);
                if (temp != null) {
                    temp.recycle();
                }

                frameWidth = bitmap.getWidth();
                frameHeight = bitmap.getHeight();
                resetBuffers();
            }
        });
    }

    public void setRotation(Rotation rotation) {
        this.rotation = rotation;
        this.resetBuffers();
    }

    /**
     * The flip flags are stored first; the one-argument overload then stores the rotation and
     * resets the buffers.
     */
    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        this.setRotation(rotation);
    }

    /**
     * Passes the flags crossed over: flipVertical is stored as the horizontal flip, and
     * flipHorizontal as the vertical one.
     */
    public void setRotationSwapped(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.setRotation(rotation, flipVertical, flipHorizontal);
    }

    /**
     * Setup happens on the next frame, so getSurfaceTexture keeps returning the previous value
     * (null at first) until then.
     */
    public void initSurfaceTexture(final SurfaceTextureCallback callback) {
        if (callback == null) {
            return;
        }

        this.runOnDraw(() -> {
            PortraitRenderer.this.setupSurfaceTexture(callback);
        });
    }

    public SurfaceTexture getSurfaceTexture() {
        return this.surfaceTexture;
    }

    /**
     * After deletion the id is -1, so the next setupSurfaceTexture or bitmap upload allocates a
     * fresh texture.
     */
    public void releaseTexture() {
        this.runOnDraw(new Runnable() {
            public void run() {
                int[] fb = new int[]{PortraitRenderer.this.inputTextureId};
                GLES20.glDeleteTextures(1, fb, 0);
                PortraitRenderer.this.inputTextureId = -1;
            }
        });
    }

    public GpuFilter getFilter() {
        return this.filter;
    }

    /**
     * Pending tasks run after the clear and before the draw, so texture, filter and buffer changes
     * made through runOnDraw show in this same frame.
     */
    public void onDrawFrame(GL10 gl10) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        this.drainQueue(this.runOnDrawQueue);
        this.filter.onDraw(this.inputTextureId, this.vertexBuffer, this.textureBuffer);
        this.drainQueue(this.runOnDrawEndQueue);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    }

    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        // The viewport covers the whole surface, and the filter's program is made current before
        // it is told the new size.
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(this.filter.getProgram());
        this.filter.onOutputSizeChanged(width, height);
        this.resetBuffers();
        synchronized(this.surfaceLock) {
            this.surfaceLock.notifyAll();
        }
    }

    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        // The clear colour is read only here, so setClearColor has effect only if called before
        // the surface is created or recreated.
        GLES20.glClearColor(this.clearRed, this.clearGreen, this.clearBlue, 1.0F);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        this.filter.init();
    }

    public int getSurfaceHeight() {
        return this.surfaceHeight;
    }

    public int getSurfaceWidth() {
        return this.surfaceWidth;
    }

    public Rotation getRotation() {
        return this.rotation;
    }

    public boolean isFlipHorizontal() {
        return this.flipHorizontal;
    }

    public boolean isFlipVertical() {
        return this.flipVertical;
    }

    public void runOnDraw(Runnable runnable) {
        synchronized (this.runOnDrawQueue) {
            this.runOnDrawQueue.add(runnable);
        }
    }

    public void runOnDrawEnd(Runnable runnable) {
        synchronized (this.runOnDrawEndQueue) {
            this.runOnDrawEndQueue.add(runnable);
        }
    }

    /**
     * Mirrors a coordinate when rot is nonzero: rot 1, texX 0.25 gives 0.75, while rot 0 returns
     * 0.25 unchanged.
     */
    private float flipCoordinate(float rot, float texX) {
        return rot != 0.0F ? 1.0F - texX : texX;
    }

    public void setClearColor(float red, float green, float blue) {
        this.clearRed = red;
        this.clearGreen = green;
        this.clearBlue = blue;
    }

    /**
     * The swap runs on the GL thread. The old filter is destroyed after the field is replaced; the
     * new one is initialised, made current and sized to the last surface dimensions, which are 0
     * if onSurfaceChanged has not run yet.
     */
    public void switchFilter(final GpuFilter filter) {
        this.runOnDraw(new Runnable() {
            public void run() {
                GpuFilter oldFilter = PortraitRenderer.this.getFilter();
                PortraitRenderer.this.filter = filter;
                if (oldFilter != null) {
                    oldFilter.destroy();
                }

                PortraitRenderer.this.filter.init();
                GLES20.glUseProgram(PortraitRenderer.this.filter.getProgram());
                PortraitRenderer.this.filter.onOutputSizeChanged(PortraitRenderer.this.surfaceWidth, PortraitRenderer.this.surfaceHeight);
            }
        });
    }
}
