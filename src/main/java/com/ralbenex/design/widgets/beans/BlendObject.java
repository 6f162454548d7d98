/*
 * Holds one image layer that can be moved, scaled and rotated on a view of size viewWH, and draws
 * it with an optional Porter-Duff blend mode. The gesture, nudge and flip methods only change the
 * center cpPointF, mScale, mDegree or the bitmaps. Each drawFGBitmap call then runs transformDraw,
 * which rebuilds matrix, srcLeft, fgScaleWH and rlPointFs from that state. Hit tests, the
 * selection outline, setXFGPath and getHighResult therefore read whatever the last draw computed.
 * setMaskBmp builds destBmp, which keeps bitmap pixels only where the mask has coverage, and
 * drawing and export use destBmp in place of bitmap when it exists.
 */
package com.ralbenex.design.widgets.beans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.ralbenex.design.widgets.utils.BlendUtil;
import com.ralbenex.design.widgets.utils.UIUtils;
import com.ralsato.common_utils.BitmapDrawHelper;

public class BlendObject {

    /**
     * bitmap is the source image, maskBmp the mask given to setMaskBmp, and destBmp the masked
     * result; setBitmap and remove recycle destBmp and maskBmp.
     */
    private Bitmap bitmap, destBmp, maskBmp;
    private PorterDuff.Mode mode;
    /**
     * Set on the draw paint for one bitmap draw and put back to 255 afterwards.
     */
    private int alpha = 255;

    //绘制前初始化数据
    private PointF fgWH;  //原始图片像素
    /**
     * Always fgWH times mScale, refreshed on each transformDraw.
     */
    private PointF fgScaleWH;  //缩放之后的WH
    /**
     * Top-left of the unrotated scaled rectangle, i.e. the center minus half of fgScaleWH.
     */
    private PointF srcLeft;  //缩放之后的原点 left,top坐标点
    //外框及图标的坐标点
    private PointF[] rlPointFs;
    /**
     * Pivot for rotation and for drag scaling; moved by the move and position methods.
     */
    private PointF cpPointF;  //旋转点的坐标
    /**
     * Distance from the center to a corner at scale 1, set in initFgBitmap; drag scaling divides
     * by it, e.g. a 600x800 bitmap gives 500, so a touch 250 from the center gives mScale 0.5.
     */
    private float ctlToCp;
    private float mScale = 0.3f;  //缩放的比例
    /**
     * Lower bound enforced by drawFgScale, drawFgScaleAndRotate and setBlow shrinking, but not by
     * scaleToLess or setmScale.
     */
    private float minScale = 0.05f;  //最小缩放的比例
    private float mDegree = 0f;  //旋转的角度
    //外框上的图标
    private Drawable[] fgIcos = new Drawable[8];
    /**
     * Intrinsic icon sizes; slots 0..3 are filled by setFGIcons and 4..7 by setFgCPIcons.
     */
    private Point[] fgIcoWHs = new Point[8];  //图标的宽高
    private Point viewWH;

    private Matrix matrix = new Matrix();
    private Paint paint;
    private Paint pathPaint;
    private Path mPath;
    private boolean isSelected = false;
    /**
     * Stays true until the first setBitmap, so the centering in initFgBitmap runs once and later
     * bitmap swaps such as flips keep position and scale.
     */
    private boolean isFirst = true;  //判断是第一次创建 FG

    private int pathColor = Color.parseColor("#FF25B1F7");
    private int pathWidth = 4;
    private Paint.Style pathStyle = Paint.Style.STROKE;


    private Context context;

    /**
     * init() runs before viewWH is assigned because init replaces viewWH with an empty Point. With
     * a null or recycled bitmap the object keeps no bitmap and every draw does nothing.
     */
    public BlendObject(Context context, Bitmap bitmap, Point viewWH) {
        this.context = context;
        init();
        this.viewWH = viewWH;
        if (bitmap == null || bitmap.isRecycled())
            return;
        // E.g. a 400x300 bitmap in a 1080x1920 view is smaller on both axes, so it starts at 0.8
        // instead of 0.3.
        if (bitmap.getWidth() < viewWH.x && bitmap.getHeight() < viewWH.y) {
            mScale = 0.8f;
        }
        setBitmap(bitmap);
    }


