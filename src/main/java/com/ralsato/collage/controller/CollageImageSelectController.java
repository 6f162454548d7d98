/*
 * Drives an image picker panel. Once the stub is inflated, it loads the image folders
 * asynchronously, fills one list with folders and a four-column grid with the first folder's
 * images, and sizes both lists from the screen height. Picking a folder swaps the grid's contents
 * and slides the folder list out. Picking an image posts a select event carrying its Uri on
 * CollageEventBus. Show inflates and sets up the views only on the first call, and hide animates
 * the panel away and posts its own event.
 */
package com.ralsato.collage.controller;

import event.CollageSelectEvent;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralsato.collage.CollageEventBus;
import com.ralsato.collage.R;
import com.ralsato.collage.adapter.CollageFoldersAdapter;
import com.ralsato.collage.adapter.CollagePhotoAdapter;
import com.ralsato.collage.databinding.CollageImageSelectorBinding;
import com.ralsato.collage.utils.AnimatorUtils;
import com.ralsato.common_utils.DensityUtils;
import com.ralsato.common_utils.album.AlbumLoader;
import com.ralsato.common_utils.album.entity.MediaFile;
import com.ralsato.common_utils.album.entity.MediaFolder;
import com.ralsato.common_utils.decoration.SpaceItemDecoration;

import java.util.ArrayList;

public class CollageImageSelectController extends CollageController<CollageImageSelectorBinding> {

    /**
     * Gap between grid cells in dp, turned into pixels by DensityUtils.dp2px before it reaches
     * SpaceItemDecoration.
     */
    private static final int ITEM_SPACE = 5;
    /**
     * Duration handed to AnimatorUtils for both the slide in and the slide out of the folder list.
     */
    private static final int ANIM_DURATION = 300;
    /**
     * Slide offset in dp; both folder-list animations use its negated pixel value, so show and
     * hide move between the same two positions.
     */
    private static final int SLIDE_DISTANCE = 300;

    /**
     * Grid adapter for the current folder's images; null until the folder-load callback runs, then
     * reused by setPhotos whenever another folder is chosen.
     */
    private CollagePhotoAdapter photoAdapter;
    /**
     * Folder adapter; it is attached to the view bound as photoList, while photoAdapter is
     * attached to the view bound as folderList.
     */
    private CollageFoldersAdapter folderAdapter;

    public CollageImageSelectController(Activity activity) {
        super(activity);
    }

    @Override
    public int getControlId() {
        return R.id.collage_image_selector;
    }

    @Override
    public int getStubId() {
        return R.id.collage_view_stub_image_selector;
    }

    @Override
    public void initViews() {
        // All the setup runs inside the subscriber, so nothing below exists until the folders
        // arrive. The order matters: photoAdapter must exist before initPhotoList attaches it and
        // before bindClickListeners sets its item listener. get(0) expects at least one folder; an
        // empty result throws there before any list is set up.
        AlbumLoader.getInstance().loadImageFolders().subscribe(foldersBean -> {
            initFolderList(foldersBean);
            initPhotoAdapter(foldersBean.get(0));
            binding.collageHeader.saveButton.setVisibility(View.VISIBLE);

            initPhotoList();

            bindClickListeners();
        });
    }

    /**
     * Heights derive from ScreenUtils.getScreenHeight(). For 2000 the root gets 1000 and photoList gets 500. folderList
     * loses the header height in place, so each further call shrinks it again.
     */
    private void adjustListHeights() {
        ViewGroup.LayoutParams layoutParams1 = binding.rootLayout.getLayoutParams();
        layoutParams1.height = ScreenUtils.getScreenHeight() / 2;
        binding.rootLayout.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = binding.photoList.getLayoutParams();
        layoutParams2.height = ScreenUtils.getScreenHeight() / 4;
        binding.photoList.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = binding.folderList.getLayoutParams();
        layoutParams3.height -= binding.collageHeader.headerLayout.getLayoutParams().height;
        binding.folderList.setLayoutParams(layoutParams3);
        binding.folderList.invalidate();
    }

