/*
 * Draws a straight segment from the touch-down point in touchX/touchY to the latest point in
 * lastX/lastY, rebuilding the path from scratch on every move and on release. Subclasses keep this
 * event handling and override updatePath to draw other shapes between the same two points.
 */
package graphics.brush;

import app.brush.BrushBase;

public class LineBrush extends FreehandBrush{

    public float lastX;
    public float lastY;

    public LineBrush(int strokeWidth, int color, BrushBase pen) {
        super(strokeWidth, color, pen);
    }

    @Override
    public void onTouchMove(float x, float y) {
        lastX = x;
        lastY = y;
        drawing = true;
        updatePath();
    }

    @Override
    public void onTouchDown(float x, float y) {
        // Bypasses FreehandBrush.onTouchDown, so the path stays empty until the first move calls
        // updatePath.
        if(pen!=null){
            pen.onStart();
        }
        path.reset();
        touchX = x;
        touchY = y;
        drawing = true;
    }
    @Override
    public void onTouchUp(float x, float y) {
        drawing = false;
        lastX = x;
        lastY = y;
        updatePath();
        if(pen!=null)
            pen.reset();
    }

    @Override
    public void updatePath() {
        path.reset();
        path.moveTo(touchX,touchY);
        path.lineTo(lastX,lastY);
    }
    
    @Override
    public LineBrush clone() throws CloneNotSupportedException {

        LineBrush b = new LineBrush(strokeWidth, color, pen);
        b.setStyle(style);
        b.path.set(path);

        return b;
    }
}
