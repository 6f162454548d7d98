/*
 * Records a smoothed freehand stroke: touch down starts a new path, each accepted move appends a
 * quadratic curve ending at a midpoint, and release ends with a straight line. updatePath is empty
 * because the path grows as events arrive.
 */
package graphics.brush;

import app.brush.BrushBase;

public class FreehandBrush extends BaseBrush{
    public FreehandBrush(int strokeWidth, int color, BrushBase pen) {
        super(strokeWidth, color, pen);
    }

    public FreehandBrush(int strokeWidth, int color) {
        super(strokeWidth, color);
    }

    @Override
    public void onTouchMove(float x, float y) {
        super.onTouchMove(x, y);
        float dx = Math.abs(x - touchX);
        float dy = Math.abs(y - touchY);
        // Moves under 4 on both axes are dropped without updating touchX/touchY. For example, from
        // (10,10) a move to (15,11) adds a curve controlled by (10,10) that ends at (12.5,10.5).
        if(dx>= TOUCH_TOLERANCE||dy>=TOUCH_TOLERANCE){
            path.quadTo(touchX,touchY, (x+touchX)/2,(y+touchY)/2);
            touchX = x;
            touchY = y;
        }
    }

    @Override
    public void onTouchDown(float x,float y) {
        super.onTouchDown(x, y);
        path.reset();
        drawing = true;
        path.moveTo(x,y);
        touchX = x;
        touchY = y;
    }

    @Override
    public void updatePath() {

    }

    @Override
    public void onTouchUp(float x,float y) {
        super.onTouchUp(x, y);
        path.lineTo(touchX,touchY);
        drawing = false;
    }
    @Override
    public FreehandBrush clone() throws CloneNotSupportedException {

        FreehandBrush b = new FreehandBrush(strokeWidth, color, pen);
        b.setStyle(style);
        b.path.set(path);

        return b;
    }
}
