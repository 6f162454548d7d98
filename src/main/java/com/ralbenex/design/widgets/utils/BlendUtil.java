/*
 * Geometry helpers and filter-slider settings for a transformable overlay editor, plus shared
 * command, touch-mode and handle-index constants. setSeekBar primes a SeekBar's visibility, range
 * and starting progress for a numeric filter id. getGPU later turns that bar's progress into one
 * or two float parameters for the same id. Both switch over the same set of ids, and an id neither
 * knows hides the bar and yields {0, 0}. getRlPointFs builds the eight handle positions of a
 * rotated box by passing each unrotated point through obtainRoationPoint, while distance, middle
 * and getRotateDegree derive pinch size, midpoint and turn angle from touch points.
 */
package com.ralbenex.design.widgets.utils;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.ralbenex.design.R;

public class BlendUtil {

    /**
     * -1 lies outside every other code range in this class (2001–2027, 0–7 and 0–6), so it cannot
     * collide with a real command, touch mode or handle.
     */
    public  static final  int NONE = -1 ;
    /**
     * Command codes run consecutively from 2001 to 2027 with no gaps, so a range check between
     * SET_TEXTSTR and SET_CENTER covers all of them.
     */
    public static final int SET_TEXTSTR = 2001;

    public static final int SET_TEXTSIZE = 2002;
    public static final int SET_TEXTCOLOR = 2003;
    public static final int SET_TEXTSTYLE = 2004;
    public static final int SET_TEXTALPHA = 2005;
    public static final int SET_TEXTLETTERSPACING = 2006;
    public static final int SET_TEXTLINESPACING = 2007;
    public static final int SET_TEXTALIGNMENT = 2008;
    public static final int SET_TEXTTURNAROUND = 2009;
    public static final int SET_TEXTUPSIDEDOWN = 2010;
    public static final int SET_TEXTFILTERNUM = 2011;
    public static final int SET_ISFIRST = 2012;
    public static final int SET_FGALPHA = 2013;
    public static final int SET_FGTURNAROUND = 2014;
    public static final int SET_FGUPSIDEDOWN = 2015;
    public static final int SET_FGBLOW = 2016;
    public static final int SET_TEXTXDEGREE = 2017;
    public static final int SET_TEXTYDEGREE = 2018;
    public static final int SET_SCALE_ADD = 2019;
    public static final int SET_SCALE_LESS = 2020;
    public static final int SET_POSITION_LEFT = 2021;
    public static final int SET_POSITION_TOP = 2022;
    public static final int SET_POSITION_BOTTOM = 2023;
    public static final int SET_POSITION_RIGHT = 2024;
    public static final int SET_ROTATE_LEFT = 2025;
    public static final int SET_ROTATE_RIGHT = 2026;
    public static final int SET_CENTER = 2027;


    //无操作
    public static final int TEXT_NONE = 0;
    //移动
    public static final int TEXT_MOVE = 1;
    //放大缩小
    public static final int TEXT_SCALE = 2;
    //旋转
    public static final int TEXT_ROTATE = 3;
    //换行，朝对角延伸拖动
    public static final int TEXT_LINEFEED = 4;
    //多点触控
    public static final int TEXT_MULTIPOINT = 5;
    //编辑
    public static final int TEXT_EDIT = 6;


    /**
     * Each value is the index of the matching point in the array getRlPointFs returns, so the
     * constants and that array order must change together.
     */
    public static final  int SET_LEFT_TOP = 0;
    public static final  int SET_RIGHT_TOP = 1;
    public static final  int SET_RIGHT_BOTTOM = 2;
    public static final  int SET_LEFT_BOTTOM = 3;
    public static final  int SET_TOP_CP = 4;
    public static final  int SET_RIGHT_CP = 5;
    public static final  int SET_BOTTOM_CP = 6;
    public static final  int SET_LEFT_CP = 7;

    /**
     * Five drawable resource ids; the array is static and not final, so a write through any
     * reference changes it for every user.
     */
    public static int[] toolIcons =  {
            R.drawable.btn_close_normal,
            R.drawable.btn_edit_normal,
            R.drawable.btn_stretch_normal,
            R.drawable.btn_rotate_normal,
            R.drawable.btn_drag_linefeed
        };


