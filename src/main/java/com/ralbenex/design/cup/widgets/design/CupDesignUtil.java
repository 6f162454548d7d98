/*
 * Integer codes held in CupDesign.mode; the rotate editor sets MODE_ROTATE when shown and
 * MODE_NONE on leaving.
 */
package com.ralbenex.design.cup.widgets.design;

public class CupDesignUtil {
    public static final int MODE_NONE = 0;
    public static final int MODE_FILTER = 1;
    public static final int MODE_CROP = 2;
    public static final int MODE_ROTATE = 3;
    public static final int MODE_ENHANCE = 4;
}
