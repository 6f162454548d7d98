/*
 * Holds a user image fitted to the view and a phone-model frame drawn half-transparent over it,
 * and computes a crop of the image under that frame. The image can be rotated and mirrored, and
 * the frame can be dragged and scaled only inside the rotated image's axis-aligned bounds. Call
 * order matters: initPoint first, because it sets the scales. Then setBmpSrc, which sets srcLeft,
 * srcWH, srcCp and the bounds through setRotate. Then setBrand and setType, or setBmpModel, which
 * size the frame from the image. drawSrcModel rebuilds both matrices each frame, and getConfirm
 * reads the last srcMatrix.
 */
package com.ralbenex.design.phone.beans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.ralbenex.design.widgets.utils.BlendUtil;
import com.ralbenex.design.widgets.utils.PhoneModelUtil;

import java.util.Arrays;

public class PhoneObject {

    public Paint paint;
    private Context context;
    private PointF srcCp, modelCp;   //srcCp = src bitmap central point, modelCp = mobile model central point
    private PointF srcLeft, modelLeft;
    private Point srcWH, modelWH; // scaled bitmap width height
    private PointF srcScale;    // src bitmap scale
    private float modelScale;//model bitmap scale
    private int type; //model type

    private Bitmap bmpSrc, bmpScaleSrc, bmpScaleModel;  //bmpScaleModel = modelbmp scale

    /**
     * Corners of the bounding box, in the order top-left, top-right, bottom-left, bottom-right, as
     * used by rotateScale.
     */
    private PointF[] olds;
    private float rotateAngle;
    private float srcDegress;   //src bitmap rotate degress
    private Matrix matrix;  //draw when screen
    private Matrix srcMatrix, modelMatrix;  //confirm two bitmap matrix
    private RectF wrapRect, originRect;
    private Point viewWH;
    private Paint bottomPaint;
    private int brand;  //model Brand

    private Paint srcRectPaint;
    private float scale;        //src bmp outbound scale to canvas
    private RectF rect;  //the rect that baseObj Can move rotate andd scale in this rect (include outofscreen）
    private Rect srcRect, maxRect;
    private RectF dstRect;

    private Bitmap bitmap;
    private PointF[] rlPointFs;

    public PhoneObject(Context context, Point viewWH) {
        srcDegress = 0;
        brand = 0;
        srcRect = new Rect();
        dstRect = new RectF();
        maxRect = new Rect();
        matrix = new Matrix();
        wrapRect = new RectF();
        originRect = new RectF();
        paint = new Paint();
        this.context = context;
        this.viewWH = viewWH;
    }

    /**
     * wrapRect is dstRect rotated about the view centre. If it is wider than the view, the canvas
     * is shrunk about its centre so it fits: a 1350 px wide box in a 1080 px view gives scale 0.8.
     */
    private void calculateRotateBox(Canvas canvas) {
        maxRect.set(0, 0, viewWH.x, viewWH.y);
        wrapRect.set(dstRect);
        matrix.reset();
        matrix.postRotate(rotateAngle, viewWH.x >> 1, viewWH.y >> 1);
        matrix.mapRect(wrapRect);

        scale = 1;
        if (wrapRect.width() > viewWH.x) {
            scale = viewWH.x / wrapRect.width();
        }
        bottomPaint.setColor(Color.RED);
        canvas.save();
        canvas.scale(scale, scale, canvas.getWidth() >> 1, canvas.getHeight() >> 1);
        canvas.drawRect(wrapRect, bottomPaint);
        canvas.rotate(rotateAngle, canvas.getWidth() >> 1, canvas.getHeight() >> 1);
        canvas.drawBitmap(bmpScaleSrc, srcRect, dstRect,null);
        canvas.restore();
    }

    /**
     * Hit test against the scaled frame rectangle; strict comparisons mean a touch exactly on an
     * edge counts as outside.
     */
    public boolean JudgmentClickModel(MotionEvent event){
        if (event.getX()> modelLeft.x && event.getY() >modelLeft.y &&
                event.getX()< (modelLeft.x+modelWH.x*modelScale) &&
                event.getY()< (modelLeft.y+modelWH.y*modelScale)){
            return true;
        }
        return false;
    }

