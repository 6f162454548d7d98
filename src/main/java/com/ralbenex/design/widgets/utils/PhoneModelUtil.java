/*
 * Static lookup tables turn a brand index and a model index into drawable and string-array
 * resource IDs, and into a rectangle in a fixed 4608 by 6144 source image. getPhones chooses one
 * of seven shell tables from a design id and a color code, and then indexes it as [brand][model].
 * getDefaultPhone returns the [0][0] entry of a design's table. setDestRect scales one model's
 * source rectangle into a view of a given size. The shell tables are 7 by 7, while xy, wh,
 * filters, models, backs and srcs have rows of 7, 3, 2, 1, 1, 1 and 1 entries, so a model index
 * valid for getPhones may be out of range for those tables.
 */
package com.ralbenex.design.widgets.utils;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.ralbenex.design.R;

/**
 * Every member is static and the methods keep no state between calls, so each one reads only its
 * arguments and these arrays; across the tables the first index is the brand row (0 to 6) and the
 * second is the model within that row.
 */
public class PhoneModelUtil {

    /**
     * Color codes 1001 to 1006 are compared with == in getPhones: white, black and red select
     * among the rubber tables for design 2, and PHONE_JIN, PHONE_MEI and PHONE_YIN select among
     * the grind tables for design 3.
     */
    public static final int PHONE_WHITE = 1001;

    /**
     * Design 2 checks this code first, so a black request never reaches the white or red branch.
     */
    public static final int PHONE_BLACK = 1002;

    /**
     * getPhones never compares against this code: red is the fallback of design 2, so any color
     * that is neither black nor white, such as PHONE_JIN, also returns the red table.
     */
    public static final int PHONE_RED = 1003;

    /**
     * Design 3 checks this code first and returns the grindJinPhones entry.
     */
    public static final int PHONE_JIN = 1004;

    /**
     * Design 3 checks this code second and returns the grindMeiPhones entry.
     */
    public static final int PHONE_MEI = 1005;

    /**
     * Like PHONE_RED, this code is never compared; any design 3 color other than PHONE_JIN or
     * PHONE_MEI, such as PHONE_WHITE, returns the grindYinPhones entry.
     */
    public static final int PHONE_YIN = 1006;

    /**
     * Width in pixels of the source space in which xy and wh are given; setDestRect divides the
     * target width by it to get the horizontal scale.
     */
    public static final int srcWidth = 4608;
    /**
     * With srcWidth this gives a 3:4 shape (4608 / 6144 = 0.75); a target with exactly that
     * width-to-height ratio gets equal scales in setDestRect and no centering offset.
     */
    public static final int srcHeight = 6144;


    /**
     * Left and top corners of each model's rectangle in source pixels, indexed [brand][model]; the
     * rows hold 7, 3, 2, 1, 1, 1 and 1 points and must stay the same length as the rows of wh,
     * because setDestRect reads the same index from both, and a model index past the end of a row
     * throws ArrayIndexOutOfBoundsException there.
     */
    public static final PointF[][] xy = {
            {
                    new PointF(840, 786),
                    new PointF(840,  770),
                    new PointF( 990, 853),
                    new PointF(1007, 861),
                    new PointF( 986, 931),
                    new PointF( 853,1700),
                    new PointF( 853,1700 )
            },
            {
                    new PointF( 814, 778),
                    new PointF(  794,770),
                    new PointF(  815,778)
            },

            {
                    new PointF(760, 787),
                    new PointF(810, 783)

            },
            {
                    new PointF( 815, 787)
            },
            {
                    new PointF(815,787)
            },
            {
                    new PointF(802,783)
            },
            {
                    new PointF(802,783)
            },
    };

