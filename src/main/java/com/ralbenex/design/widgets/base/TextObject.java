/*
 * A text box that an image editor draws over a base image and lets the user move, scale, rotate,
 * tilt and filter. Text is laid out with a StaticLayout into an off-screen bitmap sized by
 * tbPoint, then drawn onto the caller's canvas through a matrix built from mScale, srcLeft, degree
 * and cpPoint. Touch and button handlers only change cpPoint, mScale and degree, and
 * setTextBitmap, called for each frame, recomputes layout, srcLeft, the corner points and ctlToCp
 * from them. With filtering on, the bitmap is either tilted with a Camera matrix or run through a
 * GPU filter whose result is cached in filleBitmap and reused while dragging. init, run by the
 * constructor, must create the points and paints before any other method is used.
 */
package com.ralbenex.design.widgets.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;

import com.ralbenex.design.R;
import com.ralbenex.design.widgets.utils.BlendUtil;
import com.ralbenex.design.widgets.utils.UIUtils;
import com.ralsato.common_utils.DensityUtils;
import com.ralsato.material.BaseApp;
import com.ralsato.material.utils.gpuimage.FilterManager;

import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class TextObject {

    private GPUImage gpuImage;
    /**
     * 文本内容
     */
    private String text;

    /**
     * 文本内边距
     */
    private int padding = 5;

    /**
     * 最大长度
     */
    private int maxLength = 10;
    /**
     * 文本大小
     */
    private int textSize = 30;
    /**
     * 文本样式
     */
    private int textStyle = 0;
    /**
     * 文本颜色
     */
    private int textColor = Color.WHITE;
    /**
     * 文本alpha值
     */
    private int textAlpha = 255;

    private float letterSpacing = 0;
    private float lineSpacing = 1;
    private Layout.Alignment textAlign = Layout.Alignment.ALIGN_CENTER;

    private float YTextDegrees = 0;
    private float XTextDegrees = 0;

    /**
     * Two filter parameters; the pair {0.5, 0} works as a marker that setTextBitmap reads as "no
     * filter chosen", and several setters reset it to that pair.
     */
    private float filterNum[] = {0.5f, 0};
    /**
     * 文本布局
     */
    private StaticLayout layout;

    /**
     * 文本画笔 文件格式
     */
    private TextPaint textPaint;

    private Paint pathPaint;
    /**
     * 文本起始坐标点
     */
    private PointF srcLeft;

    /**
     * 文本坐标点
     */
    private PointF textPoint;

    /**
     * 包含layout 文本 行距 等信息 的bitmap(未绘制中心点,图标layout 翻转信息)
     */
    private Bitmap textBitmap;

    /**
     * 包含layout 文本 等信息 的bitmap(未绘制控制按钮信息)
     * 只有被改变后才回更新
     */
    private Bitmap filleBitmap;
    /**
     * Unscaled box size in pixels: x comes from setStr and line-feed drags, and y is the layout
     * height plus 60, leaving 30 pixels above and below the text.
     */
    private PointF tbPoint;
    /**
     * tbPoint multiplied by mScale, recomputed in CalculateWidthHight.
     */
    private PointF tbScalePoint;

    public int width;
    /**
     * Width change from drawTextLineFeed, added to tbPoint.x once by CalculateWidthHight when line
     * feed is on, then cleared.
     */
    public int modifiedWidth;//换行偏差值
    /**
     * 中心坐标点
     */
    private PointF cpPoint;


    /**
     * 文本控制按钮
     */
    private Drawable[] textIcos = new Drawable[8];
    private Point[] textIcoWHs = new Point[8];//文本控制按钮宽高
    /**
     * Corner and handle points of the scaled, rotated box from BlendUtil.getRlPointFs; null means
     * the box has not been placed yet, so the next CalculateWidthHight centres it in the view.
     */
    private PointF[] rlPointFs;
    private Context context;
    private Path pathRect;

    private Point viewWHs;       //底图的大小
    private float mScale = 1;
    private float degree = 0;
    /**
     * Distance from the centre to the unscaled box corner; the scale handlers divide the finger's
     * distance from the centre by it, so if this is 170 and the finger is 340 away, mScale becomes
     * 2.
     */
    private float ctlToCp;

    private String defaultText = "";

    private boolean isSelected = false;   //是否被选中
    private boolean isAddText = false;
    private boolean isFilter = false;  //滤镜 是否生效
    private boolean isSetFilter = false;  //滤镜 是否在改变
    private boolean isTouchMove = false;   //textBitmap 是否在动画
    private boolean isLineFeed = false;    //换行开关

    /**
     * viewWHs is the size of the area the box is centred in, and isFilter chooses whether
     * setTextBitmap takes the tilt and filter path at all.
     */
    public TextObject(Context c, Point viewWHs, boolean isFilter) {
        this.context = c;
        this.viewWHs = viewWHs;
        this.isFilter = isFilter;
        init();
    }


    /**
     * setPaint runs first so the text is measured with the current size and font; a null text
     * falls back to defaultText through setStr, which also sets the box width.
     */
    public void CalculateWidthHight() {
        setPaint();
        if (text == null) {
            setStr(defaultText);
        }
        if (isLineFeed) {
            tbPoint.x += modifiedWidth;
            modifiedWidth = 0;
        }
        layout = new StaticLayout(text, textPaint, (int) tbPoint.x, textAlign, lineSpacing, 0.0f, false);
        tbPoint.y = layout.getHeight() + 60;
        tbScalePoint.set(tbPoint.x * mScale, tbPoint.y * mScale);
        // First placement centres the box: view 1080x1920 and box 400x160 give srcLeft (340, 880)
        // and cpPoint (540, 960). Later calls keep cpPoint and derive srcLeft from the scaled
        // size, so scaling grows the box about its centre.
        if (rlPointFs == null) {
            srcLeft.x = (viewWHs.x - tbPoint.x) / 2;
            srcLeft.y = (viewWHs.y - tbPoint.y) / 2;
            cpPoint.x = srcLeft.x + tbPoint.x / 2;
            cpPoint.y = srcLeft.y + tbPoint.y / 2;
        } else {
            srcLeft.x = cpPoint.x - tbScalePoint.x / 2;
            srcLeft.y = cpPoint.y - tbScalePoint.y / 2;

        }
        rlPointFs = BlendUtil.getRlPointFs(cpPoint, tbScalePoint, degree);
        // The corner here uses the unscaled half size, so the ratio computed in the scale handlers
        // is an absolute scale and not a relative one.
        ctlToCp = BlendUtil.distance4PointF(new PointF(cpPoint.x + tbPoint.x / 2, cpPoint.y + tbPoint.y / 2), new PointF(cpPoint.x, cpPoint.y));
    }

    /**
     * The hit test uses the bounds that drawTextCtlIco last set, so the icons must have been drawn
     * at least once; a hit also selects the box.
     */
    public boolean JudgeIcoText(PointF p, int i) {
        if (p.x > textIcos[i].getBounds().left && p.x < textIcos[i].getBounds().right && p.y > textIcos[i].getBounds().top && p.y < textIcos[i].getBounds().bottom) {
            setSelected(true);
            return true;
        }
        return false;
    }

    /**
     * The first test maps the box with the same scale, translate and rotate that setTextBitmap
     * uses; mapRect returns the axis-aligned bounds of the rotated box, so points near a rotated
     * corner but outside the text still count. The second test checks the unrotated scaled box,
     * and a miss on both deselects.
     */
    public boolean JudgeSelected(PointF RealPoint) {
        RectF rect = new RectF(0, 0, tbPoint.x, tbPoint.y);
        Matrix matrix = new Matrix();
        matrix.postScale(mScale, mScale);
        matrix.postTranslate(srcLeft.x, srcLeft.y);
        float degree1 = degree;
        degree1 = degree1 % 360;
        matrix.postRotate(degree1, cpPoint.x, cpPoint.y);
        matrix.mapRect(rect);
        if (rect.contains(RealPoint.x, RealPoint.y)) {
            setSelected(true);
            return true;
        }
        if (RealPoint.x > srcLeft.x && RealPoint.x < (srcLeft.x + tbScalePoint.x) && RealPoint.y > srcLeft.y && RealPoint.y < (srcLeft.y + tbScalePoint.y)) {
            setSelected(true);
            return true;
        }
        setSelected(false);
        return false;
    }

    /**
     * 获取包含文本等信息的bitmap
     */
    public Bitmap drawTextBitmap() {
        //创建和文本框 长宽一样的位图
        Bitmap TextBitmap = Bitmap.createBitmap((int) tbPoint.x, (int) tbPoint.y, Bitmap.Config.ARGB_8888);
        //图片画笔
        Canvas mtCanvas = new Canvas(TextBitmap);
        //过滤 最锯齿
        mtCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        //如果str不等于null 将文本绘制到缓存图片
        if (text != null) {
            // Drawing 30 pixels down matches the 60 added to the height in CalculateWidthHight;
            // this needs the layout built by CalculateWidthHight, and with null text the bitmap
            // stays blank.
            mtCanvas.save();
            mtCanvas.translate(0, 30);
            layout.draw(mtCanvas);
            mtCanvas.restore();
        }
        return TextBitmap;
    }


    /**
     * 绘制文本工具控制点图标
     *
     * @param canvas
     */
    public void drawTextCtlIco(Canvas canvas) {
        // Each present icon is centred on the point with the same index, so rlPointFs must hold an
        // entry for every filled slot, including slot 5 set in init.
        for (int i = 0; i < 8; i++) {
            if (textIcos[i] != null) {
                textIcos[i].setBounds((int) rlPointFs[i].x - textIcoWHs[i].x / 2, (int) rlPointFs[i].y - textIcoWHs[i].y / 2, (int) rlPointFs[i].x + textIcoWHs[i].x / 2, (int) rlPointFs[i].y + textIcoWHs[i].y / 2);
                textIcos[i].draw(canvas);
            }
        }
    }


    /**
     * 移动文本
     *
     * @param pre
     * @param cur
     */
    public void drawTextMove(PointF pre, PointF cur) {

        // Only the centre moves; srcLeft and the corners follow on the next CalculateWidthHight.
        float mx = cur.x - pre.x;
        float my = cur.y - pre.y;
        cpPoint.set(cpPoint.x + mx, cpPoint.y + my);
        // While dragging, the cached filtered bitmap is shown again so the GPU filter does not
        // have to be run for every move.
        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }

    /**
     * 换行文本
     */
    public void drawTextLineFeed(PointF cur) {
        // The new width is measured from the first corner to the finger and must be at least the
        // width of the label_pan string. With width 400 and tbPoint.x 400, a finger 300 away gives
        // -100 and a 300-pixel box; a finger 450 away gives +50, and the cap below resets it to 0,
        // so the box can only narrow from its setStr width.
        int xWidth = (int) (cur.x - rlPointFs[0].x);
        if (xWidth >= StaticLayout.getDesiredWidth(BaseApp.getAppContext().getResources().getString(R.string.label_pan), textPaint)) {
            modifiedWidth = (int) (xWidth - tbPoint.x);
        } else {
            modifiedWidth = 0;
        }
        if (tbPoint.x + modifiedWidth >= width) {
            modifiedWidth = 0;
        }
        // Changing the width invalidates the filtered cache and restores the no-filter marker.
        filterNum[0] = 0.5f;
        filterNum[1] = 0;
        filleBitmap = null;
    }

    /**
     * 旋转文本
     *
     * @param pre
     * @param cur
     */
    public void drawTextRotate(PointF pre, PointF cur) {
        // The rotate handle also scales, using the same ratio as drawTextScale.
        mScale = BlendUtil.distance4PointF(cpPoint, cur) / ctlToCp;
        degree = degree + BlendUtil.getRotateDegree(cpPoint, pre, cur);
        isTouchMove = true;
        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }

    /**
     * 缩放文本
     *
     * @param cur
     */
    public void drawTextScale(PointF cur) {
        mScale = BlendUtil.distance4PointF(cpPoint, cur) / ctlToCp;
        isTouchMove = true;
        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }


    /**
     * 多点触控   双指文字缩放旋转
     */
    public void drawTextMultipoint(float startDis, PointF p2, PointF p3, MotionEvent event) {
        // The ratio of the current finger spread to the starting spread is only accepted strictly
        // between 0.2 and 4, and mScale moves halfway toward it to smooth the motion: mScale 1 and
        // ratio 2 give 1.5. Rotation is measured at p2 from p3 toward the first finger.
        float endDis = BlendUtil.distance(event);
        float scale = endDis / startDis;
        if (scale != mScale && scale < 4f && scale > 0.2f) {
            mScale = mScale + (scale - mScale) / 2;
        }
        PointF p = new PointF(event.getX(0), event.getY(0));
        degree = degree + BlendUtil.getRotateDegree(p2, p3, p);
    }

    /**
     * 获取 处理后的高清图
     *
     * @param canvas
     * @param left
     * @param top
     * @param mScale
     */
    public void getHighResult(Canvas canvas, float left, float top, float mScale) {
        // Maps the on-screen box into full-size image coordinates, where left and top are the
        // image's on-screen offset and the parameter mScale, which hides the field, is its display
        // scale. Example: centre 600 and srcLeft 400 after subtracting left, with display scale
        // 0.5, give 1200 and 800, so the scale is 400 * 2 / tbPoint.x = 4 for a 200-pixel box.
        PointF cp = new PointF();//真实比例
        cp.x = (this.cpPoint.x - left) * 1 / mScale;
        cp.y = (this.cpPoint.y - top) * 1 / mScale;
        PointF src0 = new PointF();
        src0.x = (srcLeft.x - left) * 1 / mScale;
        src0.y = (srcLeft.y - top) * 1 / mScale;
        float tempTextScale = (cp.x - src0.x) * 2 / tbPoint.x;
        //缩放
        Matrix matrix = new Matrix();
        matrix.setScale(tempTextScale, tempTextScale);
        matrix.postTranslate(src0.x, src0.y);
        matrix.postRotate(degree % 360, cp.x, cp.y);
        // Export uses the cached filtered bitmap when there is one, otherwise an unfiltered
        // render.
        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        } else {
            textBitmap = drawTextBitmap();
        }
        canvas.drawBitmap(textBitmap, matrix, null);
    }

    /**
     * 整体放大
     */
    public void scaleToAdd(float x) {
        this.mScale = this.mScale + x;
        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }

    /**
     * 整体缩小
     */
    public void scaleToLess(float x) {
        this.mScale = this.mScale - x;
        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }

    /**
     * 向左旋转
     *
     * @param x
     */
    public void rotateToLeft(float x) {
        degree = degree - x;
        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }

    /**
     * 向右旋转
     *
     * @param x
     */
    public void rotateToRight(float x) {
        degree = degree + x;
        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }

    /**
     * 整体左移
     *
     * @param x
     */
    public void positionToLeft(int x) {
        if (cpPoint != null) {
            this.cpPoint.set(this.cpPoint.x - x, this.cpPoint.y);

        }
        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }

    /**
     * 整体右移
     *
     * @param x
     */
    public void positionToRight(int x) {
        if (cpPoint != null) {
            this.cpPoint.set(this.cpPoint.x + x, cpPoint.y);

        }
        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }

    /**
     * 整体上移
     *
     * @param y
     */
    public void positionToUp(int y) {
        if (cpPoint != null) {
            this.cpPoint.set(this.cpPoint.x, cpPoint.y - y);
        }
        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }

    /**
     * 整体下移
     *
     * @param y
     */
    public void positionToDown(int y) {
        if (cpPoint != null) {
            this.cpPoint.set(this.cpPoint.x, cpPoint.y + y);
        }
        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }

    /**
     * 还原位置
     */

    public void textRestorePosition() {
        // Clearing rlPointFs makes the next CalculateWidthHight recentre the box in the view.
        mScale = 1;
        degree = 0;
        rlPointFs = null;
    }

    public void setStr(String str) {
        this.text = str;
        // Box width is the measured text width plus 60, capped at the view width minus 140: for a
        // 1080 view the cap is 940, so text measuring 500 gives 560 and text measuring 900 gives
        // 940. The measurement uses textPaint as setPaint last configured it.
        if (StaticLayout.getDesiredWidth(str, textPaint) + 60 >= viewWHs.x - 140) {
            tbPoint.x = viewWHs.x - 140;
        } else {
            tbPoint.x = StaticLayout.getDesiredWidth(str, textPaint) + 60;
        }
        // Kept as the upper bound that drawTextLineFeed checks.
        width = (int) tbPoint.x;
    }


    public void setPadding(int padding) {
        this.padding = padding;
        // Resetting to the no-filter marker and dropping the cache makes the next setTextBitmap
        // render again and take the tilt path.
        filterNum[0] = 0.5f;
        filterNum[1] = 0;
        filleBitmap = null;
    }


    public void setTextSize(int textSize) {
        // Size, style, colour and alpha do not clear the cache; they reach textPaint on the next
        // setPaint call inside CalculateWidthHight.
        this.textSize = textSize;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        filterNum[0] = 0.5f;
        filterNum[1] = 0;
        filleBitmap = null;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
        filterNum[0] = 0.5f;
        filterNum[1] = 0;
        filleBitmap = null;
    }

    public void setTextAlign(Layout.Alignment textAlign) {
        this.textAlign = textAlign;
        filterNum[0] = 0.5f;
        filterNum[1] = 0;
        filleBitmap = null;
    }

    public void setYTextDegrees(float textDegrees) {
        this.YTextDegrees = textDegrees;
        filterNum[0] = 0.5f;
        filterNum[1] = 0;
        filleBitmap = null;
    }

    public void setXTextDegrees(float textDegrees) {
        this.XTextDegrees = textDegrees;
        filterNum[0] = 0.5f;
        filterNum[1] = 0;
        filleBitmap = null;
    }

    public void setFilterNum(float[] num) {
        // The array is stored as passed; any pair other than {0.5, 0} makes setTextBitmap run the
        // GPU filter.
        this.filterNum = num;
    }

    public void setTouchMove(boolean isTouchMove) {
        this.isTouchMove = isTouchMove;
    }

    public void setSetFilter(boolean isSetFilter) {
        // When a filter change ends, the last filtered bitmap becomes the one shown.
        this.isSetFilter = isSetFilter;
        if (!isSetFilter && filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }

    public void setLineFeed(boolean lineFeed) {
        isLineFeed = lineFeed;
    }

    public void init() {
        textPaint = new TextPaint();
        pathPaint = new Paint();
        srcLeft = new PointF();
        textPoint = new PointF();
        tbPoint = new PointF();
        tbScalePoint = new PointF();
        cpPoint = new PointF();
        pathRect = new Path();
        // Fills corner slots 0, 2 and 3 and leaves slot 1 empty, then fills only slot 5 among
        // slots 4 to 7.
        setTextIcons(BlendUtil.toolIcons[0], 0, BlendUtil.toolIcons[2], BlendUtil.toolIcons[1]);
        setTextCPIcons(0, BlendUtil.toolIcons[4], 0, 0);
        setSelected(true);
        setPaint();
    }

    public void setPaint() {
        textPaint.setColor(textColor);
        // textSize is in dp and is turned into pixels for the current screen.
        textPaint.setTextSize(DensityUtils.dp2px(context, textSize));
        //设置字体
        if (textStyle != 0) {
            // Style numbers pick an asset font with a two-digit name, so style 3 loads
            // fonts/03.ttf; Locale.ROOT keeps the digits in ASCII.
            textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), String.format(Locale.ROOT, "fonts/%02d.ttf", textStyle)));
        } else {
            textPaint.setTypeface(Typeface.DEFAULT);
        }
        textPaint.setAlpha(textAlpha);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setDither(true);
        // Paint.setLetterSpacing only exists from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textPaint.setLetterSpacing(letterSpacing);
        }
        // setFlags replaces the whole flag set, so after this line textPaint holds only
        // SUBPIXEL_TEXT_FLAG.
        textPaint.setFlags(Paint.SUBPIXEL_TEXT_FLAG);
        pathPaint.setColor(UIUtils.getColor(R.color.text_back));
        pathPaint.setStrokeWidth(6);
        pathPaint.setAntiAlias(true);
        pathPaint.setDither(true);
        pathPaint.setStyle(Paint.Style.FILL);
    }


    public void setTextBitmap(Canvas canvas, Paint paint) {
        // Geometry is rebuilt on every frame, so a move, scale or rotate shows up on the next
        // draw.
        CalculateWidthHight();
        if (isSelected) {
            // The selection outline is a closed path through the first four corner points, filled
            // with pathPaint.
            pathRect.reset();
            pathRect.moveTo(rlPointFs[0].x, rlPointFs[0].y);
            pathRect.lineTo(rlPointFs[1].x, rlPointFs[1].y);
            pathRect.lineTo(rlPointFs[2].x, rlPointFs[2].y);
            pathRect.lineTo(rlPointFs[3].x, rlPointFs[3].y);
            pathRect.lineTo(rlPointFs[0].x, rlPointFs[0].y);
            canvas.drawPath(pathRect, pathPaint);
        }
        Matrix matrix = new Matrix();
        matrix.postScale(mScale, mScale);
        matrix.postTranslate(srcLeft.x, srcLeft.y);
        float degree1 = degree;
        degree1 = degree1 % 360;
        matrix.postRotate(degree1, cpPoint.x, cpPoint.y);
        // The text bitmap is only re-rendered when no filter change and no drag is under way;
        // otherwise the previous bitmap is reused.
        if (!isSetFilter && !isTouchMove) {
            textBitmap = drawTextBitmap();
        }
        try {
            // During a drag, or with filtering off, the bitmap is drawn as it is.
            if (isTouchMove || !isFilter) {
                canvas.drawBitmap(textBitmap, matrix, paint);
            } else {
                //通过滤镜列表 滤镜区
                if (!isSetFilter && filterNum[0] == 0.5 && filterNum[1] == 0) {
                    textBitmap = Bitmap.createBitmap(textBitmap, 0, 0, textBitmap.getWidth(), textBitmap.getHeight(), setM(textBitmap), true);
                    canvas.drawBitmap(textBitmap, matrix, paint);
                } else {
                    filleBitmap = FilterManager.getInstance().applyFilterWithParams(gpuImage, 17, textBitmap, filterNum[0], filterNum[1]);
                    canvas.drawBitmap(filleBitmap, matrix, paint);
                }
            }
        } catch (Exception e) {
            // A failure here is only logged, so that frame is drawn without the text.
            e.printStackTrace();
        }
    }

    /**
     * Builds a 3D tilt from the X and Y angles; the pre and post translations move the pivot to
     * the bitmap centre, (200, 80) for a 400x160 bitmap.
     */
    public Matrix setM(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        float bitmapCenterX = bitmap.getWidth() / 2.0f;
        float bitmapCenterY = bitmap.getHeight() / 2.0f;
        Camera camera = new Camera();
        camera.save();
        camera.rotateX(XTextDegrees);
        camera.rotateY(YTextDegrees);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-bitmapCenterX, -bitmapCenterY);
        matrix.postTranslate(bitmapCenterX, bitmapCenterY);
        return matrix;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    public void setAddText(boolean addText) {
        isAddText = addText;
    }

    /**
     * Selecting or deselecting also switches to the cached filtered bitmap when there is one.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
        if (filleBitmap != null) {
            textBitmap = filleBitmap;
        }
    }

    /**
     * 设置文字工具控制点图标
     *
     * @param id0 左上
     * @param id1 右上
     * @param id2 左下
     * @param id3 右下
     */
    public void setTextIcons(int id0, int id1, int id2, int id3) {
        if (id0 != 0) {
            textIcos[0] = UIUtils.getDrawable(id0);
            textIcoWHs[0] = new Point(textIcos[0].getIntrinsicWidth(), textIcos[0].getIntrinsicHeight());
        }
        if (id1 != 0) {
            textIcos[1] = UIUtils.getDrawable(id1);
            textIcoWHs[1] = new Point(textIcos[1].getIntrinsicWidth(), textIcos[1].getIntrinsicHeight());
        }
        if (id2 != 0) {
            textIcos[2] = UIUtils.getDrawable(id2);
            textIcoWHs[2] = new Point(textIcos[2].getIntrinsicWidth(), textIcos[2].getIntrinsicHeight());
        }
        if (id3 != 0) {
            textIcos[3] = UIUtils.getDrawable(id3);
            textIcoWHs[3] = new Point(textIcos[3].getIntrinsicWidth(), textIcos[3].getIntrinsicHeight());
        }
    }

    /**
     * Same as setTextIcons but for slots 4 to 7.
     */
    public void setTextCPIcons(int id0, int id1, int id2, int id3) {
        if (id0 != 0) {
            textIcos[4] = UIUtils.getDrawable(id0);
            textIcoWHs[4] = new Point(textIcos[4].getIntrinsicWidth(), textIcos[4].getIntrinsicHeight());
        }
        if (id1 != 0) {
            textIcos[5] = UIUtils.getDrawable(id1);
            textIcoWHs[5] = new Point(textIcos[5].getIntrinsicWidth(), textIcos[5].getIntrinsicHeight());
        }
        if (id2 != 0) {
            textIcos[6] = UIUtils.getDrawable(id2);
            textIcoWHs[6] = new Point(textIcos[6].getIntrinsicWidth(), textIcos[6].getIntrinsicHeight());
        }
        if (id3 != 0) {
            textIcos[7] = UIUtils.getDrawable(id3);
            textIcoWHs[7] = new Point(textIcos[7].getIntrinsicWidth(), textIcos[7].getIntrinsicHeight());
        }
    }


    public StaticLayout getLayout() {
        return layout;
    }

    public void setLayout(StaticLayout layout) {
        // CalculateWidthHight builds a new layout on the next draw, so a layout set here lasts
        // only until then.
        this.layout = layout;
        filterNum[0] = 0.5f;
        filterNum[1] = 0;
        filleBitmap = null;
    }


    public Bitmap getTextBitmap() {
        return textBitmap;
    }


    public Context getContext() {
        return context;
    }

    public int getPadding() {
        return padding;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isAddText() {
        return isAddText;
    }

    public String getStr() {
        return text;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public int getTextColor() {
        return textColor;

    }
}
