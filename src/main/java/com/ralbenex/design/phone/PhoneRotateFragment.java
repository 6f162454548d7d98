/*
 * Turns rotate and flip controls into EditPhoneEvents on DesignLiveDataBus and applies no
 * transform itself. The seek bar posts code 1007 with its progress on every change. The rotate
 * buttons reset the bar and post 1008 with -90 or 90. The two flip buttons post 1009 and 1010 with
 * no value, and back posts 1006 before popping.
 */
package com.ralbenex.design.phone;

import android.view.View;
import android.widget.SeekBar;

import com.ralbenex.design.BaseDesignFragment;
import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.databinding.ProductFragmentEditPhoneRotateBinding;
import com.ralbenex.design.phone.events.EditPhoneEvent;
import com.ralsato.common_utils.anim.ViewAnimUtils;

/**
 * 手机背景板翻转旋转
 */
public class PhoneRotateFragment extends BaseDesignFragment<ProductFragmentEditPhoneRotateBinding> implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
   /**
    * The slider's progress is sent as it is, with no conversion to degrees in this class.
    */
   public SeekBar sbRotate;

    @Override
    public int getLayoutResId() {
        return R.layout.product_fragment_edit_phone_rotate;
    }


    @Override
    public void initUi() {
        sbRotate = getBinding().sbRotate;
        getBinding().toolFlip1.setOnClickListener(this);
        getBinding().toolFlip2.setOnClickListener(this);
        getBinding().toolRotateLeft.setOnClickListener(this);
        getBinding().toolRotateRight.setOnClickListener(this);
        sbRotate.setOnSeekBarChangeListener(this);
    }

    @Override
    public boolean onBackPressedSupport() {


        DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1006));
        pop();
        return true;
    }
    @Override
    public void onClick(View view) {
        ViewAnimUtils.setClickSmallScaleAnim(view);

        // Resetting to 0 runs onProgressChanged when the bar was elsewhere. For example, a bar at
        // 30 first posts 1007 with 0 and then 1008 with -90.
        if (view.getId() == R.id.tool_rotate_left){
            //还原滑块
            sbRotate.setProgress(0);

            DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1008, -90));
        } else if (view.getId() == R.id.tool_rotate_right){
            //还原滑块
            sbRotate.setProgress(0);

            DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1008, 90));
        } else if (view.getId() == R.id.tool_flip1){
            DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1009));
        } else if (view.getId() == R.id.tool_flip2){
            DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1010));
        }
    }

    /**
     * fromUser is ignored, so the programmatic resets from the rotate buttons are posted too.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1007, progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public boolean openDataBind() {
        return  true;
    }
}
