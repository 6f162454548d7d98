/*
 * Binds each tutorial entry to the item_rv_tutorial row. Title and description text come from
 * string resources whose names are derived from the entry's title. The image URL is picked by the
 * device language. Glide loads the image into a custom target that resizes the image frame to the
 * image's aspect ratio, starts GIF playback and hides the play icon. The ImageView is tagged with
 * the bound item, so a load that finishes after the row has been recycled is dropped.
 */
package com.ralsato.public_component.tutorial_guide.adapter;

import androidx.annotation.Nullable;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.material.bean.TutorialGuideBean;
import com.ralsato.public_component.R;

import java.util.List;

public class FgTutorialAdapter extends BaseQuickAdapter<TutorialGuideBean.TutorialGuideDataBean.DataBean, BaseViewHolder> {
        private String cutOutName;
        /**
         * The layout is fixed to item_rv_tutorial, the same one RvTutorialAdapter uses.
         */
        public FgTutorialAdapter(@Nullable List<TutorialGuideBean.TutorialGuideDataBean.DataBean> data) {
            super(R.layout.item_rv_tutorial, data);
            cutOutName = "CutOut";
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, TutorialGuideBean.TutorialGuideDataBean.DataBean item) {

        // the title doubles as a string resource name
        int id = getContext().getResources().getIdentifier((item.getTitle().replace(" ","")),"string",getContext().getPackageName());
        // getIdentifier returns 0 when no resource has that name, so the raw title is shown
        // instead. For example, "Smart Cut" is looked up as "SmartCut".
        holder.setText(R.id.stv_fg_gif_title, id!=0?getContext().getString(id):item.getTitle());
        // Spaces become underscores here, unlike in the title lookup. "Smart Cut" gives
        // "Smart_Cut_gif_description".
        String descid = item.getTitle().replace(" ","_") + "_gif_description" ;
        int description=getContext().getResources().getIdentifier((descid),"string",getContext().getPackageName());
        // With no description resource, the field is set to empty text so a recycled row keeps
        // none of its old text.
        holder.setText(R.id.stv_gif_description,description!=0?getContext().getString(description):"");
            // A language code ending in "zh" selects the Chinese image, and any other language
            // gets the English one.
            String language = getContext().getResources().getConfiguration().locale.getLanguage();
            String url ="";
            if(language.endsWith("zh"))
                 url = item.getImageCH();
            else
                 url = item.getImageEN();

        ImageView gifView = holder.getView(R.id.iv_fg_item_gif);
        // Stores the item under the view's own id as key. The callback compares it later to detect
        // a row that was rebound during the load.
        gifView.setTag(R.id.iv_fg_item_gif, item);
        Glide.with(getContext())
                .load(url)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Looks the view up again through the holder, which may by now be showing
                        // a different item.
                        ImageView view = holder.getView(R.id.iv_fg_item_gif);
                        // This is a reference comparison. If the row was rebound, the stale image
                        // is skipped so it can't overwrite the newer one.
                        if(view.getTag(R.id.iv_fg_item_gif)!=item){
                            return;
                        }

                        // Intrinsic sizes drive the frame resize below.
                        int gifW = resource.getIntrinsicWidth();
                        int gifH = resource.getIntrinsicHeight();
                        // Guards the division by intrinsic height, and skips resizing when the
                        // size is unknown as zero.
                        if(gifW!=0&&gifH!=0){
                            FrameLayout flGif = holder.getView(R.id.fl_tutorial_gif);
                            ConstraintLayout.LayoutParams gifParams = (ConstraintLayout.LayoutParams) flGif.getLayoutParams();
                            // Width comes from the current height times intrinsic width over
                            // intrinsic height. Example: height 300 with a 200x400 image gives 300
                            // * 200 / 400 = 150.
                            gifParams.width = (int) (gifParams.height * 1.0f * resource.getIntrinsicWidth() / resource.getIntrinsicHeight());
                            // Reassigning the layout params makes the view lay itself out again
                            // with the new width.
                            flGif.setLayoutParams(gifParams);
                        }
                        view.setImageDrawable(resource);
                        // An animated drawable handed to a custom target does not play by itself,
                        // so it is started here.
                        if(resource instanceof GifDrawable){
                            GifDrawable gifDrawable=(GifDrawable)resource;
                            gifDrawable.start();
                        }
                        // The play icon stays visible until an image has actually been shown.
                        holder.setVisible(R.id.iv_play,false);
                    }

                    // Nothing is done on clear, so the ImageView keeps the last drawable it
                    // received.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
        }


}
