/*
 * Binds tutorial entries to the same item_rv_tutorial row as FgTutorialAdapter, with the same
 * resource-name lookups and language choice. Glide loads straight into the row's ImageView. Its
 * listener only hides the play icon on success, and the frame is never resized.
 */
package com.ralsato.public_component.tutorial_guide.adapter;

import androidx.annotation.NonNull;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.material.bean.TutorialGuideBean;
import com.ralsato.public_component.R;

import java.util.List;

public class RvTutorialAdapter extends BaseQuickAdapter<TutorialGuideBean.TutorialGuideDataBean.DataBean, BaseViewHolder> {
        private String cutOutName;

        public RvTutorialAdapter(List<TutorialGuideBean.TutorialGuideDataBean.DataBean> data) {
            super(R.layout.item_rv_tutorial, data);
            cutOutName = "CutOut";
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, TutorialGuideBean.TutorialGuideDataBean.DataBean item) {

        // the title doubles as a string resource name
        int id = getContext().getResources().getIdentifier((item.getTitle().replace(" ","")),"string",getContext().getPackageName());
        holder.setText(R.id.stv_fg_gif_title, id!=0?getContext().getString(id):item.getTitle());
        String descid = item.getTitle().replace(" ","_") + "_gif_description" ;
        int description=getContext().getResources().getIdentifier((descid),"string",getContext().getPackageName());
        // Passes the resource id, so the holder resolves the text itself, with no empty-text
        // fallback.
        holder.setText(R.id.stv_gif_description,description);
            String language = getContext().getResources().getConfiguration().locale.getLanguage();
            String url ="";
            // A language code ending in "zh" picks the Chinese image, and any other language picks
            // the English one.
            if(language.endsWith("zh"))
                 url = item.getImageCH();
            else
                 url = item.getImageEN();


        // Loading into the ImageView lets Glide replace any earlier request on the same view when
        // the row is rebound. That is why no tag check is needed here.
        Glide.with(getContext())
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    // Returning false leaves failure handling to Glide's default behaviour.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    // Returning false still lets Glide set the resource on the ImageView after the
                    // play icon is hidden.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.setVisible(R.id.iv_play,false);
                        return false;
                    }
                })
                .into((ImageView) holder.getView(R.id.iv_fg_item_gif));
        }


}
