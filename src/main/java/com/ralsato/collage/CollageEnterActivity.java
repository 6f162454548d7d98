/*
 * Lets the user pick up to nine photos from the device albums and then opens CollageMainActivity
 * with the chosen URIs and a layout index. initUi checks the read permission, then loadAlbums
 * builds the folder panel and the adapters from the first folder, and wires the lists and
 * listeners. Each pick appends a URI to selectedUris and calls scheduleLayoutCheck. On the first
 * pick that call measures a vertical shift and slides the photo grid down by it. Every call
 * refreshes the puzzle layouts. Removing the last pick runs startCloseSequence, which slides
 * everything back and resets the shared flags.
 */
package com.ralsato.collage;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralsato.collage.adapter.CollageFoldersAdapter;
import com.ralsato.collage.adapter.CollagePhotoAdapter;
import com.ralsato.collage.adapter.CollageResultAdapter;
import com.ralsato.collage.adapter.CollageSelectedImgAdapter;
import com.ralsato.collage.databinding.CollageEnterBinding;
import com.ralsato.collage.puzzle.PuzzleLayout;
import com.ralsato.collage.utils.AnimatorUtils;
import com.ralsato.collage.utils.PuzzleLayouts;
import com.ralsato.collage.utils.PuzzleLogger;
import com.ralsato.common_base.BaseActivity;
import com.ralsato.common_utils.DensityUtils;
import com.ralsato.common_utils.album.AlbumLoader;
import com.ralsato.common_utils.album.entity.MediaFile;
import com.ralsato.common_utils.album.entity.MediaFolder;
import com.ralsato.common_utils.decoration.SpaceItemDecoration;
import com.ralsato.common_utils.source.ImageParcelable;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.rxjava3.functions.Consumer;

public class CollageEnterActivity extends BaseActivity<CollageEnterBinding> {
    /**
     * Duration passed to every AnimatorUtils call here, so the grid, mask and panels move in step.
     */
    private static final int ANIM_DURATION = 300;
    /**
     * Chosen photo URIs in pick order. It is handed to selectedAdapter through setNewInstance, and
     * the code notifies that adapter after each add or remove. Its size selects the puzzle
     * layouts, and it is sent as an extra to CollageMainActivity.
     */
    private ArrayList<Uri> selectedUris;
    /**
     * Set after the first global layout following a pick has measured the shift; resetState clears
     * it so the next first pick measures again.
     */
    private boolean layoutDone = false;
    /**
     * True between expandPanel and collapsePanel; the click handlers read it to decide which way
     * to move.
     */
    private boolean panelExpanded = false;
    /**
     * True when prepareAdapters prepended the camera image to the default folder's list; onDestroy
     * then removes index 0.
     */
    private boolean hasCameraItem = false;
    /**
     * Shift applied to the grid and the mask, read from rootLayout's height; 0 when not yet
     * measured or after a reset.
     */
    private float photoListTranslationY = 0;
    /**
     * Extra drop used when expanded, equal to the height of rvCollageFoldersList plus
     * sivCollageRestore; measured once, and 0 means not yet measured.
     */
    private float expandedOffset = 0;
    /**
     * Item gap in dp, converted to pixels for both SpaceItemDecoration instances.
     */
    private static final int SPACE_DP = 5;
    /**
     * Picks beyond this count are ignored without any message.
     */
    private static final int MAX_SELECT = 9;

    private CollagePhotoAdapter photoAdapter;
    private CollageResultAdapter resultAdapter;
    private CollageFoldersAdapter folderAdapter;
    private CollageSelectedImgAdapter selectedAdapter;
    /**
     * Counter shown in stvSelectedCount; it is raised and lowered alongside each change to
     * selectedUris.
     */
    private int selectedCount = 0;
    /**
     * Grid height set in onResume (root height minus the header bottom); -1 until measured.
     * startCloseSequence restores it.
     */
    public int originalListHeight = -1;
    /**
     * Grid height while shifted, computed once in measureAndExpand; -1 means not computed yet.
     */
    public int photoListHeight = -1;