    /* 绘制前计算变换矩阵 */
    private void transformDraw() {
        // Sizes come from destBmp when it is live. The matrix scales about the origin, then moves
        // the scaled image so its top-left lands on srcLeft, then rotates about the center. E.g.
        // 1000x500 at scale 0.3 centered on (540,960) gives 300x150 and srcLeft (390,885).
        if (bitmap == null || bitmap.isRecycled())
            return;
        fgWH.x = bitmap.getWidth();
        fgWH.y = bitmap.getHeight();
        if (destBmp != null && !destBmp.isRecycled()) {
            fgWH.x = destBmp.getWidth();
            fgWH.y = destBmp.getHeight();
        }

        fgScaleWH.x = fgWH.x * mScale;
        fgScaleWH.y = fgWH.y * mScale;
        //"矩形"的坐标点
        rlPointFs = BlendUtil.getRlPointFs(cpPointF, fgScaleWH, mDegree);
        //计算左上角坐标
        srcLeft.x = cpPointF.x - fgScaleWH.x / 2;
        srcLeft.y = cpPointF.y - fgScaleWH.y / 2;

        matrix.setScale(mScale, mScale);
        matrix.postTranslate(srcLeft.x, srcLeft.y);
        // mDegree itself keeps accumulating without bound; only the value handed to the matrix is
        // reduced modulo 360.
        matrix.postRotate(mDegree % 360, cpPointF.x, cpPointF.y);
    }


    /**
     * The caller's paint does the drawing; this.paint only receives the alpha.
     */
    public void drawFGBitmap(Canvas canvas, Paint paint) {
        if (paint == null)
            return;

        if (bitmap != null && !bitmap.isRecycled()) {
            if (this.paint != null)
                this.paint.setAlpha(alpha);
            transformDraw();
            paint.setAlpha(alpha);
            //使用混合模式
            if (mode != null)
                paint.setXfermode(new PorterDuffXfermode(mode));
            // Draws destBmp, the masked result, whenever a mask or masked result is set.
            if (maskBmp != null || destBmp != null) {
                canvas.drawBitmap(destBmp, matrix, paint);
            } else
                canvas.drawBitmap(bitmap, matrix, paint);
            // Clearing the blend mode and alpha keeps a shared paint from carrying them into later
            // draws.
            paint.setXfermode(null);
            paint.setAlpha(255);
            // The outline is drawn after the image so it sits on top, and pathPaint has no blend
            // mode.
            if (isSelected()) {
                drawTouchPath(canvas);
            }
        }
    }


    /**
     * Adds the delta between the two points to the current center, so the caller must pass the
     * previous touch point as start each time or the movement compounds.
     */
    public void drawFGMove(PointF start, PointF move) {
        float x = move.x - start.x;
        float y = move.y - start.y;
        cpPointF.set(cpPointF.x + x, cpPointF.y + y);
    }

    public void drawFgRotate(PointF start, PointF end) {
        mDegree += BlendUtil.getRotateDegree(cpPointF, start, end);
    }


    /**
     * Scale is absolute rather than incremental: a touch at distance ctlToCp from the center gives
     * exactly 1.0.
     */
    public void drawFgScale(PointF move) {
        mScale = BlendUtil.distance4PointF(cpPointF, move) / ctlToCp;
        if (mScale < minScale) {
            mScale = minScale;
        }
    }

    /**
     * Rescales from the first point, then adds the rotation angle that BlendUtil computes between
     * the two points about the center.
     */
    public void drawFgScaleAndRotate(PointF scale, PointF degree) {
        mScale = BlendUtil.distance4PointF(cpPointF, scale) / ctlToCp;
        if (mScale < minScale) {
            mScale = minScale;
        }
        mDegree += BlendUtil.getRotateDegree(cpPointF, scale, degree);
    }

    /**
     * 初始化图片
     */
    public void initFgBitmap() {
        // Centers the unscaled image in the view, so the center always equals the view center,
        // e.g. a 400x300 image in 1080x1920 gives srcLeft (340,810) and center (540,960). It also
        // resets rotation and marks the layer selected.
        if (bitmap == null || bitmap.isRecycled())
            return;
        fgWH.x = bitmap.getWidth();
        fgWH.y = bitmap.getHeight();
        //计算左上角坐标  图片居中
        srcLeft.x = (viewWH.x - fgWH.x) / 2;
        srcLeft.y = (viewWH.y - fgWH.y) / 2;
        cpPointF.set(srcLeft.x + fgWH.x / 2, srcLeft.y + fgWH.y / 2);

        // The point at center plus half of each dimension is the unscaled bottom-right corner, so
        // this is half the diagonal, e.g. 250 for 400x300.
        ctlToCp = BlendUtil.distance4PointF(new PointF(cpPointF.x + fgWH.x / 2, cpPointF.y + fgWH.y / 2), new PointF(cpPointF.x, cpPointF.y));
        //缩放比例 图片小于背景时使用较大比例
        if (bitmap.getWidth() < viewWH.x && bitmap.getHeight() < viewWH.y) {
            mScale = 0.8f;
        }
        mDegree = 0f;
        //设置开始被选中
        setSelected(true);
    }


