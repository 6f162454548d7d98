/*
 * Builds a filled arrow from the touch-down point to the current finger position, replacing the
 * straight segment drawn by LineBrush. LineBrush's touch handlers store the start in touchX/touchY
 * and the end in lastX/lastY, then call updatePath, which rebuilds the whole outline each time.
 * Head and shaft sizes scale with strokeWidth, and the constructor switches style to FILL and
 * passes it to the pen.
 */
package graphics.brush;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import app.brush.BrushBase;
import app.brush.DashedBrush;
import app.brush.GraffitiBrush;
import app.brush.PenBrush;
import app.brush.RainbowBrush;

import com.ralsato.graft.blend.util.GeometryUtil;

public class ArrowBrush extends LineBrush{
    public ArrowBrush(int strokeWidth, int color, BrushBase pen) {
        super(strokeWidth, color, pen);
        super.setStyle(Paint.Style.FILL);
    }

    /**
     * Traces six vertices: the start, a narrow then a wide side point, the tip at lastX/lastY, the
     * mirrored wide and narrow points, and a close back to the start, so the shaft tapers to a
     * point at touchX/touchY.
     */
    @Override
    public void updatePath() {
        path.reset();
        float angle=GeometryUtil.INSTANCE.computeAngleChangeFromDiff(new PointF(touchX, touchY),
                new PointF(touchX, lastY),
                new PointF(lastX, lastY));
        final float[] dst = { lastX, lastY };
        final float[] src = { lastX, lastY };
        final Matrix m = new Matrix();
        m.setRotate(angle, touchX, touchY);
        m.mapPoints(dst, src);
        // 箭头两翼与箭杆的夹角和长度
        double beta=strokeWidth/2f;
        double dou=beta/2;
        // With strokeWidth 30, beta is 15 and dou is 7.5, so atan1 = atan(0.5) is about 26.57
        // degrees with sqrt1 about 33.54, and atan2 = atan(0.25) is about 14.04 degrees with sqrt2
        // about 30.92. Each angle and length pair lands 30 back from the tip and 15 or 7.5 to the
        // side, so the head is 30 wide and the shaft base is 15.
        double atan1=Math.atan(beta/ (double) strokeWidth);
        double sqrt1=(double) strokeWidth*strokeWidth+beta*beta;
        sqrt1 = Math.sqrt(sqrt1);
        double atan2=Math.atan(dou/ (double) strokeWidth);
        double sqrt2=(double) strokeWidth*strokeWidth+dou*dou;
        sqrt2 = Math.sqrt(sqrt2);
        final double[] pt1 = computeArrowTip(lastX-touchX, lastY-touchY, atan1,true,sqrt1);
        final double[] pt2 = computeArrowTip(lastX-touchX, lastY-touchY, -atan1,true,sqrt1);
        final double[] pt3 = computeArrowTip(lastX-touchX, lastY-touchY, atan2,true,sqrt2);
        final double[] pt4 = computeArrowTip(lastX-touchX, lastY-touchY, -atan2,true,sqrt2);
        final Double xt1 = (lastX - pt1[0]);
        final Double yt1 = (lastY - pt1[1]);
        final Double xt2 = (lastX - pt2[0]);
        final Double yt2 = (lastY - pt2[1]);

        final Double xt3 = (lastX - pt3[0]);
        final Double yt3 = (lastY - pt3[1]);
        final Double xt4 = (lastX - pt4[0]);
        final Double yt4 = (lastY - pt4[1]);

        path.moveTo(touchX,touchY);
        path.lineTo(xt3.floatValue(),yt3.floatValue());
        path.lineTo(xt1.floatValue(),yt1.floatValue());
        path.lineTo(lastX,lastY);
        path.lineTo(xt2.floatValue(),yt2.floatValue());
        path.lineTo(xt4.floatValue(),yt4.floatValue());
        path.close();
    }

    /**
     * GraffitiBrush, DashedBrush and RainbowBrush pens become a new PenBrush with this brush's
     * width, color and style, and any other pen passes through unchanged.
     */
    @Override
    public void setPen(BrushBase pen) {
        if(pen instanceof GraffitiBrush|| pen instanceof DashedBrush|| pen instanceof RainbowBrush){
            pen=new PenBrush(strokeWidth,color);
            pen.setStyle(style);
        }
        super.setPen(pen);
    }
    /**
     * The copy gets a cloned pen through the constructor and a copy of the path, but its touch and
     * last coordinates start at zero.
     */
    @Override
    public ArrowBrush clone() throws CloneNotSupportedException {

        // The constructor always sets FILL, so the style is copied afterwards.
        ArrowBrush b = new ArrowBrush(strokeWidth, color, pen);
        b.setStyle(style);
        b.path.set(path);

        return b;
    }
    /**
     * 将向量(x,y)旋转theta;cb为true时再缩放到linwidth长度,否则返回{0,0}
     */
    public double[] computeArrowTip(final float x,final float y,final double theta, final boolean cb,final double linwidth) {
        final double[] ptc = new double[2];
        final double rx = x * Math.cos(theta) - y * Math.sin(theta);
        final double ry = x * Math.sin(theta) + y * Math.cos(theta);
        if (cb) {
            // When the input vector has zero length this is 0, so both returned coordinates become
            // NaN.
            final double sqrt1 = Math.sqrt(rx * rx + ry * ry);
            ptc[0] = rx / sqrt1 * linwidth;
            ptc[1] = ry / sqrt1 * linwidth;
        }
        return ptc;
    }
}
