/*
 * Maps shirt style positions to Android drawable and color resource ids for short and long sleeved
 * shirts, and scales a fixed print area onto a target size. The flat per-gender lists
 * (shortManShirts, longWomanShirts and so on) join three style groups end to end. A position found
 * with getShirtIndex on a flat list therefore picks its group by range: short positions 0-3, 4-7
 * and 8 up, long positions 0-1, 2-6 and 7 up. The group getters then return that group's front
 * images, back images or color list. All tables are static and filled once when the class loads.
 */
package com.ralbenex.design.widgets.utils;

import android.graphics.Point;
import android.graphics.RectF;

import com.ralbenex.design.R;

public class TShirtUtils {

    /**
     * Gender and sleeve codes compared by getShortShirts, getLongShirts and getShirtResIds; any
     * gender value other than MAN takes the woman branch.
     */
    public static final int MAN = 1001;
    public static final int WOMAN = 1002;
    public static final int SHORT = 1003;
    public static final int LONG = 1004;


    public static int[] shortManShirts, shortWomanShirts;
    public static int[] longManShirts, longWomanShirts;

    public static int[] shortShirts1, shortShirts2, shortManShirts3, shortWomanShirts3;
    public static int[] shortShirt1Backs, shortShirt3Backs;
    public static int[] longManShirts1, longWomanShirts1, longShirts2, longManShirts3, longWomanShirts3;

    public static int[] shortShirts1Colors, shortShirts2Colors, shortShirts3Colors;
    public static int[] longShirts1Colors, longShirts2Colors, longShirts3Colors;