    /**
     * Needs rlPointFs from a prior transformDraw. Points 0..3 form the closed outline, and each
     * present icon i is centered on rlPointFs[i]. The icon bounds set here are what judgeIcoFG
     * tests against.
     */
    public void drawTouchPath(Canvas canvas) {
        mPath.reset();
        mPath.moveTo(rlPointFs[0].x, rlPointFs[0].y);
        mPath.lineTo(rlPointFs[1].x, rlPointFs[1].y);
        mPath.lineTo(rlPointFs[2].x, rlPointFs[2].y);
        mPath.lineTo(rlPointFs[3].x, rlPointFs[3].y);
        mPath.lineTo(rlPointFs[0].x, rlPointFs[0].y);
        canvas.drawPath(mPath, pathPaint);

        for (int i = 0; i < 8; i++) {
            if (fgIcos[i] != null) {
                fgIcos[i].setBounds((int) rlPointFs[i].x - fgIcoWHs[i].x / 2, (int) rlPointFs[i].y - fgIcoWHs[i].y / 2, (int) rlPointFs[i].x + fgIcoWHs[i].x / 2, (int) rlPointFs[i].y + fgIcoWHs[i].y / 2);
                fgIcos[i].draw(canvas);
            }
        }

    }


    /**
     * With no live bitmap this falls back to the axis-aligned rectangle from the last srcLeft and
     * fgScaleWH. A hit only ever selects; a miss never clears isSelected.
     */
    public boolean judgeSelected(PointF clickF) {
        if (bitmap == null || bitmap.isRecycled()) {
            if (clickF.x > srcLeft.x && clickF.x < srcLeft.x + fgScaleWH.x &&
                    clickF.y > srcLeft.y && clickF.y < srcLeft.y + fgScaleWH.y) {
                setSelected(true);
                return true;
            }
            return false;
        }
        //原图尺寸的矩形
        RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Matrix invertMatrix = new Matrix();
        // Mapping the click back through the inverse draw matrix accounts for rotation, e.g. at
        // scale 0.5 with no rotation and srcLeft (100,100), a click at (150,200) maps to (100,200)
        // in bitmap pixels.
        matrix.invert(invertMatrix);

        float[] tempMap = new float[]{clickF.x, clickF.y};
        invertMatrix.mapPoints(tempMap);
        //判断点击点映射到原图后是否在原图范围内
        if (rectF.contains(tempMap[0], tempMap[1])) {
            setSelected(true);
            return true;
        }
        return false;
    }

    /**
     * Uses icon bounds from the last drawTouchPath. The comparisons are strict, so clicks exactly
     * on an edge miss; index must be 0..7.
     */
    public boolean judgeIcoFG(PointF judgeXY, int index) {
        if (fgIcos[index] != null) {
            if (judgeXY.x > fgIcos[index].getBounds().left && judgeXY.x < fgIcos[index].getBounds().right &&
                    judgeXY.y > fgIcos[index].getBounds().top && judgeXY.y < fgIcos[index].getBounds().bottom) {
                setSelected(true);
                return true;
            }
        }
        return false;
    }

    /**
     * 取消所有数据，保留Bitmap
     */
    public void init() {
        paint = new Paint();
        pathPaint = new Paint();
        mPath = new Path();

        fgWH = new PointF();
        fgScaleWH = new PointF();
        viewWH = new Point();
        srcLeft = new PointF();
        cpPointF = new PointF();

        pathPaint.setAntiAlias(true);
        pathPaint.setColor(pathColor);
        pathPaint.setStrokeWidth(pathWidth);
        pathPaint.setStyle(pathStyle);
    }


