/*
 * Builds the whole list of crop choices once, in the constructor: first a free entry whose title
 * comes from the app's string resources, then fixed 1:1, 4:3, 3:2 and 16:9 entries in that order.
 * The list field can only be set from inside the class and is read back through getmList.
 */
package com.ralbenex.design.cup.bean;

import android.content.Context;

import com.ralbenex.design.R;

import java.util.ArrayList;
import java.util.List;

/**
 * function      剪裁info
 */

public class ClippingInfo {

    private List<ClippingBean> mList = null;   //剪裁底部item list
/* get set */

    private void setmList(List<ClippingBean> mList) {
        this.mList = mList;
    }


    public ClippingInfo(Context context) {
        List<ClippingBean> clippingList = new ArrayList<>();
        /**
         * set 自由
         */
        ClippingBean clippingBean = new ClippingBean();
        // The free entry stores width -1 and height 1 with the fixed flag off, so its two numbers
        // do not describe a usable ratio.
        clippingBean.setmAspectHeight(1);
        clippingBean.setmAspectWidth(-1);
        clippingBean.setFixedAspectRatio(false);
        clippingBean.setmTitle(context.getResources().getString(R.string.stringFree));
        clippingList.add(clippingBean);

        /**
         * 1:1 set
         */
        add(clippingList, true, 1, 1);

        /**
         * 4:3 set
         */
        add(clippingList, true, 4, 3);

        /**
         * 3:2 set
         */
        add(clippingList, true, 3, 2);

        /**
         * 16:9
         */
        add(clippingList, true, 16, 9);

        setmList(clippingList);
    }


    /**
     * Appends one entry to whatever list is passed in and builds its title from the two sides, so
     * 16 and 9 give the title "16:9". The id and bitmap keep their defaults.
     */
    public void add(List<ClippingBean> clippingList, boolean fixedAspectRatio, int aspectWidth, int aspectHeight) {
        ClippingBean clippingBean = new ClippingBean();
        clippingBean.setFixedAspectRatio(fixedAspectRatio);
        clippingBean.setmAspectWidth(aspectWidth);
        clippingBean.setmAspectHeight(aspectHeight);
        clippingBean.setmTitle(clippingBean.getmAspectWidth() + ":" + clippingBean.getmAspectHeight());
        clippingList.add(clippingBean);
    }

    /**
     * Returns the list the constructor built, not a copy, so changes made through it alter this
     * object's entries.
     */
    public List<ClippingBean> getmList() {
        return mList;
    }


}
