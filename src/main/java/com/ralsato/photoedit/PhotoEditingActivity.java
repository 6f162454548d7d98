/*
 * Hosts a GL-backed photo editor. It takes an image passed through the component router, or one
 * picked from the album, loads it into the editing view, and only then wires the bottom tool grid
 * and buttons. Undo, redo and restore run on an io thread through RxJava, read the resulting
 * TransitionInfo from the shared PhotoEditCache and refresh button states on the main thread;
 * TransitionBus updates refresh them the same way. One busy flag guards panel animation and
 * saving. Saving hands this activity, as AsyncImageSaver, to a SaveFragment that pulls a preview
 * and a bitmap task back from it.
 */
package com.ralsato.photoedit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponentCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralsato.album.AlbumChoiceFactory;
import com.ralsato.album.wrapper.AlbumChoiceWrapper;
import com.ralsato.common_base.BaseActivity;
import com.ralsato.common_base.ViewContract;
import com.ralsato.common_ui.dialog.DialogBuildFactory;
import com.ralsato.common_ui.dialog.controller.SuperDialogController;
import com.ralsato.common_ui.save.SaveFragment;
import com.ralsato.common_ui.save.utils.ImageParams;
import com.ralsato.common_ui.save.utils.ImageSaver;
import com.ralsato.common_ui.save.utils.SaveUtils;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.utils.SourceDispatcher;
import com.ralsato.common_utils.DensityUtils;
import com.ralsato.common_utils.anim.ViewAnimUtils;
import com.ralsato.common_utils.decoration.SpaceItemDecoration;
import com.ralsato.common_utils.draft.DraftCallback;
import com.ralsato.common_utils.source.ImageParcelable;
import com.ralsato.common_utils.source.ImageSource;
import com.ralsato.common_utils.transitions.TransitionInfo;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.text.TextFontController;
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding;
import com.ralsato.graft.databinding.ToolListBinding;
import com.ralsato.material.bean.ImageBean;
import com.ralsato.material.bean.ImageBeanKt;
import com.ralsato.photoedit.adapter.ToolAdapter;
import com.ralsato.photoedit.controller.EditToolController;
import com.ralsato.photoedit.controller.ToolFactory;
import com.ralsato.photoedit.widget.GLPhotoEditingView;

import analytics.Analytics;
import app.codes.ComponentRouter;
import app.photoedit.transition.PhotoEditCache;
import app.editor.save.AsyncImageSaver;
import transition.TransitionBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.coroutines.Continuation;

public class PhotoEditingActivity extends BaseActivity<ActivityPhotoEditingBinding> implements AsyncImageSaver, ViewContract {
    public static final String IMAGE_SOURCE_EXTRA = "ImageSource";

    /**
     * Assigned from getBinding in bindViews and used for every view lookup afterwards.
     */
    private ActivityPhotoEditingBinding binding;
    /**
     * 图片编辑视图
     */
    private GLPhotoEditingView photoView;

    /**
     * 防止重复操作（面板动画、保存）的标记
     */
    private boolean busy;
    /**
     * Built lazily by getBitmapProvider and reused for every save; its running flag is set per
     * call in loadBitmap.
     */
    private BitmapProvider bitmapProvider;
    /**
     * One callback shared by every loadImage call: whatever the source, completion refreshes the
     * undo/redo states and hides the loading view.
     */
    private final Consumer<Boolean> loadCallback = (aBoolean) -> onLoadComplete(aBoolean);

    /**
     * 根据编辑记录显示可用状态的按钮
     */
    private SelImageView redoButton, restoreButton;
    /**
     * Root of the tool list include; togglePanel animates it in and sets it GONE when hiding.
     */
    private View bottomPanel;
    /**
     * 当前选中的工具位置
     */
    private int selectedIndex;
    // 底部工具栏控件
    private RecyclerView toolList;
    // 对比框组件
    private SelImageView compareView;

    private SuperDialogController backDialog; // 退出图片编辑的对话框

