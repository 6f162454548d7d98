/*
 * Draws an arch across the drag rectangle that bulges toward the top when the finger is above the
 * down point and toward the bottom otherwise.
 */
package graphics.brush;

import app.brush.BrushBase;

public class QuadCurveBrush extends RectBrush{
    public float downX;
    public float downY;

    public QuadCurveBrush(int strokeWidth, int color, BrushBase pen) {
        super(strokeWidth, color, pen);
    }
    @Override
    public void onTouchDown(float x, float y) {

        super.onTouchDown(x, y);

        downX = x;
        downY = y;
    }

    @Override
    public void updatePath() {

        super.updatePath();
        path.reset();

        // The control point sits on the opposite edge, so the curve reaches only mid-height. For
        // example, rect (0,0,100,80) gives a curve from (0,80) to (100,80) that peaks at (50,40).
        if(lastY<downY){
            path.moveTo(rect.left,rect.bottom);
            path.quadTo((rect.left+rect.right)/2,rect.top,rect.right,rect.bottom);
        }
        else{
            path.moveTo(rect.left,rect.top);
            path.quadTo((rect.left+rect.right)/2,rect.bottom,rect.right,rect.top);
        }
    }
    
    @Override
    public QuadCurveBrush clone() throws CloneNotSupportedException {

        QuadCurveBrush b = new QuadCurveBrush(strokeWidth, color, pen);
        b.setStyle(style);
        b.path.set(path);

        return b;
    }
}
