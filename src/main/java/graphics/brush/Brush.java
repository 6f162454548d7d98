/*
 * Contract for a drawing tool: touch callbacks feed points, updatePath rebuilds the shape, and two
 * draw methods render it, plainly or masked.
 */
package graphics.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public interface Brush {

    public void onTouchMove(float x,float y);

    public void onTouchDown(float x,float y);
    
    public void onTouchUp(float x,float y);
    
    public void updatePath();

    public void draw(Canvas canvas,boolean strokeWidthChanged);

    public void drawMasked(Canvas canvas, Canvas maskCanvas, Bitmap shapeBitmap);
}