    static {
        // Short groups: shortShirts1 and shortShirts2 serve both genders, group three has separate
        // man and woman sets, and the back arrays line up by position with groups one and three.
        shortShirts1 = new int[]{
                R.drawable.difcolorshort0,
                R.drawable.difcolorshort1,
                R.drawable.difcolorshort2,
                R.drawable.difcolorshort3
        };
        shortShirts2 = new int[]{
                R.drawable.difshort0,
                R.drawable.difshort1,
                R.drawable.difshort2,
                R.drawable.difshort3
        };
        shortManShirts3 = new int[]{
                R.drawable.short_black_men,
                R.drawable.short_blue,
                R.drawable.short_gray,
                R.drawable.short_red,
                R.drawable.short_white_men,
                R.drawable.short_yellow
        };
        shortWomanShirts3 = new int[]{
                R.drawable.short_black_women,
                R.drawable.short_blue_women,
                R.drawable.short_gray_women,
                R.drawable.short_red_women,
                R.drawable.short_white_women,
                R.drawable.short_yellow_women
        };
        shortShirt1Backs = new int[]{
                R.drawable.back_difcolorshort0,
                R.drawable.back_difcolorshort1,
                R.drawable.back_difcolorshort2,
                R.drawable.back_difcolorshort3
        };
        shortShirt3Backs = new int[]{
                R.drawable.back_short_black,
                R.drawable.back_short_blue,
                R.drawable.back_short_gray,
                R.drawable.back_short_red,
                R.drawable.back_short_white,
                R.drawable.back_short_yellow
        };
        // The flat short list is shortShirts1, shortShirts2 and shortManShirts3 in that order, so
        // index 5 is difshort1 in group two. The ranges tested in getShortShirts, getBacks and
        // getShortShirtColors depend on this order and these lengths.
        shortManShirts = new int[]{
                R.drawable.difcolorshort0,
                R.drawable.difcolorshort1,
                R.drawable.difcolorshort2,
                R.drawable.difcolorshort3,
                R.drawable.difshort0,
                R.drawable.difshort1,
                R.drawable.difshort2,
                R.drawable.difshort3,
                R.drawable.short_black_men,
                R.drawable.short_blue,
                R.drawable.short_gray,
                R.drawable.short_red,
                R.drawable.short_white_men,
                R.drawable.short_yellow,
        };
        shortWomanShirts = new int[]{
                R.drawable.difcolorshort0,
                R.drawable.difcolorshort1,
                R.drawable.difcolorshort2,
                R.drawable.difcolorshort3,
                R.drawable.difshort0,
                R.drawable.difshort1,
                R.drawable.difshort2,
                R.drawable.difshort3,
                R.drawable.short_black_women,
                R.drawable.short_blue_women,
                R.drawable.short_gray_women,
                R.drawable.short_red_women,
                R.drawable.short_white_women,
                R.drawable.short_yellow_women,
        };

        // The flat long list is longManShirts1 (positions 0-1), longShirts2 (2-6) and
        // longManShirts3 (7-10), matching the ranges tested by getLongShirts and
        // getLongShirtColors.
        longManShirts = new int[]{
                R.drawable.long_black_men,
                R.drawable.long_white_men,
                R.drawable.long_shirt0,
                R.drawable.long_shirt1,
                R.drawable.long_shirt2,
                R.drawable.long_shirt3,
                R.drawable.long_shirt4,
                R.drawable.long_shirtman0,
                R.drawable.long_shirtman1,
                R.drawable.long_shirtman2,
                R.drawable.long_shirtman3,
        };

        longManShirts1 = new int[]{
                R.drawable.long_black_men,
                R.drawable.long_white_men
        };
        longWomanShirts1 = new int[]{
                R.drawable.long_black_women,
                R.drawable.long_white_women
        };
        longShirts2 = new int[]{
                R.drawable.long_shirt0,
                R.drawable.long_shirt1,
                R.drawable.long_shirt2,
                R.drawable.long_shirt3,
                R.drawable.long_shirt4
        };
        longManShirts3 = new int[]{
                R.drawable.long_shirtman0,
                R.drawable.long_shirtman1,
                R.drawable.long_shirtman2,
                R.drawable.long_shirtman3
        };
        longWomanShirts3 = new int[]{
                R.drawable.long_shirtwomen0,
                R.drawable.long_shirtwomen1,
                R.drawable.long_shirtmomen2,
                R.drawable.long_shirtmomen3
        };

        longWomanShirts = new int[]{
                R.drawable.long_black_women,
                R.drawable.long_white_women,
                R.drawable.long_shirt0,
                R.drawable.long_shirt1,
                R.drawable.long_shirt2,
                R.drawable.long_shirt3,
                R.drawable.long_shirt4,
                R.drawable.long_shirtwomen0,
                R.drawable.long_shirtwomen1,
                R.drawable.long_shirtmomen2,
                R.drawable.long_shirtmomen3,
        };

        // Color lists per group; the group-one and group-three short lists end with the changeback
        // drawable id instead of a color, and those are the groups for which isChangBack returns
        // true.
        shortShirts1Colors = new int[]{
                R.color.shortShirts1_0,
                R.color.shortShirts1_1,
                R.color.shortShirts1_2,
                R.color.shortShirts1_3,
                R.drawable.changeback
        };
        shortShirts2Colors = new int[]{
                R.color.shortShirts2_0,
                R.color.shortShirts2_1,
                R.color.shortShirts2_2,
                R.color.shortShirts2_3,
        };
        shortShirts3Colors = new int[]{
                R.color.shortShirts3_0,
                R.color.shortShirts3_1,
                R.color.shortShirts3_2,
                R.color.shortShirts3_3,
                R.color.shortShirts3_4,
                R.color.shortShirts3_5,
                R.drawable.changeback
        };
        longShirts1Colors = new int[]{
                R.color.longShirts1_0,
                R.color.longShirts1_1,
        };
        longShirts2Colors = new int[]{
                R.color.longShirts2_0,
                R.color.longShirts2_1,
                R.color.longShirts2_2,
                R.color.longShirts2_3,
                R.color.longShirts2_4,
        };
        longShirts3Colors = new int[]{
                R.color.longShirts3_0,
                R.color.longShirts3_1,
                R.color.longShirts3_2,
                R.color.longShirts3_3,
        };
    }

    /**
     * Size of the source artwork that the print area below is measured against.
     */
    public static final int srcWidth = 4608;
    public static final int srcHeight = 6144;

