/*
 * Builds one CupBean per index from three parallel drawable arrays, giving bean t the id t as text
 * plus the t-th entry of each array. The loop length comes from cupIcs, so the other two arrays
 * must be at least that long.
 */
package com.ralbenex.design.cup.bean;

import com.ralbenex.design.R;

import java.util.ArrayList;
import java.util.List;

public class CupTypeInfo {
    //cup 选中ic
    public final int[] cupIcChecks = new int[]{
            R.drawable.cup,
            R.drawable.cup1,
            R.drawable.cup2,
            R.drawable.cup5
    };
    //cup 未选中 ic
    public final int[] cupIcs = new int[]{
            R.drawable.cup_click,
            R.drawable.cup1_click,
            R.drawable.cup2_click,
            R.drawable.cup5_click
    };
    public int[] cups = new int[]{
            R.drawable.model_cup0,
            R.drawable.model_cup1,
            R.drawable.model_cup2,
            R.drawable.model_cup3
    };
    public List<CupBean> mList = null;              //cup list

    public List<CupBean> getmList() {
        return mList;
    }



    public void setmList(List<CupBean> mList) {
        this.mList = mList;
    }


    public CupTypeInfo() {
        List<CupBean> cupLis = new ArrayList<>();
        for (int t = 0; t < cupIcs.length; t++) {
            // For t = 2 this makes id "2" with cup2_click as the normal icon, cup2 as the checked
            // icon and model_cup2 as the body.
            CupBean cup = new CupBean(t + "", cupIcs[t], cupIcChecks[t], cups[t]);
            cupLis.add(cup);
        }
        setmList(cupLis);
    }
    /**
     * Returns the arrays themselves, not copies, so writes into them reach this object; the beans
     * already built keep their earlier values.
     */
    public int[] getCups() {
        return cups;
    }

    public int[] getCupIcChecks() {
        return cupIcChecks;
    }

    public int[] getCupIcs() {
        return cupIcs;
    }
}
