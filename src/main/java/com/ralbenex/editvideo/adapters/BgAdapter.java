/*
 * Supplies the background choices for green-screen video: an optional color-picker drawable first,
 * then one file name per entry of the "VideoCutoutBg" material JSON. Each image is read from the
 * green-video folder. If it is not there yet, it is downloaded into that folder from the config's
 * head URI and shown with Glide once the download succeeds. Taps record the position in
 * selectIndex and pass it on to the item click listener.
 */
package com.ralbenex.editvideo.adapters;

import android.widget.ImageView;

import com.ralbenex.editvideo.R;
import com.ralbenex.editvideo.net.DownImageConsumer;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.common_utils.BaseApp;
import com.ralsato.common_utils.anim.ViewAnimUtils;
import com.ralsato.common_utils.files.FileUtils2;
import com.ralsato.common_utils.net.NetworkApi;
import com.ralsato.material.bean.ListConfigBean;
import com.ralsato.material.utils.MaterialPaths;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

public class BgAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * Layout position of the last accepted tap; -1 until the first one.
     */
    public int selectIndex = -1;
    public File maskDir;
    public ListConfigBean configBean;

    /**
     * When the picker is shown it takes position 0, and every file name moves down one position;
     * the lock check and selectIndex both count it.
     */
    public BgAdapter(boolean isShowColorPicker) {
        super(R.layout.item_green_video_bg, new ArrayList<>());
        if (isShowColorPicker) {
            addData(R.drawable.colorpicker);
        }
        maskDir = FileUtils2.getExternalFileDirByName(MaterialPaths.greenVideoDir);
        String json = MaterialPaths.readMaterialJson("VideoCutoutBg");
        if (null != json) {
            // If the JSON is absent or parses to null, no file names are added and configBean
            // stays null, which also hides every lock icon.
            configBean = new Gson().fromJson(json, ListConfigBean.class);
            if (configBean != null) {
                for (String fileName : configBean.getList()) {
                    addData(fileName);
                }
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        ImageView imageView = helper.getView(R.id.item_img);
        // Example: with limit 5, positions 5 and up show the lock; with limit -1 none do.
        helper.setVisible(R.id.item_lock, configBean != null && configBean.getLimit() != -1 && helper.getLayoutPosition() >= configBean.getLimit());
        if (item instanceof Integer) {
            helper.setImageResource(R.id.item_img, (int) item);
        } else if (item instanceof String) {
            String fileName = (String) item;
            File file = new File(maskDir, fileName);
            if (!file.exists()) {
                helper.setImageResource(R.id.item_img, R.drawable.placeholder);
                // Saves under the same file name in maskDir, so later binds take the Glide branch
                // directly; download errors are ignored and the placeholder stays.
                NetworkApi.downloadImage(maskDir.getAbsolutePath(), configBean.getHeadUri(), "", fileName, null)
                        .subscribe(new DownImageConsumer(helper.getLayoutPosition(), (position, isOk) -> {
                            // Only load if the holder still shows the same position
                            if (isOk) {
                                if (position == helper.getLayoutPosition()) {
                                    Glide.with(BaseApp.getContext()).load(file.getAbsolutePath()).into((ImageView) helper.getView(R.id.item_img));
                                }
                            }
                        }), e -> {

                        });
            } else {
                Glide.with(BaseApp.getContext()).load(file.getAbsolutePath()).into((ImageView) helper.getView(R.id.item_img));
            }
        }
        imageView.setOnClickListener(v -> {
            ViewAnimUtils.setClickSmallScaleAnim(v);
            // A repeat tap on the selected item is dropped, except at position 0, which fires on
            // every tap.
            if (selectIndex != 0 && selectIndex == helper.getLayoutPosition()) {
                return;
            }
            selectIndex = helper.getLayoutPosition();
            if (null != getOnItemClickListener()) {
                getOnItemClickListener().onItemClick(this, v, helper.getLayoutPosition());
            }
        });
    }

    public File getMaskDir() {
        return maskDir;
    }
}
