/*
 * Binds each AccountFunBean to one item_account_function row, showing its icon and its title.
 */
package com.ralsato.account.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.account.R;
import com.ralsato.account.bean.AccountFunBean;

import java.util.List;

public class MineFunAdapter extends BaseQuickAdapter<AccountFunBean, BaseViewHolder> {

    public MineFunAdapter(@Nullable List<AccountFunBean> data) {
        super(R.layout.item_account_function,data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AccountFunBean item) {
        // Both values are resource ids, so the bean must hold a drawable id and a string id, not
        // raw text.
        helper.setImageResource(R.id.iv_item_account,item.getImageid());
        helper.setText(R.id.tv_item_account,item.getTitleid());
    }
}
