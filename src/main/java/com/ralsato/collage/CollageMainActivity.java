/*
 * Runs a collage editor. Images passed in the launching intent are placed into a square puzzle
 * view, using an irregular layout picked by index from the list for the current image count. A
 * function list opens the layout, border, edit and background tab controllers. Tabs and panels
 * report back through numeric action events, which observeEvents dispatches to preview, cancel or
 * commit a change. A commit pushes the previous draft as JSON onto the undo stack and copies the
 * view state into the draft; undo and redo pop a draft and rebuild layout, images and settings
 * from it. Decoded bitmaps are shared through a cache keyed by file name.
 */
package com.ralsato.collage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralsato.collage.adapter.CollageMainFunctionsAdapter;
import com.ralsato.collage.controller.CollageBackgroundController;
import com.ralsato.collage.controller.CollageBorderController;
import com.ralsato.collage.controller.CollageController;
import com.ralsato.collage.controller.CollageEditController;
import com.ralsato.collage.controller.CollageImageSelectController;
import com.ralsato.collage.controller.CollageLayoutController;
import com.ralsato.collage.databinding.CollageMainBinding;
import com.ralsato.collage.puzzle.PuzzleLayout;
import com.ralsato.collage.puzzle.PuzzlePiece;
import com.ralsato.collage.puzzle.PuzzleView;
import com.ralsato.collage.puzzle.SquarePuzzleView;
import com.ralsato.collage.utils.CollageCache;
import com.ralsato.collage.utils.JsonEditHistory;
import com.ralsato.collage.utils.PuzzleLayouts;
import com.ralsato.collage.utils.PuzzleLogger;
import com.ralsato.common_base.BaseActivity;
import com.ralsato.common_base.ViewContract;
import com.ralsato.common_ui.utils.SourceDispatcher;
import com.ralsato.common_utils.ToastUtils;
import com.ralsato.common_utils.album.entity.MediaFile;
import com.ralsato.common_utils.source.ImageSource;
import com.ralsato.material.bean.ImageBean;
import com.ralsato.material.bean.ImageBeanKt;
import com.ralsato.material.utils.StorageType;

import event.CollageActionEvent;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Supplier;
import router.ImageRouter;
import app.collage.CollageDraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps images and the view's pieces in step: area i shows images.get(i), or images.get(i % size)
 * when the layout has more areas than images. The swap, remove and replace handlers each update
 * both sides at the same index.
 */
public class CollageMainActivity extends BaseActivity<CollageMainBinding> implements ViewContract {
    /**
     * Sentinel for selectedPiece. initUi also compares layoutIndex with it, because a missing
     * themeId extra reads as -1.
     */
    private static final int NO_SELECTION = -1;
    /**
     * When images reaches this count, the edit tab's add action is turned off, both when the tab
     * opens and after a placeholder is added.
     */
    private static final int MAX_PIECE_COUNT = 9;
    /**
     * Delete is enabled on selection only when images.size() is above this. For example, selecting
     * a piece among 3 images enables delete, but among 2 it does not.
     */
    private static final int OPTION_E_MIN_COUNT = 2;

    /**
     * Created in initUi and fed every touch on the body view, so that a double tap can open the
     * image select panel.
     */
    public GestureDetector gestureDetector;
    /**
     * Built from the saved file path in onSaveClick and handed to the image route before the
     * activity finishes.
     */
    public ImageBean resultImage;
    private RecyclerView recyclerView;
    private CollageMainFunctionsAdapter functionsAdapter;

    private CollageBorderController borderController;
    private CollageLayoutController layoutController;
    private CollageBackgroundController backgroundController;
    private CollageEditController editController;
    private CollageImageSelectController imageSelectController;

    private CollageController collageController;

    /**
     * Image URIs in piece order. It starts as the intent extra and is mutated in place by the add,
     * remove, replace, swap, cancel and restore paths.
     */
    private ArrayList<Uri> images;
    /**
     * Copy of images taken when the edit tab opens. Cancel (event 10) copies it back, and
     * pushHistory clears it unless the edit tab is the open controller.
     */
    private ArrayList<Uri> imagesTemp;
    /**
     * Drawables of every piece as they were when the edit tab opened. Cancel re-adds them, and
     * while the edit tab is open recycleCachedBitmap leaves their bitmaps alone.
     */
    private List<Drawable> drawablesTemp;

    /**
     * Drawable that event 12 puts into the handling piece. Events 21 and 0 set it, and events 9,
     * 10 and 11 clear it.
     */
    private Drawable selectingDrawable;

    private JsonEditHistory editHistory;
    /**
     * Last committed state. pushHistory serializes it before saveDraftState overwrites it, so each
     * undo entry holds the state from before that commit. applyDraftSettings(draft) also reapplies
     * the committed look after a layout rebuild.
     */
    private CollageDraft draft;

    /**
     * Placeholder resource URI, assigned at the end of initUi. recycleCachedBitmap never frees its
     * bitmap.
     */
    public Uri defaultUri;

    /**
     * Decoded placeholder. It fills each area until its real bitmap arrives and is the image that
     * event 0 adds.
     */
    public Bitmap defaultBitmap;

