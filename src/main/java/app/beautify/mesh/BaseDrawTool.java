/*
 * Freehand drawing tool. Touch input builds a smoothed path that is drawn live into a cached
 * bitmap. When the finger lifts, the path is mapped into image coordinates through the inverse
 * view matrix and stored as a stroke, and apply() then hands the stroke list to the subclass's
 * onStrokesUpdated. When not drawing, draw() rebuilds the cache from every stored stroke and
 * paints it translucently through the context's matrix. onTouch must run first, since it stores
 * the drawing context and view matrix that rebuildCache, drawSegment and endStroke read.
 */
package app.beautify.mesh;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.ralsato.common_utils.BitmapDrawHelper;

import java.util.LinkedList;
import java.util.List;

import app.beauty.StrokedPath;
import app.beauty.TransformBase;

public abstract class BaseDrawTool implements DrawingTool {

    public TransformBase drawingContext;
    public boolean drawing;
    /**
     * Set by any ACTION_MOVE while drawing; a down then up with no move stores no stroke.
     */
    private boolean moved;

    /**
     * Only seeds the constructor's width, 2 × 70 = 140; onTouch replaces the width with a scaled
     * baseStrokeWidth on every event.
     */
    public int brushSize = 70;
    public int eraserSize = 125;
    public int color = Color.RED;

    public int baseStrokeWidth = 30;

    public Path path;
    public Path lastPath;
    public PointF startPoint;
    public PointF lastPoint;
    public Paint paint;
    public Bitmap cacheBitmap;
    public Matrix viewMatrix;

    /**
     * Stroke paths are kept in image coordinates; the redo stack is filled and emptied by
     * subclasses.
     */
    public LinkedList<StrokedPath> strokes;
    public LinkedList<StrokedPath> redoStack;

    public BaseDrawTool() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth((float) brushSize * 2);

