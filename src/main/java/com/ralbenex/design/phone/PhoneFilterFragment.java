/*
 * Shows filter choices for the phone backdrop in a horizontal RecyclerView built from the bitmap
 * in TransfreBitmapStore. On back, it posts an EditPhoneEvent with code 1006 and then pops.
 */
package com.ralbenex.design.phone;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.BaseDesignFragment;
import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.databinding.ProductFragmentEditPhoneFilterBinding;
import com.ralbenex.design.phone.adapter.PhoneFilterAdapter;
import com.ralbenex.design.phone.events.EditPhoneEvent;
import com.ralbenex.design.phone.utils.TransfreBitmapStore;

//手机背景板滤镜界面
public class PhoneFilterFragment extends BaseDesignFragment<ProductFragmentEditPhoneFilterBinding> {

    private PhoneFilterAdapter filterTypeAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.product_fragment_edit_phone_filter;
    }

    @Override
    public void initUi() {

        final RecyclerView recyclerView = getBinding().filterList;
        final TextView pdloadText = getBinding().pdLoad;
        // The adapter is built by a Runnable posted 300 ms after initUi. If the store has no
        // bitmap at that moment, the list stays empty and the loading text stays visible, because
        // nothing runs the check again.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null && TransfreBitmapStore.getInstance().getBitmap() != null) {

                    filterTypeAdapter = new PhoneFilterAdapter(getContext(), TransfreBitmapStore.getInstance().getBitmap());
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    recyclerView.setAdapter(filterTypeAdapter);
                    // The loading text is hidden only after the adapter has been set.
                    pdloadText.setVisibility(View.GONE);
                }
            }
        }, 300);

    }


    /**
     * Posts code 1006 and then pops, the same back handling as the adjustment and rotate screens.
     */
    @Override
    public boolean onBackPressedSupport() {

        DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1006));
        pop();
        return true;
    }

    @Override
    public boolean openDataBind() {
        return true;
    }
}
