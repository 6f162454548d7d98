/*
 * pop closes a design fragment by removing it from its fragment manager with a plain commit.
 */
package com.ralbenex.design;

import androidx.databinding.ViewDataBinding;

import com.ralsato.common_base.BaseFragment;

public abstract class BaseDesignFragment<T extends ViewDataBinding> extends BaseFragment<T> {

    @Override
    public void pop() {
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