        path = new Path();
        startPoint = new PointF(0,0);
        lastPoint = new PointF(0,0);
        strokes = new LinkedList<>();
        redoStack = new LinkedList<>();
    }

    private boolean recycleBitmap() {
        if (cacheBitmap != null) {
            if (!cacheBitmap.isRecycled()) {
                cacheBitmap.recycle();
                cacheBitmap = null;
            }
        }
        return true;
    }

    @Override
    public void setBrushSize(int size) {
        // Sizes of zero or below are ignored.
        if (brushSize == size) return;
        if (size > 0) brushSize = size;
    }

    @Override
    public void apply() {
        onStrokesUpdated(strokes);
    }

    public abstract void onStrokesUpdated(List<StrokedPath> strokedPathList);

    @Override
    public void setDrawing(boolean doing) {
        // Only clears the flag; drawing starts solely on an ACTION_DOWN inside the context's area.
        if (!doing) drawing = false;
    }

    @Override
    public boolean draw(Canvas canvas, TransformBase dc) {
        if (strokes != null) {
            // Idle frames rebuild the whole cache from the stroke list; while drawing, the cache
            // is kept so live segments stay visible.
            if (!drawing) rebuildCache();
        }

        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, dc.getMatrix(), paint);
            // rebuildCache leaves alpha at 100 when idle, so the cache is painted at 100/255
            // opacity, and then alpha goes back to full.
            if (!drawing) paint.setAlpha(255);
        }
        return true;
    }

    @Override
    public boolean onTouch(MotionEvent event, TransformBase dc) {
        float x = event.getX();
        float y = event.getY();

        drawingContext = dc;

        // Created lazily on the first touch, sized by the context.
        if (cacheBitmap == null) {
            cacheBitmap = dc.createBlankBitmap();
        }

        // Stroke width is scaled by the drawing context.
        paint.setStrokeWidth(baseStrokeWidth);
        float reSize = paint.getStrokeWidth();
        // The bounds width cancels, leaving baseStrokeWidth divided by the hit-area ratio: 30 with
        // a ratio of 0.5 gives 60.
        paint.setStrokeWidth(reSize * dc.getBoundsWidth() / (dc.getBoundsWidth() * dc.getHitAreaRatio()));

        // Refreshed on every event; drawSegment and endStroke invert it to map screen points into
        // image space.
        viewMatrix = dc.getMatrix();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside the context keeps drawing false, so the following move and up
                // events are ignored.
                if (dc.contains(event.getX(), event.getY())) {
                    drawing = true;
                    startPoint.x = lastPoint.x = x;
                    startPoint.y = lastPoint.y = y;
                    moveTo2(x, y);
                } else {
                    drawing = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    moved = true;
                    lineTo(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    if (moved) {
                        endStroke(event.getX(), event.getY());
                        moved = false;
                    }
                }
                // Cleared on every up, including gestures that began outside the area.
                drawing = false;
                break;
        }

        return true;
    }

    @Override
    public void clear() {
        reset();
    }

    public void releaseBitmap() {
        recycleBitmap();
    }

    public Paint getPaint() {
        return paint;
    }

    public LinkedList<StrokedPath> getStrokes() {
        return strokes;
    }

    public void rebuildCache() {
        // There is nothing to rebuild into before the first touch sets the context.
        if (drawingContext == null) return;
        if (cacheBitmap != null) {
            if(!cacheBitmap.isRecycled()){
                cacheBitmap.recycle();
                cacheBitmap = null;
            }
        }

        cacheBitmap = drawingContext.createBlankBitmap();
        Canvas canvas = BitmapDrawHelper.obtainCanvas();
        canvas.setBitmap(cacheBitmap);

        paint.setAlpha(255);
        // Each stroke keeps its own width, but all of them use the paint's current colour.
        for (StrokedPath dp : strokes) {
            paint.setStrokeWidth(dp.getStrokeWidth());
            canvas.drawPath(dp.getPath(), paint);
        }
        paint.setColor(color);

        if (!drawing) paint.setAlpha(100);
        BitmapDrawHelper.releaseCanvas(canvas);
    }

    public void setColor(int color) {
        this.color = color;
        if (paint != null) paint.setColor(color);
    }

    public void moveTo2(float x, float y) {
        path = new Path();
        path.moveTo(x, y);
    }

    public boolean lineTo(float x, float y) {
        // Quadratic smoothing: the previous touch point is the control point and the midpoint to
        // the new point is the end, e.g. last (0,0) and new (10,20) curve to (5,10).
        path.quadTo(lastPoint.x, lastPoint.y, (x + lastPoint.x) / 2, (y + lastPoint.y) / 2);
        lastPoint.x = x;
        lastPoint.y = y;
        // Draws the whole path so far into the cache, not only the new piece.
        drawSegment();

        return true;
    }

    public void endStroke(float x, float y) {
        // The up point is not added; the stored path ends at the last midpoint from lineTo.
        Path endPath = new Path();
        Matrix resize = new Matrix();
        viewMatrix.invert(resize);
        path.transform(resize, endPath);
        // Stores the inverse matrix and the scaled width in effect at lift time.
        StrokedPath dp = new StrokedPath(endPath, paint.getStrokeWidth(), resize);
        strokes.add(dp);
        lastPath = new Path(endPath);
        // Passes the full stroke list to onStrokesUpdated.
        apply();
    }

    public void drawSegment() {
        Path segment = new Path();
        Matrix view = new Matrix();
        viewMatrix.invert(view);
        path.transform(view, segment);

        // Each obtained canvas is handed back after drawing.
        Canvas canvas = BitmapDrawHelper.obtainCanvas();
        canvas.setBitmap(cacheBitmap);
        canvas.drawPath(segment, paint);
        BitmapDrawHelper.releaseCanvas(canvas);
    }

    @Override
    public void recycle() {
        if (cacheBitmap != null) {
            if(!cacheBitmap.isRecycled()){
                cacheBitmap.recycle();
                cacheBitmap = null;
            }
        }
        if (strokes != null) {
            // With the lists null, draw no longer rebuilds the cache.
            strokes = null;
        }
        if (redoStack != null) {
            redoStack = null;
        }
    }

    @Override
    public boolean reset(){
        if (cacheBitmap != null) {
            if(!cacheBitmap.isRecycled()){
                cacheBitmap.recycle();
                cacheBitmap = null;
            }
        }

        // Fresh empty lists are made only where one existed, so lists dropped by recycle stay
        // null.
        if (strokes != null) {
            strokes = null;
            strokes = new LinkedList<>();
        }

        if (redoStack != null) {
            redoStack = null;
            redoStack = new LinkedList<>();
        }
        return true;
    }
}
