/*
 * Edits the phone backdrop's brightness, saturation and contrast with one shared seek bar. initUi
 * loads the bitmap from TransfreBitmapStore into a PhotoEnhance and starts in brightness mode. The
 * three tool buttons switch the mode and move the bar to that mode's stored value. Every bar
 * change records the value for the current mode, passes it to PhotoEnhance and starts an
 * EnhanceTask. The task's result bitmap is posted on DesignLiveDataBus as an EditPhoneEvent with
 * code 1001.
 */
package com.ralbenex.design.phone;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ralbenex.design.BaseDesignFragment;
import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.databinding.ProductFragmentEditPhoneAdjustmentBinding;
import com.ralbenex.design.phone.events.EditPhoneEvent;
import com.ralbenex.design.phone.utils.PhotoEnhance;
import com.ralbenex.design.phone.utils.TransfreBitmapStore;
import com.ralsato.common_utils.anim.ViewAnimUtils;

/**
 * 手机背景板调节界面
 */
public class PhoneAdjustmentFragment extends BaseDesignFragment<ProductFragmentEditPhoneAdjustmentBinding> implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * Mode values held in mMode. They equal the public brightness, saturation and contrast
     * constants below, which onClick compares against filterIndex instead.
     */
    private static final int LIGHT = 1;
    private static final int SATURATION = 2;
    private static final int CONTRAST_RATIO = 3;

    public static final int brightness = 1;
    public static final int saturation = 2   ;
    public static final int contrast = 3   ;

    public SeekBar sb;
    public ImageView toolBrightness;
    public ImageView toolContrast;
    public ImageView toolSaturation;
    private int mMode = 0;    //处理模式  1-亮度，2-饱和度，3-对比度

    /**
     * Last bar position for each mode, restored when its tool is chosen again. All three start at
     * 128.
     */
    private int mLight = 128; //亮度
    private int mSaturation = 128; //饱和度
    private int mContrastRatio = 128; //对比度
    private Bitmap mEnhanceBmp = null; //通过亮度与色彩增强后的Bitmap
    private PhotoEnhance mEnhance = null;

    //记录点击的是哪一个滤镜，默认是亮度
    public int filterIndex = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.product_fragment_edit_phone_adjustment;
    }

    @Override
    public void initUi() {
        sb = getBinding().sb;
        toolBrightness = getBinding().toolBrightness;
        toolContrast = getBinding().toolContrast;
        toolSaturation = getBinding().toolSaturation;

        sb.setOnSeekBarChangeListener(this);

        toolBrightness.setSelected(true);
        // PhotoEnhance must exist before light() below, because light's setProgress can call
        // onProgressChanged, which uses mEnhance.
        mEnhance = new PhotoEnhance();
        mEnhanceBmp = TransfreBitmapStore.getInstance().getBitmap();
        mEnhance.setmBitmap(mEnhanceBmp);

        light();

        toolBrightness.setOnClickListener(this);
        toolContrast.setOnClickListener(this);
        toolSaturation.setOnClickListener(this);

    }


    @Override
    public boolean onBackPressedSupport() {
        DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1006));
        pop();
        return true;
    }

    /**
     * mMode is set before setProgress because a changed progress fires onProgressChanged
     * synchronously, and that stores the value under the current mode. With the two lines swapped,
     * the new mode's stored value would be written into the previous mode's field. setProgress
     * with the bar's current value fires no callback.
     */
    public void light() {
        mMode = LIGHT;
        sb.setProgress(mLight);
    }

    public void saturation() {
        mMode = SATURATION;
        sb.setProgress(mSaturation);
    }

    public void contrastRatio() {
        mMode = CONTRAST_RATIO;
        sb.setProgress(mContrastRatio);
    }

    /**
     * Also runs for the programmatic setProgress calls in light(), saturation() and
     * contrastRatio(), since fromUser is not checked. One EnhanceTask starts per change, so
     * dragging the bar starts one task per step.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mMode) {
            case LIGHT:
                mLight = progress;
                mEnhance.setBrightness(progress);
                break;
            case SATURATION:
                mSaturation = progress;
                mEnhance.setSaturation(progress);
                break;
            case CONTRAST_RATIO:
                mContrastRatio = progress;
                mEnhance.setContrast(progress);
                break;
        }

        new EnhanceTask().execute(mMode);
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

    /**
     * Runs handleImage for the mode passed to execute off the UI thread and also overwrites
     * mEnhanceBmp with each result. onPostExecute then runs on the UI thread and publishes that
     * bitmap.
     */
    public class EnhanceTask extends AsyncTask<Integer, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Integer... integers) {
            mEnhanceBmp = mEnhance.handleImage(integers[0]);
            return mEnhanceBmp;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1001, result));
        }
    }

    @Override
    public void onClick(View view) {
        ViewAnimUtils.setClickSmallScaleAnim(view);


       if (view.getId() == R.id.tool_brightness){
            // Because of this filterIndex guard, tapping the already active tool changes nothing
            // except the click animation and the event below.
            if (filterIndex != brightness) {
                filterIndex = brightness;
                toolSaturation.setSelected(false);
                toolContrast.setSelected(false);

                if (!toolBrightness.isSelected()) {
                    toolBrightness.setSelected(true);
                    light();
                }
            }
        } else if (view.getId() == R.id.tool_saturation){
            if (filterIndex != saturation) {
                filterIndex = saturation;
                toolBrightness.setSelected(false);
                toolContrast.setSelected(false);
                if (!toolSaturation.isSelected()) {
                    //刚刚没有选中
                    toolSaturation.setSelected(true);
                    saturation();
                }
            }
        } else if (view.getId() == R.id.tool_contrast){
            if (filterIndex != contrast) {
                filterIndex = contrast;
                toolBrightness.setSelected(false);
                toolSaturation.setSelected(false);
                if (!toolContrast.isSelected()) {
                    //刚刚没有选中
                    toolContrast.setSelected(true);
                    contrastRatio();
                }
            }
        }

        // Code 1002 is posted on every click, including repeat taps on the active tool.
        DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1002));
    }
}