    /**
     * After this, drawFGBitmap skips drawing because bitmap is null.
     */
    public void remove() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        if (destBmp != null && !destBmp.isRecycled()) {
            destBmp.recycle();
            destBmp = null;
        }
        if (maskBmp != null && !maskBmp.isRecycled()) {
            maskBmp.recycle();
            maskBmp = null;
        }
    }

    public void rotateToRight(float addDegree) {
        mDegree += addDegree;
    }

    public void rotateToLeft(float addDegree) {
        mDegree -= addDegree;
    }

    /**
     * No clamp here, unlike the drag and setBlow paths, so repeated scaleToLess can take mScale
     * below minScale or negative.
     */
    public void scaleToAdd(float addScale) {
        mScale += addScale;
    }

    public void scaleToLess(float addScale) {
        mScale -= addScale;
    }


    /*
     * 位移坐标
     * */
    public void positionToRight(int addPX) {
        // The null checks matter because setCpPointF(PointF) can install null.
        if (cpPointF != null)
            cpPointF.set(cpPointF.x + addPX, cpPointF.y);
    }

    public void positionToLeft(int addPX) {
        if (cpPointF != null)
            cpPointF.set(cpPointF.x - addPX, cpPointF.y);
    }

    public void positionToUp(int addPX) {
        if (cpPointF != null)
            cpPointF.set(cpPointF.x, cpPointF.y - addPX);
    }

    public void positionToDown(int addPX) {
        if (cpPointF != null)
            cpPointF.set(cpPointF.x, cpPointF.y + addPX);
    }


    /**
     * A zero id leaves that slot's existing icon in place. Slots 0..3 sit on the outline corners
     * rlPointFs[0..3].
     */
    public void setFGIcons(int id0, int id1, int id2, int id3) {
        if (id0 != 0) {
            fgIcos[0] = UIUtils.getDrawable(id0);
            fgIcoWHs[0] = new Point(fgIcos[0].getIntrinsicWidth(), fgIcos[0].getIntrinsicHeight());
        }
        if (id1 != 0) {
            fgIcos[1] = UIUtils.getDrawable(id1);
            fgIcoWHs[1] = new Point(fgIcos[1].getIntrinsicWidth(), fgIcos[1].getIntrinsicHeight());
        }
        if (id2 != 0) {
            fgIcos[2] = UIUtils.getDrawable(id2);
            fgIcoWHs[2] = new Point(fgIcos[2].getIntrinsicWidth(), fgIcos[2].getIntrinsicHeight());
        }
        if (id3 != 0) {
            fgIcos[3] = UIUtils.getDrawable(id3);
            fgIcoWHs[3] = new Point(fgIcos[3].getIntrinsicWidth(), fgIcos[3].getIntrinsicHeight());
        }

    }

    /**
     * Fills slots 4..7, which drawTouchPath centers on rlPointFs[4..7].
     */
    public void setFgCPIcons(int id0, int id1, int id2, int id3) {
        if (id0 != 0) {
            fgIcos[4] = UIUtils.getDrawable(id0);
            fgIcoWHs[4] = new Point(fgIcos[4].getIntrinsicWidth(), fgIcos[4].getIntrinsicHeight());
        }
        if (id1 != 0) {
            fgIcos[5] = UIUtils.getDrawable(id1);
            fgIcoWHs[5] = new Point(fgIcos[5].getIntrinsicWidth(), fgIcos[5].getIntrinsicHeight());
        }
        if (id2 != 0) {
            fgIcos[6] = UIUtils.getDrawable(id2);
            fgIcoWHs[6] = new Point(fgIcos[6].getIntrinsicWidth(), fgIcos[6].getIntrinsicHeight());
        }
        if (id3 != 0) {
            fgIcos[7] = UIUtils.getDrawable(id3);
            fgIcoWHs[7] = new Point(fgIcos[7].getIntrinsicWidth(), fgIcos[7].getIntrinsicHeight());
        }

    }


    /**
     * Returns a new Path each call: the outline with every corner shifted by 5 pixels on each
     * axis. Like drawTouchPath, it needs rlPointFs from a prior draw.
     */
    public Path setXFGPath() {
        Path path = new Path();
        path.moveTo(rlPointFs[0].x + 5f, rlPointFs[0].y - 5f);
        path.lineTo(rlPointFs[1].x - 5f, rlPointFs[1].y - 5f);
        path.lineTo(rlPointFs[2].x + 5f, rlPointFs[2].y + 5f);
        path.lineTo(rlPointFs[3].x - 5f, rlPointFs[3].y + 5f);
        path.lineTo(rlPointFs[0].x + 5f, rlPointFs[0].y - 5f);
        return path;
    }

    public void setBlow(boolean isBlow) {
        if (isBlow) {
            // A fixed step of 0.3; shrinking stops at minScale.
            mScale += 0.3;
        } else {
            // E.g. shrinking from 0.3 gives about 0, which is then raised to minScale 0.05.
            mScale -= 0.3;
            if (mScale < minScale) {
                mScale = minScale;
            }
        }
    }

    /**
     * UpsideDown 上下翻转
     */
    public void setUpsideDown(boolean isUP) {
        // Mirrors vertically at size fgWH, which the last transformDraw took from destBmp when
        // present. The mask and masked copies are made before setBitmap runs because setBitmap
        // recycles the originals. The flipped copies are then reinstalled, and position and scale
        // are kept since isFirst is already false.
        Matrix matrix = new Matrix();
        matrix.setScale(1, -1);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) fgWH.x, (int) fgWH.y, matrix, true);
        Bitmap rotatedMask = null, rotatedDest = null;
        if (maskBmp != null) {
            rotatedMask = Bitmap.createBitmap(maskBmp, 0, 0, (int) fgWH.x, (int) fgWH.y, matrix, true);
        }
        if (destBmp != null) {
            rotatedDest = Bitmap.createBitmap(destBmp, 0, 0, (int) fgWH.x, (int) fgWH.y, matrix, true);
        }
        setBitmap(rotatedBitmap);
        maskBmp = rotatedMask;
        destBmp = rotatedDest;
    }

    /**
     * setTurnaround 左右翻转
     */
    public void setTurnAround() {
        // Same sequence as setUpsideDown, but mirrored left to right.
        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) fgWH.x, (int) fgWH.y, matrix, true);
        Bitmap rotatedMask = null, rotatedDest = null;
        if (maskBmp != null) {
            rotatedMask = Bitmap.createBitmap(maskBmp, 0, 0, (int) fgWH.x, (int) fgWH.y, matrix, true);
        }
        if (destBmp != null) {
            rotatedDest = Bitmap.createBitmap(destBmp, 0, 0, (int) fgWH.x, (int) fgWH.y, matrix, true);
        }
        setBitmap(rotatedBitmap);
        maskBmp = rotatedMask;
        destBmp = rotatedDest;
    }


    /**
     * 用原图来获取
     */
    public void getHighResult(Canvas yuanTuCanvas, Paint yuanTuPaint, float left, float top, float scale) {
        PointF rightBottom = new PointF();
        rightBottom.x = (cpPointF.x - left) * 1 / scale;
        rightBottom.y = (cpPointF.y - top) * 1 / scale;
        PointF leftTop = new PointF();
        leftTop.x = (srcLeft.x - left) * 1 / scale;
        leftTop.y = (srcLeft.y - top) * 1 / scale;

        float finalScale = (rightBottom.x - leftTop.x) * 2 / fgWH.x;
        Matrix matrix = new Matrix();

        matrix.setScale(finalScale, finalScale);
        matrix.postTranslate(leftTop.x, leftTop.y);
        matrix.postRotate(mDegree % 360, rightBottom.x, rightBottom.y);

        // Without a paint nothing is drawn; otherwise the same blend and alpha handling as
        // drawFGBitmap is applied, using getBlendBmp.
        if (yuanTuPaint != null) {
            yuanTuPaint.setAlpha(alpha);
            //使用混合模式
            if (mode != null)
                yuanTuPaint.setXfermode(new PorterDuffXfermode(mode));
            yuanTuCanvas.drawBitmap(getBlendBmp(), matrix, yuanTuPaint);
            yuanTuPaint.setXfermode(null);
            yuanTuPaint.setAlpha(255);
        }
    }

    public boolean isFirst() { return isFirst; }

    public int getAlpha() { return alpha; }

    public Bitmap getBitmap() { return bitmap; }

    /**
     * 获取混合后的图片
     */
    public Bitmap getBlendBmp() {
        if (destBmp != null) {
            return destBmp;
        }
        return bitmap;
    }

    /**
     * 获取混合模式
     */
    public PorterDuff.Mode getBlendMode() { return mode; }

    public Context getContext() { return context; }

    public PointF getCpPointF() { return cpPointF; }

    public float getCtlToCp() { return ctlToCp; }

    public Point[] getFgIcoWHs() { return fgIcoWHs; }

    public Drawable[] getFgIcos() { return fgIcos; }

    public PointF getFgScaleWH() { return fgScaleWH; }

    public PointF getFgWH() { return fgWH; }

    //获得mask图片，没有mask时返回原图
    public Bitmap getMaskBmp() {
        // Falls back to the source image when no mask is set.
        if (maskBmp == null)
            return bitmap;
        return maskBmp;
    }

    public Matrix getMatrix() { return matrix; }

    public float getMinScale() { return minScale; }

    public Paint getPaint() { return paint; }

    public int getPathColor() { return pathColor; }

    public Paint.Style getPathStyle() { return pathStyle; }

    public int getPathWidth() { return pathWidth; }

    public PointF[] getRlPointFs() { return rlPointFs; }

    public PointF getSrcLeft() { return srcLeft; }

    public Point getViewWH() { return viewWH; }

    public float getmDegree() { return mDegree; }

    public float getmScale() { return mScale; }

    public boolean isSelected() { return isSelected; }

    public void setAlpha(int alpha) { this.alpha = alpha; }

    /**
     * Drops the mask and masked result, which no longer match the new image. The previous bitmap
     * is not recycled here.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (destBmp != null && !destBmp.isRecycled()) {
            destBmp.recycle();
            destBmp = null;
        }
        if (maskBmp != null && !maskBmp.isRecycled()) {
            maskBmp.recycle();
            maskBmp = null;
        }
        // Only the first bitmap triggers centering and the initial scale.
        if (isFirst()) {
            initFgBitmap();
            setFirst(false);
        }
    }

    /**
     * 设置混合模式
     */
    public void setBlendMode(PorterDuff.Mode mode) { this.mode = mode; }

    public void setContext(Context context) { this.context = context; }

    /**
     * Replaces the center object itself, whereas setCpPointF(float, float) writes into the
     * existing one.
     */
    public void setCpPointF(PointF cpPointF) { this.cpPointF = cpPointF; }

    public void setCpPointF(float x, float y) { cpPointF.set(x, y); }

    public void setCtlToCp(float ctlToCp) { this.ctlToCp = ctlToCp; }

    public void setDestBmp(Bitmap destBmp) { this.destBmp = destBmp; }

    public void setFirst(boolean first) { isFirst = first; }

    public void setFgIcoWHs(Point[] fgIcoWHs) { this.fgIcoWHs = fgIcoWHs; }

    public void setFgScaleWH(PointF fgScaleWH) { this.fgScaleWH = fgScaleWH; }

    public void setFgWH(PointF fgWH) { this.fgWH = fgWH; }

    //传入需要混合对应位置的mask,相当于把mask上去除的地方全部去掉

    public void setMaskBmp(Bitmap maskBmp) {
        this.maskBmp = maskBmp;
        if (maskBmp == null) {
            if (destBmp != null) {
                destBmp.recycle();
                destBmp = null;
            }
        } else {
            Paint paint1 = new Paint();
            destBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = BitmapDrawHelper.obtainCanvas();
            canvas.setBitmap(destBmp);
            canvas.drawBitmap(maskBmp, 0, 0, paint1);
            // With SRC_IN the result is the bitmap's color times the mask's alpha: a fully
            // transparent mask pixel yields transparent, an opaque one keeps the bitmap pixel.
            paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, paint1);
            paint1.setXfermode(null);
            // The canvas comes from a shared helper, so it is handed back once the two draws are
            // done.
            BitmapDrawHelper.releaseCanvas(canvas);
        }
    }

    /**
     * transformDraw overwrites the installed matrix's values on every draw, so values set here
     * last only until then.
     */
    public void setMatrix(Matrix matrix) { this.matrix = matrix; }

    public void setMinScale(float minScale) { this.minScale = minScale; }

    public void setPaint(Paint paint) { this.paint = paint; }

    public void setPathColor(int pathColor) { this.pathColor = pathColor; }

    public void setPathStyle(Paint.Style pathStyle) { this.pathStyle = pathStyle; }

    public void setPathWidth(int pathWidth) { this.pathWidth = pathWidth; }

    public void setRlPointFs(PointF[] rlPointFs) { this.rlPointFs = rlPointFs; }

    /**
     * Controls whether drawFGBitmap draws the outline and icons.
     */
    public void setSelected(boolean selected) { isSelected = selected; }

    public void setSrcLeft(PointF srcLeft) { this.srcLeft = srcLeft; }

    public void setViewWH(Point viewWH) { this.viewWH = viewWH; }

    public void setmDegree(float mDegree) { this.mDegree = mDegree; }

    public void setmScale(float mScale) { this.mScale = mScale; }
    
}
