/*
 * Holds the shared state and drawing contract for brushes: a width, colour, style and mode,
 * mirrored into one Paint that subclasses draw with. Constructors set values through the
 * overridable setters, so a subclass's setWidth or setColor runs before that subclass's own fields
 * are initialised. DashedBrush and GlowBrush re-apply these values in their own constructors. A
 * static helper maps a numeric mode to the brush class it expects.
 */
package app.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public abstract class BrushBase implements Cloneable {

    /**
     * Supplies the divisor that PenBrush.drawShape applies to the stroke width.
     */
    public interface WidthProvider {
        float getScale();
    }

    private WidthProvider widthProvider;

    /**
     * setWidth copies this into the paint's stroke width; PenBrush.drawShape may later put a
     * scaled value on the paint without changing this field.
     */
    public int width = 30;

    public int color = Color.CYAN;

    public Paint.Style style = Paint.Style.STROKE;

    public int mode;

    /**
     * One Paint serves every draw call of this brush, so a filter, shader or xfermode set by a
     * subclass stays on it until replaced.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);


    public BrushBase() {
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        setStyle(style);
        setWidth(width);
        setColor(color);
    }

    public BrushBase(int width, int color) {
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        setStyle(style);
        setWidth(width);
        setColor(color);
    }

    public BrushBase setWidthProvider(WidthProvider provider) {
        this.widthProvider = provider;
        return this;
    }

    public abstract void onStart();

    public abstract void reset();

    public abstract void drawShape(Canvas display, Canvas target, Bitmap temp, Path shape);

    public abstract void drawOutline(Canvas canvas, Path shape, boolean isErase);

    /**
     * Object.clone copies fields shallowly, so this copy would hold the same Paint; the subclasses
     * here build fresh instances instead.
     */
    @Override
    public BrushBase clone() throws CloneNotSupportedException {
        return (BrushBase) super.clone();

    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void setWidth(int width) {
        this.width = width;
        paint.setStrokeWidth(width);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setStyle(Paint.Style style) {
        this.style = style;
        paint.setStyle(style);
    }

    public int getColor() {
        return color;
    }

    public WidthProvider getWidthProvider() {
        return widthProvider;
    }

    public Paint getPaint() {
        return paint;
    }

    /**
     * With no provider the divisor is 1, which leaves widths unchanged.
     */
    public float getWidthScale() {
        if (widthProvider != null) return widthProvider.getScale();
        return 1.0f;
    }

    public int getWidth() {
        return width;
    }

    public Paint.Style getStyle() {
        return style;
    }

    /**
     * Compares exact classes, so a subclass such as DashedBrush never matches modes 0 to 7. Mode 4
     * expects GraffitiBrush, the other listed modes expect PenBrush, and any other mode accepts
     * every class.
     */
    public static boolean matchesType(Class<?> klass, int mode) {
        switch (mode) {
            case 0:
                return PenBrush.class == klass;
            case 1:
                return PenBrush.class == klass;
            case 2:
                return PenBrush.class == klass;
            case 3:
                return PenBrush.class == klass;
            case 4:
                return GraffitiBrush.class == klass;
            case 5:
                return PenBrush.class == klass;
            case 6:
                return PenBrush.class == klass;
            case 7:
                return PenBrush.class == klass;
            default:
                return true;
        }
    }
}