    /**
     * Despite the name, these are right and bottom coordinates, not sizes: setDestRect passes the
     * scaled values directly as the RectF right and bottom. For example, brand 0, model 0 runs
     * from left 840 to right 2800, which is 1960 source pixels wide, and from top 786 to bottom
     * 4794.
     */
    public static final PointF[][] wh = {
            {
                    new PointF(2800,4794),
                    new PointF(2760,4795),
                    new PointF(2854,4772),
                    new PointF(2842,4742),
                    new PointF(2901,4641),
                    new PointF(2935,4782),
                    new PointF(2944,4782)
            },
            {
                    new PointF( 2653,4778),
                    new PointF( 2718,4783),
                    new PointF( 2650,4787)
            },
            {
                    new PointF(2739, 4788),
                    new PointF(2739, 4788)
            },
            {
                    new PointF(2735,4797)
            },
            {
                    new PointF(2700,4797 )
            },
            {
                    new PointF(2790,4797)
            },
            {
                    new PointF(2777,4838)
            },

    };

    /**
     * Seven drawable IDs, the same count as the brand rows in the two-dimensional tables below.
     */
    public static int[] brandTags = {
            R.drawable.ic_phone_type_apple,
            R.drawable.ic_phone_type_samsung,
            R.drawable.ic_phone_type_huawei,
            R.drawable.ic_phone_type_one,
            R.drawable.ic_phone_type_mi,
            R.drawable.ic_phone_type_meizu,
            R.drawable.ic_phone_type_goole,
    };

    /**
     * A 7 by 7 table in which every row lists the same seven drawables in the same order, so only
     * the second index changes the result; columns 0, 1 and 2 are the same resource.
     */
    public static int[][] types = {
            {
                    R.drawable.choose_iphone6,
                    R.drawable.choose_iphone6,
                    R.drawable.choose_iphone6,
                    R.drawable.choose_iphone5,
                    R.drawable.choose_iphone4,
                    R.drawable.choose_ipadair,
                    R.drawable.choose_ipadmini
            },
            {
                    R.drawable.choose_iphone6,
                    R.drawable.choose_iphone6,
                    R.drawable.choose_iphone6,
                    R.drawable.choose_iphone5,
                    R.drawable.choose_iphone4,
                    R.drawable.choose_ipadair,
                    R.drawable.choose_ipadmini

            },
            {
                    R.drawable.choose_iphone6,
                    R.drawable.choose_iphone6,
                    R.drawable.choose_iphone6,
                    R.drawable.choose_iphone5,
                    R.drawable.choose_iphone4,
                    R.drawable.choose_ipadair,
                    R.drawable.choose_ipadmini
            },
            {
                    R.drawable.choose_iphone6,
                    R.drawable.choose_iphone6,
                    R.drawable.choose_iphone6,
                    R.drawable.choose_iphone5,
                    R.drawable.choose_iphone4,
                    R.drawable.choose_ipadair,
                    R.drawable.choose_ipadmini

            },
            {
                    R.drawable.choose_iphone6,
                    R.drawable.choose_iphone6,
                    R.drawable.choose_iphone6,
                    R.drawable.choose_iphone5,
                    R.drawable.choose_iphone4,
                    R.drawable.choose_ipadair,
                    R.drawable.choose_ipadmini

            },
            {
                    R.drawable.choose_iphone6,
                    R.drawable.choose_iphone6,
                    R.drawable.choose_iphone6,
                    R.drawable.choose_iphone5,
                    R.drawable.choose_iphone4,
                    R.drawable.choose_ipadair,
                    R.drawable.choose_ipadmini

            },
            {
                    R.drawable.choose_iphone6,
                    R.drawable.choose_iphone6,
                    R.drawable.choose_iphone6,
                    R.drawable.choose_iphone5,
                    R.drawable.choose_iphone4,
                    R.drawable.choose_ipadair,
                    R.drawable.choose_ipadmini
            }
    };

    /**
     * Two rows of seven string-array IDs: the first index picks the row and the second picks a
     * brand position, which is the opposite order from the tables where brand comes first.
     */
    public static int[][] strs = {
            {
                R.array.iphone_types,
                R.array.samsung_types,
                R.array.huawei_types,
                R.array.one_types,
                R.array.xiaomi_types,
                R.array.meizu_types,
                R.array.google_types
            },
            {
                R.array.iphone_types1,
                R.array.samsung_types1,
                R.array.huawei_types1,
                R.array.one_types1,
                R.array.xiaomi_types1,
                R.array.meizu_types1,
                R.array.google_types1

            }
    };

