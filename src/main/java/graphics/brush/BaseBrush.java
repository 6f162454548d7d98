/*
 * Holds the state shared by every drawing tool: the Path a subclass builds from touch events and
 * the BrushBase pen that renders it. Color, width and style live here, and each setter forwards
 * the new value to the pen at once. Touch down starts the pen, touch up resets it, and both draw
 * methods hand the path to the pen, doing nothing while pen is null.
 */
package graphics.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

import app.brush.BrushBase;
import app.brush.PenBrush;

public abstract class BaseBrush implements Brush,Cloneable{

    /**
     * Minimum movement on either axis before FreehandBrush accepts a new point.
     */
    public static final float TOUCH_TOLERANCE = 4;

    public BrushBase pen ;

    public int strokeWidth = 30;

    public int color = 0xff00ffff;

    public Paint.Style style = Paint.Style.STROKE;

    public Matrix matrix = new Matrix();

    public float touchX;
    public float touchY;

    public boolean drawing;

    /**
     * Allocated once per brush, so subclasses reset and refill it instead of replacing it, and the
     * subclass clones copy its contents with Path.set.
     */
    public final Path path ;

    public PathMeasure pathMeasure;

    public BaseBrush(int width, int color)
    {
        this.strokeWidth = width;
        this.color = color;
        path = new Path();
        pen = new PenBrush(width,color);
    }
    /**
     * Clones the given pen so the brush does not share it with the caller; if cloning throws, the
     * exception is only printed and pen stays null.
     */
    public BaseBrush(int strokeWidth, int color, BrushBase pen)
    {
        this.strokeWidth = strokeWidth;
        this.color = color;
        path = new Path();

        try {
            this.pen = pen.clone();
        }
        catch (CloneNotSupportedException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onTouchMove(float x,float y) {

    }

    @Override
    public void onTouchDown(float x,float y) {
        if(pen!=null){
            pen.onStart();
        }
    }

    @Override
    public void onTouchUp(float x,float y) {
        if(pen!=null)
            pen.reset();
    }

    @Override
    public void draw(Canvas canvas,boolean strokeWidthChanged) {
        if(pen!=null){
            pen.drawOutline(canvas,path,strokeWidthChanged);
        }
    }

    @Override
    public void drawMasked(Canvas canvas, Canvas maskCanvas, Bitmap shapeBitmap) {
        if(pen!=null){
            pen.drawShape(canvas,maskCanvas,shapeBitmap,path);
        }
    }

    /**
     * Object.clone is shallow, so this copy shares path, pen and matrix with the original; each
     * concrete subclass overrides it with a constructor-built copy.
     */
    @Override
    public BaseBrush clone() throws CloneNotSupportedException {
        BaseBrush brush = (BaseBrush) super.clone();
        return brush;
    }

    public int getColor() {
        return color;
    }

    public BrushBase getPen() {
        return pen;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public Paint.Style getStyle() {
        return style;
    }

    public BaseBrush setColor(int color) {
        this.color = color;
        pen.setColor(color);
        return this;
    }

    /**
     * Unlike the constructor, keeps the given pen without cloning it, then overwrites its color,
     * width and style with this brush's values.
     */
    public void setPen(BrushBase pen) {
        this.pen = pen;
        pen.setColor(this.color);
        pen.setWidth(this.strokeWidth);
        pen.setStyle(this.style);
    }

    public BaseBrush setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        pen.setWidth(this.strokeWidth);
        return this;
    }

    public BaseBrush setStyle(Paint.Style style) {
        this.style = style;
        pen.setStyle(this.style);
        return this;
    }
}