    /**
     * Padding applied by initPuzzleView and again whenever event 3 switches to a different layout.
     */
    private final int defaultPadding = 5;
    private final int lineSize = 7;
    /**
     * Index into PuzzleLayouts.getIrregularLayouts(images.size()), so the same number names a
     * different layout once the image count changes.
     */
    private int layoutIndex = 0;

    /**
     * Set when event 3 actually changes the layout. On cancel, the initial layout is reapplied
     * only if this is set; commit and cancel both clear it.
     */
    private boolean layoutChanged = false;
    /**
     * Layout index saved when the edit tab opens; cancel looks it up again in the list for the
     * restored image count.
     */
    private int layoutIndexTemp = 0;
    /**
     * Index of the selected piece or NO_SELECTION. The remove and replace paths use it as an index
     * into both images and the pieces.
     */
    private int selectedPiece = NO_SELECTION;
    /**
     * Border-tab snapshot. The value -1 means no snapshot is held; pushHistory resets all three to
     * -1, and cancel restores them only when one is held.
     */
    private float paddingTemp = -1f;
    private float radianTemp = -1f;
    private float scaleTemp = -1f;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Widest bitmap seen among the initial Glide loads, kept with Math.max across callbacks.
     */
    public int maxBitmapWidth = 0;

    /**
     * Loads finished in the current batch. onImageLoaded resets it to 0 once it reaches the batch
     * total.
     */
    public int loadedCount = 0;

    /**
     * Appends the placeholder as a new last image and selects it. The existing drawables are read
     * before setPuzzleLayout and re-added in the same order, so the placeholder lands in the last
     * area, matching its place in images.
     */
    private void addDefaultImage() {
        images.add(defaultUri);
        selectedPiece = images.size() - 1;

        layoutIndex = 0;
        // The layout is reset to the first one for the new count. Going from 3 to 4 images, for
        // example, picks entry 0 of the four-image list.
        PuzzleLayout puzzleLayout = PuzzleLayouts.getIrregularLayouts(images.size()).get(0);

        List<PuzzlePiece> pieces = getBinding().bodyView.getPuzzlePieces();
        getBinding().bodyView.setPuzzleLayout(puzzleLayout);
        for (PuzzlePiece piece : pieces) {
            getBinding().bodyView.addDrawable(piece.getDrawable());
        }
        getBinding().bodyView.addBitmap(defaultBitmap);

        getBinding().bodyView.setSelected(selectedPiece);

        editController.setDeleteSelected(true);

        // A new layout would otherwise show without the committed padding, radian, scale and
        // background.
        applyDraftSettings(draft);

        if (images.size() >= MAX_PIECE_COUNT) {
            editController.setAddSelected(false);
        }
    }

    /**
     * Switches to entry index of the layout list for the current image count and re-adds the
     * drawables in order. The index must be valid for that list; layoutIndex is updated only after
     * the rebuild.
     */
    private void applyLayout(int index) {
        PuzzleLayout puzzleLayout = PuzzleLayouts.getIrregularLayouts(images.size()).get(index);
        List<PuzzlePiece> pieces = getBinding().bodyView.getPuzzlePieces();
        getBinding().bodyView.setPuzzleLayout(puzzleLayout);
        for (PuzzlePiece piece : pieces) {
            getBinding().bodyView.addDrawable(piece.getDrawable());
        }
        applyDraftSettings(draft);
        layoutIndex = index;
    }

    /**
     * Called once per finished load of a batch with the batch size. On the last call it hides the
     * loader and caches every piece's bitmap in the background. The cast needs each piece to hold
     * a BitmapDrawable.
     */
    private void onImageLoaded(int total) {
        loadedCount++;
        if (loadedCount == total) {
            hideLoad();
            // Reset before caching, so a later batch counts from zero.
            loadedCount = 0;
            List<PuzzlePiece> pieces = getBinding().bodyView.getPuzzlePieces();
            int piecesTotal = pieces.size();
            for (int i = 0; i < piecesTotal; i++) {
                PuzzlePiece piece = pieces.get(i);
                Drawable drawable = piece.getDrawable();
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                // Piece i is cached under the key of images.get(i % images.size()). This depends on
                // both lists having the same order.
                cacheBitmapAsync(toCacheKey(images.get(i % images.size())), bitmapDrawable.getBitmap());
            }
        }
    }

    /**
     * prepareForCapture and invalidate run before draw so the canvas gets the capture-ready view.
     * The view must already have a non-zero size, because Bitmap.createBitmap rejects a zero width
     * or height.
     */
    private Bitmap captureBitmap() {
        getBinding().bodyView.prepareForCapture();
        getBinding().bodyView.invalidate();
        int width = getBinding().bodyView.getWidth();
        int height = getBinding().bodyView.getHeight();
        Bitmap puzzleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(puzzleBitmap);
        getBinding().bodyView.draw(canvas);
        return puzzleBitmap;
    }

    /**
     * Decodes on the calling thread and returns at once. The cache write runs on its own thread,
     * so an immediate lookup may still miss.
     */
    private Bitmap decodeAndCache(Uri uri) {
        Bitmap bitmap = ImageSource.create(uri).decodeDefault();
        cacheBitmapAsync(toCacheKey(uri), bitmap);
        return bitmap;
    }

