/*
 * Lists media folders as rows showing the folder name, its file count and its first file as a
 * cover loaded with Glide. setFolders builds the rows and drops empty folders, which convert
 * depends on when it reads the first file. A click hands the row's MediaFolder to the listener, if
 * one is set.
 */
package com.ralsato.collage.adapter;

import androidx.annotation.NonNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.collage.R;
import com.ralsato.common_utils.album.entity.MediaFolder;

import java.util.ArrayList;

public class CollageFoldersAdapter extends BaseQuickAdapter<CollageFoldersAdapter.FolderItem, BaseViewHolder> {

    public interface FolderSelectListener {

        void onFolderSelected(MediaFolder folder);

    }

    private FolderSelectListener listener;

    public static class FolderItem {
        public MediaFolder folder;
        public String name;
        public int count;

        public FolderItem(MediaFolder folder, String name, int count) {
            this.folder = folder;
            this.name = name;
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public MediaFolder getFolder() {
            return folder;
        }

        public String getName() {
            return name;
        }
    }

    public CollageFoldersAdapter() {
        super(R.layout.item_collage_folders);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FolderItem item) {
        TextView tvName = holder.getView(R.id.tv_collage_folder_title);
        TextView tvNum = holder.getView(R.id.tv_collage_folder_num);
        tvName.setText(item.name);
        tvNum.setText(String.valueOf(item.count));
        // The first file exists because setFolders admits only folders with at least one file.
        Glide.with(getContext())
                .load(item.folder.getAlbumFiles().get(0).getUri())
                .override(holder.itemView.getWidth())
                .into((ImageView) holder.getView(R.id.iv_collage_folder_show));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, clicks are ignored.
                if (listener != null)
                    listener.onFolderSelected(item.folder);
            }
        });
    }

    public void setListener(FolderSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole list. Example: folders with 3, 0 and 5 files give two rows with counts 3
     * and 5; each count is taken once here and stored as a plain int.
     */
    public void setFolders(ArrayList<MediaFolder> folders) {
        ArrayList<FolderItem> folderList = new ArrayList<>(folders.size());
        for (MediaFolder mediaFolder : folders) {
            int size = mediaFolder.getAlbumFiles().size();
            if (size > 0)
                folderList.add(new FolderItem(mediaFolder, mediaFolder.getName(), size));
        }
        setNewInstance(folderList);
    }

}
