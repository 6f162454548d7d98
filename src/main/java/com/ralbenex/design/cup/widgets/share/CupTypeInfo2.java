/*
 * Builds the list of cups. Each index pairs the inherited cupIcs, cupIcChecks and cups entries
 * with a model drawable and a placement Rect, and the resulting list is given to setmList. The
 * loop runs over cupIcs.length, while cupshares and the rects hold four entries each, so cupIcs
 * must not be longer than four.
 */
package com.ralbenex.design.cup.widgets.share;

import android.graphics.Rect;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.bean.CupBean;
import com.ralbenex.design.cup.bean.CupTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class CupTypeInfo2 extends CupTypeInfo {
    private int[] cupshares = new int[]{R.drawable.cup_model1, R.drawable.cup_model2, R.drawable.cup_model3, R.drawable.cup_model4};
    /**
     * Field initializers run before the constructor body, so these Rects exist when the loop reads
     * them.
     */
    private Rect cup1 = new Rect(371, 752, 965, 1523);
    private Rect cup2 = new Rect(378, 488, 998, 1400);
    private Rect cup3 = new Rect(394, 664, 1037, 1412);
    private Rect cup4 = new Rect(367, 816, 1033, 1407);

    public CupTypeInfo2() {
        List<CupBean> list = new ArrayList<>();
        Rect[] rects = addRect(cup1, cup2, cup3, cup4);
        for (int i = 0; i < cupIcs.length; i++) {
            // The id is the index as a string: "0", "1" and so on.
            list.add(new CupBean("" + i, cupIcs[i], cupIcChecks[i], cups[i], cupshares[i], rects[i]));
        }
        setmList(list);
    }

    /**
     * Returns the varargs array unchanged, in argument order.
     */
    public Rect[] addRect(Rect... args) {
        return args;
    }
}
