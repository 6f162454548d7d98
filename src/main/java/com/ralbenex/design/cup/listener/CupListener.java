package com.ralbenex.design.cup.listener;

import com.ralbenex.design.cup.bean.CupBean;

/**
 * A cup shape was chosen in the type list.
 */
public interface CupListener {
    void onClickItemTypp(int position, CupBean cupBean);
}