    /**
     * Frees the bitmap of an image that has left the collage. Callers update images first;
     * otherwise the loop below would find the removed URI itself and return. The placeholder, any
     * key still used by another image, and edit-tab snapshot drawables are kept.
     */
    private void recycleCachedBitmap(Uri uri, Drawable drawable) {
        // 默认占位图不回收
        if (defaultUri.equals(uri)) {
            return;
        }
        String imageKey = toCacheKey(uri);
        // A bitmap still shown by another image, or held by the edit tab's cancel snapshot, stays.
        for (Uri other : images) {
            // Matching is by cache key. The duplicate that initUi adds for a single image
            // therefore keeps the shared bitmap alive.
            if (toCacheKey(other).equals(imageKey)) {
                return;
            }
        }
        if (collageController == editController && drawablesTemp != null && drawablesTemp.contains(drawable)) {
            return;
        }
        // Only bitmaps held in the cache are freed. The entry is removed before recycling, so a
        // later getCachedOrDecode decodes again instead of returning a recycled bitmap.
        Bitmap cachedBitmap = CollageCache.getBitmap(imageKey);
        if (cachedBitmap == null) {
            return;
        }
        CollageCache.removeBitmap(imageKey);
        if (!cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
        }
    }

    /**
     * The key is the text after the last '/' of the path, so /DCIM/a.jpg gives "a.jpg". Files with
     * equal names in different folders share one key, and a path without '/' is used whole.
     */
    private String toCacheKey(Uri uri) {
        String original = uri.getPath();
        int start = original.lastIndexOf("/");
        return uri.getPath().substring(start + 1);
    }

    /**
     * Runs in initUi before the event observer and listeners are bound, because their handlers
     * call these controllers.
     */
    private void initControllers() {
        borderController = new CollageBorderController(this);
        layoutController = new CollageLayoutController(this, images);
        backgroundController = new CollageBackgroundController(this);
        editController = new CollageEditController(this);
        imageSelectController = new CollageImageSelectController(this);
    }

