/*
 * Lists the numbered PNG assets of one shape category, chosen by tag, as image rows. setNews
 * resolves the category name, counts the files in that asset folder and posts one Integer per
 * file. convert then builds each image path from the row position. setTag and setDir only store
 * values, so the list changes only when setNews runs afterwards.
 */
package com.ralbenex.editvideo.adapters;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralbenex.editvideo.R;
import com.ralbenex.editvideo.utils.BitmapUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShapeItemAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private Context context;
    private String dir = "shape/Resources";
    private String shapeName = "";
    /**
     * Filled with dir, folder, name and index: tag 1 with the default dir at position 3 gives
     * "shape/Resources/letter/letter3.png".
     */
    private String format = "%s/%s/%s%d.png";
    private String formatDir = "%s/%s";
    private int tag = 0;
    public ShapeItemAdapter(Context context) {
        super(R.layout.item_shape_item);
        this.context = context;
        setNews();
    }

    public String getDir() {
        return dir;
    }

    @Override
    public void convert(BaseViewHolder helper, Integer item) {
        Bitmap bitmap = BitmapUtils.getAssetsBitmap(context, getPath(helper.getLayoutPosition()));
        helper.setImageBitmap(R.id.item_shape_image,bitmap);
    }

    public String getPath(int pos) {
        return String.format(Locale.ROOT, format, dir, shapeName, shapeName, pos);
    }

    public int getTag() {
        return tag;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }
    public void setNews(){
        List<Integer> list = new ArrayList<>();
        // A tag outside 0 to 5 keeps the previous category name.
        switch (tag){
            case 0:
                shapeName = "shape";
                break;
            case 1:
                shapeName = "letter";
                break;
            case 2:
                shapeName = "animal";
                break;
            case 3:
                shapeName = "inkjet";
                break;
            case 4:
                shapeName = "brush";
                break;
            case 5:
                shapeName = "bubble";
                break;
            default:
                break;
        }

        try {
            // The entry count sets the item count, so the folder should hold only images numbered
            // from 0; an IOException leaves the list empty.
            String[]list2 = context.getAssets().list(String.format(Locale.ROOT,formatDir,dir,shapeName));
            if (list2!=null){
                for (int i = 0; i < list2.length; i++) {
                    list.add(i);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        setNewData(list);
    }
    public void setTag(int tag) {
        this.tag = tag;
    }

}
