/*
 * Binds a list of portrait-video background choices into rounded thumbnails. Position 0 holds the
 * "add" key and position 1 the "green" key, followed by material names read from a JSON config. A
 * custom item (a path String or a Uri) can be inserted at position 1, which pushes the green key
 * to 2. convert picks the image by item type, downloads missing material files through NetworkApi,
 * and draws the border and prompt only for selectedPosition. Clicks are forwarded to the base
 * adapter's listener, and long clicks are wired only on the selected row.
 */
package com.ralsato.videoportrait.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.common_utils.files.FileUtils2;
import com.ralsato.common_utils.net.NetworkApi;
import com.ralsato.cutout.R;
import com.ralsato.material.bean.ListConfigBean;
import com.ralsato.material.utils.MaterialPaths;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    private Context context;
    public ListConfigBean listConfig;
    public File materialDir;
    /**
     * Starts at 1, so the green item is selected until something else is chosen.
     */
    private int selectedPosition = 1;
    private final String addItemKey;
    private final String greenItemKey;
    /**
     * Set by the first replaceCustomItem; after that, position 1 holds the custom item.
     */
    private boolean hasCustomItem;

    public VideoListAdapter(Context context) {
        super(R.layout.item_video_portrait);
        this.context = context;
        addItemKey = "DEFAULT_ADD";
        greenItemKey = "DEFAULT_GREEN";
        addData(addItemKey);
        addData(greenItemKey);
        materialDir = FileUtils2.getExternalFileDirByName(MaterialPaths.portraitVideoDir);
        // If the JSON text is missing or parses to null, the list keeps only the two fixed keys.
        String jsonText = MaterialPaths.readMaterialJson("PortraitVideoCutoutBg");
        if (jsonText!=null) {
            listConfig = new Gson().fromJson(jsonText, ListConfigBean.class);
            if (listConfig != null) {
                List<String> list = listConfig.getList();
                for (String s : list) {
                    addData(s);
                }
            }
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Object obj) {
        RoundedImageView imageView = holder.getView(R.id.rounded_image);
        final View itemView = holder.itemView;

        //判断obj数据类型
        if (obj.equals(addItemKey)){
            imageView.setImageResource(R.drawable.ic_add_white);
        }else if (obj.equals(greenItemKey)){
            imageView.setImageResource(R.drawable.colorpicker);
        }else if (obj instanceof String) {
            String s = (String) obj;
            if (s.lastIndexOf(File.separator) > 0) {
                File cacheFile = new File((String) obj);
                if (cacheFile.exists()) {
                    Glide.with(context).load(cacheFile).into(imageView);
                }
                itemView.setSelected(true);
            } else {
                File downloadFile = new File(materialDir, s);
                if (!downloadFile.exists()) {
                    itemView.setSelected(false);
                    holder.setImageResource(R.id.rounded_image, R.drawable.placeholder);
                    // The position is captured before the asynchronous download so that
                    // loadThumbnail can tell whether this holder was recycled in the meantime.
                    int position = holder.getLayoutPosition();
                    // Fetches the file from the config's head URI into materialDir; errors are
                    // ignored, so the placeholder stays.
                    NetworkApi.downloadImage(materialDir.getAbsolutePath(),listConfig.getHeadUri(),"",s,null).subscribe(
                            done -> this.loadThumbnail(position, holder, downloadFile, itemView, done),
                            error -> {
                            }
                    );
                } else {
                    Glide.with(context).load(downloadFile.getAbsolutePath()).into((ImageView)holder.getView(R.id.rounded_image));
                    itemView.setSelected(true);
                }
            }
        } else if (obj instanceof Uri) {
            Uri uri = (Uri) obj;
            Glide.with(context).load(uri).into((ImageView)holder.getView(R.id.rounded_image));
            itemView.setSelected(true);
        }
        //->设置边框
        int position = holder.getLayoutPosition();

        // Position 0, the add item, never gets the border or prompt even when selected.
        if (position == selectedPosition && position != 0) {
            imageView.setBorderWidth(6f);

            holder.setVisible(R.id.tv_prompt, true);
            holder.itemView.setOnLongClickListener(itemView1 -> handleLongClick(position, itemView1));
        } else {
            imageView.setBorderWidth(0f);
            holder.setVisible(R.id.tv_prompt, false);
            holder.itemView.setOnLongClickListener(null);
        }


        holder.itemView.setOnClickListener(itemView12 ->
                handleClick(position,obj, itemView12));
    }

    /**
     * Acts only on a successful download. If the holder still shows the same position, the file is
     * loaded directly; otherwise that position is rebound so whichever holder now shows it picks
     * up the file.
     */
    private void loadThumbnail(int position, BaseViewHolder holder, File file, View itemView, Boolean done)throws Throwable {
        if(done){
            if (position == holder.getLayoutPosition()) {
                Glide.with(context).load(file.getAbsolutePath()).into((ImageView)holder.getView(R.id.rounded_image));
                itemView.setSelected(true);
            } else {
                notifyItemChanged(position);
            }
        }
    }

    private boolean handleLongClick(int position, View view) {
        if (getOnItemLongClickListener() != null) {
            return setOnItemLongClick(view, position);
        } else {
            return false;
        }
    }

    /**
     * A second click on the already selected material is dropped; the add and green keys are
     * always forwarded.
     */
    private void handleClick(int position,Object obj,View v){
        if (position!=selectedPosition || obj.equals(addItemKey)||obj.equals(greenItemKey)){
            if (getOnItemClickListener()!=null){
                setOnItemClick(v,position);
            }
        }
    }

    /**
     * The first call inserts at 1 and refreshes every row, because all later positions shift by
     * one. Later calls replace the item at 1. Either way position 1 becomes selected.
     */
    public void replaceCustomItem(Object obj) {
        if (hasCustomItem) {
            removeAt(1);
            addData(1,obj);
            setSelectedPosition(1);
        } else {
            hasCustomItem = true;
            addData(1,obj);
            setSelectedPosition(1);
            notifyItemRangeChanged(0,getItemCount());
        }
    }

    public File getItemFile(int position) {
        Object obj = getItem(position);
        if (!(obj instanceof String)) {
            return null;
        }

        String path = (String)obj;
        // Uses the same path-or-name rule as convert. The fixed keys are also Strings, so they too
        // yield a File under materialDir.
        return path.lastIndexOf(File.separator) > 0 ? new File(path) : new File(this.materialDir, path);
    }

    public Uri getItemUri(int position) {
        Object obj = getItem(position);
        if (!(obj instanceof Uri)) {
            return null;
        }

        return (Uri)obj;
    }

    public boolean isCustomItemAt(final int position) {
       if (position != 1) {
            return false;
        } else {
            return this.hasCustomItem;
        }
    }

    public boolean isGreenItemAt(final int position){
        return getData().get(position).equals(greenItemKey);
    }

    public void setSelectedPosition(int position) {
        int oldSelect = selectedPosition;
        selectedPosition = position;
        // The old row is redrawn only when its index is above 0, while the new row is always
        // redrawn.
        if(oldSelect > 0) {
            this.notifyItemChanged(oldSelect);
        }
        this.notifyItemChanged(selectedPosition);
    }
    
}
