/*
 * Draws an axis-aligned rectangle between the touch-down point and the current point, keeping the
 * corners in rect so subclasses can reuse them.
 */
package graphics.brush;

import android.graphics.Path;
import android.graphics.RectF;

import app.brush.BrushBase;

public class RectBrush extends LineBrush{

    public final RectF rect = new RectF();

    public RectBrush(int strokeWidth, int color, BrushBase pen) {
        super(strokeWidth, color, pen);
    }

    @Override
    public void updatePath() {
        path.reset();

        // The four branches sort the corners so that left is at most right and top is at most
        // bottom for any drag direction. For example, down at (50,50) and current at (20,80) takes
        // the second branch and gives (20,50,50,80).
        if(lastX>=touchX&&lastY>=touchY) // 右下
        {
            rect.set(touchX,touchY,lastX,lastY);
        }
        else if(lastX<touchX&&lastY>=touchY){ // 左下
            rect.set(lastX,touchY,touchX,lastY);
        }
        else if(lastX>=touchX&&lastY<touchY){ // 右上
            rect.set(touchX,lastY,lastX,touchY);
        }
        else if(lastX<touchX&&lastY<touchY){ // 左上
            rect.set(lastX,lastY,touchX,touchY);
        }
        path.addRect(rect, Path.Direction.CW);

    }
    @Override
    public RectBrush clone() throws CloneNotSupportedException {

        RectBrush b = new RectBrush(strokeWidth, color, pen);
        b.setStyle(style);
        b.path.set(path);

        return b;
    }
}