    /**
     * The top-left corners come from the centres minus half the scaled size. For example, srcWH
     * 1000x800 at scale 1 with srcCp (540,960) gives srcLeft (40,560). The image is scaled, moved,
     * then rotated about its own centre, while the frame is only scaled and moved.
     */
    public void calculateMatrix() {
        float wSrc = srcWH.x * srcScale.x;
        float hSrc = srcWH.y * srcScale.y;
        float wMol = modelWH.x * modelScale;
        float hMol = modelWH.y * modelScale;
        srcLeft.set(srcCp.x - wSrc / 2, srcCp.y - hSrc / 2);
        modelLeft.set(modelCp.x - wMol / 2, modelCp.y - hMol / 2);
        srcMatrix = new Matrix();
        modelMatrix = new Matrix();
        srcMatrix.postScale(srcScale.x, srcScale.y);
        modelMatrix.postScale(modelScale, modelScale);
        srcMatrix.postTranslate(srcLeft.x, srcLeft.y);
        modelMatrix.postTranslate(modelLeft.x, modelLeft.y);
        srcMatrix.postRotate(srcDegress, srcCp.x, srcCp.y);
    }

    /**
     * Moves the frame centre by the drag delta. If the moved frame would stick out on both axes at
     * once, the move is dropped. If it sticks out on one axis only, just the other axis follows
     * the finger, so the frame slides along the edge of rect.
     */
    public void drawFGMove(PointF downPoint, PointF curPoint) {
        float targetX = modelCp.x + curPoint.x - downPoint.x;
        float targetY = modelCp.y + curPoint.y - downPoint.y;
        float wMol = modelWH.x * modelScale;
        float hMol = modelWH.y * modelScale;
        float left = targetX - wMol / 2;
        float top = targetY - hMol / 2;
        if ((left < rect.left && top < rect.top) ||
                (left < rect.left && (top + hMol) > rect.bottom) ||
                ((left + wMol) > rect.right && top < rect.top) ||
                ((left + wMol) > rect.right && (top + hMol) > rect.bottom)) {
            return;
        }
        if (left < rect.left || (left + wMol) > rect.right) {
            modelCp.y = targetY;
        } else if (top < rect.top || (top + hMol) > rect.bottom) {
            modelCp.x = targetX;
        } else {
            modelCp.x = targetX;
            modelCp.y = targetY;
        }
    }

    /**
     * The matrices are rebuilt before drawing so that changes to the centres, scale or angle show
     * on the next frame. Alpha 125 of 255 lets the image show through the frame.
     */
    public void drawSrcModel(Canvas canvas) { //draw in screen
        calculateMatrix();
        calculateRotateBox(canvas);
        paint.setAlpha(125);
        canvas.drawBitmap(bmpScaleModel,modelMatrix,paint);
    }

    public Bitmap getBmpSrc() {
        return bmpScaleSrc;
    }

    public int getBrand() {
        return brand;
    }

    /**
     * Renders the image with srcMatrix into a view-sized bitmap and cuts out the frame rectangle.
     * calculateMatrix must have run first, and the frame must lie inside the view, since
     * createBitmap rejects a crop that reaches past the bitmap.
     */
    public Bitmap getConfirm() {
        Bitmap bmp1 = Bitmap.createBitmap(viewWH.x, viewWH.y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp1);
        canvas.drawBitmap(bmpScaleSrc, srcMatrix, null);
        return Bitmap.createBitmap(bmp1, (int) modelLeft.x, (int) modelLeft.y, (int) (modelWH.x * modelScale), (int) (modelWH.y * modelScale));
    }

    public RectF getDstRect() {
        // Uses the unscaled srcWH, so srcScale is not applied here.
        return new RectF(srcLeft.x, srcLeft.y, srcLeft.x + srcWH.x, srcLeft.y + srcWH.y);
    }

    public float getSrcDegress() {
        return srcDegress;
    }

    public Matrix getSrcMatrix() {
        return srcMatrix;
    }

    public int getType() {
        return type;
    }

    public void initPaint() {
        srcRectPaint = new Paint();
        srcRectPaint.setStrokeWidth(5);
        srcRectPaint.setColor(Color.GRAY);
        srcRectPaint.setStyle(Paint.Style.STROKE);
        srcRectPaint.setAntiAlias(true);

    }