    /**
     * A jagged table with 7, 3, 2, 1, 1, 1 and 1 entries per brand row, the same shape as models,
     * backs, srcs, xy and wh, so a (brand, model) pair that is valid for one of these tables is
     * valid for all of them.
     */
    public static final int[][] filters ={
            {//苹果
                    R.drawable.iphone7_filterpaper,
                    R.drawable.iphone6plus_filterpaper,
                    R.drawable.iphone6_filterpaper,
                    R.drawable.iphone5_filterpaper,
                    R.drawable.iphone4_filterpaper,
                    R.drawable.ipadairfilterpaper,
                    R.drawable.ipadminifilterpaper
            },
            {//三星
                    R.drawable.sx_s8_filterpaper,
                    R.drawable.sx_c8_filterpaper,
                    R.drawable.sx_note8_filterpaper
            },
            {//华为
                    R.drawable.hw_cx7s_filterpaper,
                    R.drawable.hw_mm6_filterpaper
            },
            {//一加5T
                    R.drawable.op_5t_filterpaper
            },
            {//小米
                    R.drawable.mi_hm5plus_filterpaper
            },
            {//魅族
                    R.drawable.mz_filterpaper
            },
            {//谷歌
                    R.drawable.gg_pixel2xl_filterpaper
            }
    };

    //手机模型
    public static final int[][] models={
            {//苹果
                    R.drawable.model_iphone7,
                    R.drawable.model_iphone6plus,
                    R.drawable.model_iphone6,
                    R.drawable.model_iphone5,
                    R.drawable.model_iphone4,
                    R.drawable.model_ipadair,
                    R.drawable.model_ipadmini
            },
            {//三星
                    R.drawable.model_sx_s8,
                    R.drawable.model_sx_c8,
                    R.drawable.model_sx_note8
            },
            {//华为
                    R.drawable.model_hw_cx7s,
                    R.drawable.model_hw_mm6
            },
            {//一加5T
                    R.drawable.model_op_5t
            },
            {//小米
                    R.drawable.model_mi_hm5plus
            },
            {//魅族
                    R.drawable.model_mz
            },
            {//谷歌
                    R.drawable.model_gg_pixel2xl
            }
    };

    /**
     * Same shape and indexing as filters and models, with one drawable for each model's back view.
     */
    public static final int[][] backs ={
            {//苹果
                    R.drawable.model_iphone7back,
                    R.drawable.model_iphone6plusback,
                    R.drawable.model_iphone6back,
                    R.drawable.model_iphone5back,
                    R.drawable.model_iphone4back,
                    R.drawable.model_ipadairback,
                    R.drawable.model_ipadminiback
            },
            {//三星
                    R.drawable.model_sx_s8back,
                    R.drawable.model_sx_c8back,
                    R.drawable.model_sx_note8back
            },
            {//华为
                    R.drawable.model_hw_cx7sback,
                    R.drawable.model_hw_mm6back
            },
            {
                    //一加5T
                    R.drawable.model_op_5tback
            },
            {//小米
                    R.drawable.model_mi_hm5plusback
            },
            {//魅族
                    R.drawable.model_mz_back
            },
            {//谷歌
                    R.drawable.model_gg_pixel2xlback
            }
    };

    /**
     * Same shape and indexing as filters, models and backs.
     */
    public static final int[][] srcs ={
            {//苹果
                    R.drawable.model_iphone7all,
                    R.drawable.model_iphone6plusall,
                    R.drawable.model_iphone6all,
                    R.drawable.model_iphone5all,
                    R.drawable.model_iphone4all,
                    R.drawable.model_ipadairall,
                    R.drawable.model_ipadminiall
            },
            {//三星
                    R.drawable.model_sx_s8all,
                    R.drawable.model_sx_c8all,
                    R.drawable.model_sx_note8all
            },
            {//华为
                    R.drawable.model_hw_cx7sall,
                    R.drawable.model_hw_mm6all
            },
            {
                    //一加5T
                    R.drawable.model_op_5tall
            },
            {//小米
                    R.drawable.model_mi_hm5plusall
            },
            {//魅族
                    R.drawable.model_mz_all
            },
            {//谷歌
                    R.drawable.model_gg_pixel2xlall
            }
    };


