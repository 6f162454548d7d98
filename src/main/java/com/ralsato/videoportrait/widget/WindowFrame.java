/*
 * Holds one movable window's translation, rotation, scale and mirror state and derives two results
 * from it after every change. cornerPoints is the outline in canvas pixels, used by draw and
 * hitTest; the vertex buffer holds the window as normalized coordinates built from the shared
 * sourcePoints through the local and view matrices. bounds is the untransformed rectangle centred
 * on the canvas, and containsPoint tests touches against it after undoing the world transform.
 * Each setter that changes the transform calls updateVertices, while the icon and visibility
 * setters only affect drawing.
 */
package com.ralsato.videoportrait.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.Size;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class WindowFrame {
    /**
     * Direct buffer in native byte order holding the eight vertex floats; null after release.
     */
    private FloatBuffer vertexBuffer;
    private float[] vertices;
    private RectF bounds;
    /**
     * Outline corners in canvas pixels, in the order top-left, top-right, bottom-right,
     * bottom-left before rotation.
     */
    private float[] cornerPoints;
    private int width;
    private int height;
    private float[] sourcePoints;
    /**
     * localMatrix places sourcePoints for the vertices; worldMatrix places bounds for the outline
     * and hit tests.
     */
    private Matrix localMatrix;
    private Matrix worldMatrix;
    private Matrix viewMatrix;
    private float translateX;
    private float translateY;
    private float rotation;
    private float scaleX;
    private float scaleY;
    private boolean deletable;
    private boolean visible;
    private Bitmap cloneIcon;
    private Bitmap closeIcon;
    private Bitmap scaleIcon;
    private boolean flipped;
    private Bitmap flipIcon;

    public WindowFrame(Matrix viewMatrix, float[] source, int surfaceWidth, int surfaceHeight, int boundWidth, int boundHeight, float translateX, float translateY, float scaleX, float scaleY) {
        // Stores the caller's matrix and array by reference, so later changes made by the
        // controller reach this frame.
        this.viewMatrix = viewMatrix;
        this.sourcePoints = source;
        width = surfaceWidth;
        height = surfaceHeight;
        this.translateX = translateX;
        this.translateY = translateY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        vertices = new float[8];
        cornerPoints = new float[8];
        localMatrix = new Matrix();
        worldMatrix = new Matrix();
        // Eight floats at four bytes each gives 32 bytes.
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Example: surface 1000x2000 with bound 1000x750 gives bounds (0, 625, 1000, 1375); a zero
        // bound size covers the whole surface.
        if (boundWidth != 0 && boundHeight != 0) {
            bounds = new RectF(surfaceWidth / 2f - boundWidth / 2f, surfaceHeight / 2f - boundHeight / 2f, surfaceWidth / 2f + boundWidth / 2f, surfaceHeight / 2f + boundHeight / 2f);
        } else {
            bounds = new RectF(0, 0, surfaceWidth, surfaceHeight);
        }
        updateVertices();
    }

    private void updateCornerPoints() {
        cornerPoints[0] = bounds.left;
        cornerPoints[1] = bounds.top;
        cornerPoints[2] = bounds.right;
        cornerPoints[3] = bounds.top;
        cornerPoints[4] = bounds.right;
        cornerPoints[5] = bounds.bottom;
        cornerPoints[6] = bounds.left;
        cornerPoints[7] = bounds.bottom;
        worldMatrix.reset();
        // Rotates and then scales about the canvas centre, which is also the centre of bounds,
        // then translates; the mirror flag is left out because mirroring the rectangle about its
        // centre leaves the outline unchanged.
        worldMatrix.postRotate(rotation, width / 2f, height / 2f);
        worldMatrix.postScale(scaleX, scaleY, width / 2f, height / 2f);
        worldMatrix.postTranslate(translateX, translateY);
        worldMatrix.mapPoints(cornerPoints);
    }


    public void updateVertices() {
        localMatrix.reset();
        if (flipped) {
            // Mirroring negates x about the origin, which is the window centre in sourcePoints,
            // before rotation, so the picture flips along its own width.
            localMatrix.postScale(-1 * scaleX, scaleY, 0, 0);
        } else {
            localMatrix.postScale(scaleX, scaleY, 0, 0);
        }
        localMatrix.postRotate(rotation, 0, 0);
        localMatrix.postTranslate(translateX, translateY);
        updateCornerPoints();
        // The corner points are taken before the view matrix is appended, so they stay in canvas
        // pixels.
        localMatrix.postConcat(viewMatrix);
        localMatrix.mapPoints(vertices, sourcePoints);

        // Convert to normalized device coordinates
        for (int i = 0; i < vertices.length; i += 2) {
            // Pixels from the centre are divided by half the canvas size: with width 1000, x = 500
            // gives 1.0, and translateX 100 alone moves the window by 0.2. The buffer is then
            // refilled and rewound to position 0 so readers start at the first vertex.
            vertices[i] = 2f * vertices[i] / width;
            vertices[i + 1] = 2f * vertices[i + 1] / height;
        }
        ((Buffer) vertexBuffer).clear();
        ((Buffer) vertexBuffer.put(vertices)).position(0);
    }

    /**
     * Takes new source points and surface size and resets bounds to the whole surface, keeping
     * translation, rotation, scale and mirror.
     */
    public void updateSource(@Size(8) float[] frame, int width, int height) {
        sourcePoints = frame;
        this.width = width;
        this.height = height;
        bounds.set(0, 0, width, height);
        updateVertices();
    }

    // The corner index doubles as the handle type; corner 2 is checked first as the drag handle.
    @WindowController.HandleType
    public int hitTest(float x, float y, RectF hitBound) {
        // hitBound is moved in place to centre on each corner in turn, so the caller's rectangle
        // ends up on the last corner tested. Example: a 60-pixel square on corner (200, 300) spans
        // 170 to 230 across and 270 to 330 down.
        hitBound.offsetTo(cornerPoints[4] - hitBound.width() / 2f, cornerPoints[5] - hitBound.height() / 2f);
        if (hitBound.contains(x, y)) {
            return WindowController.HandleType.DRAG;
        }
        for (int i = 0; i < cornerPoints.length; i += 2) {
            if (i == 4) {
                continue;
            }
            hitBound.offsetTo(cornerPoints[i] - hitBound.width() / 2f, cornerPoints[i + 1] - hitBound.height() / 2f);
            if (hitBound.contains(x, y)) {
                // On a frame that can't be deleted, a touch on the top-left corner reports NONE
                // instead of trying later corners, matching draw, which omits that icon.
                if (!deletable && i / 2 == WindowController.HandleType.DELETE) {
                    return WindowController.HandleType.NONE;
                }
                return i / 2;
            }
        }
        return WindowController.HandleType.NONE;
    }

    /**
     * Overwrites matrix with the inverse world transform and point with the mapped coordinates, so
     * callers reload both before reuse; a transform that can't be inverted, such as scale 0, gives
     * false.
     */
    public boolean containsPoint(Matrix matrix, @Size(2) float[] point) {
        if (!worldMatrix.invert(matrix)) {
            return false;
        }
        matrix.mapPoints(point);
        return bounds.contains(point[0], point[1]);
    }

    public void release() {
        ((Buffer) vertexBuffer).clear();
        // getVertexBuffer returns null from here on.
        vertexBuffer = null;
    }

    /**
     * Draws nothing while hidden. The outline needs no icons, but handle icons appear only when
     * all four are set, and the close icon only when the frame is deletable.
     */
    public void draw(Canvas canvas, Paint paint) {
        if (!visible) {
            return;
        }
        canvas.drawLine(cornerPoints[0], cornerPoints[1], cornerPoints[2], cornerPoints[3], paint);
        canvas.drawLine(cornerPoints[2], cornerPoints[3], cornerPoints[4], cornerPoints[5], paint);
        canvas.drawLine(cornerPoints[4], cornerPoints[5], cornerPoints[6], cornerPoints[7], paint);
        canvas.drawLine(cornerPoints[6], cornerPoints[7], cornerPoints[0], cornerPoints[1], paint);
        if (!hasNullIcon()) {
            if (deletable) {
                canvas.drawBitmap(closeIcon, cornerPoints[0] - closeIcon.getWidth() / 2f, cornerPoints[1] - closeIcon.getHeight() / 2f, paint);
            }
            canvas.drawBitmap(flipIcon, cornerPoints[2] - flipIcon.getWidth() / 2f, cornerPoints[3] - flipIcon.getHeight() / 2f, paint);
            canvas.drawBitmap(cloneIcon, cornerPoints[6] - cloneIcon.getWidth() / 2f, cornerPoints[7] - cloneIcon.getHeight() / 2f, paint);
            canvas.drawBitmap(scaleIcon, cornerPoints[4] - scaleIcon.getWidth() / 2f, cornerPoints[5] - scaleIcon.getHeight() / 2f, paint);
        }
    }

    public boolean hasNullIcon() {
        return cloneIcon == null || closeIcon == null || scaleIcon == null || flipIcon == null;
    }


    public FloatBuffer getVertexBuffer() {
        return vertexBuffer;
    }

    /**
     * Fills the given matrix with the same rotate, scale and translate as the outline transform,
     * without the mirror.
     */
    public void buildMatrix(Matrix matrix) {
        matrix.reset();
        matrix.postRotate(rotation, width / 2f, height / 2f);
        matrix.postScale(scaleX, scaleY, width / 2f, height / 2f);
        matrix.postTranslate(translateX, translateY);
    }

    public float getRotation() {
        return rotation;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    /**
     * rotate, scaleBy and translate add to or multiply the current values, while setRotation,
     * setScale and setTranslate replace them.
     */
    public void rotate(float angle) {
        rotation += angle;
        updateVertices();
    }

    public void scaleBy(float x, float y) {
        scaleX = scaleX * x;
        scaleY = scaleY * y;
        updateVertices();
    }

    public void translate(float horizontal, float vertical) {
        translateX += horizontal;
        translateY += vertical;
        updateVertices();
    }

    public void updateViewport(Matrix viewMatrix, float[] sourcePoints, int canvasWidth, int canvasHeight, int windowWidth, int windowHeight) {
        // Takes new shared geometry and recentres bounds on the canvas using the fitted window
        // size, as the constructor does, keeping the transform.
        this.viewMatrix = viewMatrix;
        this.sourcePoints = sourcePoints;
        width = canvasWidth;
        height = canvasHeight;
        if (windowWidth != 0 && windowHeight != 0) {
            bounds.set(canvasWidth / 2f - windowWidth / 2f, canvasHeight / 2f - windowHeight / 2f, canvasWidth / 2f + windowWidth / 2f, canvasHeight / 2f + windowHeight / 2f);
        } else {
            bounds.set(0, 0, canvasWidth, canvasHeight);
        }
        updateVertices();
    }

    public void setDeletable(boolean flag) {
        deletable = flag;
    }

    public void setCloneIcon(Bitmap icon) {
        cloneIcon = icon;
    }

    public void setCloseIcon(Bitmap icon) {
        closeIcon = icon;
    }

    public void setFlipIcon(Bitmap icon) {
        flipIcon = icon;
    }

    public void setRotation(float angle) {
        rotation = angle;
        updateVertices();
    }

    public void setScale(float x, float y) {
        scaleX = x;
        scaleY = y;
        updateVertices();
    }

    public void setScaleIcon(Bitmap icon) {
        scaleIcon = icon;
    }

    public void setVisible(boolean flag) {
        visible = flag;
    }

    public void setTranslate(float horizontal, float vertical) {
        translateX = horizontal;
        translateY = vertical;
        updateVertices();
    }

    public void flip() {
        // Toggles the mirror flag, so two calls restore the original orientation.
        flipped = !flipped;
        updateVertices();
    }

}
