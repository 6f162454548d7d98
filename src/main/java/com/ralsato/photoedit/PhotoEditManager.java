/*
 * Holds one photo bitmap under edit, with the display matrix, canvas size, optional overlay and an
 * undo trail, and routes edits through a lazily built blend renderer. The same Matrix is handed to
 * MoveScaleController2 and used by drawPhoto and composeBitmap, so pans and zooms from touch
 * events directly change how the photo is drawn and how layers are mapped back onto it. A blend
 * edit runs addSourceLayer, then renderBlend, then composeBitmap, then setBitmapWithUndo, which
 * pushes the old photo as an undo record before updateBitmap replaces it. The Listener interface
 * chains its default methods so implementers override only a few leaf hooks, and after release()
 * the manager must not be used again.
 */
package com.ralsato.photoedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.photoedit.transition.PhotoEditCache;
import app.photoedit.transition.PhotoEditTransition;

import com.ralsato.common_ui.movescale.MoveScaleController2;
import com.ralsato.common_ui.utils.UiUtils;
import com.ralsato.common_utils.BitmapDrawHelper;
import com.ralsato.common_utils.cache.BitmapCache;
import com.ralsato.common_utils.source.ImageSource;
import com.ralsato.graft.R;
import com.ralsato.graft.blend.BlendCanvasRenderer;
import com.ralsato.graft.blend.RenderContent;
import com.ralsato.graft.blend.RenderContentHost;
import com.ralsato.graft.blend.RenderLayer;
import com.ralsato.graft.blend.build.ForegroundImageLayer;
import com.ralsato.graft.blend.build.ImageLayer;
import com.ralsato.graft.blend.delegate.LayerIcon;
import com.ralsato.graft.blend.iconClickEvent.IndexedTouchHandler;
import com.ralsato.graft.controller.graffiti.GraffitiController;
import com.ralsato.graft.controller.text.TextController;
import com.ralsato.photoedit.controller.PhotoGraftFilterController;
import com.ralsato.photoedit.widget.GLPhotoEditingView;