    /**
     * Although named like a size, wh is passed as the right and bottom edges, because RectF takes
     * left, top, right, bottom.
     */
    public static Point xy = new Point(1267, 1683);
    public static Point wh = new Point(3315, 4214);

    /**
     * Scales xy and wh by the ratio of the target size to 4608 by 6144. For example, a 1152 by
     * 1536 target gives a factor of 0.25 on both axes and RectF(316.75, 420.75, 828.75, 1053.5).
     * The 1.0f keeps the division in floating point, so the factors are not truncated to zero.
     */
    public static RectF getDestRect(Point dstPoint) {
        float scaleX = (dstPoint.x * 1.0f) / srcWidth;
        float scaleY = (dstPoint.y * 1.0f) / srcHeight;

        return new RectF(xy.x * scaleX, xy.y * scaleY, wh.x * scaleX, wh.y * scaleY);
    }


    /**
     * 获取短袖图
     *
     * @param index  索引值
     * @param gender 性别
     */
    public static int[] getShortShirts(int index, int gender) {
        // Checked from the highest range down: index 10 gives group three, 5 gives shortShirts2,
        // and 0 to 3, or any negative value, falls through to shortShirts1.
        if (index > 7) {
            if (gender == MAN)
                return shortManShirts3;
            else
                return shortWomanShirts3;
        } else if (index > 3) {
            return shortShirts2;
        }
        return shortShirts1;
    }

    /**
     * True for groups one and three, the same groups for which getBacks returns a non-null array.
     */
    public static boolean isChangBack(int index) {
        if (index > 7) {
            return true;
        } else return index <= 3;
    }

    public static int[] getBacks(int index) {
        if (index > 7) {
            return shortShirt3Backs;
        } else if (index > 3) {
            // Group two has no back images, so callers must handle null here.
            return null;
        }
        return shortShirt1Backs;
    }

    /**
     * 获取长袖图
     *
     * @param index  索引值
     * @param gender 性别
     */
    public static int[] getLongShirts(int index, int gender) {
        // Long ranges differ from short ones: 7 and up is group three, 2 to 6 is longShirts2, and
        // 1 or below is group one.
        if (index > 6) {
            if (gender == MAN)
                return longManShirts3;
            else
                return longWomanShirts3;
        } else if (index > 1) {
            return longShirts2;
        } else {
            if (gender == MAN)
                return longManShirts1;
            else
                return longWomanShirts1;
        }
    }

    /**
     * Picks the flat list for a sleeve type and gender; a type other than SHORT or LONG leaves
     * shirts null.
     */
    public static int[] getShirtResIds(int type, int gender) {
        int[] shirts = null;
        if (type == TShirtUtils.SHORT) {
            if (gender == TShirtUtils.MAN)
                shirts = TShirtUtils.shortManShirts;
            else
                shirts = TShirtUtils.shortWomanShirts;
        } else if (type == TShirtUtils.LONG) {
            if (gender == TShirtUtils.MAN)
                shirts = TShirtUtils.longManShirts;
            else
                shirts = TShirtUtils.longWomanShirts;
        }
        return shirts;
    }

    /**
     * Uses the same short ranges as getShortShirts and returns the matching color list.
     */
    public static int[] getShortShirtColors(int index) {
        if (index > 7) {
            return shortShirts3Colors;
        } else if (index > 3) {
            return shortShirts2Colors;
        } else {
            return shortShirts1Colors;
        }
    }

    public static int[] getLongShirtColors(int index) {
        if (index > 6) {
            return longShirts3Colors;
        } else if (index > 1) {
            return longShirts2Colors;
        } else {
            return longShirts1Colors;
        }
    }

    /**
     * Scans the whole array and keeps the last matching position, so a duplicated id yields its
     * later index. An id that is absent, or an empty array, also yields 0, the same result as a
     * match in the first slot. A null array throws NullPointerException at ids.length.
     */
    public static int getShirtIndex(int resId, int[] ids) {
        int index = 0;
        for (int i = 0; i < ids.length; i++) {
            if (resId == ids[i])
                index = i;
        }
        return index;
    }


}
