/*
 * Lists the numbered images of one asset category. The items are just indices, one per file found
 * in the category's asset folder. Each row loads "<dir>/<category>/<category><position>.png", so
 * files must be numbered from 0 without gaps. setTag only picks the category: setNews must be
 * called afterwards to rebuild the list.
 */
package com.ralsato.shapecutout.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.common_utils.BitmapLoader;
import com.ralsato.cutout.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShapeItemAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private Context context;
    /**
     * Tags 0 to 5 select shape, letter, animal, inkjet, brush and bubble in that order.
     */
    private int tag=0;
    private String dir="shape/Resources";
    private String category="";
    /**
     * With the defaults, category "letter" and position 3 give
     * "shape/Resources/letter/letter3.png".
     */
    private String pathFormat="%s/%s/%s%d.png";
    private String folderFormat="%s/%s";
    public ShapeItemAdapter(Context context) {
        super(R.layout.item_shape_item);
        this.context = context;
        setNews();
    }

    public String getDir() {
        return dir;
    }

    /**
     * The position fills the number in the file name. Both the folder and the file prefix come
     * from the category.
     */
    public String getPath(int position) {
        return String.format(Locale.ROOT,pathFormat,dir,category,category,position);

    }

    public int getTag() {
        return tag;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    /**
     * Rebuilds the item list for the current tag and dir, and replaces the adapter's data.
     */
    public void setNews() {
        List<Integer> items=new ArrayList<>();
        // A tag outside 0 to 5 keeps the category set by the previous call, starting from the
        // empty default.
        switch (tag){
            case 0:
                category="shape";
                break;
            case 1:
                category="letter";
                break;
            case 2:
                category="animal";
                break;
            case 3:
                category="inkjet";
                break;
            case 4:
                category="brush";
                break;
            case 5:
                category="bubble";
                break;
        }

        try {
            // Only the file count matters. An entry for a folder with n files is 0..n-1, whatever
            // the file names are.
            String[] files = context.getAssets().list(String.format(Locale.ROOT,folderFormat,dir,category));
            if(files!=null)
            for (int i = 0; i <files.length ; i++) {
                items.add(i);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        setNewInstance(items);
    }

    /**
     * Stores the tag without reloading the list.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }


    @Override
    public void convert(BaseViewHolder helper, Integer integer) {
        // Uses the layout position as the file number, which matches the item value while the list
        // is shown unchanged.
        helper.setImageBitmap(R.id.item_shape_image,BitmapLoader.loadAssetBitmap(context,getPath(helper.getLayoutPosition())));
    }
}
