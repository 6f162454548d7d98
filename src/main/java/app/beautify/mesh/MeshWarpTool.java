/*
 * Warps an image by moving vertices of a 201 by 201 mesh and drawing the bitmap through it with
 * Canvas.drawBitmapMesh. Touch events reach onTouchDown, which records the press point and tracks
 * the drag. On release it hands the whole drag vector to warpMesh through CoroutineRunner.
 * warpMesh moves interior vertices near the press point, records a scaled copy in OperationHistory
 * and pushes a snapshot for undo. drawOverlay paints the warped bitmap under the editor's matrix,
 * plus a brush handle, while undo, next and reset swap meshPoints for stored snapshots or a
 * regular grid.
 */
package app.beautify.mesh;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.ralsato.beautify.controller.ThinBeautifyController;
import com.ralsato.beautify.databinding.ActivityBeautifyBinding;
import com.ralsato.beautify.operation.MeshWarpOperation;
import com.ralsato.beautify.operation.OperationHistory;
import com.ralsato.beautify.utils.CoroutineRunner;
import com.ralsato.beautify.utils.ScaleState;

import app.beauty.TransformBase;

import java.util.LinkedList;

import event.EventBus;
import event.EventMessage;

/**
 * 瓦片变换算法
 */
public class MeshWarpTool implements DrawingTool {
    public Paint fillPaint;
    public Paint dashedPaint;
    /**
     * Holds one mesh snapshot per finished warp, newest last; undo falls back to originalMesh once
     * it empties.
     */
    public LinkedList<float[]> undoStack; // 撤销
    /**
     * Snapshots removed by undo, newest last; next moves them back, and any new warp clears them.
     */
    public LinkedList<float[]> redoStack; // 重做
    /**
     * warpMesh compares this against distances in bitmap coordinates, but drawHandle draws it in
     * screen coordinates; at 0 no vertex is ever within range, so a drag changes nothing.
     */
    public int radius = 0; // 畸变半径 对象的属性
    public int strength = 100; // 畸变强度 对象的属性

    public PointF downPoint; // 鼠标按下时候的点 对象的属性
    public PointF previousPoint; // 拖动过程中前一个点 对象的属性
    public PointF movePoint; // 拖动结束的点 对象的属性
    public PointF pointBuffer;

    public static final int STROKE_WIDTH = 8; // 描边宽度

    /**
     * Set by the first ACTION_MOVE after a press; only a release with this set triggers a warp, so
     * a plain tap leaves the mesh unchanged.
     */
    private boolean dragging;
    private ActivityBeautifyBinding binding;
    private ThinBeautifyController controller;
    private boolean pressed = false;     // 随着按钮的down和up
    private final float bitmapWidth;
    private final float bitmapHeight;
    private final int gridWidth = 200;
    private final int gridHeight = 200;
    /**
     * Vertex count, (gridWidth + 1) * (gridHeight + 1) = 201 * 201 = 40401; each mesh array holds
     * an x and a y for each vertex, row by row.
     */
    private final int pointCount = 40401;
    private final Paint anchorPaint;
    /**
     * Vertex positions in bitmap coordinates, with vertex (i, j) at index 2 * (i * 201 + j) for x
     * and the next slot for y; undo, redo and the setters reassign the array.
     */
    private float[] meshPoints = new float[2 * pointCount];
    private float[] originalMesh = new float[2 * pointCount]; // 复位时使用
    private final TransformBase editor;
    /**
     * Caller-supplied label for the current mesh, cleared whenever the mesh is set without one or
     * reset.
     */
    private String tag = null;
    /**
     * Inverse of the editor's screen matrix, captured on each press and used by warpMesh to turn
     * touch coordinates into bitmap coordinates.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Reused buffer for mapping the press and release points in one mapPoints call.
     */
    private final float[] scratchPoints = new float[4];