    //外壳
    public static int[][] softPhones = {
            {//苹果
                    R.drawable.phone_soft_iphone78plus,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone78plus,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone5

            },
            {//三星
                R.drawable.phone_soft_iphone78plus,
                R.drawable.phone_soft_iphone78,
                R.drawable.phone_soft_iphone78plus,
                R.drawable.phone_soft_iphone78,
                R.drawable.phone_soft_iphone66s,
                R.drawable.phone_soft_iphone66s,
                R.drawable.phone_soft_iphone5

            },
            {//华为
                    R.drawable.phone_soft_iphone78plus,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone78plus,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone5

            },
            {
                    //一加5T
                R.drawable.phone_soft_iphone78plus,
                R.drawable.phone_soft_iphone78,
                R.drawable.phone_soft_iphone78plus,
                R.drawable.phone_soft_iphone78,
                R.drawable.phone_soft_iphone66s,
                R.drawable.phone_soft_iphone66s,
                R.drawable.phone_soft_iphone5
            },
            {//小米
                    R.drawable.phone_soft_iphone78plus,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone78plus,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone5
            },
            {//魅族
                    R.drawable.phone_soft_iphone78plus,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone78plus,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone5

            },
            {//谷歌
                    R.drawable.phone_soft_iphone78plus,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone78plus,
                    R.drawable.phone_soft_iphone78,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone66s,
                    R.drawable.phone_soft_iphone5
            }
    };

    /**
     * All 49 entries are one drawable, so design 2 with PHONE_BLACK returns the same resource for
     * every brand and model in 0 to 6; the full 7 by 7 size only keeps those indexes in range.
     */
    public static int[][] rubberBlackPhones = {
            {//苹果
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black

            },
            {//三星
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black

            },
            {//华为
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black

            },
            {
                    //一加5T
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black
            },
            {//小米
                    R.drawable.phone_rubber_black,
                R.drawable.phone_rubber_black,
                R.drawable.phone_rubber_black,
                R.drawable.phone_rubber_black,
                R.drawable.phone_rubber_black,
                R.drawable.phone_rubber_black,
                R.drawable.phone_rubber_black
            },
            {//魅族
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black

            },
            {//谷歌
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black,
                    R.drawable.phone_rubber_black
            }
    };

    /**
     * All 49 entries are one drawable, so design 2 with PHONE_WHITE gives the same result for
     * every brand and model in 0 to 6.
     */
    public static int[][] rubberWhitePhones = {
            {//苹果
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white

            },
            {//三星
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white

            },
            {//华为
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white

            },
            {//一加5T
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white
            },
            {//小米
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white
            },
            {//魅族
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white
            },
            {//谷歌
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white,
                    R.drawable.phone_rubber_white

            }
    };

    /**
     * All 49 entries are one drawable; this table is also what design 2 returns for any color
     * other than black or white.
     */
    public static int[][] rubberRedPhones = {
            {//苹果
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red

            },
            {//三星
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red

            },
            {//华为
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red

            },
            {//一加5T
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red
            },
            {//小米
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red
            },
            {//魅族
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red
            },
            {//谷歌
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red,
                    R.drawable.phone_rubber_red

            }
    };

    // 抛光+金属

    public static int[] grindPhones = new int[]{
            R.drawable.phone_grind_jin78plus,
            R.drawable.phone_grind_mei78plus,
            R.drawable.phone_grind_yin78plus,
            R.drawable.phone_grind_jin78,
            R.drawable.phone_grind_mei78,
            R.drawable.phone_grind_yin78,
            R.drawable.phone_grind_jin5,
            R.drawable.phone_grind_mei5,
            R.drawable.phone_grind_yin5,
    };