    private void initPhotoAdapter(MediaFolder mediaFolder) {
        ArrayList<MediaFile> folders = mediaFolder.getAlbumFiles();
        photoAdapter = new CollagePhotoAdapter(folders);
    }

    private void initFolderList(ArrayList<MediaFolder> folders) {
        folderAdapter = new CollageFoldersAdapter();
        // The folder list sits in the view bound as photoList with a vertical linear layout;
        // onFolderToggleClick reads this same view's visibility.
        binding.photoList.setAdapter(folderAdapter);
        binding.photoList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        folderAdapter.setFolders(folders);
        // Choosing a folder puts its name on the header button, replaces the grid's items with
        // that folder's files and slides the folder list away.
        folderAdapter.setListener(folder -> {
            binding.collageHeader.btnText.setText(folder.getName());
            setPhotos(folder.getAlbumFiles());
            hideFolderList();
        });
    }

    private void bindClickListeners() {
        binding.collageHeader.restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restore posts event code 12 and then calls hide, which also posts code 9, so
                // listeners see 12 before 9.
                CollageEventBus.getCollageEvents().post(new CollageSelectEvent(12));
                hide();
            }
        });

        // Save only hides the panel, by way of onBackClick.
        binding.collageHeader.saveButton.setOnClickListener(this::onBackClick);

        // 点击了图片
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Posts event code 2 with the tapped item's Uri; the cast expects each item to be
                // a MediaFile, which matches the getAlbumFiles lists this adapter is given.
                CollageEventBus.getCollageEvents().post(new CollageSelectEvent(2, (((MediaFile) adapter.getItem(position))).getUri()));
            }
        });
    }

    private void initPhotoList() {
        // The image grid lives in the view bound as folderList, with four columns and a dp-based
        // gap between cells.
        binding.folderList.setAdapter(photoAdapter);
        binding.folderList.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(activity, ITEM_SPACE)));
        binding.folderList.setLayoutManager(new GridLayoutManager(activity, 4));

        // Runs once per initViews call, and show2 calls initViews only while rootView is still
        // null.
        adjustListHeights();

        // The left header button opens or closes the folder list.
        binding.collageHeader.saveInfoLeftButton.setOnClickListener(this::onFolderToggleClick);
    }

    private void onBackClick(View view) {
        hide();
    }

    private void onFolderToggleClick(View view) {
        // 点击了文件夹
        if (binding.photoList.getVisibility() == View.GONE) {
            showFolderList();
        } else {
            hideFolderList();
        }
    }

    private void showFolderList() {
        // Uses the same negative offset and duration as hideFolderList, so the list moves between
        // its laid-out place and that offset.
        AnimatorUtils.slideInFromY(binding.photoList, -DensityUtils.dp2px(activity, SLIDE_DISTANCE), ANIM_DURATION);
    }

    private void hideFolderList() {
        AnimatorUtils.slideOutToY(binding.photoList, -DensityUtils.dp2px(activity, SLIDE_DISTANCE), ANIM_DURATION);
    }

    private void setPhotos(ArrayList<MediaFile> mediaFiles) {
        // setNewInstance replaces the adapter's whole data list with the given one instead of
        // appending to it.
        photoAdapter.setNewInstance(mediaFiles);
    }

    @Override
    public void show2() {
        // Inflates the stub and sets up the views only on the first show; later calls reuse
        // rootView. showActions is cleared before the inflation.
        if (rootView == null) {
            showActions = false;
            rootView = inflateStub(getStubId(), getControlId());
            initViews();
        }

        // When the cancelled animation ends, the callback posts event code 21 and then clears the
        // AnimatorUtils end callback; animateShow starts the show animation right after.
        cancelAnimation(new AnimatorUtils.AnimationEndCallback() {
            @Override
            public void onAnimationEnd(Animator animation) {
                CollageEventBus.getCollageEvents().post(new CollageSelectEvent(21));
                AnimatorUtils.setEndCallback(null);
            }
        });
        animateShow();
    }

    @Override
    public void hide() {
        // Starts the hide animation and posts event code 9 at once, without waiting for the
        // animation to end.
        animateIn();
        CollageEventBus.getCollageEvents().post(new CollageSelectEvent(9));
    }

    @Override
    public void release() {

    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }
}