import java.util.List;
import java.util.UUID;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class PhotoEditManager {
    /**
     * Used only as the list index that recycleLayers skips when refreshing layers.
     */
    @Deprecated
    private final static int DEFAULT_MODE = 0;

    private GraffitiController graffitiController;
    private RenderContent blendLayer;
    private Bitmap photoBitmap;
    /**
     * Disk-cache key under which the current photo is already stored, if any. Every updateBitmap
     * call clears it, so setBitmapWithKey sets it afterwards.
     */
    private String cacheKey;
    private GLPhotoEditingView.EditCallback editingView;
    private Context context;
    private RectF canvasRect; // canvas width and height
    private Rect overlayRect;
    private Bitmap overlayBitmap;
    private Matrix matrix;
    private Paint paint;
    private PaintFlagsDrawFilter drawFilter;
    private Listener listener;
    private AppCompatActivity activity;
    private PhotoGraftFilterController filterController;
    private FragmentManager fragmentManager;

    /**
     * Name of the BitmapCache passed to each layer factory; clearBlendState empties this cache.
     */
    public final String cacheName = "photoEditCacheName";
    private RenderContentHost contentHolder;
    private RectF contentBounds;
    private TextController textController;
    /**
     * When false, drawPhoto draws nothing, though the bitmap and matrix are kept.
     */
    private boolean drawEnabled;
    /**
     * True only between a beginEdit and a commitEdit that both complete without throwing;
     * updateBitmapAndNotify reports to the listener only while it is set.
     */
    private boolean previewing;
    @NonNull
    private MoveScaleController2 moveScaleHelper;
    /**
     * Set once a second finger goes down and reset on the next ACTION_DOWN, so it lasts for the
     * rest of that gesture.
     */
    private boolean multiTouch = false;
    public boolean singleTouchEnabled = true;
    public boolean touchEnabled = true;

    public PhotoEditManager(Context context) {
        this.context = context;
        matrix = new Matrix();
        canvasRect = new RectF();

        drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

        // The helper gets this very Matrix and calls onContentChanged when its content changes, so
        // its transforms reach drawPhoto and the listener without copying.
        moveScaleHelper = new MoveScaleController2(context, this::onContentChanged, matrix);
        contentBounds = moveScaleHelper.getImageRect();
        drawEnabled = true;
    }

    public static AppCompatActivity getActivityOf(PhotoEditManager manager) {
        return manager.activity;
    }

    /**
     * previewing is set only if display() returns normally; an exception is printed and swallowed,
     * leaving the flag as it was.
     */
    public void beginEdit() {
        if (editingView != null) {
            try {
                editingView.display();
                previewing = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public PaintFlagsDrawFilter getDrawFilter() {
        return drawFilter;
    }


    @NonNull
    public RenderContent getBlendLayer() {
        // Built once, on first use, with the canvas size at that moment truncated to int; later
        // setCanvasSize calls do not resize it. setActivity must already have been called, since
        // both the renderer and the icon drawable use the activity.
        if (blendLayer == null) {
            blendLayer = new BlendCanvasRenderer(activity, new Point((int) canvasRect.width(), (int) canvasRect.height()),
                    listener, null);

            blendLayer.getFgRenderLayers().clear();
            blendLayer.setToggleOnRepeatTap(false);

            // foreground layer icon with its touch handler
            LayerIcon foregroundIcon = LayerIcon.create(UiUtils.loadDrawableCompat(activity, R.drawable.graft_layer_text_limit_icon), 10)
                    .withIconEventHandler(new IndexedTouchHandler(1));

            // The foreground icon is registered under the key "FG_IMAGE_LAYER", with an
            // IndexedTouchHandler built with index 1.
            blendLayer.layerManager.putIcons("FG_IMAGE_LAYER", foregroundIcon);

            blendLayer.setEditMode(false);
            blendLayer.setTransformEnabled(false);

        }

        blendLayer.getFgRenderLayers().size();

        return blendLayer;
    }

    public Bitmap getPhotoBitmap() {
        return photoBitmap;
    }


    public RectF getContentBounds() {
        // The transform is updated first so the returned rect reflects any pending move or scale;
        // the rect itself is the one last taken from getImageRect.
        moveScaleHelper.getTransform().update();
        return contentBounds;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public Matrix getMatrix() {

        return matrix;
    }

    public TextController getTextController() {
        return textController;
    }

    public RectF getCanvasRect() {
        return canvasRect;
    }

    /**
     * Precondition: photoBitmap must be set, because the result is a blank copy of its size and
     * config with the photo drawn first. The incoming bitmap is stretched to fill canvasRect, the
     * optional extra matrix is applied in canvas space, and the inverse display matrix maps the
     * result into photo pixels. Example: a 500x500 bitmap on a 1000x800 canvas scales by 2 and
     * 1.6, so its point (250,250) lands at (500,400); with the photo shown at half size, the
     * inverse doubles that to photo pixel (1000,800).
     */
    public void composeBitmap(@Nullable Bitmap bitmap, @Nullable Matrix matrix, boolean recycle) {
        if (bitmap == null) {
            return;
        }

        Canvas canvas = BitmapDrawHelper.obtainCanvas();

        Bitmap parentBitmap = createBlankBitmap();

        canvas.setBitmap(parentBitmap);

        Paint paint = getPaint();
        canvas.drawBitmap(photoBitmap, 0, 0, paint);

        Matrix affine = new Matrix();

        // affine starts as identity and becomes the inverse of the shared display matrix.
        invertMatrix(affine);

        Matrix bound = new Matrix();
        bound.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), canvasRect, Matrix.ScaleToFit.FILL);
        if (matrix != null) {
            bound.postConcat(matrix);
        }
        // preConcat makes bound act first, going from bitmap to canvas, and the inverse act
        // second, going from canvas to photo.
        affine.preConcat(bound);

        canvas.drawBitmap(bitmap, affine, paint);

        // The new composite goes through the undo path, so the photo it replaces stays
        // recoverable.
        setBitmapWithUndo(parentBitmap);

        BitmapDrawHelper.releaseCanvas(canvas);

        // With recycle set, the caller's bitmap is recycled after it has been drawn, so the caller
        // must not use it again.
        if (recycle) {
            bitmap.recycle();
        }
    }

    public void onContentChanged() {
        if (listener != null) {
            listener.requestRender();
        }
    }



    public boolean invertMatrix(Matrix out) {
        return matrix.invert(out);
    }

    // the first layer is kept, the others are refreshed before the list is cleared
    private void recycleLayers(List<RenderLayer> layers) {
        // refresh() is called on every entry except index 0 (DEFAULT_MODE), and then the whole
        // list is emptied.
        if (layers == null){
            return;
        }
        for (int i = 0; i < layers.size(); i++) {
            if (i == DEFAULT_MODE) {
                continue;
            }
            layers.get(i).refresh();
        }
        layers.clear();
    }

    public void drawPhoto(Canvas canvas, Paint paint) {
        if (photoBitmap != null && drawEnabled) {
            canvas.drawBitmap(photoBitmap, matrix, paint);
        }
    }

    /**
     * The undo record must be made before updateBitmap, because that call swaps photoBitmap and
     * clears cacheKey, which the record depends on. With no current photo, no record is pushed.
     */
    public void setBitmapWithUndo(Bitmap bitmap) {
        if (photoBitmap != null) {
            PhotoEditTransition undo = createUndoRecord();
            if (undo != null) {
                PhotoEditCache.obtain().pushUndo(undo);
            }
        }

        updateBitmap(bitmap);
    }

    @Nullable
    private PhotoEditTransition createUndoRecord() {
        // If the photo already has a cache key, that key is reused without writing again.
        // Otherwise the photo is written to the disk cache under a fresh random key, and null is
        // returned only when there is neither a key nor a photo.
        String key = this.cacheKey;
        if (key == null && photoBitmap != null) {
            key = "photo_edit/" + UUID.randomUUID();
            PhotoEditCache.obtain().getCacheDisk().put(key, photoBitmap);
        }

        return key == null ? null : new PhotoEditTransition(key);
    }


    /**
     * Passes apply=false to the listener, unlike applyBitmap, which passes true.
     */
    public void updateBitmapAndNotify(Bitmap bitmap){
        updateBitmap(bitmap);
       if (listener != null && previewing){
            listener.onBitmapUpdated(bitmap,false);
        }
    }

    /**
     * The view scale is recomputed only for the first bitmap or a change in size. Replacing a
     * 1000x800 photo with another 1000x800 one keeps the current zoom and pan, while an 800x1000
     * one resets them. A null bitmap just clears the photo.
     */
    public void updateBitmap(Bitmap bitmap) {
        Bitmap oldBitmap = photoBitmap;
        photoBitmap = bitmap;

        if (bitmap != null) {
            if (oldBitmap == null) {
                updateScale();
            } else {
                if (oldBitmap.getWidth() != bitmap.getWidth() ||
                        oldBitmap.getHeight() != bitmap.getHeight()) {
                    updateScale();
                }
            }
        }
        // Any new bitmap is assumed to be uncached, so the key is dropped even when the bitmap is
        // unchanged.
        setCacheKey(null);


    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }

        // Only down events change the flag; moves and pointer-ups keep the value chosen when the
        // gesture started.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                multiTouch = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;
                break;
        }

        // With singleTouchEnabled false, one-finger gestures are ignored until a second finger
        // lands, and from then on every event in that gesture goes to the helper.
        if (singleTouchEnabled || multiTouch) {
            return getMoveScaleHelper().onTouchEvent(event);
        }

        return false;
    }

    @Deprecated
    public void renderBlendDefault() {
        renderBlend(null);
    }

    /**
     * Layers are emptied, the shared bitmap cache is cleared, and the text and graffiti
     * controllers are rebound to an empty host so they stop drawing into the old renderer.
     */
    public void clearBlendState() {
        if (blendLayer == null) {
            return;
        }
        blendLayer.setCurrentLayer(null);
        recycleLayers(blendLayer.getFgRenderLayers());
        // (The renderer keeps no render target apart from its layers, which are cleared above.)
        BitmapCache.getInstance(cacheName).clear();

        if (textController != null) {
            textController.setRenderBinding(getEmptyContent());
        }

        if (graffitiController != null) {
            graffitiController.setRenderBinding(getEmptyContent());
        }
    }

    @Deprecated
    public void composeBitmapWithoutMatrix(@Nullable Bitmap tmpBitmap, boolean b) {
        composeBitmap(tmpBitmap, null, b);
    }

    public void renderBlend(@Nullable Matrix matrix) {
        RenderContent renderContent = blendLayer;
        if (renderContent == null){
            return;
        }

        // Nothing is composed when no layer has been added yet, for example before addSourceLayer.
        if (renderContent.getFgRenderLayers().size() == 0) {
            return;
        }

        RenderLayer trunk = blendLayer.getFgRenderLayers().get(0);

        // Ensures the exported image has a background layer at index 0 by inserting an empty image
        // layer when the first layer is not one.
        if (!trunk.isBackgroundLayer()) {
            ImageLayer background = ImageLayer.ImageLayerFactory.createEmpty(activity, cacheName);
            renderContent.layerManager.insertLayer(0, background, false);
        }

        Bitmap bitmap = renderContent.exportBitmap(PhotoEditManager::ignoreInteger);
        // The exported bitmap is recycled once it has been merged into the photo.
        composeBitmap(bitmap, matrix, true);
    }

    private static void ignoreInteger(Integer ignored) {
    }

    @Nullable
    public RenderLayer addSourceLayer(@Nullable ImageSource imageSource) {
        // On an empty renderer the current photo is added first as the base layer, so the source
        // is stacked above it. A null source can therefore still add the base layer while
        // returning null.
        if (getBlendLayer().getFgRenderLayers().size() == 0) {
            getBlendLayer().layerManager.addLayer(ImageLayer.ImageLayerFactory.createFromBitmap(activity, cacheName, photoBitmap), false, -1);
        }
        if (imageSource != null) {
            return getBlendLayer().layerManager.addLayer(ForegroundImageLayer.ForegroundImageLayerFactory.createFromSource(activity, cacheName, imageSource), false, -1);
        }

        return null;
    }

    public int getDefaultValue() {
        return 0;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setBitmapWithKey(Bitmap photoBitmap, String key) {
        updateBitmap(photoBitmap);
        setCacheKey(key);
    }

    public void applyFilter(GPUImageFilter filter) {
        if (editingView != null) {
            editingView.setFilter2(filter);
        }
    }

    /**
     * Needs both a photo and a canvas size; it passes the canvas and photo dimensions to the
     * helper, takes its new image rect and requests a render.
     */
    public void updateScale() {
        if (photoBitmap == null) {
            return;
        }

        moveScaleHelper.setViewSize((int) canvasRect.width(), (int) canvasRect.height(), photoBitmap.getWidth(), photoBitmap.getHeight());
        contentBounds = moveScaleHelper.getImageRect();
        onContentChanged();
    }

    /**
     * As with beginEdit, previewing is cleared only when process() does not throw.
     */
    public void commitEditWithCallback(final boolean apply, final GLPhotoEditingView.ResultCallback back) {
        if (editingView != null) {
            try {
                editingView.process(apply, back);
                previewing = false;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public Bitmap createBlankBitmap() {
        if (photoBitmap == null) {
            return null;
        }
        // A new bitmap with the photo's width, height and config; composeBitmap uses it as its
        // drawing target.
        return Bitmap.createBitmap(photoBitmap.getWidth(), photoBitmap.getHeight(), photoBitmap.getConfig());
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public Bitmap getEditedBitmap() {
        if (editingView != null) {
            return editingView.captureBitmap();
        }
        return null;
    }

    public void commitEdit(boolean apply) {
        if (editingView != null) {
            try {
                editingView.process(apply, null);
                previewing = false;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public Context getContext() {
        return context;
    }

    public RectF getMoveScaleRect() {
        return moveScaleHelper.getTargetRect();
    }

    @NonNull
    public MoveScaleController2 getMoveScaleHelper() {
        return moveScaleHelper;
    }

    public void setCacheKey(String key) {
        this.cacheKey = key;
    }

    public void setDrawEnabled(boolean draw) {
        drawEnabled = draw;
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setEditingView(GLPhotoEditingView.EditCallback editingView) {
        this.editingView = editingView;
    }

    public void setCanvasSize(int width, int height) {
        // canvasRect is updated in place, so a rect earlier returned by getCanvasRect sees the new
        // size.
        canvasRect.set(0, 0, width, height);
        updateScale();
    }

    /**
     * Created once and reused. getView builds a new View from the activity on every call, and
     * getInRenderContent is always null, which clearBlendState uses to detach controllers.
     */
    public RenderContentHost getEmptyContent() {
        if (contentHolder == null) {
            contentHolder = new RenderContentHost() {
                @NonNull
                @Override
                public View getView() {
                    return new View(getActivityOf(PhotoEditManager.this));
                }

                @Nullable
                @Override
                public RenderContent getInRenderContent() {
                    return null;
                }
            };

        }
        return contentHolder;
    }

    public void setOverlay(Bitmap overlay) {
        // A null overlay leaves overlayRect as it was, but drawOverlay skips drawing because
        // overlayBitmap is null.
        if (overlay != null) {
            if (overlayRect == null) {
                overlayRect = new Rect(0, 0, overlay.getWidth(), overlay.getHeight());
            } else {
                overlayRect.set(0, 0, overlay.getWidth(), overlay.getHeight());
            }
        }

        this.overlayBitmap = overlay;
    }

    public void drawOverlay(Canvas canvas) {
        if (overlayBitmap != null) {
            // The whole overlay is scaled into the current content bounds, so it follows the
            // photo's pan and zoom.
            canvas.drawBitmap(overlayBitmap, overlayRect, getContentBounds(), null);
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setMoveScaleHelper(@NonNull MoveScaleController2 moveScaleHelper) {
        this.moveScaleHelper = moveScaleHelper;
    }

    public void setTextController(TextController textController) {
        this.textController = textController;
    }

    public void applyBitmap(Bitmap bitmap) {
        if (listener != null) {
            listener.onBitmapUpdated(bitmap, true);
        }
    }

    public @Nullable
    PhotoGraftFilterController getFilterController() {
        return filterController;
    }

    public void setFilterController(PhotoGraftFilterController filterController) {
        this.filterController = filterController;
    }

    public void onEditStart() {
        if (listener != null) {
            listener.onStartEdit();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void notifyCropRect(Rect bound) {
        if (listener != null) {
            listener.onCropRectChanged(bound);
        }
    }

    public void notifyRect(Rect bound) {
        if (listener != null) {
            listener.onRectChanged(bound);
        }
    }



    public void setGraffitiController(GraffitiController graffitiController) {
        this.graffitiController = graffitiController;
    }

    public @Nullable
    GraffitiController getGraffitiController() {
        return graffitiController;
    }

    /**
     * The default methods form chains so that renderer callbacks and manager requests end in a few
     * no-op leaves. For example, requestRender and refreshView lead to onRefresh and then
     * requestInvalidate, and onStateChanged leads to onInvalidate and then requestPostInvalidate.
     * An implementer usually overrides only the leaves.
     */
    public interface Listener extends RenderContent.ViewUpdateListener {
        void onBitmapUpdated(@Nullable Bitmap bitmap, boolean apply);

        // The editing views answer under their own names; the renderer's calls and the editor's
        // own requests reach them through these.
        default void requestRender() { onRefresh(); }
        default void onStartEdit() { }
        default void onCropRectChanged(Rect bound) { applyClipRect(bound); }
        default void onRectChanged(Rect bound) { applyBounds(bound); }
        default void onRefresh() { requestInvalidate(); }
        default void onInvalidate() { requestPostInvalidate(); }
        default void requestInvalidate() { }
        default void requestPostInvalidate() { }
        default void onScaleChanged(float scale) { }
        default void onTranXChanged(float tranX) { }
        default void onTranYChanged(float tranY) { }
        default void onDrawEnabled(boolean enable) { }
        default void onPreviewChanged(boolean preview) { }
        default void getGlobalRect(Rect outGlobalRect) { getViewGlobalRect(outGlobalRect); }
        default void getLocalRect(Rect outLocalRect) { getViewLocalRect(outLocalRect); }
        default void getViewGlobalRect(Rect rect) { }
        default void getViewLocalRect(Rect rect) { }

        @Override default void onStateChanged() { onInvalidate(); }
        @Override default void setBorderVisible(boolean visible) { }
        @Override default void setViewScale(float scale) { onScaleChanged(scale); }
        @Override default void setViewTranX(float tranX) { onTranXChanged(tranX); }
        @Override default void setViewTranY(float tranY) { onTranYChanged(tranY); }
        @Override default void applyClipRect(@Nullable Rect rect) { }
        @Override default void applyBounds(@Nullable Rect rect) { }
        @Override default void refreshView() { onRefresh(); }
    }

    /**
     * clearBlendState runs first, while the renderer and controllers are still reachable. The
     * photo is recycled unless that has already happened, and the references are nulled, so no
     * method that needs the matrix, canvas, photo or activity may be called afterwards.
     */
    public void release() {
        clearBlendState();
        if (photoBitmap != null && !photoBitmap.isRecycled()) {
            photoBitmap.recycle();
        }

        photoBitmap = null;
        matrix = null;
        canvasRect = null;
        contentBounds = null;
        context = null;
        paint = null;
        drawFilter = null;
        listener = null;
        editingView = null;
        fragmentManager = null;
        activity = null;
    }
}