    /**
     * The controller's editor must already hold a cached bitmap, whose size fixes the mesh extent
     * for the life of the tool; reset runs after bitmapWidth and bitmapHeight are set because it
     * builds the grid from them.
     */
    public MeshWarpTool(ThinBeautifyController controller, ActivityBeautifyBinding binding) {
        this.binding = binding;

        // 瓦片变换的堆栈
        undoStack = new LinkedList<float[]>();
        redoStack = new LinkedList<float[]>();

        this.controller = controller; //控制器
        this.editor = controller.getParams();

        // 普通点
        downPoint = new PointF();
        movePoint = new PointF();
        previousPoint = new PointF();
        pointBuffer = new PointF();

        dashedPaint = new Paint();
        dashedPaint.setColor(Color.WHITE);
        dashedPaint.setStrokeWidth(STROKE_WIDTH);
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
        dashedPaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStrokeWidth(STROKE_WIDTH);
        fillPaint.setStyle(Paint.Style.FILL);

        anchorPaint = new Paint();
        anchorPaint.setStyle(Paint.Style.STROKE);
        anchorPaint.setStrokeWidth(5);
        anchorPaint.setColor(Color.parseColor("#bc2a35"));

        editor.getBoundsWidth();
        editor.getBoundsHeight();
        bitmapWidth = editor.getCachedBitmap().getWidth();
        bitmapHeight = editor.getCachedBitmap().getHeight();

        reset();
        {
            // Fills originalMesh with the same regular grid that reset just wrote, so undo can
            // return to it once the undo stack is empty.
            int ind = 0;
            for (int i = 0; i < gridHeight + 1; i++) {
                float fy = (bitmapHeight * 1.f * i / gridHeight) + 0;
                for (int j = 0; j < gridWidth + 1; j++) {
                    float fx = (bitmapWidth * 1.f * j / gridWidth) + 0;
                    originalMesh[ind * 2 + 0] = fx;
                    originalMesh[ind * 2 + 1] = fy;
                    ind += 1;
                }
            }
        }

        undoStack = new LinkedList<float[]>();
    }
    
    @Override
    public boolean onTouch(MotionEvent ev, TransformBase t) {
        return false;
    }
    
    @Override
    public void apply() {
    }

    @Override
    public synchronized boolean next() {
        boolean modified = false;
        if (redoStack != null && redoStack.size() != 0) {
            modified = true;
            if (undoStack == null) {
                undoStack = new LinkedList<float[]>();
            }
            float[] lastData = redoStack.removeLast();
            undoStack.add(lastData);

            meshPoints = lastData.clone();
        }

        EventBus.getInstance().post(new EventMessage(2));
        return modified;
    }

    /**
     * Adopts the given array itself, so later warps edit the caller's array in place, and clears
     * the tag because it no longer describes the mesh.
     */
    public synchronized void setMeshPoints(float[] meshPoints) {
        this.meshPoints = meshPoints;
        this.tag = null;
    }

    /**
     * Replaces mesh and label together under the lock, so no locked reader sees one without the
     * other.
     */
    public synchronized void setMeshAndTag(float[] points, @Nullable String tag) {
        this.meshPoints = points;
        this.tag = tag;
    }

    public void setTag(@Nullable String tag) {
        this.tag = tag;
    }

    @Nullable
    public String getTag() {
        return tag;
    }

    @Override
    public void setBrushSize(int size) {
        this.radius = size;
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Locked so the inverse is not rewritten while a running warpMesh is mapping
                // points with it.
                synchronized (this) { editor.getMatrix().invert(matrix); }
                downPoint.x = event.getX();
                downPoint.y = event.getY();
                pressed = true;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                movePoint.x = event.getX();
                movePoint.y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    pressed = false;
                    break;
                }
                movePoint.x = event.getX();
                movePoint.y = event.getY();
                pressed = false;
                dragging = false;

