/*
 * Drives the crop tool panel on top of the shared tool-panel base class. On open it turns off
 * photo touches, builds a crop overlay over the editor's content bounds and a horizontal list of
 * ratios, and forwards drawing and touch events to that overlay. Picking a ratio or pressing the
 * switch button pushes a ratio into the overlay, and every overlay change asks the editor to
 * redraw. Applying crops the photo on an io thread, stores the result with undo on the main
 * thread, then closes the panel. Cancelling, or an unchanged crop area, closes the panel straight
 * away.
 */
package com.ralsato.photoedit.controller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralsato.common_utils.operate.CropOverlay;
import com.ralsato.graft.R;
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding;
import com.ralsato.graft.databinding.ToolBottomControlBinding;
import com.ralsato.graft.databinding.ToolTailoringBinding;
import com.ralsato.photoedit.PhotoEditManager;
import com.ralsato.photoedit.adapter.CuttingRatioAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

import kotlin.Unit;

import events.EventBus;

public class CuttingToolController extends EditToolController {
    /**
     * Created in setupRatioList and set to null in close, so the ratio handlers below return early
     * once the panel has closed.
     */
    private CuttingRatioAdapter mRatioAdapter;
    /**
     * A new overlay is made on each open. It stays disabled until onPanelToggled(true) runs at the
     * end of the opening animation.
     */
    private CropOverlay mCropOverlay;
    /**
     * Assigned in bindToolView, which the base open calls before setupRatioList uses it.
     */
    public RecyclerView mRatioList;

    private void onBeforeSetup() {
    }

    @Override
    public boolean shouldAnimateTool() {
        return true;
    }

