package app.beautify.mesh;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import app.beauty.TransformBase;

public interface DrawingTool {
    /**
     * The start of the draw/touch event
     *
     * @param event the motion event
     */
    boolean onTouchDown(MotionEvent event);

    /**
     * Applies the current strokes.
     */
    void apply();

    /**
     * Sets whether the tool is actively drawing or not.
     *
     * @param drawing whether is drawing or not
     */
    void setDrawing(boolean drawing);

    /**
     * Draw the drawing onto the provided canvas if needed.
     *
     * @param canvas the canvas to render to
     * @param dc      the current drawing coordinates
     */
    boolean draw(Canvas canvas, TransformBase dc);

    /**
     * Perform an update based on touch event
     *
     * @param event the motion event
     */
    boolean onTouch(MotionEvent event, TransformBase dc);

    /**
     * overlay on drawing canvas.
     */
    boolean drawOverlay(Canvas canvas, Paint linePaint);

    /**
     * BaseDrawTool ignores non-positive sizes and does not apply the size to its paint.
     */
    void setBrushSize(int brushSize);

    /**
     * Clears the drawing.
     */
    void clear();

    /**
     * Resets the cached drawing and the stroke history.
     */
    boolean reset();

    /**
     * History
     */
    boolean undo();

    /**
     * Redo: restores the most recently undone stroke; returns false when there is none.
     */
    boolean next();

    /**
     * Releases the cache bitmap and drops stroke history; reset() afterwards does not recreate the
     * lists.
     */
    void recycle();
}