                warpMeshAsync(downPoint.x, downPoint.y, movePoint.x, movePoint.y);
                break;
        }
        return true;
    }

    @Override
    public boolean draw(Canvas canvas, TransformBase b) {
        return false;
    }

    @Override
    public synchronized boolean undo() {
        boolean modified = false;
        if (undoStack != null && undoStack.size() != 0) {
            if (redoStack == null) {
                redoStack = new LinkedList<float[]>();
            }
            float[] lastData = undoStack.removeLast();

            if (lastData != null) {
                redoStack.add(lastData);
                if (undoStack.size() <= 0) {
                    meshPoints = originalMesh.clone();
                } else {
                    meshPoints = undoStack.getLast().clone();
                }
            }
            modified = true;
        }

        EventBus.getInstance().post(new EventMessage(2));
        return modified;
    }

    @Override
    public synchronized boolean reset() {
        tag = null;
        int index = 0;
        for (int i = 0; i < gridHeight + 1; i++) {
            float fy = (bitmapHeight * 1.f * i / gridHeight) + 0;
            for (int j = 0; j < gridWidth + 1; j++) {
                float fx = (bitmapWidth * 1.f * j / gridWidth) + 0;
                meshPoints[index * 2 + 0] = fx;
                meshPoints[index * 2 + 1] = fy;
                index += 1;
            }
        }

        if (undoStack != null) {
            undoStack = null;
            undoStack = new LinkedList<float[]>();
        }

        if (redoStack != null) {
            redoStack = null;
            redoStack = new LinkedList<float[]>();
        }

        EventBus.getInstance().post(new EventMessage(2));
        return true;
    }

    @Override
    public void clear() {
        pressed = false;
        dragging = false;
    }

    @Override
    public synchronized boolean drawOverlay(Canvas canvas, Paint paint) {
        canvas.save();
        canvas.concat(editor.getMatrix());
        canvas.drawBitmapMesh(editor.getCachedBitmap(), gridWidth, gridHeight, meshPoints,
                0, null, 0, paint);
        canvas.restore();

        if (pressed) {
            drawHandle(canvas, downPoint);
        }

        if (dragging) {
            canvas.drawLine(downPoint.x, downPoint.y, movePoint.x, movePoint.y, fillPaint);
            drawHandle(canvas, movePoint);
        }
        return false;
    }

    private void warpMeshAsync(float downX, float downY, float upX, float upY) {
        // Runs the warp through CoroutineRunner.runAsync rather than inside the touch callback;
        // warpMesh's lock orders it against drawing and history calls.
        CoroutineRunner.runAsync(() -> warpMesh(downX, downY, upX, upY));
    }

    private synchronized void warpMesh(float downX, float downY, float upX, float upY) {
        scratchPoints[0] = downX;
        scratchPoints[1] = downY;
        scratchPoints[2] = upX;
        scratchPoints[3] = upY;
        // Maps both points through the inverse captured at press time, turning screen touches into
        // bitmap pixels.
        matrix.mapPoints(scratchPoints);
        downX = scratchPoints[0];
        downY = scratchPoints[1];
        upX = scratchPoints[2];
        upY = scratchPoints[3];

        float dx = upX - downX;
        float dy = upY - downY;

        float pullDistance = (float) Math.sqrt(dx * dx + dy * dy);
        // Falloff constant derived from the radius rather than the strength field: radius 100
        // gives 250.
        float strength = getRadius() * 2.5f;
        int radiusSquared = getRadius() * getRadius();
        int index = 0;
        for (int i = 0; i < gridHeight + 1; i++) {
            for (int j = 0; j < gridWidth + 1; j++) {
                // border points of the grid stay fixed
                if (i < 1 || i > gridHeight - 1 || j < 1 || j > gridWidth - 1) {
                    index += 1;
                    continue;
                }

                float xFromPoint = meshPoints[2 * index + 0] - downX;
                float yFromPoint = meshPoints[2 * index + 1] - downY;
                float distanceBetweenPoints = xFromPoint * xFromPoint + yFromPoint * yFromPoint;

                // distanceBetweenPoints is a squared distance, so it is compared against the
                // squared radius to skip any vertex outside the brush circle.
                if (distanceBetweenPoints < radiusSquared) {
                    float tempDiff = radiusSquared - distanceBetweenPoints;
                    // Weight is (r² - d²)² / (r² - d² + s²)², highest at the press point and
                    // falling to zero at the brush edge; for radius 100 (s = 250), a vertex at the
                    // press point gets 10000² / 72500², about 0.019 of the drag vector.
                    double pullFraction = tempDiff * tempDiff / ((tempDiff + strength * strength)
                            * (tempDiff + strength * strength));
                    meshPoints[2 * index + 0] += pullFraction * dx;
                    meshPoints[2 * index + 1] += pullFraction * dy;

                    // Clamps the moved vertex to the cached bitmap's bounds so it cannot leave the
                    // image area.
                    if (meshPoints[2 * index + 0] < 0) {
                        meshPoints[2 * index + 0] = 0;
                    }

                    if (meshPoints[2 * index + 0] > editor.getCachedBitmap().getWidth()) {
                        meshPoints[2 * index + 0] = editor.getCachedBitmap().getWidth();
                    }

                    if (meshPoints[2 * index + 1] < 0) {
                        meshPoints[2 * index + 1] = 0;
                    }

                    if (meshPoints[2 * index + 1] > editor.getCachedBitmap().getHeight()) {
                        meshPoints[2 * index + 1] = editor.getCachedBitmap().getHeight();
                    }
                }
                index += 1;
            }
        }

        // A local scale matrix separate from the inverse field: the recorded operation stores the
        // mesh scaled by ScaleState, while meshPoints itself stays in cached-bitmap coordinates.
        Matrix matrix = new Matrix();
        matrix.postScale(ScaleState.getScaleX(), ScaleState.getScaleY());

        float[] afterMesh = new float[meshPoints.length];
        matrix.mapPoints(afterMesh, meshPoints);
        MeshWarpOperation operation = new MeshWarpOperation(gridWidth, gridHeight, afterMesh);
        OperationHistory.getInstance().add(operation);
        EventBus.getInstance().post(new EventMessage(2));

        // A copy is pushed because the next warp edits meshPoints in place; starting a new warp
        // discards the redo branch.
        undoStack.add(meshPoints.clone());
        redoStack.clear();
    }

    public synchronized void renderToBitmap() {
        // Bakes the current mesh into a new ARGB_8888 bitmap of the size fixed at construction and
        // makes it the editor's cached bitmap; meshPoints keeps its warped positions afterward.
        Bitmap fbo = Bitmap.createBitmap((int) bitmapWidth, (int) bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas mhCanvas = new Canvas(fbo);
        mhCanvas.drawBitmapMesh(editor.getCachedBitmap(), gridWidth, gridHeight, meshPoints, 0,
                null, 0, null);
        editor.setCachedBitmap(fbo);
    }

    public void drawHandle(Canvas canvas, PointF point) {
        // Draws a dashed circle of the brush radius with four cross ticks running from 10 pixels
        // to half the radius from the centre; with radius 80, each tick spans 10 to 40.
        canvas.drawCircle(point.x, point.y, getRadius(), dashedPaint);

        canvas.drawLine(point.x + 10, point.y, point.x + getRadius() / 2.0f, point.y, fillPaint);
        canvas.drawLine(point.x - 10, point.y, point.x - getRadius() / 2.0f, point.y, fillPaint);
        canvas.drawLine(point.x, point.y + 10, point.x, point.y + getRadius() / 2.0f, fillPaint);
        canvas.drawLine(point.x, point.y - 10, point.x, point.y - getRadius() / 2.0f, fillPaint);
    }

    public int getRadius() {
        return radius;
    }

    /**
     * Returns the live array rather than a copy, so callers see later warps and any change they
     * make alters the drawn mesh.
     */
    public float[] getMeshPoints() {
        return meshPoints;
    }

    @Override
    public void setDrawing(boolean drawing) {

    }

    @Override
    public void recycle() {

    }
}
