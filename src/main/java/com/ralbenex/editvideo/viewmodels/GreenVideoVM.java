/*
 * Holds keying settings for a screen (sensitivity, smoothness, colour index and background bitmap)
 * as separate LiveData that views observe and update. It also keeps a bean whose three numeric
 * fields start at zero.
 */
package com.ralbenex.editvideo.viewmodels;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbenex.editvideo.beans.GreenVideoBean;

public class GreenVideoVM extends ViewModel {
    private MutableLiveData<GreenVideoBean> beanMutableLiveData;

    private GreenVideoBean greenVideoBean = new GreenVideoBean();

    private MutableLiveData<Bitmap> backgroundLiveData;
    private MutableLiveData<Integer> colorIndexLiveData;
    private MutableLiveData<Integer> sensitivityLiveData;
    private MutableLiveData<Integer> smoothnessLiveData;

    public GreenVideoVM() {

        // These zero defaults are set only on the bean and are not copied into the LiveData
        // fields.
        greenVideoBean.setSensitivity(0);
        greenVideoBean.setSmoothness(0);
        greenVideoBean.setReplace_color(0);

        // The four LiveData objects start with no value, so getValue() returns null until
        // something is set.
        sensitivityLiveData = new MutableLiveData<>();
        smoothnessLiveData = new MutableLiveData<>();
        colorIndexLiveData = new MutableLiveData<>();
        backgroundLiveData = new MutableLiveData<>();
    }

    private void getBeanMutableLiveData() {
        if (beanMutableLiveData == null) {
            beanMutableLiveData = new MutableLiveData<>(greenVideoBean);
        }
    }


    /**
     * The mutable type is returned, so callers can post values directly. Only sensitivity and
     * smoothness also have setters here.
     */
    public MutableLiveData<Bitmap> getBackgroundLiveData() {
        return backgroundLiveData;
    }

    public MutableLiveData<Integer> getColorIndexLiveData() {
        return colorIndexLiveData;
    }

    public MutableLiveData<Integer> getSensitivityLiveData() {
        return sensitivityLiveData;
    }

    public MutableLiveData<Integer> getSmoothnessLiveData() {
        return smoothnessLiveData;
    }

    public void setSensitivity(int sensitivity) {
        // setValue must be called on the main thread, and each call notifies active observers
        // right away.
        sensitivityLiveData.setValue(sensitivity);
    }

    public void setSmoothness(int smoothness) {
        smoothnessLiveData.setValue(smoothness);
    }

}
