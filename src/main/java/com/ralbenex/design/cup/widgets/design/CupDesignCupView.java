/*
 * Links the cup overlay to the main image. After layout changes it re-fits the cup's bounds to the
 * image's bitmap rectangle. It installs a default cup the first time and maps the scale seek bar
 * to the cup scale.
 */
package com.ralbenex.design.cup.widgets.design;

import android.os.Handler;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.utils.BitmapUtils;
import com.ralbenex.design.cup.widgets.CupView;
import com.ralbenex.design.cup.widgets.ImageViewTouch;
import com.ralbenex.design.phone.custom_view.VerticalSeekBar;
import com.ralsato.common_utils.BaseApp;

public class CupDesignCupView implements CupView.CupViewListener, SeekBar.OnSeekBarChangeListener {

    private CupView mCupView;

    private int mCupScaleSeekBarMax = 100;

    private boolean isFirstTime = true;

    public CupDesignCupView(ImageViewTouch mMainImage, CupView mCupView, VerticalSeekBar mCupScaleSeekBar) {
        mCupView.setmCupViewListener(this);
        this.mCupView = mCupView;

        mCupScaleSeekBar.setMax(mCupScaleSeekBarMax);
        // This object receives every progress change of the shared scale seek bar, including
        // changes set by the crop tool.
        mCupScaleSeekBar.setOnSeekBarChangeListener(this);

        // 首次加载, 该监听加载次数会加图片数的次数, 太影响效率, 使用handler等待最后一次加载完执行
        mMainImage.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Debounce: each layout pass raises count and queues a check holding that
                        // value, and only the check whose key still equals count does the work.
                        // Example: passes 1, 2 and 3 queue keys 1, 2 and 3; if all three checks
                        // run after the third pass, only key 3 updates the cup.
                        count++;
                        // 获取handle线程中传入的count值
                        int key = count;
                        // 使用handler来等待所有加载图片完成执行
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 如果执行了 则说明 在count++后没有执行addOnGlobalLayoutListener
                                if (key == count) {
                                    // 判空处理
                                    if (mMainImage == null) {
                                        return;
                                    }

                                    if (mCupView == null) {
                                        return;
                                    }
                                    mCupView.setmBoundRect(mMainImage.getBitmapRect());
                                    mCupView.updateUi();
                                    if (isFirstTime){
                                        // Only on the first settled layout does this install the
                                        // default cup drawable and show the outline; later passes
                                        // just refresh the bounds.
                                        mCupView.setmCupBmp(BitmapUtils.bitmapByDrawableResId(BaseApp.getContext(), R.drawable.model_cup0));
                                        mCupView.setmBoundRect(mMainImage.getBitmapRect());
                                        mCupView.setShow(true);
                                        isFirstTime = !isFirstTime;
                                    }
                                }
                            }
                        }, 0);
                    }
                });
    }

    /**
     * 计数器, 与handler配合
     */
    private volatile int count = 0;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Scale = (100 - progress) / 100, so progress 0 gives 1.0, 25 gives 0.75 and 100 gives
        // 0.0.
        mCupView.setmScale((mCupScaleSeekBarMax - progress) * 1.0f / mCupScaleSeekBarMax * 1.0f);
    }

    @Override
    public void onClickItemMaxValue(float maxValue) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