    /**
     * Must run before setBmpSrc and setBmpModel, which read srcScale and modelScale.
     */
    public void initPoint() {
        srcWH = new Point();
        modelWH = new Point();
        srcScale = new PointF(1.0f, 1.0f);
        modelScale = 1.0f;
    }

    /**
     * Clamps the point to the bounding box from setRect and edits pf in place as well as returning
     * it.
     */
    public PointF rotateScale(PointF pf){
        if (pf.x > olds[1].x){
            pf.x = olds[1].x;
        }
        if (pf.x < olds[0].x){
            pf.x = olds[0].x;
        }
        if (pf.y > olds[2].y){
            pf.y = olds[2].y;
        }
        if (pf.y < olds[0].y){
            pf.y = olds[0].y;
        }
        return pf;
    }

    /**
     * Fits the bitmap inside viewSize by the smaller ratio and keeps its aspect. For example, a
     * 2000x1000 bitmap in a 1080x1920 view gives 0.54 against 1.92, so it becomes 1080x540 with a
     * vertical offset of (1920-540)/2 = 690. The offset is kept in srcLeft for the image. The
     * frame is instead centred in the whole view, using integer division.
     */
    public Bitmap setBitmap(Point viewSize, Bitmap bmpIn,boolean srcOrModel) {
        float scaleX = (float) viewSize.x / bmpIn.getWidth();
        float scaleY = (float) viewSize.y / bmpIn.getHeight();

        PointF pointF = new PointF(1.0f, 1.0f);
        PointF pointTrans = new PointF(0, 0);
        if (scaleX > scaleY) {
            pointF.y = scaleY;
            pointF.x = scaleY;
            pointTrans.x = (viewSize.x - scaleY * bmpIn.getWidth()) / 2;
            pointTrans.y = 0;

        } else {
            pointF.y = scaleX;
            pointF.x = scaleX;
            pointTrans.x = 0;
            pointTrans.y = (viewSize.y - scaleX * bmpIn.getHeight()) / 2;
        }
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.postScale(pointF.x, pointF.y);
        matrix.postTranslate(pointTrans.x, pointTrans.y);
        Bitmap bmpOut = Bitmap.createBitmap(bmpIn, 0, 0, bmpIn.getWidth(), bmpIn.getHeight(),
                matrix, false);
        if (srcOrModel){
            srcLeft = new PointF(pointTrans.x, pointTrans.y);
            srcWH = new Point(bmpOut.getWidth(), bmpOut.getHeight());
            dstRect = new RectF(srcLeft.x,srcLeft.y,srcLeft.x + srcWH.x,srcLeft.y + srcWH.y);
        } else {
            modelWH = new Point(bmpOut.getWidth(), bmpOut.getHeight());
            modelLeft = new PointF((viewWH.x - modelWH.x) / 2, (viewWH.y - modelWH.y) / 2);
        }
        return bmpOut;
    }

    public void setBmpModel(Bitmap bmpModel) {
        // The frame is fitted to the scaled image size minus 10 px, so it starts just inside the
        // image.
        Point rect = new Point((int) (srcWH.x * srcScale.x)-10, (int) (srcWH.y * srcScale.y)-10);
        bmpScaleModel = setBitmap(rect,bmpModel,false);
        modelCp = setCp(modelLeft, modelWH);
    }

    public void setBmpSrc(Bitmap bmpSrc) {
        this.bmpSrc = bmpSrc;
        // Steps run in order: setBitmap fills srcLeft and srcWH, setCp derives srcCp from them,
        // and setRotate(0) then builds rect from srcCp.
        bmpScaleSrc = setBitmap(viewWH, bmpSrc,true);
        srcCp = setCp(srcLeft, srcWH);

        bottomPaint = new Paint();
        bottomPaint.setColor(Color.RED);
        bottomPaint.setStrokeWidth(3);
        bottomPaint.setStyle(Paint.Style.STROKE);
        bitmap = bmpScaleSrc;
        // srcRect covers the whole scaled bitmap; flips keep the size, so it stays valid after
        // them.
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        setRotate(0);

    }

