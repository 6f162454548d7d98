/*
 * Runs the sticker tool. `init` finds a horizontal sticker list and two toolbar buttons the first
 * time it is called, and wires taps on the list so the chosen sticker is loaded into `editView`.
 * `begin` toggles the list in or out, and `end` hides it. `isNotAnother` decides which of the two
 * buttons shows the selected state.
 */
package com.ralbenex.design.phone.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.phone.adapter.ProductStickerAdapter;
import com.ralbenex.design.phone.listeners.RecyclerItemClickListener;
import com.ralbenex.design.widgets.custom_view.PhoneModelView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralsato.common_utils.album.utils.AlbumUtils;
import com.ralsato.common_utils.anim.ViewAnimUtils;

public class PhoneStickerCtl extends BaseController {
    /**
     * `isNotAnother` set to true makes the `tool_sticker` button track the panel; false makes
     * `tool_addSticker` track it.
     */
    public PhoneStickerCtl(Context context, View layout_2, PhoneModelView editView, boolean isNotAnother) {
        super(context, layout_2, editView, isNotAnother);
    }

    public ImageView toolAddSticker;
    public ImageView toolSticker;
    public RecyclerView stickerList;
    public ProductStickerAdapter productStickerAdapter;

    @Override
    public void begin() {
        // Calling `init` first lets the first tap work before any explicit setup; the null guard
        // in `init` keeps later calls from repeating it.
        init();
        View toolStickerSingle;
        if (isNotAnother) {
            toolStickerSingle = toolSticker;
        } else {
            toolStickerSingle = toolAddSticker;
        }
        // Toggles on the button's selected state: unselected slides the list in over 200 ms,
        // selected slides it out.
        if (!toolStickerSingle.isSelected()) {
            ViewAnimUtils.setBottomEnter(stickerList, 200, null);
            toolStickerSingle.setSelected(true);
        } else {
            ViewAnimUtils.setBottomQuitDefaultListener(stickerList, 200);
            toolStickerSingle.setSelected(false);
        }
    }

    @Override
    public void end() {
        // `toolAddSticker` is non-null only after `init`, so calling this earlier does nothing.
        if (toolAddSticker != null) {
            View toolStickerSingle;
            if (isNotAnother) {
                toolStickerSingle = toolSticker;
            } else {
                toolStickerSingle = toolAddSticker;
            }
            ViewAnimUtils.setBottomQuitDefaultListener(stickerList, 200);
            toolStickerSingle.setSelected(false);
        }
    }

    @Override
    public void show() {

    }

    @Override
    public void init() {
        // The null check on `stickerList` limits setup to the first call.
        if (stickerList == null) {
            stickerList = layout_2.findViewById(R.id.stickerList);
            toolAddSticker = layout_2.findViewById(R.id.tool_addSticker);
            toolSticker = layout_2.findViewById(R.id.tool_sticker);
            productStickerAdapter = new ProductStickerAdapter(context);
            stickerList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            // A tap at index `i` asks `AlbumUtils` for that sticker's URL, loads it with Glide,
            // and hands the bitmap to `editView` as a sticker. Failures while starting the load or
            // applying the result are printed and ignored.
            stickerList.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                public void onItemClick(View view, int i) {
                    ViewAnimUtils.setClickSmallScaleAnim(view);
                    try {
                        Glide.with(editView).asBitmap().load(Uri.parse(AlbumUtils.getProductStickerUrl(i))).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                try {
                                    editView.setStickerBitmap(resource);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));
            stickerList.setAdapter(productStickerAdapter);
        }
    }

    @Override
    public boolean isVisition() {
        // Returns false before `init`; otherwise true while the sticker list is on screen.
        if (toolSticker == null) return false;
        return stickerList.getVisibility() == View.VISIBLE;
    }
}