    /**
     * 两点的距离
     */
    public static float distance(MotionEvent event) {
        // Euclidean distance between the first two pointers by index; the event must carry at
        // least two pointers, since index 1 is read unconditionally. Example: pointers at (0,0)
        // and (3,4) give 5.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 求两点之间的距离
     */
    public static float distance4PointF(PointF p1, PointF p2) {
        // Same formula as distance for two arbitrary points; swapping p1 and p2 gives the same
        // result because the differences are squared.
        float disX = p2.x - p1.x;
        float disY = p2.y - p1.y;
        return (float) Math.sqrt(disX * disX + disY * disY);
    }


    /**
     * 根据滤镜类型把进度条的值换算成滤镜参数，出错时返回null
     */
    public static float[] getGPU(int value,SeekBar mSeekBar) {
        // Both outputs start at 0, so an id that sets only the first leaves the second at 0, and
        // an id in no case returns {0, 0}. With the starting progress setSeekBar gives, id 1
        // yields 50/50 = 1, id 3 yields 50/50 − 1 = 0, id 5 yields 50/5 − 10 = 0 and id 8 yields
        // (50/50 − 1) × 4 = 0.
        float GPUImageValue = 0;
        float GPUImageValue2 = 0;
        try {
            switch (value) {
                case 1:
                    GPUImageValue = (float) mSeekBar.getProgress() / 50F;
                    break;
                case 2:
                case 21:
                    GPUImageValue = (float) mSeekBar.getProgress() / 25F;
                    break;
                case 3:
                    GPUImageValue = (float) (mSeekBar.getProgress()) / 50F - 1;
                    break;
                case 5:
                    GPUImageValue = (float) (mSeekBar.getProgress()) / 5F - 10;
                    break;
                case 6:
                case 16:
                case 32:
                case 50:
                    GPUImageValue = (float) mSeekBar.getProgress();
                    break;
                case 7:
                    // The first value is a fixed 5000 and only the second follows the bar, so
                    // progress 40 gives {5000, 40}.
                    GPUImageValue = 5000F;
                    GPUImageValue2 = (float) mSeekBar.getProgress();
                    break;
                case 8:
                    GPUImageValue = ((float) mSeekBar.getProgress() / 50F - 1) * 4F;
                    break;
                case 9:
                    GPUImageValue = (float) mSeekBar.getProgress() / 10F;
                    break;
                case 10:
                    GPUImageValue = (float) mSeekBar.getProgress() / 100F;
                    // The second value is fifty times the first, so the starting progress of 20
                    // gives {0.2, 10}.
                    GPUImageValue2 = GPUImageValue * 50F;
                    break;
                case 17://is_control_2_seekbar
                    // Both values come from one bar: at the starting progress of 75 the first is
                    // 0.75 and the second is 75/50 − 1 = 0.5, both as float divisions.
                    GPUImageValue = (mSeekBar.getProgress()) / 100F;
                    GPUImageValue2 = (mSeekBar.getProgress()) / 50F - 1;
                    break;
                case 18:
                    GPUImageValue = (float) mSeekBar.getProgress() / 10000F;
                    // The second value is a fixed 0.003; the first at the starting progress of 500
                    // is 500/10000 = 0.05.
                    GPUImageValue2 = 0.003f;
                    break;
                case 19:
                    GPUImageValue = (float) mSeekBar.getProgress();
                    // Equivalent to progress / 1000 in two steps; the starting progress of 20
                    // gives 0.02.
                    GPUImageValue = GPUImageValue / 1000F;
                    break;
                case 23:
                    GPUImageValue = (float) (mSeekBar.getProgress()) / 100f;
                    GPUImageValue2 = (float) (mSeekBar.getProgress()) / 100f;
                    break;
                // Division happens on ints before the cast, so the result moves in whole steps:
                // progress 0–49 gives −3, 150–199 gives 0 and 300 gives 3, so with max 300 only −3
                // through 3 can occur.
                case 37:
                    //整数除法
                    GPUImageValue = (float) (mSeekBar.getProgress() / 50 - 3);
                    break;
                case 12:
                case 13:
                case 14:
                case 24:
                case 25:
                case 33:
                case 34:
                case 42:
                case 43:
                case 51:
                case 54:
                case 56:
                case 58:
                case 62:
                    // Fourteen ids share a plain percentage mapping where progress 100 gives 1.0,
                    // but ids 25, 34 and 43, whose bar max is 1000, can reach 10.
                    GPUImageValue = (float) mSeekBar.getProgress() / 100F;
                    break;
                default: break;
            }

        } catch (Exception e) {
            // Only the SeekBar reads can throw, so a null bar lands here and returns null for any
            // id that reads it, while an unmatched id never touches the bar and still returns {0,
            // 0}.
            e.printStackTrace();
            return null;
        }

        return new float[]{GPUImageValue,GPUImageValue2};
    }

    /**
     * Any id outside the cases hides the bar with INVISIBLE, which keeps its layout space, unlike
     * GONE. Call this before getGPU so the progress it reads lies in the range its formula
     * expects; a null bar is caught and only logged.
     */
    public static void setSeekBar(int position, SeekBar mSeekBar) {
        try {

            switch (position) {
                case 1:
                case 3:
                case 5:
                case 8:
                case 13:
                case 42:
                case 51:
                    mSeekBar.setVisibility(View.VISIBLE);
                    mSeekBar.setMax(100);
                    mSeekBar.setProgress(50);

                    break;
                case 2:
                    mSeekBar.setVisibility(View.VISIBLE);
                    mSeekBar.setMax(100);
                    mSeekBar.setProgress(30);

                    break;
                case 6:
                    mSeekBar.setVisibility(View.VISIBLE);
                    mSeekBar.setMax(360);
                    mSeekBar.setProgress(90);

                    break;
                case 7:
                case 54:
                    mSeekBar.setVisibility(View.VISIBLE);
                    mSeekBar.setMax(100);
                    mSeekBar.setProgress(0);

                    break;
                case 9:
                    mSeekBar.setVisibility(View.VISIBLE);
                    mSeekBar.setMax(30);
                    mSeekBar.setProgress(12);

                    break;
                case 10:
                case 19:
                    mSeekBar.setVisibility(View.VISIBLE);
                    mSeekBar.setMax(100);
                    mSeekBar.setProgress(20);

                    break;
                case 12:
                case 14:
                case 24:
                case 33:
                case 56:
                case 58:
                    mSeekBar.setVisibility(View.VISIBLE);
                    mSeekBar.setMax(100);
                    mSeekBar.setProgress(100);

                    break;
                case 16:
                    mSeekBar.setVisibility(View.VISIBLE);
                    mSeekBar.setMax(256);
                    mSeekBar.setProgress(10);

                    break;
                case 17:
                    mSeekBar.setVisibility(View.VISIBLE);
                    mSeekBar.setMax(100);
                    mSeekBar.setProgress(75);

                    break;
                case 18:
                    mSeekBar.setVisibility(View.VISIBLE);
                    mSeekBar.setMax(1000);
                    mSeekBar.setProgress(500);

                    break;
                case 21:
                case 23:
                    mSeekBar.setVisibility(View.VISIBLE);
                    mSeekBar.setMax(100);
                    mSeekBar.setProgress(25);

                    break;
                case 25:
                    mSeekBar.setVisibility(View.VISIBLE);
                    mSeekBar.setMax(1000);
                    mSeekBar.setProgress(400);

                    break;
                case 32:
                case 50:
                    mSeekBar.setVisibility(View.VISIBLE);
                    mSeekBar.setMax(4);
                    mSeekBar.setProgress(1);

                    break;
                case 34:
                    mSeekBar.setVisibility(View.VISIBLE);
                    mSeekBar.setMax(1000);
                    mSeekBar.setProgress(100);

                    break;
                case 37:
                    mSeekBar.setVisibility(View.VISIBLE);
                    mSeekBar.setMax(300);
                    mSeekBar.setProgress(150);

                    break;
                case 43:
                    mSeekBar.setVisibility(View.VISIBLE);
                    mSeekBar.setMax(1000);
                    mSeekBar.setProgress(800);

                    break;
                case 62:
                    mSeekBar.setVisibility(View.VISIBLE);
                    mSeekBar.setMax(100);
                    mSeekBar.setProgress(90);

                    break;

                default:
                    mSeekBar.setVisibility(View.INVISIBLE);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //自由变换几何中心
    public static PointF[] getRlPointFs(PointF mCenterPointF, PointF mBitmapRect, float rotate) {

        // mBitmapRect is read as width in x and height in y, and each point is first placed on the
        // unrotated box around the centre; centre (100,100) with size (40,20) puts the top-left at
        // (80,90). Halving is done in float, so nothing is truncated before obtainRoationPoint
        // rounds.
        PointF leftTopPoint = new PointF(mCenterPointF.x - mBitmapRect.x / 2, mCenterPointF.y - mBitmapRect.y / 2);
        PointF rightTopPoint = new PointF(mCenterPointF.x + mBitmapRect.x / 2, mCenterPointF.y - mBitmapRect.y / 2);
        PointF leftBottomPoint = new PointF(mCenterPointF.x - mBitmapRect.x / 2, mCenterPointF.y + mBitmapRect.y / 2);
        PointF rightBottomPoint = new PointF(mCenterPointF.x + mBitmapRect.x / 2, mCenterPointF.y + mBitmapRect.y / 2);

        PointF topCPPoint = new PointF(mCenterPointF.x, mCenterPointF.y - mBitmapRect.y / 2);
        PointF rightCPPoint = new PointF(mCenterPointF.x + mBitmapRect.x / 2, mCenterPointF.y);
        PointF bottomCPPoint = new PointF(mCenterPointF.x, mCenterPointF.y + mBitmapRect.y / 2);
        PointF leftCPPoint = new PointF(mCenterPointF.x - mBitmapRect.x / 2, mCenterPointF.y);
        //0 左上角  1 右上角 2 右下角 3 左下角 4 顶部边点 5 右方边点 6 下方边点 7 左方边点

        PointF[] pointFSMap = new PointF[8];
        // Every point turns about the same centre by the same angle, so the eight results keep the
        // box shape, each snapped to whole units by obtainRoationPoint.
        pointFSMap[0] = BlendUtil.obtainRoationPoint(mCenterPointF, leftTopPoint, rotate);
        pointFSMap[1] = BlendUtil.obtainRoationPoint(mCenterPointF, rightTopPoint, rotate);
        pointFSMap[2] = BlendUtil.obtainRoationPoint(mCenterPointF, rightBottomPoint, rotate);
        pointFSMap[3] = BlendUtil.obtainRoationPoint(mCenterPointF, leftBottomPoint, rotate);

        pointFSMap[4] = BlendUtil.obtainRoationPoint(mCenterPointF, topCPPoint, rotate);
        pointFSMap[5] = BlendUtil.obtainRoationPoint(mCenterPointF, rightCPPoint, rotate);
        pointFSMap[6] = BlendUtil.obtainRoationPoint(mCenterPointF, bottomCPPoint, rotate);
        pointFSMap[7] = BlendUtil.obtainRoationPoint(mCenterPointF, leftCPPoint, rotate);
        return pointFSMap;
    }


    /**
     * Inverse of radianToDegree: 180 gives π and 90 gives π/2.
     */
    public static double degreeToRadian(double degree) {
        return degree * Math.PI / 180;
    }

    public static double radianToDegree(double radian) {
        return radian * 180 / Math.PI;
    }

    /**
     * Rotates sidePoint about centerPoint by rotation degrees and returns a new point. It finds
     * the start angle from the positive x axis in [0, 2π) by quadrant, adds the rotation, then
     * converts back with cos and sin at the same radius. Example: centre (0,0), side (10,0),
     * rotation 90 gives start angle 0, final angle π/2 and result (0,10).
     */
    public static PointF obtainRoationPoint(PointF centerPoint, PointF sidePoint, float rotation) {
        //得到用centerPoint为原点的坐标
        PointF newSidePoint = new PointF();
        newSidePoint.x = sidePoint.x - centerPoint.x;
        newSidePoint.y = sidePoint.y - centerPoint.y;

        //得到旋转的sidePiont
        PointF rotateSidePoint = new PointF();

        //原坐标的大小
        double distance = Math.sqrt((newSidePoint.x) * (newSidePoint.x) + (newSidePoint.y) * (newSidePoint.y));

        //如果触摸点与中心点相同，不进行旋转计算
        if (newSidePoint.x == 0f && newSidePoint.y == 0f) {
            // Returns the caller's own centerPoint object, not a copy, so changing the returned
            // point in this case also moves the centre; the check also comes before any division
            // by distance, keeping 0/0 out of asin.
            return centerPoint;
        }

        //初始位置弧度,第四象限+Math.PI*1.5
        //在开始旋转前点在第几象限（sin，cos值的正负性）不会改变，所以只算一遍就够了
        double presetRotation = 0;
        //初始位置，在第一象限之内
        if (newSidePoint.x >= 0 && newSidePoint.y >= 0) {
            presetRotation = Math.asin(newSidePoint.y / distance);
            //初始位置，在第二象限之内
        } else if (newSidePoint.x < 0 && newSidePoint.y >= 0) {
            presetRotation = Math.asin(Math.abs(newSidePoint.x) / distance) + Math.PI / 2;
            //初始位置，在第三象限之内
        } else if (newSidePoint.x < 0 && newSidePoint.y < 0) {
            presetRotation = Math.asin(Math.abs(newSidePoint.y) / distance) + Math.PI;
            //初始位置，在第四象限之内
        } else if (newSidePoint.x >= 0 && newSidePoint.y < 0) {
            // Each branch measures from the axis that starts its quadrant, so the start angle
            // grows continuously: (0,−10) gives asin(0) + 1.5π, which is 270°, and (−10,0) takes
            // the second branch and gives asin(1) + π/2 = π.
            presetRotation = Math.asin(newSidePoint.x / distance) + Math.PI * 1.5;
        }

        //初始角度加上旋转角度，再换算成弧度
        double rtRotation = degreeToRadian(radianToDegree(presetRotation) + rotation);
        // Math.round snaps the offset from the centre to whole numbers before the centre is added
        // back, so a non-integer centre keeps its fraction in the result.
        rotateSidePoint.x = (float) Math.round(distance * Math.cos(rtRotation));
        rotateSidePoint.y = (float) Math.round(distance * Math.sin(rtRotation));

        //还原平移前的坐标位置
        rotateSidePoint.x += centerPoint.x;
        rotateSidePoint.y += centerPoint.y;
        return rotateSidePoint;
    }

    /**
     * 获取中点xy。
     */
    public static PointF middle(MotionEvent event) {
        // Midpoint of the first two pointers; like distance it needs at least two. Example: (0,0)
        // and (4,6) give (2,3).
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        return new PointF(x / 2, y / 2);
    }



    /**
     * 以p为顶点，求p→p1到p→q1的夹角（角度），叉积为负时返回负值
     */
    public static float  getRotateDegree(PointF p ,PointF p1, PointF q1){

        // Law of cosines on the triangle p, p1, q1 gives the unsigned angle at p, with a and c the
        // sides from p and b the opposite side. Example: p (0,0), p1 (1,0), q1 (0,1) gives a = c =
        // 1, b = √2, temp = 0 and 90°.
        double a = distance4PointF(p, p1);
        double b = distance4PointF(p1, q1);
        double c = distance4PointF(p, q1);
        double temp = (a*a+c*c-b*b)/(2*a*c);
        // Float rounding can push temp slightly past ±1, where Math.acos returns NaN, so it is
        // clamped. If p coincides with p1 or q1, temp is 0/0 = NaN, which passes both checks and
        // yields NaN.
        if (temp>=1){
            temp = 1;
        } else if (temp <= -1){
            temp = -1;
        }
        float degree = (float)BlendUtil.radianToDegree(Math.acos(temp));
        PointF p2 = new PointF(p1.x-p.x,p1.y-p.y);
        PointF q2 = new PointF(q1.x-p.x,q1.y-p.y);
        // z-component of the cross product of p→p1 and p→q1: in the example above it is 1·1 − 0·0
        // = 1, so the angle stays +90, while swapping p1 and q1 gives −1 and −90.
        float g = p2.x*q2.y-p2.y*q2.x;
        if( g< 0){
            degree = -degree;
        }
        return degree;
    }

}