    /**
     * A null bitmap leaves the current one in place. Only the displayed copy changes; bmpSrc stays
     * as given.
     */
    public void setBmpSrcFilter(Bitmap bmp){
        if (bmp != null){
            bmpScaleSrc = bmp;
        }
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    public PointF setCp(PointF p1, Point wh) {
        // wh is integer, so halves round down: a width of 1081 adds 540.
        return new PointF(p1.x + wh.x / 2, p1.y + wh.y / 2);
    }

    public void setLRRotate(float degress) {
        // Rotates relative to the current angle, unlike setRotate, which sets it outright.
        setRotate(srcDegress + degress);
    }

    /**
     * The four corners of the scaled image are rotated about srcCp. Sorting their x and y values
     * gives the smallest upright box holding the rotated image, and the frame must stay inside
     * that box.
     */
    public void setRect(){
        PointF leftTop = new PointF(srcCp.x - srcWH.x * srcScale.x / 2, srcCp.y - srcWH.y * srcScale.y / 2);
        PointF rightTop = new PointF(srcCp.x + srcWH.x * srcScale.x / 2, srcCp.y - srcWH.y * srcScale.y / 2);
        PointF leftBottom = new PointF(srcCp.x - srcWH.x * srcScale.x / 2, srcCp.y + srcWH.y * srcScale.y / 2);
        PointF rightBot = new PointF(srcCp.x + srcWH.x * srcScale.x / 2, srcCp.y + srcWH.y * srcScale.y / 2);
        leftTop = BlendUtil.obtainRoationPoint(srcCp, leftTop, srcDegress);
        rightTop = BlendUtil.obtainRoationPoint(srcCp, rightTop, srcDegress);
        leftBottom = BlendUtil.obtainRoationPoint(srcCp, leftBottom, srcDegress);
        rightBot = BlendUtil.obtainRoationPoint(srcCp, rightBot, srcDegress);
        float[] x = {leftTop.x, rightTop.x, leftBottom.x, rightBot.x};
        float[] y = {leftTop.y, rightTop.y, leftBottom.y, rightBot.y};
        Arrays.sort(x);
        Arrays.sort(y);
        rect = new RectF(x[0], y[0], x[3], y[3]);
        olds = new PointF[]{new PointF(rect.left, rect.top), new PointF(rect.right, rect.top),
                new PointF(rect.left, rect.bottom), new PointF(rect.right, rect.bottom)};
    }

    public void setRotate(float degress) {
        srcDegress = degress;
        rotateAngle = srcDegress;
        setRect();
    }

    public void setScale(int progress) {
        // Progress is capped at 80, so the frame never drops below 20% of its fitted size. For
        // example, progress 30 gives rate 0.7. The new size is centred on modelCp and dropped if
        // any edge would cross rect.
        progress = progress >= 80 ? 80 : progress;
        float rate = (float) progress / 100;
        rate = 1.0f-rate;
        float w = modelWH.x * rate;
        float h = modelWH.y * rate;
        float lf = modelCp.x - w / 2;
        float top = modelCp.y - h / 2;
        if ((lf < rect.left) || (top < rect.top) || (lf < rect.left) || ((lf + w) > rect.right) || (top < rect.top) ||
                ((lf + w) > rect.right) || ((top + h) > rect.bottom)) {
            return;
        }
        modelScale = rate;
    }

    public void setTurnAround() {
        Bitmap temp = bmpScaleSrc;
        Matrix matrix = new Matrix();
        // A scale of -1 on x mirrors the image left to right and keeps its size.
        matrix.setScale(-1, 1);
        temp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
        setBmpSrcFilter(temp);
    }

    public void setType(int type) {
        this.type = type;
        // The resource comes from the table row for the current brand, so setBrand has to come
        // first.
        setBmpModel(BitmapFactory.decodeResource(context.getResources(), PhoneModelUtil.models[brand][type]));
    }

    public void setUpsideDown() {
        Bitmap temp = bmpScaleSrc;
        Matrix matrix = new Matrix();
        // A scale of -1 on y flips the image top to bottom and keeps its size.
        matrix.setScale(1, -1);
        temp = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
        setBmpSrcFilter(temp);
    }

}