    private void setupRatioList() {
        // 初始化裁剪控件，默认禁用触摸交互。
        mCropOverlay = new CropOverlay(editor.getContentBounds());
        mCropOverlay.setEnabled(false);
        mCropOverlay.setChangeListener(this::onCropChanged);

        // 裁剪控件所用比例列表
        mRatioAdapter = new CuttingRatioAdapter(editor.getPhotoBitmap());
        // 比例列表横向排列
        LinearLayoutManager mRatioLayoutManager = new LinearLayoutManager(editor.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // 绑定比例列表
        mRatioList.setLayoutManager(mRatioLayoutManager);
        mRatioList.setAdapter(mRatioAdapter);
        //绑定点击事件
        mRatioAdapter.setOnItemClickListener(this::onRatioClicked);
        //更新视图
        editor.onContentChanged();
    }

    /**
     * Returns Unit so the method reference matches the overlay's Kotlin listener type.
     */
    private Unit onCropChanged() {
        // 裁剪框变化时刷新视图。
        editor.onContentChanged();
        return null;
    }

    private void onRatioClicked(BaseQuickAdapter adapter, View view, int position) {
        selectRatio(position);
    }

    /**
     * Runs off the main thread. It keeps the first cropped bitmap, then on the main thread records
     * it with undo and sets it as the overlay.
     */
    private void cropBitmap(ObservableEmitter emitter) throws Throwable {
        // If the returned list is empty, get(0) throws, and Observable.create passes the error on
        // to onCropError.
        Bitmap bitmap = mCropOverlay.cropBitmapsToBounds(editor.getPhotoBitmap()).get(0);
        // The editor update is posted to the main thread because this method runs on an io thread.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            editor.setBitmapWithUndo(bitmap);
            editor.setOverlay(bitmap);
        });
        emitter.onNext(true);

    }

    /**
     * Success and failure end the same way: the task begun in applyEditAction is finished and the
     * panel closes.
     */
    private void onCropSuccess(Boolean result) throws Throwable {
        EventBus.onTaskFinish();
        close();
    }

    private void onCropError(Throwable throwable) throws Throwable {
        EventBus.onTaskFinish();
        close();
    }

    /**
     * Reapplies the ratio at the adapter's current selection. It does nothing once close has
     * cleared the adapter.
     */
    private void applySelectedRatio() {
        if (mRatioAdapter == null) {
            return;
        }
        float ratio = mRatioAdapter.getRatioAt(mRatioAdapter.getSelectPosition());
        setCropRatio(ratio);
    }

    private void setCropRatio(float ratio) {
        if (mCropOverlay == null) {
            return;
        }
        // 根据用户选择的比例更新裁剪框尺寸。
        mCropOverlay.applyAspectRatio(ratio);
    }

    private void selectRatio(int position) {
        if (mRatioAdapter == null) {
            return;
        }
        // The overlay is updated only when the adapter reports that the selection changed.
        boolean changed = mRatioAdapter.setSelectPosition(position);
        if (changed) {
            //同时更新裁剪控件所用比例。
            setCropRatio(mRatioAdapter.getRatioAt(position));
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.label_tailoring;
    }

    @Override
    public int getStubId() {
        return R.id.tool_tailoring_stub;
    }

    @Override
    public void cancelEdit(View view) {
        // The cancel is ignored while any tool animation runs, the same guard that the base close
        // applies.
        if (EditToolController.toolBusy) {
            return;
        }

        close();
    }

    @Override
    public void applyEdit(View view) {
        applyEditAction();
    }

    @Override
    public int getInflatedId() {
        return R.id.tool_tailoring_inflated;
    }

    @Override
    public void drawOverlay(Canvas canvas, Paint pen) {
        // 将裁剪控件绘制到 Canvas 上，便于在编辑区域展示裁剪框。
        if (mCropOverlay == null) {
            return;
        }
        mCropOverlay.draw(canvas);
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        // 编辑器为空或裁剪控件缺失时不处理。
        if (editor == null || mCropOverlay == null) {
            return false;
        }
        // 将用户手势转交给裁剪控件。
        return mCropOverlay.onTouchEvent(event);
    }

    @Override
    public void applyEditAction() {
        // 如果无图像或裁剪区域未发生变化，直接收起面板即可。
        if (editor == null || editor.getPhotoBitmap() == null || !mCropOverlay.isModified()) {
            close();
            return;
        }
        // Marks a long task on the EventBus; onCropSuccess or onCropError ends it.
        EventBus.onTaskStart();
        // 异步执行裁剪，完成后收起面板。
        Observable.create(emitter -> cropBitmap(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    onCropSuccess((Boolean) success);
                }, error -> {
                    onCropError(error);
                });
    }

    public void onResetClick(View view) {
        if (mRatioAdapter == null) {
            return;
        }
        // The switch button toggles the adapter's flip state. The selected position's ratio is
        // then read again, so whatever getRatioAt now returns reaches the overlay.
        mRatioAdapter.toggleFlip();
        applySelectedRatio();
    }

    @Override
    public void onPanelToggled(boolean hideInteractions) {
        super.onPanelToggled(hideInteractions);
        // The base class passes true when the opening animation ends. The bounds read at open time
        // are replaced with ones taken after the animation has scaled and moved the editing view.
        if (hideInteractions) {
            //编辑面板启用时设定裁剪覆盖层的图像边界并开启触摸交互
            mCropOverlay.setImageRect(new RectF(editor.getContentBounds()));
            mCropOverlay.setEnabled(true);
            editor.onContentChanged();
        }
    }

    public CuttingToolController(ActivityPhotoEditingBinding editorBinding) {
        super(editorBinding);
    }

    @Override
    public void open(PhotoEditManager manager) {
        // super.open inflates the panel, binds mRatioList and sets editor, and setupRatioList
        // needs all three, so super.open must run first.
        super.open(manager);
        if (manager != null) {
            //打开面板时禁用图片的触摸
            manager.touchEnabled = false;
            manager.updateScale();
        }

        onBeforeSetup();
        setupRatioList();
    }

    @Override
    public void close() {
        // With the adapter cleared, applySelectedRatio, selectRatio and onResetClick return early
        // from here on.
        mRatioAdapter = null;
        if (editor != null) {
            // 关闭面板时恢复图片触摸，并统一刷新视图。
            editor.touchEnabled = true;
            editor.onContentChanged();
        }
        super.close();
    }

    @Override
    public ToolBottomControlBinding bindToolView(View inflatedView) {
        // requireNonNull throws at once if binding produced null, rather than failing later on
        // binding.cuttingRatioList.
        ToolTailoringBinding binding = DataBindingUtil.bind(inflatedView);
        Objects.requireNonNull(binding);
        mRatioList = binding.cuttingRatioList;
        binding.switchImage.setOnClickListener(this::onResetClick);
        // Returns the shared bottom bar binding so the base class can wire its close and confirm
        // buttons and its title.
        return binding.toolBottomControl;
    }
}
