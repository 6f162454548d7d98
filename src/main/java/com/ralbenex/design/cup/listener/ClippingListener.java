package com.ralbenex.design.cup.listener;

import com.ralbenex.design.cup.bean.ClippingBean;

/**
 * A crop ratio was chosen in the clipping list.
 */
public interface ClippingListener {
    void onClickItemClipping(int position, ClippingBean clippingBean);
}