    private void observeEvents() {
        CollageEventBus.getCollageEvents().observe(this, new Observer<CollageActionEvent>() {
            @Override
            public void onChanged(CollageActionEvent event) {
                // Action 21 is handled before the switch. It only records the drawable of the
                // piece being handled.
                int action = event.getAction();
                if (action == 21) {
                    if (getBinding().bodyView.getHandlingPiece() != null) {
                        selectingDrawable = getBinding().bodyView.getHandlingPiece().getDrawable();
                    }
                    return;
                }
                switch (action) {
                    // Only actions 0 and 8 break out of the switch to open the image select panel;
                    // every other case returns.
                    case 0:
                        addDefaultImage();
                        selectingDrawable = new BitmapDrawable(getResources(), defaultBitmap);
                        break;
                    case 1:
                        removeCurrentPiece();
                        return;
                    case 2:
                        replacePieceImage(event.getUri());
                        return;
                    case 3:
                        // Choosing the current layout again does nothing. A real change resets
                        // padding, radian and scale to their starting values, but the draft keeps
                        // them only after a commit.
                        if (layoutIndex != event.getLayoutIndex()) {
                            layoutChanged = true;
                            applyLayout(event.getLayoutIndex());
                            getBinding().bodyView.setPiecePadding(defaultPadding);
                            getBinding().bodyView.setPieceRadian(0f);
                            getBinding().bodyView.setViewScale(1f);
                        }
                        return;
                    case 4:
                        // Actions 4 to 7 only preview on the view; they reach the draft and the
                        // history only on commit (action 11).
                        getBinding().bodyView.setBackgroundColor(event.getColor());
                        return;
                    case 5:
                        getBinding().bodyView.setPiecePadding(event.getValue());
                        return;
                    case 6:
                        getBinding().bodyView.setViewScale(event.getValue());
                        getBinding().bodyView.invalidate();
                        return;
                    case 7:
                        getBinding().bodyView.setPieceRadian(event.getValue());
                        return;
                    case 8:
                        break;
                    case 9:
                        selectingDrawable = null;
                        if (collageController instanceof CollageEditController) {
                            ((CollageEditController) collageController).setPanelVisibility(View.VISIBLE);
                        }
                        return;
                    // Cancel. The open controller decides what is rolled back, and the controller
                    // is cleared on every branch.
                    case 10:
                        if (collageController == null) {
                            return;
                        }
                        selectingDrawable = null;
                        selectedPiece = NO_SELECTION;
                        // The border tab restores the padding, scale and radian saved when it was
                        // opened, while that snapshot is still held.
                        if (collageController == borderController) {
                            if (paddingTemp != -1f) {
                                getBinding().bodyView.setViewScale(scaleTemp);
                                getBinding().bodyView.setPiecePadding(paddingTemp);
                                getBinding().bodyView.setPieceRadian(radianTemp);
                            }
                            collageController = null;
                            return;
                        }
                        if (collageController == backgroundController) {
                            // The event carries the colour the background tab opened with.
                            getBinding().bodyView.setBackgroundColor(event.getInitialValue());
                            collageController = null;
                            return;
                        }
                        if (collageController == layoutController) {
                            if (layoutChanged) {
                                // applyLayout also reapplies the draft settings over the restored
                                // layout.
                                applyLayout(event.getInitialValue());
                            }
                            layoutChanged = false;
                            collageController = null;
                            return;
                        }
                        // Falls through to the edit tab: images, layout index and piece drawables
                        // come back from the snapshots taken when that tab opened.
                        images.clear();
                        images.addAll(imagesTemp);
                        imagesTemp.clear();
                        PuzzleLayout layout = PuzzleLayouts.getIrregularLayouts(images.size()).get(layoutIndexTemp);
                        getBinding().bodyView.setPuzzleLayout(layout);
                        for (Drawable drawable : drawablesTemp) {
                            getBinding().bodyView.addDrawable(drawable);
                        }
                        layoutIndex = layoutIndexTemp;
                        collageController = null;
                        return;
                    // Commit: pushHistory records the draft before this change, then stores the
                    // current view state.
                    case 11:
                        layoutChanged = false;
                        selectingDrawable = null;
                        pushHistory();
                        collageController = null;
                        return;
                    case 12:
                        // Requires both a drawable captured earlier and a piece currently being
                        // handled.
                        if (selectingDrawable != null && getBinding().bodyView.getHandlingPiece() != null) {
                            getBinding().bodyView.replaceDrawable(selectingDrawable, "");
                        }
                        return;
                    default:
                        return;
                }
                // 添加图片或请求选图后打开选图面板
                showImageSelectPanel();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        // The header buttons are crossed: editSelector runs undo and saveSelector runs redo. Their
        // selected state tracks whether each stack has entries.
        getBinding().collageHeader.saveText.setOnClickListener(this::onSaveClick);
        editHistory.setRedoCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                getBinding().collageHeader.saveSelector.setSelected(editHistory.redoCount() > 0);
            }
        });
        editHistory.setUndoCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                getBinding().collageHeader.editSelector.setSelected(editHistory.undoCount() > 0);
            }
        });
        // Runs after both callbacks are set, so they are in place when the history binds them.
        editHistory.bindCallbacks();
        getBinding().collageHeader.editSelector.setOnClickListener(this::onUndoClick);
        getBinding().collageHeader.saveSelector.setOnClickListener(this::onRedoClick);
        getBinding().relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch continue, so this only clears the selection
                // before other handling.
                getBinding().bodyView.clearHandlingPiece();
                selectedPiece = NO_SELECTION;
                if (collageController instanceof CollageEditController) {
                    editController.setReplaceSelected(false);
                    editController.setDeleteSelected(false);
                }
                return false;
            }

        });
        getBinding().bodyView.setOnPieceSelectedListener(new PuzzleView.OnPieceSelectedListener() {
            @Override
            public void onPieceSelected(PuzzlePiece bitmapPiece, int index) {
                selectedPiece = index;
                if (collageController instanceof CollageEditController) {
                    editController.setReplaceSelected(true);
                    // With two images or fewer a selected piece can be replaced but not deleted.
                    if (images.size() > OPTION_E_MIN_COUNT) {
                        editController.setDeleteSelected(true);
                    }
                }
            }
        });
        getBinding().bodyView.setSwapPieceFinishedListener(new PuzzleView.OnSwapPieceFinishedListener() {
            @Override
            public void onSwapPieceFinished(int from, int target) {
                // Swapping the URIs at the same two indices keeps images in step with the pieces
                // the view has just swapped. The swap is then committed.
                Uri temp = images.get(from);
                images.set(from, images.get(target));
                images.set(target, temp);
                selectedPiece = NO_SELECTION;

                pushHistory();
            }
        });
        getBinding().collageHeader.restoreButton.setOnClickListener(this::onCloseClick);
        functionsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Opening any tab discards the redo entries.
                editHistory.clearRedo();
                switch (position) {
                    case 0:
                        ConstraintLayout pieceLayout = getBinding().collageHeader.parentContainer;
                        SquarePuzzleView bodyView = getBinding().bodyView;
                        layoutController.setViews(pieceLayout, bodyView);
                        layoutController.setSelectedCount(layoutIndex);
                        layoutController.show2();
                        collageController = layoutController;
                        break;
                    case 1:
                        // The border controls are enabled only when the first area of the current
                        // layout is roundable.
                        borderController.setEnabled(getBinding().bodyView.getPuzzleLayout().getArea(0).isRoundable());
                        ConstraintLayout pieceLayout1 = getBinding().collageHeader.parentContainer;
                        SquarePuzzleView bodyView1 = getBinding().bodyView;
                        borderController.setViews(pieceLayout1, bodyView1);
                        borderController.show2();
                        collageController = borderController;

                        // Snapshot taken after the tab opens. Cancel restores it, and pushHistory
                        // drops it.
                        paddingTemp = getBinding().bodyView.getPiecePadding();
                        radianTemp = getBinding().bodyView.getPieceRadian();
                        scaleTemp = getBinding().bodyView.getViewScale();
                        break;
                    case 2:
                        // The cancel snapshot is rebuilt each time the edit tab opens: drawables,
                        // images and layout index.
                        if (drawablesTemp == null) {
                            drawablesTemp = new ArrayList<>();
                        } else {
                            drawablesTemp.clear();
                        }
                        List<PuzzlePiece> pieces = getBinding().bodyView.getPuzzlePieces();
                        for (PuzzlePiece piece : pieces) {
                            drawablesTemp.add(piece.getDrawable());
                        }
                        imageSelectController.showActions = false;

                        layoutIndexTemp = layoutIndex;
                        imagesTemp.clear();
                        imagesTemp.addAll(images);

                        ConstraintLayout pieceLayout11 = getBinding().collageHeader.parentContainer;
                        SquarePuzzleView bodyView11 = getBinding().bodyView;
                        editController.setViews(pieceLayout11, bodyView11);
                        editController.show2();
                        // Replace needs a selection; delete needs a selection and more than
                        // OPTION_E_MIN_COUNT images; add needs fewer than MAX_PIECE_COUNT.
                        if (selectedPiece == NO_SELECTION) {
                            editController.setReplaceSelected(false);
                            editController.setDeleteSelected(false);
                        } else {
                            editController.setReplaceSelected(true);
                            if (images.size() > OPTION_E_MIN_COUNT) {
                                editController.setDeleteSelected(true);
                            } else {
                                editController.setDeleteSelected(false);
                            }
                        }
                        if (images.size() == MAX_PIECE_COUNT) {
                            editController.setAddSelected(false);
                        } else {
                            editController.setAddSelected(true);
                        }
                        collageController = editController;
                        break;
                    case 3:
                        ConstraintLayout pieceLayout2 = getBinding().collageHeader.parentContainer;
                        SquarePuzzleView bodyView2 = getBinding().bodyView;
                        backgroundController.setViews(pieceLayout2, bodyView2);
                        backgroundController.setSelectedIndex(getBinding().bodyView.getBackgroundColor());
                        backgroundController.show2();
                        collageController = backgroundController;
                        break;
                    default:
                        // Positions past the four tabs hand a fixed source tag to the dispatcher.
                        SourceDispatcher.INSTANCE.dispatch("拼图");
                }
            }
        });

    }

    // 布局区域多于图片时循环使用图片
    private io.reactivex.rxjava3.core.Observable<Bitmap> createBitmapObservable() {
        // defer postpones decoding until subscription, so it runs on the subscribing thread. Each
        // subscription decodes again and returns one bitmap per layout area.
        return io.reactivex.rxjava3.core.Observable.defer(new Supplier<ObservableSource<Bitmap>>() {
            @Override
            public ObservableSource<Bitmap> get() throws Throwable {
                int size = images.size();
                PuzzleLayout puzzleLayout = getBinding().bodyView.getPuzzleLayout();
                List<Bitmap> list = new ArrayList<>();
                int areaCount = puzzleLayout.getAreaCount();
                if (areaCount > size) {
                    for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
                        list.add(decodeAndCache(images.get(i % size)));
                    }
                } else {
                    // With areaCount at most size, i stays below size, so no wrap-around is
                    // needed.
                    for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
                        list.add(decodeAndCache(images.get(i)));
                    }
                }
                return io.reactivex.rxjava3.core.Observable.fromIterable(list);
            }
        });
    }

    private void initPuzzleView(PuzzleLayout puzzleLayout) {
        SquarePuzzleView bodyView = getBinding().bodyView;
        bodyView.setPuzzleLayout(puzzleLayout);
        bodyView.setTouchEnable(true);
        // Styles the view for editing: no inner or outer lines, one colour for lines, selection
        // and handle bar, and -1 as an opaque white background.
        bodyView.setSaveEnabled(true);
        bodyView.setNeedDrawLine(false);
        bodyView.setNeedDrawOuterLine(false);
        bodyView.setLineSize(lineSize);
        int lineColor = R.color.purple_900;
        bodyView.setLineColor(ContextCompat.getColor(this, lineColor));
        bodyView.setSelectedLineColor(ContextCompat.getColor(this, lineColor));
        bodyView.setHandleBarColor(ContextCompat.getColor(this, lineColor));
        bodyView.setBackgroundColor(-1);
        bodyView.setAnimateDuration(300);
        bodyView.setPiecePadding(defaultPadding);
    }

    private void onSaveClick(View view) {
        showLoad();
        // The capture runs 250 ms after showLoad, on a Handler bound to the calling thread's
        // looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String path = CollageCache.saveResult(captureBitmap());
                // An empty path from saveResult means the save failed; the editor stays open after
                // the toast.
                if (path.equals("")) {
                    hideLoad();
                    ToastUtils.showToast(CollageMainActivity.this, R.string.collage_fail_save_result, 500);
                    return;
                }
                MediaFile file = new MediaFile(path);
                resultImage = new ImageBean(StorageType.SD, file, null, 1, false,
                        false, Integer.valueOf(-1));
                ImageRouter.open(ImageBeanKt.toImageParcelable(resultImage), true);
                // On success the saved file opens in the image route and this screen closes.
                finish();
            }
        }, 250L);
    }

    private void onUndoClick(View view) {
        undo();
    }

    private void onRedoClick(View view) {
        redo();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void loadImages() {
        showLoad();
        // Loads wait for the next global layout so that bodyView.getWidth() is known for override.
        // The listener removes itself at the end, so it runs once.
        getBinding().bodyView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                PuzzleLayout puzzleLayout = getBinding().bodyView.getPuzzleLayout();
                int size = images.size();
                int areaCount = puzzleLayout.getAreaCount();
                if (areaCount > size) {
                    for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
                        // override with one value sets both target width and height to the view
                        // width. Each area gets a placeholder first, which its bitmap replaces by
                        // index when the load completes.
                        getBinding().bodyView.addBitmap(defaultBitmap);
                        // The index is captured as a final local because the callback runs later.
                        // When a URI repeats, each area gets its own decoded bitmap.
                        final int index = i;
                        Glide.with(CollageMainActivity.this).asBitmap()
                                .override(getBinding().bodyView.getWidth())
                                .load(images.get(i % size))
                                .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap,
                                    @Nullable Transition<? super Bitmap> transition) {
                                PuzzleLogger.log("resource: " + bitmap.getWidth());
                                maxBitmapWidth = Math.max(bitmap.getWidth(), maxBitmapWidth);
                                getBinding().bodyView.replaceDrawableAt(new BitmapDrawable(getResources(), bitmap), "", index);
                                // The batch total is areaCount here, since every area starts its
                                // own load.
                                onImageLoaded(areaCount);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {}
                        });
                    }
                } else {
                    for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
                        // Same path when no image repeats; area i loads images.get(i).
                        getBinding().bodyView.addBitmap(defaultBitmap);
                        final int index = i;
                        Glide.with(CollageMainActivity.this).asBitmap()
                                .override(getBinding().bodyView.getWidth())
                                .load(images.get(i))
                                .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap,
                                    @Nullable Transition<? super Bitmap> transition) {
                                PuzzleLogger.log("resource: " + bitmap.getWidth());
                                maxBitmapWidth = Math.max(bitmap.getWidth(), maxBitmapWidth);
                                getBinding().bodyView.replaceDrawableAt(new BitmapDrawable(getResources(), bitmap), "", index);
                                onImageLoaded(images.size());
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {}
                        });
                    }
                }
                // Removed after all loads have been started, so later layouts do not start them
                // again.
                getBinding().bodyView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Returns the cached bitmap when the key is present; otherwise decodes on the calling thread
     * and caches in the background.
     */
    private Bitmap getCachedOrDecode(Uri uri) {
        String imageKey = toCacheKey(uri);
        if (CollageCache.hasBitmap(imageKey)) {
            return CollageCache.getBitmap(imageKey);
        }
        return decodeAndCache(uri);
    }

    // 按历史记录恢复布局与图片，未复用的图片先用占位图再异步加载
    private void restoreDraft(CollageDraft state) {
        // Settings are applied first, so a state that differs only in padding, radian, scale or
        // colour needs no rebuild.
        applyDraftSettings(state);
        // Copy of the old images, used to find pieces whose drawables can be reused after images
        // is overwritten.
        List<Uri> oldImages = new ArrayList<>();
        oldImages.addAll(images);
        boolean imagesChanged;
        // A size change replaces the list wholesale. Otherwise only the indices whose string
        // differs are replaced.
        if (images.size() != state.getImagePaths().size()) {
            images.clear();
            for (String item : state.getImagePaths()) {
                images.add(Uri.parse(item));
            }
            imagesChanged = true;
        } else {
            imagesChanged = false;
            for (int i = 0; i < images.size(); i++) {
                if (!images.get(i).toString().equals(state.getImagePaths().get(i))) {
                    images.set(i, Uri.parse(state.getImagePaths().get(i)));
                    imagesChanged = true;
                }
            }
        }
        int index = state.getIndex();
        List<PendingPiece> pending = new ArrayList<>();
        // The layout is rebuilt only for a new index or changed images, so pending stays empty
        // otherwise.
        if (index != layoutIndex || imagesChanged) {
            PuzzleLayout puzzleLayout = PuzzleLayouts.getIrregularLayouts(images.size()).get(index);
            List<PuzzlePiece> pieces = getBinding().bodyView.getPuzzlePieces();
            layoutIndex = index;
            getBinding().bodyView.setPuzzleLayout(puzzleLayout);
            for (int i = 0; i < images.size(); i++) {
                Uri uri = images.get(i);
                boolean reused = false;
                // Reuse matches by path against the first equal old image j, taking old piece j's
                // drawable. For example, old [a, b, c] and new [c, a] reuse pieces 2 and 0.
                for (int j = 0; j < oldImages.size(); j++) {
                    if (uri.getPath().equals(oldImages.get(j).getPath())) {
                        getBinding().bodyView.addDrawable(pieces.get(j).getDrawable());
                        reused = true;
                        break;
                    }
                }
                if (!reused) {
                    getBinding().bodyView.addBitmap(defaultBitmap);
                    pending.add(new PendingPiece(uri, i));
                }
            }
        }
        if (pending.size() > 0) {
            showLoad();
            for (PendingPiece piece : pending) {
                // Cache hits are placed at once and counted toward the batch like finished loads.
                // The rest load through Glide at the view's width.
                if (CollageCache.hasBitmap(toCacheKey(piece.uri))) {
                    BitmapDrawable drawable = new BitmapDrawable(getResources(),
                            CollageCache.getBitmap(toCacheKey(piece.uri)));
                    getBinding().bodyView.replaceDrawableAt(drawable, "", piece.index);
                    onImageLoaded(pending.size());
                    continue;
                }
                Glide.with(this).asBitmap().override(getBinding().bodyView.getWidth())
                        .load(piece.uri).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        getBinding().bodyView
                                .replaceDrawableAt(new BitmapDrawable(getResources(), bitmap), "", piece.index);
                        onImageLoaded(pending.size());
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {}
                });
            }
        }
        // The restored state becomes the committed draft, so the next commit pushes it onto the
        // undo stack.
        draft = state;
    }

    /**
     * Removes the selected image and its piece at the same index and rebuilds with the first
     * layout for the new count. For example, removing index 1 of [a, b, c, d] leaves [a, c, d] in
     * a three-image layout.
     */
    private void removeCurrentPiece() {
        int index = selectedPiece;
        if (index != NO_SELECTION) {
            Uri removedUri = images.remove(index);
            PuzzleLayout puzzleLayout = PuzzleLayouts.getIrregularLayouts(images.size()).get(0);
            List<PuzzlePiece> pieces = getBinding().bodyView.getPuzzlePieces();
            Drawable removedDrawable = pieces.remove(selectedPiece).getDrawable();
            getBinding().bodyView.setPuzzleLayout(puzzleLayout);
            for (PuzzlePiece piece : pieces) {
                getBinding().bodyView.addDrawable(piece.getDrawable());
            }
            editController.setAddSelected(true);
            editController.setDeleteSelected(false);
            editController.setReplaceSelected(false);
            applyDraftSettings(draft);
            // Called after images lost the URI, so the key check sees only the images that remain.
            recycleCachedBitmap(removedUri, removedDrawable);
        }
    }

    private void replacePieceImage(Uri uri) {
        // selectedPiece must index both the pieces and images. The old drawable and URI are
        // captured before the list is changed.
        Drawable oldDrawable = getBinding().bodyView.getPuzzlePieces().get(selectedPiece).getDrawable();
        Uri oldUri = images.get(selectedPiece);
        images.set(selectedPiece, uri);
        String imageKey = toCacheKey(uri);
        // A cached bitmap is used synchronously; otherwise Glide loads it and the swap happens in
        // the callback. The old bitmap is freed only after the new one is in place.
        if (CollageCache.hasBitmap(imageKey)) {
            getBinding().bodyView.replaceBitmap(CollageCache.getBitmap(imageKey), "");
            if (oldDrawable != null) {
                recycleCachedBitmap(oldUri, oldDrawable);
            }
        } else {
            Glide.with(this).asBitmap().override(getBinding().bodyView.getWidth())
                    .load(uri).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    getBinding().bodyView.replaceBitmap(bitmap, "");
                    if (oldDrawable != null) {
                        recycleCachedBitmap(oldUri, oldDrawable);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {}
            });
        }
    }

    private io.reactivex.rxjava3.core.Observable<PieceBitmap> createPieceBitmapObservable(List<PendingPiece> pending) {
        // Deferred like createBitmapObservable. Each pending image becomes a bitmap paired with
        // its area index, and cache hits skip decoding.
        return io.reactivex.rxjava3.core.Observable.defer(new Supplier<ObservableSource<PieceBitmap>>() {
            @Override
            public ObservableSource<PieceBitmap> get() throws Throwable {
                List<PieceBitmap> list = new ArrayList<>();
                for (PendingPiece piece : pending) {
                    Bitmap bitmap = getCachedOrDecode(piece.uri);
                    list.add(new PieceBitmap(bitmap, piece.index));
                }
                return io.reactivex.rxjava3.core.Observable.fromIterable(list);
            }
        });
    }

    private void pushHistory() {
        // The JSON is the draft before this change. saveDraftState then records the new state.
        String json = GsonUtils.toJson(draft);
        editHistory.pushUndo(json);
        saveDraftState();
        // A held border snapshot marks a border commit. It is dropped and the method returns
        // early, skipping the snapshot clear and thumbnail rebuild below.
        if (paddingTemp != -1f) {
            paddingTemp = -1f;
            scaleTemp = -1f;
            radianTemp = -1f;
            return;
        }
        // For other edits, the cancel snapshot is dropped unless the edit tab is open, and the
        // layout thumbnails are rebuilt for the current image count.
        if (collageController != editController) {
            imagesTemp.clear();
        }
        layoutController.updateResults(PuzzleLayouts.getIrregularLayouts(images.size()), images);
    }

    private void cacheBitmapAsync(String imageKey, Bitmap bitmapObj) {
        // Each call starts its own thread, and callers never wait for the write.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CollageCache.cacheBitmapIfAbsent(imageKey, bitmapObj);
            }
        }).start();
    }

    /**
     * Applies only the four look settings from the given draft; layout and images are left as they
     * are.
     */
    private void applyDraftSettings(CollageDraft state) {
        getBinding().bodyView.setPiecePadding(state.getPadding());
        getBinding().bodyView.setPieceRadian(state.getRadian());
        getBinding().bodyView.setViewScale(state.getScale());
        getBinding().bodyView.setBackgroundColor(state.getBackgroundColor());
    }

    /**
     * Copies the live view state into draft. URIs are stored as strings, which restoreDraft
     * compares by toString and turns back with Uri.parse.
     */
    private void saveDraftState() {
        draft.setIndex(layoutIndex);
        ArrayList<String> list = new ArrayList<>();
        for (Uri uri : images) {
            list.add(uri.toString());
        }
        draft.setImagePaths(list);
        draft.setBackgroundColor(getBinding().bodyView.getBackgroundColor());
        draft.setRadian(getBinding().bodyView.getPieceRadian());
        draft.setPadding(getBinding().bodyView.getPiecePadding());
        draft.setScale(getBinding().bodyView.getViewScale());
    }

    /**
     * Attaches the image select controller to the header container and body view before showing
     * it, as the tabs do.
     */
    private void showImageSelectPanel() {
        ConstraintLayout pieceLayout = getBinding().collageHeader.parentContainer;
        SquarePuzzleView bodyView = getBinding().bodyView;
        imageSelectController.setViews(pieceLayout, bodyView);
        imageSelectController.show2();
    }

    public float getPiecePadding() {
        return getBinding().bodyView.getPiecePadding();
    }

    public float getPieceRadian() {
        return getBinding().bodyView.getPieceRadian();
    }

    public float getViewScale() {
        return getBinding().bodyView.getViewScale();
    }

    public Uri getResourceUri(Context context, int resId) {
        Resources resources = context.getResources();
        return Uri.parse("android.resource://" + resources.getResourcePackageName(resId) + "/"
                + resources.getResourceTypeName(resId) + "/" + resources.getResourceEntryName(resId));
    }

    public void redo() {
        // JsonEditHistory.undo() takes the newest entry of the redo stack.
        editHistory.undo();
        // If no draft comes back, nothing is pushed or restored.
        CollageDraft state = editHistory.popCurrent();
        if (state == null) {
            return;
        }
        // The current draft goes onto the undo stack before the redone state replaces it, so undo
        // can return to it.
        String json = GsonUtils.toJson(draft);
        editHistory.pushUndo(json);
        restoreDraft(state);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.collage_main;
    }

    @Override
    public void initUi() {
        recyclerView = getBinding().functionList;
        functionsAdapter = new CollageMainFunctionsAdapter(this);
        functionsAdapter.onAttachedToRecyclerView(recyclerView);
        // One column per function item puts all the items in a single row.
        GridLayoutManager manager = new GridLayoutManager(this, functionsAdapter.getItemCount());
        recyclerView.setAdapter(functionsAdapter);
        recyclerView.setLayoutManager(manager);
        getBinding().collageHeader.saveInfoLeftButton.setVisibility(View.GONE);
        getBinding().collageHeader.restoreSelector.setVisibility(View.VISIBLE);
        getBinding().collageHeader.saveText.setVisibility(View.VISIBLE);
        getBinding().collageHeader.editText.setVisibility(View.GONE);
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                // A double tap opens the image select panel, with its actions shown, only when no
                // tab is open, and reselects the last selected piece.
                if (collageController == null) {
                    showImageSelectPanel();
                    imageSelectController.showActions = true;
                    getBinding().bodyView.setSelected(getBinding().bodyView.lastSelectedIndex);
                }
                return true;
            }
        });
        getBinding().bodyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        // History and draft must exist before bindListeners wires their callbacks and before
        // saveDraftState writes into the draft.
        editHistory = new JsonEditHistory();
        draft = new CollageDraft();
        images = (ArrayList<Uri>) getIntent().getSerializableExtra("selectedImgList");
        // 只有一张图片时复制一份
        if (images.size() == 1) {
            images.add(images.get(0));
        }
        imagesTemp = new ArrayList<>();
        // A missing themeId gives -1, which skips initPuzzleView below.
        layoutIndex = getIntent().getIntExtra("themeId", -1);
        initControllers();
        observeEvents();
        bindListeners();
        editHistory.reset();
        if (layoutIndex != NO_SELECTION) {
            initPuzzleView(PuzzleLayouts.getIrregularLayouts(images.size()).get(layoutIndex));
        }
        // Records the starting state as the committed draft, so the first commit pushes it onto
        // the undo stack.
        saveDraftState();
        loadImages();
        defaultUri = getResourceUri(this, R.drawable.collage_default);
        defaultBitmap = ImageSource.create(defaultUri).decodeDefault();
    }

    public void undo() {
        // JsonEditHistory.redo() takes the newest entry of the undo stack.
        editHistory.redo();
        // Mirror of redo: the current draft is pushed onto the redo stack before the older state
        // is restored.
        CollageDraft state = editHistory.popSnapshot();
        if (state == null) {
            return;
        }
        String json = GsonUtils.toJson(draft);
        editHistory.pushRedo(json);
        restoreDraft(state);
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    /**
     * A decoded bitmap and the area index it belongs to, as produced by
     * createPieceBitmapObservable.
     */
    public static class PieceBitmap {
        private Bitmap bitmap;
        private int index;

        public PieceBitmap(Bitmap bitmap, int index) {
            this.bitmap = bitmap;
            this.index = index;
        }
    }

    /**
     * An image still to be loaded and the area index whose placeholder it replaces.
     */
    public static class PendingPiece {
        private Uri uri;
        private int index;

        public PendingPiece(Uri uri, int index) {
            this.uri = uri;
            this.index = index;
        }
    }

    /**
     * Numbers matching the positions handled in the function list click handler: 0 layout, 1
     * border, 2 edit, 3 background.
     */
    public @interface FunctionTab {
        int LAYOUT = 0;
        int BORDER = 1;
        int EDIT = 2;
        int BACKGROUND = 3;
    }
}