    /**
     * Every row is the same: columns 0 and 2 hold the 78plus drawable, columns 1, 3, 4 and 5 the
     * 78 drawable, and column 6 the 5 drawable, so the result depends on the model index only.
     */
    public static int[][] grindJinPhones = {
            {//苹果
                    R.drawable.phone_grind_jin78plus,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78plus,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin5

            },
            {//三星
                    R.drawable.phone_grind_jin78plus,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78plus,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin5,

            },
            {//华为
                    R.drawable.phone_grind_jin78plus,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78plus,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin5

            },
            {//一加5T
                    R.drawable.phone_grind_jin78plus,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78plus,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin5
            },
            {//小米
                    R.drawable.phone_grind_jin78plus,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78plus,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin5
            },
            {//魅族
                    R.drawable.phone_grind_jin78plus,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78plus,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin5
            },
            {//谷歌
                    R.drawable.phone_grind_jin78plus,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78plus,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin78,
                    R.drawable.phone_grind_jin5

            }
    };

    /**
     * Same column pattern as grindJinPhones: 78plus at 0 and 2, 78 at 1, 3, 4 and 5, and 5 at
     * column 6, identical in every row.
     */
    public static int[][] grindMeiPhones = {
            {//苹果
                    R.drawable.phone_grind_mei78plus,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78plus,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei5

            },
            {//三星
                    R.drawable.phone_grind_mei78plus,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78plus,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei5,

            },
            {//华为
                    R.drawable.phone_grind_mei78plus,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78plus,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei5

            },{//一加5T
                    R.drawable.phone_grind_mei78plus,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78plus,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei5
            },{//小米
                    R.drawable.phone_grind_mei78plus,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78plus,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei5
            },{//魅族
                    R.drawable.phone_grind_mei78plus,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78plus,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei5
            },
            {//谷歌
                    R.drawable.phone_grind_mei78plus,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78plus,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei78,
                    R.drawable.phone_grind_mei5
            }
    };

    /**
     * Same column pattern as grindJinPhones and grindMeiPhones, repeated in every brand row.
     */
    public static int[][] grindYinPhones = {
            {//苹果
                    R.drawable.phone_grind_yin78plus,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78plus,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin5

            },
            {//三星
                    R.drawable.phone_grind_yin78plus,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78plus,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin5
            },
            {//华为
                    R.drawable.phone_grind_yin78plus,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78plus,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin5
            },
            {//一加5T
                    R.drawable.phone_grind_yin78plus,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78plus,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin5
            },
            {//小米
                    R.drawable.phone_grind_yin78plus,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78plus,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin5
            },
            {//魅族
                    R.drawable.phone_grind_yin78plus,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78plus,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin5
            },
            {//谷歌
                    R.drawable.phone_grind_yin78plus,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78plus,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin78,
                    R.drawable.phone_grind_yin5
            }
    };

    /**
     * Returns a shell drawable ID by choosing a table from designId and color and then indexing it
     * [brand][model]; brand and model must each be 0 to 6, since nothing checks them and an index
     * out of range throws ArrayIndexOutOfBoundsException. Example: getPhones(3, 4, 2, PHONE_MEI)
     * reads grindMeiPhones[4][2], which is the mei78plus drawable.
     */
    public static int getPhones(int designId,int brand,int model,int color){
        // Needs no initializer, because every path, including default, assigns it before the
        // return.
        int resId;
        switch (designId)
        {
            // Case 1 and default share one body, so 0, negative and any other unlisted design id
            // also get the soft shell table instead of failing.
            case 1:
            default:
                resId=softPhones[brand][model];
                break;

            // Only black and white are tested; the order of the tests matters only for
            // readability, since the codes are distinct.
            case 2:
                if(color==PHONE_BLACK){
                    resId=rubberBlackPhones[brand][model];
                }else if(color==PHONE_WHITE){
                    resId=rubberWhitePhones[brand][model];
                }else{
                    // Reached by PHONE_RED and also by any other code, including the design 3
                    // colors.
                    resId=rubberRedPhones[brand][model];
                }
                break;

            // Design 3 uses the grind tables, with PHONE_JIN and PHONE_MEI tested explicitly.
            case 3:
                if(color==PHONE_JIN){
                    resId=grindJinPhones[brand][model];
                }else if(color==PHONE_MEI){
                    resId=grindMeiPhones[brand][model];
                }else{
                    // Fallback for every remaining color: for example, getPhones(3, 0, 0,
                    // PHONE_WHITE) returns grindYinPhones[0][0].
                    resId=grindYinPhones[brand][model];
                }
                break;
        }
        return resId;
    }
    /**
     * Returns the [0][0] shell of a design without a color; unlike getPhones, it has no default
     * case, so a design id other than 1, 2 or 3 returns 0, which is never a valid Android resource
     * ID.
     */
    public static int getDefaultPhone(int designId){
        // Starts at 0 because the switch may match no case and a value is still needed for the
        // return.
        int resId = 0;
        switch (designId)
        {
            case 1:
                resId=softPhones[0][0];
                break;

            case 2:
                // Ignores color and always returns the black rubber shell, the same ID as
                // getPhones(2, 0, 0, PHONE_BLACK).
                resId=rubberBlackPhones[0][0];
                break;

            case 3:
                // Reads the flat grindPhones array, whose index 0 holds the same jin78plus
                // drawable as grindJinPhones[0][0], so the result equals getPhones(3, 0, 0,
                // PHONE_JIN).
                resId=grindPhones[0];
                break;
        }
        return resId;
    }