    /**
     * Returns true only for PERMISSION_DENIED, so a granted permission loads the albums straight
     * away.
     */
    private boolean isPermissionDenied(String name) {
        return ContextCompat.checkSelfPermission(this, name) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Uses the folder list's visibility as its open or closed state: GONE slides it in, and any
     * other value slides it out.
     */
    private void togglePanel(View v) {
        if (getBinding().rvCollageResult.getVisibility() == View.GONE) {
            showFolderPanel();
        } else {
            hideFolderPanel();
        }
    }

    /**
     * A tap on the mask collapses only when the mask is visible and the panel is expanded, putting
     * the arrow drawable back.
     */
    private void collapseOnOverlayClick(View v) {
        if (v.getVisibility() == View.VISIBLE && panelExpanded) {
            getBinding().stvSelectedCount.setDrawableResources(-1, -1, R.drawable.ic_gray_down, -1);
            collapsePanel();
        }
    }

    /**
     * A tap on the backdrop closes the folder panel only while the backdrop is visible.
     */
    private void hidePanelOnClick(View v) {
        if (v.getVisibility() == View.VISIBLE) {
            hideFolderPanel();
        }
    }

    private void collapseOnSelectionClick(View v) {
        if (panelExpanded) {
            getBinding().stvSelectedCount.setDrawableResources(-1, -1, R.drawable.ic_gray_down, -1);
            collapsePanel();
        }
    }

    /**
     * Removes the entry and lets scheduleLayoutCheck refresh the layouts, or close everything if
     * the list is now empty. Example: with one pick, removing it makes selectedCount 0, hides the
     * edit and save buttons, and the posted check runs startCloseSequence.
     */
    private void removeSelectedAt(int position) {
        selectedUris.remove(position);
        scheduleLayoutCheck();
        selectedAdapter.notifyDataSetChanged();
        selectedCount--;
        getBinding().stvSelectedCount.setText(String.format(getResources().getString(R.string.collage_selected), selectedCount));
        if (selectedCount <= 0) {
            getBinding().collageHeader.editText.setVisibility(View.GONE);
            getBinding().collageHeader.saveButton.setVisibility(View.GONE);
        }
    }

    /**
     * Runs 500 ms after setupRecyclers posted it, so it returns if the activity is already
     * destroyed. Otherwise it passes position 0 to the photo adapter's handleItemClick.
     */
    private void scrollToTop() {
        if (isDestroyed()) {
            return;
        }
        photoAdapter.handleItemClick(0);
    }

    /**
     * Listener for the expanding slide; gives the shifted grid the reduced photoListHeight.
     */
    private void applyExpandedHeight(Animator anim) {
        setViewHeight(getBinding().rvCollageSelectedImg, photoListHeight);
    }

    /**
     * Listener for the closing slide; returns the grid to the full height measured in onResume.
     */
    private void applyCollapsedHeight(Animator animation) {
        setViewHeight(getBinding().rvCollageSelectedImg, originalListHeight);
    }

    /**
     * Slides the folder list in from 300 dp above its place while the backdrop fades in with it.
     */
    private void showFolderPanel() {
        AnimatorUtils.slideInFromY(getBinding().rvCollageResult, -DensityUtils.dpToPx(this, 300.0F), ANIM_DURATION);
        AnimatorUtils.fadeIn(getBinding().rootLayout, ANIM_DURATION);
    }

    /**
     * Mirror of showFolderPanel: the folder list slides 300 dp up and the backdrop fades out.
     */
    private void hideFolderPanel() {
        AnimatorUtils.slideOutToY(getBinding().rvCollageResult, -DensityUtils.dpToPx(this, 300.0F), ANIM_DURATION);
        AnimatorUtils.fadeOut(getBinding().rootLayout, ANIM_DURATION);
    }

    private void measureAndExpand() {
        // Computed only on the first call, and later calls reuse it. Example: originalListHeight
        // 1800 and shift 600 give 1200, so the moved grid still ends at the same bottom edge.
        if (photoListHeight <= 0) {
            photoListHeight = (int) (originalListHeight - photoListTranslationY);
        }

        PuzzleLogger.log("rvPhotoListOriginHeight: " + originalListHeight);
        PuzzleLogger.log("rvPhotoListHeight: " + photoListHeight);
        PuzzleLogger.log("photoListTranslationY: " + photoListTranslationY);

        // The grid moves to the shift and takes its new height through the listener, while the
        // mask moves by the same amount.
        AnimatorUtils.slideToWithListener(getBinding().rvCollageSelectedImg, photoListTranslationY, anim -> applyExpandedHeight(anim), ANIM_DURATION);
        AnimatorUtils.slideBy(getBinding().collagePhotoListMask, photoListTranslationY, ANIM_DURATION);
    }

    /**
     * Drops the mask and grid by the extra offset to reveal the selected strip and restore button
     * above them. Example: shift 600 plus offset 300 moves both to 900.
     */
    private void expandPanel() {
        AnimatorUtils.fadeIn(getBinding().collagePhotoListMask, ANIM_DURATION);
        AnimatorUtils.moveToY(getBinding().collagePhotoListMask, photoListTranslationY + expandedOffset, ANIM_DURATION);
        AnimatorUtils.moveToY(getBinding().rvCollageSelectedImg, photoListTranslationY + expandedOffset, ANIM_DURATION);
        panelExpanded = true;
    }

    /**
     * Returns the mask and grid to the plain shift, hiding the strip again, and clears the
     * expanded flag.
     */
    private void collapsePanel() {
        AnimatorUtils.fadeOut(getBinding().collagePhotoListMask, ANIM_DURATION);
        AnimatorUtils.moveToY(getBinding().collagePhotoListMask, photoListTranslationY, ANIM_DURATION);
        AnimatorUtils.moveToY(getBinding().rvCollageSelectedImg, photoListTranslationY, ANIM_DURATION);
        panelExpanded = false;
    }

    /**
     * Posted to rvCollagePhotoList so it runs after the click has updated the list. It shifts the
     * grid once, shows or closes the count, and refreshes the layout previews.
     */
    private void scheduleLayoutCheck() {
        getBinding().rvCollagePhotoList.post(new Runnable() {
            @Override
            public void run() {
                if (!layoutDone) {
                    // wait for layout traversal
                    getBinding().rvCollagePhotoList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // rootLayout's height becomes the shift. The listener removes itself
                            // after one callback, so the shift is measured once per layoutDone
                            // cycle.
                            photoListTranslationY = getBinding().rootLayout.getHeight();
                            measureAndExpand();
                            layoutDone = true;
                            getBinding().rvCollagePhotoList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }

                // An empty list means the last pick was removed, so the whole panel closes.
                if (selectedUris.size() == 0) {
                    startCloseSequence();
                } else {
                    getBinding().stvSelectedCount.setVisibility(View.VISIBLE);
                }

                // Layouts are chosen for the current count, for example three picks give
                // getStandardLayouts(3), and the URIs go along for the previews.
                resultAdapter.setLayouts(PuzzleLayouts.getStandardLayouts(selectedUris.size()), selectedUris);
            }
        });
    }

    /**
     * Replaces the grid contents with the given media files when a folder is chosen.
     */
    private void setPhotos(ArrayList<MediaFile> folders) {
        photoAdapter.setNewInstance(folders);
    }

    /**
     * Changes the existing LayoutParams and sets them again so the view lays out anew; the view
     * must already have params.
     */
    private static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Hides the count and moves the mask back to 0. The end callback is registered with
     * AnimatorUtils before the grid slides back to 0 and regains originalListHeight, and
     * resetState runs as that callback.
     */
    private void startCloseSequence() {
        getBinding().stvSelectedCount.setVisibility(View.GONE);
        AnimatorUtils.fadeOut(getBinding().collagePhotoListMask, ANIM_DURATION);
        AnimatorUtils.moveToY(getBinding().collagePhotoListMask, 0, ANIM_DURATION);

        AnimatorUtils.setEndCallback(new AnimatorUtils.AnimationEndCallback() {
            @Override
            public void onAnimationEnd(Animator anim) {
                resetState();
            }
        });

        AnimatorUtils.slideToWithListener(getBinding().rvCollageSelectedImg, 0, anim -> applyCollapsedHeight(anim), ANIM_DURATION);
    }



    /**
     * Hides the selection strip and restore button and clears the flags and counter.
     * expandedOffset and photoListHeight are kept for later picks.
     */
    private void resetState() {
        getBinding().sivCollageRestore.setVisibility(View.GONE);
        getBinding().rvCollageFoldersList.setVisibility(View.GONE);

        layoutDone = false;
        panelExpanded = false;
        photoListTranslationY = 0;
        selectedCount = 0;

        getBinding().stvSelectedCount.setText(String.format(getResources().getString(R.string.collage_selected), selectedCount));
    }

    /**
     * Sends the URI list as "selectedImgList" and the layout index as "themeId", then finishes so
     * Back does not return here.
     */
    private void openCollage(int layoutIndex) {
        Intent intent = new Intent(this, CollageMainActivity.class);
        intent.putExtra("selectedImgList", selectedUris);
        intent.putExtra("themeId", layoutIndex);
        startActivity(intent);
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.collage_enter;
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @NonNull
    private MediaFile toMediaFile(@NonNull ImageParcelable imageParcelable){
        MediaFile mediaFile = new MediaFile();
        Uri uri = imageParcelable.getUri();
        String path = imageParcelable.getPath();
        if (uri == null && path != null) {
            uri = UriUtils.file2Uri(new File(path));
        }
        if(path == null && uri != null){
            path = UriUtils.uri2File(uri).getAbsolutePath();
        }
        mediaFile.setMediaType(1);
        mediaFile.setAbsolutePath(path);
        mediaFile.setUri(uri);
        LogUtils.e("test_", uri, path);
        return mediaFile;
    }

    /**
     * Reads a camera image from the navigation param "ImageParcelable" and prepends it to the
     * default folder's own file list. It creates the photo, result and selected adapters, and
     * returns whether a camera image was passed, which decides the delayed scroll.
     */
    private boolean prepareAdapters(MediaFolder defaultFolder) {
        ArrayList<MediaFile> photos = defaultFolder.getAlbumFiles();
        ImageParcelable fromCamera = CCUtil.getNavigateParam(this, "ImageParcelable", null);
        LogUtils.e("test_", fromCamera);
        if (fromCamera != null) {
            if (photos != null) {
                if (photos.size() > 0) {
                    MediaFile top = photos.get(0);
                    // The image counts as already present when the first file matches it by path
                    // or by URI. Example: with files [A,B] and camera image C, the list becomes
                    // [C,A,B]; if A equals C, nothing is added, yet the method still returns true.
                    if (!(top.getAbsolutePath().equals(fromCamera.getPath()) || top.getUri().equals(fromCamera.getUri()))) {
                        hasCameraItem = true;
                        photos.add(0, toMediaFile(fromCamera));
                    }
                } else {
                    hasCameraItem = true;
                    photos.add(0, toMediaFile(fromCamera));
                }
            } else {
                // A folder with no list gets a fresh one holding just the camera image.
                hasCameraItem = true;
                photos = new ArrayList<>();
                photos.add(0, toMediaFile(fromCamera));
            }
        }

        photoAdapter = new CollagePhotoAdapter(photos);
        resultAdapter = new CollageResultAdapter();
        selectedAdapter = new CollageSelectedImgAdapter();
        return fromCamera != null;
    }

    /**
     * The folder picker uses rvCollageResult as a vertical list.
     */
    private void initFolderList(ArrayList<MediaFolder> folders) {

        folderAdapter = new CollageFoldersAdapter();
        getBinding().rvCollageResult.setAdapter(folderAdapter);
        getBinding().rvCollageResult.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        folderAdapter.setFolders(folders);
    }


    /**
     * Must run after initFolderList and prepareAdapters, because it uses the folder, photo, result
     * and selected adapters.
     */
    private void bindListeners() {
        folderAdapter.setListener(new CollageFoldersAdapter.FolderSelectListener() {
            @Override
            public void onFolderSelected(MediaFolder folder) {
                // Choosing a folder shows its name in the header, swaps the grid contents and
                // closes the panel.
                getBinding().collageHeader.btnText.setText(folder.getName());
                setPhotos(folder.getAlbumFiles());
                hideFolderPanel();
            }
        });

        getBinding().collageHeader.restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Once nine URIs are held, further taps do nothing.
                if (selectedUris.size() < MAX_SELECT) {

                    MediaFile photo = (MediaFile) adapter.getItem(position);
                    // Only the URI is kept; the MediaFile itself is not stored.
                    selectedUris.add(photo.getUri());
                    selectedAdapter.notifyDataSetChanged();
                    selectedCount++;
                    getBinding().collageHeader.editText.setVisibility(View.VISIBLE);
                    getBinding().collageHeader.saveButton.setVisibility(View.GONE);

                    getBinding().stvSelectedCount.setText(String.format(getResources().getString(R.string.collage_selected), selectedCount));

                    // The first pick also triggers the one-time grid shift.
                    scheduleLayoutCheck();
                }
            }
        });

