/*
 * Hosts one video-edit fragment in the base container, chosen by the video navigation parameter:
 * green opens GreenVideoFragment, and any other value, including the default not, opens
 * VideoCutAndCutoutFragment.
 */
package com.ralbenex.editvideo;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCUtil;
import com.ralsato.common_base.BaseActivity;

public class   VideoEditBaseActivity extends BaseActivity {
    public GreenVideoFragment greenVideoFragment = new GreenVideoFragment();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_video_base;
    }

    @Override
    public void initUi() {
        String flag = CCUtil.getNavigateParam(this , "video" , "not");
        // Adds nothing when the container already holds a fragment, such as one the fragment
        // manager restored after recreation.
        if (getSupportFragmentManager().findFragmentById(R.id.base_video_edit) != null) {
            return;
        }
        if(flag.equals("green")){
            getSupportFragmentManager().beginTransaction().add(R.id.base_video_edit , new GreenVideoFragment()).commit();
            return;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.base_video_edit , new VideoCutAndCutoutFragment()).commit();
    }

    @Override
    public boolean openDataBind() {
        return false;
    }
}