    /**
     * Sets nothing despite its name: it returns a new RectF, in the target view's pixels, for
     * where model (brand, model) sits once the 4608 by 6144 source is scaled uniformly to fit
     * inside phoneTypeImgSize and centered. phoneTypeImgSize is dereferenced at once and must not
     * be null, and model must be within the brand's xy and wh row.
     */
    public static RectF setDestRect( int brand, int model, Point phoneTypeImgSize) {
        // The int fields of Point become floats, so the scale ratios below are computed with float
        // division.
        float destWidth=phoneTypeImgSize.x;
        float destHeight=phoneTypeImgSize.y;

        // These float locals shadow the static int fields of the same name; the class-qualified
        // reads fetch the field values.
        float srcWidth=PhoneModelUtil.srcWidth;
        float srcHeight=PhoneModelUtil.srcHeight;
        // Scale that would make the source exactly as wide as the target; the next line gives the
        // same for height.
        float xRatio = destWidth/srcWidth;
        float yRatio = destHeight/srcHeight;
        // Both components are overwritten in either branch with the same ratio, so the source
        // keeps its 3:4 shape and is never stretched.
        PointF srcRatio=new PointF(1,1);

        // Only one component is set below; the other stays 0, because on the limiting axis the
        // scaled source fills the target exactly.
        PointF srcOffsetXY = new PointF( 0,0);

        // Target wider than 3:4: height limits the scale, and the spare width is split equally on
        // both sides. Example: a 2000 by 1536 target gives xRatio about 0.434 and yRatio 0.25, so
        // the scale is 0.25, the scaled source is 1152 wide, and the x offset is (2000 - 1152) / 2
        // = 424.
        if(xRatio>yRatio){
            srcRatio.y=yRatio;
            srcRatio.x=yRatio;
            srcOffsetXY.x = (destWidth-srcWidth*yRatio)/2;
        }else{
            // Narrower or exactly 3:4: width limits the scale. Example: 1152 by 2048 gives a scale
            // of 0.25, a scaled height of 1536 and a y offset of (2048 - 1536) / 2 = 256; a ratio
            // of exactly 0.75 ends here with an offset of 0.
            srcRatio.y=xRatio;
            srcRatio.x=xRatio;
            srcOffsetXY.y = (destHeight-srcHeight*xRatio)/2;
        }

        // Each source corner is scaled and then shifted by the centering offset. Continuing the
        // 1152 by 2048 example with brand 0, model 0: left 840 * 0.25 = 210, top 256 + 786 * 0.25
        // = 452.5, right 2800 * 0.25 = 700, bottom 256 + 4794 * 0.25 = 1454.5.
        return new RectF(
                srcOffsetXY.x + xy[brand][model].x * srcRatio.x ,
                srcOffsetXY.y + xy[brand][model].y * srcRatio.y,
                srcOffsetXY.x + wh[brand][model].x * srcRatio.x,
                srcOffsetXY.y + wh[brand][model].y * srcRatio.y
        );
    }
}