        resultAdapter.setListener(new CollageResultAdapter.LayoutClickListener() {
            @Override
            public void onLayoutClick(PuzzleLayout layout, int index) {
                // The tapped layout's position becomes the themeId extra.
                openCollage(index);
            }
        });

        getBinding().collageHeader.saveInfoLeftButton.setOnClickListener(v -> togglePanel(v));

        getBinding().collagePhotoListMask.setOnClickListener(v -> collapseOnOverlayClick(v));

        getBinding().rootLayout.setOnClickListener(v -> hidePanelOnClick(v));

        getBinding().sivCollageRestore.setOnClickListener(v -> collapseOnSelectionClick(v));

        // Tapping an item in the selected strip removes that entry by position.
        selectedAdapter.setListener(position -> removeSelectedAt(position));

        getBinding().collageHeader.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit button always opens the collage with layout 0.
                openCollage(0);
            }
        });

        getBinding().stvSelectedCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count label toggles between collapsed and expanded.
                if (panelExpanded) {
                    getBinding().stvSelectedCount.setDrawableResources(-1, -1, R.drawable.ic_gray_down, -1);
                    collapsePanel();
                } else {
                    getBinding().rvCollageFoldersList.setVisibility(View.VISIBLE);
                    getBinding().sivCollageRestore.setVisibility(View.VISIBLE);

                    // The strip and restore button must be visible and laid out before their
                    // heights can be added, so the first expand waits one global layout; later
                    // expands reuse the stored offset.
                    if (expandedOffset == 0) {
                        getBinding().rvCollageFoldersList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                expandedOffset = getBinding().rvCollageFoldersList.getHeight() + getBinding().sivCollageRestore.getHeight();
                                expandPanel();
                                // Clears the drawables while expanded; collapsing puts the down
                                // arrow back.
                                getBinding().stvSelectedCount.setDrawableResources(-1, -1, -1, -1);

                                getBinding().rvCollageFoldersList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });

                    } else {
                        getBinding().stvSelectedCount.setDrawableResources(-1, -1, -1, -1);
                        expandPanel();
                    }
                }
            }
        });
    }

    /**
     * rvCollageSelectedImg shows the photo grid in four columns, rvCollagePhotoList shows the
     * layout previews horizontally, and rvCollageFoldersList shows the selected URIs. When a
     * camera image was passed, position 0 is handled after 500 ms.
     */
    private void setupRecyclers(boolean needScroll) {
        getBinding().rvCollageSelectedImg.setAdapter(photoAdapter);
        getBinding().rvCollageSelectedImg.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(this, SPACE_DP)));
        getBinding().rvCollageSelectedImg.setLayoutManager(new GridLayoutManager(this, 4));

        getBinding().rvCollagePhotoList.setAdapter(resultAdapter);
        getBinding().rvCollagePhotoList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        getBinding().rvCollageFoldersList.setAdapter(selectedAdapter);
        getBinding().rvCollageFoldersList.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(this, SPACE_DP)));
        getBinding().rvCollageFoldersList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        selectedAdapter.setNewInstance(selectedUris);

        bindListeners();
        if (needScroll) {
            try {
                getBinding().rvCollageSelectedImg.postDelayed(() -> scrollToTop(), 500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * createLoader must run before loadImageFolders. The callback takes value.get(0) as the
     * default folder, so an empty folder list throws inside accept.
     */
    private void loadAlbums() {
        AlbumLoader.getInstance().createLoader(this);
        AlbumLoader.getInstance().loadImageFolders().subscribe(new Consumer<ArrayList<MediaFolder>>() {
            @Override
            public void accept(ArrayList<MediaFolder> value) throws Throwable {
                // Order matters: bindListeners inside setupRecyclers needs folderAdapter from
                // initFolderList and the adapters from prepareAdapters.
                initFolderList(value);
                boolean needScroll = prepareAdapters(value.get(0));
                setupRecyclers(needScroll);

            }
        });
    }

    @Override
    public void initUi() {
        // Created first because the adapters, the listeners and scheduleLayoutCheck all read it.
        selectedUris = new ArrayList<>();

        // Only the read permission is checked, but on Android M and later four permissions are
        // requested, with request code 0.
        if (isPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.MEDIA_CONTENT_CONTROL,
                                Manifest.permission.CAMERA},
                        0
                );
            }
        } else {
            loadAlbums();
        }
    }

    @Override
    public void onDestroy() {
        // If a camera image was prepended, tries to remove index 0 from the first folder entry's
        // file list. Any exception is dropped, such as when the albums never loaded and
        // folderAdapter is null. All four lists then lose their adapters.
        super.onDestroy();
        if (hasCameraItem) {
            try {
                folderAdapter.getItem(0).getFolder().getAlbumFiles().remove(0);
            } catch (Exception e) {
            }
        }
        getBinding().rvCollagePhotoList.setAdapter(null);
        getBinding().rvCollageResult.setAdapter(null);
        getBinding().rvCollageFoldersList.setAdapter(null);
        getBinding().rvCollageSelectedImg.setAdapter(null);

        System.gc();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Albums load after any permission result, whether or not it was granted.
        loadAlbums();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBinding().collageHeader.saveInfoLeftButton.setVisibility(View.VISIBLE);
        getBinding().collageHeader.restoreSelector.setVisibility(View.GONE);
        ScreenUtils.getScreenHeight();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A grid with no height yet is not laid out, so the sizing waits for one global
                // layout and then removes its listener.
                if (getBinding().rvCollageSelectedImg.getHeight() <= 0) {
                    getBinding().rvCollageSelectedImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            ViewGroup.LayoutParams filterListLayoutParams = getBinding().rvCollageSelectedImg.getLayoutParams();
                            filterListLayoutParams.height = getBinding().getRoot().getHeight() - getBinding().collageHeader.parentContainer.getBottom();
                            getBinding().rvCollageSelectedImg.setLayoutParams(filterListLayoutParams);
                            originalListHeight = filterListLayoutParams.height;

                            getBinding().rvCollageSelectedImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });

                } else {
                    ViewGroup.LayoutParams filterListLayoutParams = getBinding().rvCollageSelectedImg.getLayoutParams();
                    filterListLayoutParams.height = getBinding().getRoot().getHeight() - getBinding().collageHeader.parentContainer.getBottom();
                    getBinding().rvCollageSelectedImg.setLayoutParams(filterListLayoutParams);
                    originalListHeight = filterListLayoutParams.height;
                }
            }
        }, 500);
    }
}