    //region Init Functions and commons

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        // 按住时显示原图进行对比
        compareView.setOnTouchListener((v, event) -> onCompareTouch(v, event));
        // These listeners are attached only from loadImageSource, so until an image source is
        // loaded these controls do nothing; the back key still reaches handleBack through
        // onBackPressedSupport.
        binding.tvBack.setOnClickListener(v -> onBackClick(v));
        binding.footMainControl.tvSave.setOnClickListener(v -> save(v));
        // (The controller include holds no tip view in any binding, so there is no tip to hide.)
        binding.footMainControl.tvTool.setOnClickListener(v -> togglePanel(v));
        binding.footMainControl.ctvCamera.setOnClickListener(v -> onCameraClick(v));
        binding.footMainControl.ctvAlbum.setOnClickListener(v -> onAlbumClick(v));
        binding.footMainControl.ctvTemplate.setOnClickListener(v -> onTemplateClick(v));
        // The redo bar triggers redo, the undo bar undo and the reset bar restore.
        binding.redoBar.setOnClickListener(v -> onRedoClick(v));
        binding.undoBar.setOnClickListener(v -> onUndoClick(v));
        binding.resetBar.setOnClickListener(v -> onRestoreClick(v));
    }
    //region Listener Controller

    /**
     * 初始化底部工具列表，点击工具时切换当前编辑工具
     */
    private void initToolList() {
        // Four columns with 5dp spacing; each item click goes to onToolSelected.
        final GridLayoutManager manager = new GridLayoutManager(this, 4);
        toolList.setLayoutManager(manager);
        final ToolAdapter adapter = new ToolAdapter(this);
        toolList.setAdapter(adapter);
        toolList.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(this, 5)));
        adapter.setOnItemClickListener((ada, view, position) -> onToolSelected(ada, view, position));
    }

    /**
     * 绑定界面中用到的视图
     */
    private void bindViews() {
        // 创建绑定。
        binding = getBinding();
        photoView = binding.glPhotoEditingView;

        ToolListBinding toolListBinding = binding.footMainControl.toolList;
        toolList = toolListBinding.recyclerView;

        compareView = binding.comparedBar;
        // The undo bar is stored in redoButton and the redo bar in restoreButton. With
        // updateSelectionState this makes the undo bar follow hasUndo and the redo bar follow
        // hasRedo.
        redoButton = binding.undoBar;
        restoreButton = binding.redoBar;
        bottomPanel = toolListBinding.getRoot();
    }


    //endregion

    //region Controller Driven Handlers

    private void onTemplateClick(View v) {
        Analytics.trackEvent("PhotoEditUsageCount", getFromPage(), getModuleName(), "模板", false);
        // The template picker reports back through this callback; only a successful result is
        // handled.
        ComponentRouter.openBackgroundForResult(false, new IComponentCallback() {
            @Override
            public void onResult(CC cc, CCResult result) {
                if (result.isSuccess()) {
                    // The unkeyed result item is cast to ImageBean; a null bean or an EMPTY type
                    // keeps the current image and shows no loading view.
                    ImageBean bean = (ImageBean) result.getDataItemWithNoKey();
                    if (bean != null && bean.getType() != com.ralsato.material.utils.ImageSource.EMPTY) {
                        Object source = ImageBeanKt.toImageParcelable(bean);
                        ImageSource imageSource = ImageSource.Companion.create(source);
                        showLoad();
                        // The loading view shown here is hidden by onLoadComplete through
                        // loadCallback.
                        photoView.loadImage(imageSource, loadCallback);
                    }
                }
            }
        });
    }

    /**
     * 按当前编辑记录刷新按钮状态
     */
    private void applyTransitionInfo() {
        // Reads the shared cache, so the buttons reflect whatever state the editing view last
        // recorded.
        TransitionInfo transitionInfo = PhotoEditCache.obtain().getTransitionInfo();
        updateSelectionState(transitionInfo);
    }

    /**
     * 修改重做撤销与还原的图片状态，通过selected状态来体现按钮的可操作性
     */
    private void updateSelectionState(TransitionInfo transitionInfo) {
        // A selected state marks a button as usable.
        redoButton.setSelected(transitionInfo.getHasUndo());
        restoreButton.setSelected(transitionInfo.getHasRedo());
    }
    //endregion

    //region User Interactions Handlers
    //region Bottom Controller Handlers
    private void onAlbumClick(View view) {
        Analytics.trackEvent("PhotoEditUsageCount", getFromPage(), getModuleName(), "相册", false);
        // Single-selection album picker that closes itself once an image is chosen.
        AlbumChoiceWrapper choice = AlbumChoiceFactory.createChoice1001(this).closeAfterSelection();
        choice.observeSingleResult(imageBean -> {
            loadAlbumImage(imageBean);
        }).start();
    }

    private void onCameraClick(View v) {
        Analytics.trackEvent("PhotoEditUsageCount", getFromPage(), getModuleName(), "相机", false);
        AlbumChoiceWrapper choice = AlbumChoiceFactory.createChoice1004(this).closeAfterSelection();
        choice.observeSingleResult(imageBean -> {
            loadCameraImage(imageBean);
        }).start();
    }

    private void onBackClick(View v) {

        handleBack();
    }

    /**
     * The loaded flag is ignored; the buttons are refreshed and the loading view is hidden either
     * way.
     */
    private void onLoadComplete(Boolean aBoolean) throws Throwable {
        applyTransitionInfo();
        hideLoad();
    }

    /**
     * 加载从相册选中的图片
     *
     * @param bean 加载所需的图片
     */
    private void loadAlbumImage(ImageBean bean) {
        // An EMPTY result keeps the current image, and no loading view is shown.
        if (bean.getType() == com.ralsato.material.utils.ImageSource.EMPTY) {
            return;
        }
        Object source = ImageBeanKt.toImageParcelable(bean);
        ImageSource imageSource = ImageSource.Companion.create(source);

        showLoad();
        photoView.loadImage(imageSource, loadCallback);
    }

    private void loadCameraImage(ImageBean bean) {
        if (bean.getType() == com.ralsato.material.utils.ImageSource.EMPTY) {
            return;
        }
        Object source = ImageBeanKt.toImageParcelable(bean);
        ImageSource imageSource = ImageSource.Companion.create(source);

        showLoad();
        photoView.loadImage(imageSource, loadCallback);
    }

    private void onTransitionChanged(Integer integer) {
        applyTransitionInfo();
    }

    private void onToolSelected(BaseQuickAdapter adapter, View v, int pos) {
        // The last adapter position is not an edit tool: it dispatches to SourceDispatcher and
        // returns before the busy check. With 8 items, position 7 takes this branch.
        if (pos == adapter.getItemCount() - 1) {
            SourceDispatcher.INSTANCE.dispatch("照片编辑");
            return;
        }
        if (EditToolController.isToolBusy()) {
            return; // 工具忙碌时不响应选择
        }

        // Tapping the selected tool again refreshes the view instead of building a new controller.
        // Because loadImageSource sets selectedIndex to -1, the first tap on any position,
        // including 0, creates a controller.
        if (selectedIndex == pos) {
            photoView.refresh();
        } else {
            selectedIndex = pos;
            photoView.setController(ToolFactory.create(binding, pos));
        }

    }

    private void onFirstImageChosen(ImageBean bean) {
        // Without a first image there is nothing to edit, so the activity closes.
        if (bean.getType() == com.ralsato.material.utils.ImageSource.EMPTY) {
            finish();
            return;
        }
        loadImageSource(ImageBeanKt.toImageParcelable(bean));
    }

    private void loadImageSource(Object mSource) {
        ImageSource imageSource = ImageSource.Companion.create(mSource);

        // Resets the selection and the shared tool-busy flag so the first tool tap is neither
        // ignored nor treated as a repeat.
        selectedIndex = -1;
        EditToolController.setToolBusy(false);
        showLoad();
        photoView.loadImage(imageSource, loadCallback);
        photoView.setActivity(this);
        photoView.setChildFragmentManager(getSupportFragmentManager());
        // The tool list and button listeners are wired only here, after an image source exists.
        initToolList();
        bindListeners();
    }

    /**
     * 读取传入的图片，没有传入时从相册选择图片；并监听编辑记录的变化。
     */
    private void initImageSource() {
        // The image passed in under this navigation key takes priority over the album picker.
        ImageParcelable parcelable = CCUtil.getNavigateParam(this, "ImageParcelable", null);
        if (parcelable != null) {
            // 使用传入的图片构建图片编辑器的输入
            loadImageSource(parcelable);
        } else {

            AlbumChoiceWrapper choice = AlbumChoiceFactory.createChoice1001(this).closeAfterSelection();
            choice.observeSingleResult(imageBean -> {
                onFirstImageChosen(imageBean);
            }).start();
        }
        // Bound to this activity's lifecycle; every update re-reads the cache and refreshes the
        // button states.
        TransitionBus.INSTANCE.getUpdates().observe(this, integer -> onTransitionChanged(integer));
    }

    private void save(View v) {
        Analytics.trackEvent("PhotoEditUsageCount", getFromPage(), getModuleName(), "保存", false);
        // Blocks repeated taps while a save is in progress; awaitPreview clears the flag.
        if (busy) {
            return;
        }
        busy = true;
        // The save screen is placed in the container and calls back into this activity for the
        // preview and the bitmap task.
        loadRootFragment(binding.container.getId(), SaveFragment.newInstance(4, this));
    }

    /**
     * 图片动态打开和隐藏工具栏控件
     */
    private void togglePanel(View view) {
        // Stays set until the running animation ends or is cancelled, so taps during the 250ms
        // animation are ignored.
        if (busy) {
            return;
        }
        busy = true;
        // The hide branch sets the panel GONE on end or cancel, so the next tap takes this show
        // branch.
        if (bottomPanel.getVisibility() != View.VISIBLE) {
            ViewAnimUtils.setBottomEnter(bottomPanel,250,new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    busy = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    busy = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });
        } else {
            ViewAnimUtils.setBottomQuit(bottomPanel,250,new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    bottomPanel.setVisibility(View.GONE);
                    busy = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    bottomPanel.setVisibility(View.GONE);
                    busy = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });
        }
    }
    //endregion

    //region Assist Controller Handlers

    /**
     * 比较controller操作处理，按下显示原始图片，松开恢复编辑后图片状态
     */
    private boolean onCompareTouch(View v, MotionEvent event) {
        // Down shows the original image and up or cancel restores the edited one. Other actions
        // leave the state as it is.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            compareView.setSelected(true);
            photoView.setCompared(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            compareView.setSelected(false);
            photoView.setCompared(false);
        }
        // Consuming the touch keeps the later up and cancel events coming to this listener, so the
        // comparison is always switched back.
        return true;
    }

    private void onRestoreClick(View v) {
        Analytics.trackEvent("PhotoEditUsageCount", getFromPage(), getModuleName(), "还原为原图", false);
        showLoad();
        // subscribeOn makes restoreAndEmit run on an io thread wherever it sits in the chain, and
        // observeOn delivers its TransitionInfo to onRestoreFinished on the main thread. On error
        // only the loading view is hidden.
        io.reactivex.rxjava3.core.Observable.create(this::restoreAndEmit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onRestoreFinished, this::onRestoreError);
    }

    private void restoreAndEmit(ObservableEmitter<TransitionInfo> observer) throws Throwable {
        // The cache is read after reset so that the emitted info reflects the restored state.
        photoView.reset();
        observer.onNext(PhotoEditCache.obtain().getTransitionInfo());

    }

    private void onRestoreFinished(TransitionInfo transitionInfo) throws Throwable {
        // Views are not touched once the activity is destroyed; in that case the loading view is
        // also left as is.
        if (!isDestroyed()) {
            updateSelectionState(transitionInfo);
            hideLoad();
        }
    }

    private void onRestoreError(Throwable t) throws Throwable {
        hideLoad();
    }


    /**
     * 撤销按钮逻辑处理。
     */
    private void onUndoClick(View v) {
        Analytics.trackEvent("PhotoEditUsageCount", getFromPage(), getModuleName(), "撤销", false);
        showLoad();
        // Same threading as restore: undo runs on io and the result is applied on the main thread.
        io.reactivex.rxjava3.core.Observable.create(this::undoAndEmit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onUndoFinished, this::onUndoError);
    }

    private void undoAndEmit(ObservableEmitter<TransitionInfo> observer) throws Throwable {
        photoView.undo();
        observer.onNext(PhotoEditCache.obtain().getTransitionInfo());
    }

    private void onUndoFinished(TransitionInfo transitionInfo) throws Throwable {
        if (!isDestroyed()) {
            updateSelectionState(transitionInfo);
            hideLoad();
        }
    }

    private void onUndoError(Throwable t) throws Throwable {
        hideLoad();
    }

    /**
     * 重做按钮逻辑处理。
     */
    private void onRedoClick(View v) {
        Analytics.trackEvent("PhotoEditUsageCount", getFromPage(), getModuleName(), "重做", false);
        showLoad();
        // Same threading as undo. Here the loading view is hidden even if the activity is
        // destroyed.
        io.reactivex.rxjava3.core.Observable.create(this::redoAndEmit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onRedoFinished, this::onRedoError);
    }

    private void redoAndEmit(ObservableEmitter<TransitionInfo> observer) throws Throwable {
        photoView.redo();
        observer.onNext(PhotoEditCache.obtain().getTransitionInfo());
    }

    private void onRedoFinished(TransitionInfo transitionInfo) throws Throwable {
        if (!isDestroyed()) {
            updateSelectionState(transitionInfo);
        }
        hideLoad();
    }

    private void onRedoError(Throwable t) throws Throwable {
        hideLoad();
    }
    //endregion
    //endregion

    //region Activity Override
    @Override
    public int getLayoutResId() {
        return R.layout.activity_photo_editing;
    }

    @Override
    public void initUi() {
        // These labels are attached to every analytics event this screen sends.
        setModuleName("图片编辑");
        setFromPage("首页的图标");
        Analytics.trackEvent("FunctionsUsageCount", getFromPage(), getModuleName(), null, false);
        // Views must be bound first, because loadImageSource uses photoView, toolList and binding.
        bindViews();
        //初始化图片编辑框
        initImageSource();
    }

    /**
     * 用户点击回退按钮，修改后回退提醒，未修改直接关闭图片编辑
     */
    @Override
    public void onBackPressedSupport() {
        // The system back key and the back button share one decision path.
        handleBack();
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception, including one caused by a null data intent, is printed and swallowed.
        try {
            if (requestCode == TextFontController.requestCodeChooseFile) {
                TextFontController.fontChooseEvent.postOrderly(data.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared edit history, so a new editor session starts with no undo steps.
        PhotoEditCache.obtain().clear();

    }

    @Override
    public void onPause() {
        super.onPause();
        // photoView is assigned only in bindViews, hence the null check.
        if (photoView != null) {
            photoView.pauseRender();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (photoView != null) {
            photoView.resumeRender();
        }
    }
    //endregion

    private void showSettingError() {
        toast(R.string.label_error_setting_picture);
        finish();
    }

    private void showBackDialog() {
        // Built once and reused. Confirm dismisses and finishes the activity; cancel only
        // dismisses. Neither back nor an outside touch closes it.
        if (backDialog == null) {
            backDialog = new DialogBuildFactory(this).createDialogBuilder()
                    .setTitleRes(R.string.alert_back_edit_title)
                    .setPrimaryRes(R.string.alert_back_edit_content2, null, null, null)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setCancelRes(R.string.dialog_cancel)
                    .build();
            backDialog.setListener(new SuperDialogController.Listener() {
                @Override
                public void onCancelReady(@NonNull TextView cancelButton) {
                    backDialog.dismiss2();
                }

                @Override
                public void onConfirmReady(@NonNull TextView confirmButton) {
                    backDialog.dismiss2();
                    finish();
                }

                @Override
                public void onBottomPromptReady(@NonNull TextView bottomPromptButton) {

                }
            });
        }
    }

    private void handleBack() {
        Analytics.trackEvent("PhotoEditUsageCount", getFromPage(), getModuleName(), "返回", false);
        // Precedence: first cancel an active tool editor, then close a showing dialog, then leave
        // directly if there is nothing to undo, else ask with the dialog. Without the editing view
        // it simply finishes.
        if (photoView != null) {
            EditToolController controller = photoView.getController();
            if ((controller != null) && !controller.isEditorReleased()) {
                controller.triggerCancel();
            } else {
                if (backDialog != null && backDialog.getDialog().isShowing()) {
                    backDialog.dismiss2();
                } else {
                    // 修改后回退提醒，未修改直接关闭图片编辑
                    if (PhotoEditCache.obtain().getTransitionInfo().getUndoNum() == 0) {
                        // An undo count of 0 means no edits, so no confirmation is needed.
                        finish();
                    } else {
                        // The dialog is built on first need and shown through showSafely in both
                        // branches.
                        if (backDialog == null) {
                            showBackDialog();
                            backDialog.showSafely();
                        } else {
                            backDialog.showSafely();
                        }
                    }
                }
            }

        } else {
            finish();
        }
    }

    @Nullable
    @Override
    public SaveUtils.ProgressTask<Bitmap, Integer> loadBitmap(int mode) {
        // A mode of 2 sets the running flag, which run passes to getBitmap; any other mode clears
        // it. The same provider is returned each time.
        getBitmapProvider().setRunning(mode == 2);
        return bitmapProvider;
    }

    @NonNull
    private BitmapProvider getBitmapProvider() {
        if (bitmapProvider == null) {
            // Only the running flag is used; the progress listener and continuation are ignored.
            bitmapProvider = new BitmapProvider() {
                @Nullable
                @Override
                public Bitmap run(@Nullable ImageSaver.ProgressListener<Integer> progressListener, @NonNull Continuation<? super Bitmap> continuation) {
                    // 获取要保存的图片
                    return binding.glPhotoEditingView.getBitmap(getRunning());
                }
            };
        }
        return bitmapProvider;
    }

    @Nullable
    @Override
    public ImageParams awaitPreview(@NonNull Continuation<? super ImageParams> continuation) {
        // 重置忙碌标记，再次点击才能进入保存流程。
        busy = false;
        // Preview is taken with the flag false, unlike the saved bitmap, which uses the running
        // flag.
        Bitmap preview = photoView.getBitmap(false);
        if (preview == null) {
            // With no bitmap there is no preview, but busy has already been cleared.
            return null;
        }
        ImageParams.ImageParamsBuilder builder = new ImageParams.ImageParamsBuilder().withCommonSizeFrom(preview).withPreviewBitmap(preview);
        // 有修改时带上原图尺寸
        if (photoView.hasChanges()) {
            // Without changes only the common size from the preview is set.
            builder.withHdSizeFrom(photoView.getPhotoContent().getPhotoBitmap());
        }
        return builder.build();
    }

    @Override
    public void setDraft(@NonNull DraftCallback draftCallback) {
    }

    @Override
    public void save2() {

    }

    /** The bitmap task is both the save screen's task and the running flag of AbstractProgressTask. */
    private abstract static class BitmapProvider extends ImageSaver.AbstractProgressTask implements SaveUtils.ProgressTask<Bitmap, Integer> {
    }
}
