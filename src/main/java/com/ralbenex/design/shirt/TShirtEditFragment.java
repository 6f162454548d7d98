/*
 * Hosts a T-shirt design editor. It reads the product image, the user's picture, the shirt variant
 * arrays and the colours from its arguments, binds its views, and fills the colour, sticker, model
 * and size lists once the edit view has been laid out. User input reaches the edit view by three
 * routes: text typed into the input box, button clicks dispatched through onViewClick, and
 * BlendEvent objects that arrive from the shared live-data bus or from direct calls. Every bitmap
 * is fetched through glideBitmap, whose callbacks push it into the front or back view. The isBack
 * flag and clickShirtIndex are shared between the colour click handler and setCardTurnover, which
 * use them to decide which image array to load.
 */
package com.ralbenex.design.shirt;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.BaseDesignFragment;
import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.databinding.ProductFragmentShirtShowBinding;
import com.ralbenex.design.phone.adapter.ColorAdapter;
import com.ralbenex.design.phone.adapter.ProductStickerAdapter;
import com.ralbenex.design.phone.adapter.TextFontAdapter;
import com.ralbenex.design.phone.listeners.RecyclerItemClickListener;
import com.ralbenex.design.shirt.adapter.RoundColorAdapter;
import com.ralbenex.design.shirt.adapter.ShirtSizeAdapter;
import com.ralbenex.design.shirt.utils.Rotatable;
import com.ralbenex.design.widgets.custom_view.TShirtEditView;
import com.ralbenex.design.widgets.utils.BlendEvent;
import com.ralbenex.design.widgets.utils.TShirtUtils;
import com.ralbenex.design.widgets.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralsato.common_utils.BuildEnv;
import com.ralsato.common_utils.MediaShareUtils;
import com.ralsato.common_utils.ViewExtensionsKt;
import com.ralsato.common_utils.album.utils.AlbumUtils;
import com.ralsato.common_utils.anim.ViewAnimUtils;
import com.ralsato.common_utils.decoration.SpaceItemDecoration;
import com.ralsato.common_utils.source.ImageParcelable;
import com.ralsato.common_utils.source.ImageSource;

import java.io.IOException;

/**
 * Registered as the input box's TextWatcher, so every edit is forwarded to the edit view as the
 * current text object's content.
 */
public class TShirtEditFragment extends BaseDesignFragment<ProductFragmentShirtShowBinding> implements TextWatcher {

    public EditText edText;
    public TShirtEditView editView;
    public TShirtEditView backView;
    public View textLayout;
    /**
     * Text size last sent to the edit view. The size buttons lower it by one or raise it by one
     * from this starting value.
     */
    public int textSize = 30;
    public RecyclerView recyclerTextStyleList;
    /**
     * True while the back side is showing. It selects whether a colour click loads from backs or
     * from items, and which way setCardTurnover rotates next.
     */
    public boolean isBack = false;
    /**
     * Lets the text panel add a text object automatically only the first time it opens on an edit
     * view that has no text.
     */
    public boolean init = true;
    public LinearLayout priceLayout;
    public TextView payProduct;
    public ImageView toolShare, toolText, toolSticker, toolPuzzle;
    public RecyclerView shirtColorList, sizeList, stickerList, puzzleTypeList;
    public FrameLayout rlCardRoot;
    public ProgressBar toolBar;
    /**
     * clickShirtIndex is the selected position in items and backs, seeded in initUi from
     * showResId. showResId is the front image resource passed in the arguments.
     */
    public int clickShirtIndex = 0, showResId;
    /**
     * When true, the last entry of the colour list flips the card instead of choosing a colour.
     */
    public boolean isChangBack;
    public String proName;
    public double proPrice;
    public int[] backs, colors, items;
    public View shirtSizeLayout;
    /**
     * Size string returned by the size adapter for the last clicked size item. It stays null until
     * a size is clicked.
     */
    public String size;
    /**
     * User image placed on the shirt, read from the arguments and loaded in lazyLoad.
     */
    private ImageParcelable srcUri;

    /**
     * Forwards every BlendEvent from the design bus to onBlendEvent. It is registered in initUi
     * with this fragment as lifecycle owner and removed in onDestroy.
     */
    private Observer<BlendEvent> observerTShirtEdit = new Observer<BlendEvent>() {
        @Override
        public void onChanged(BlendEvent blendEvent) {
            onBlendEvent(blendEvent);
        }
    };

    /**
     * Packs the arguments under the keys that initUi reads back. A key changed here must be
     * changed there too, or the field will read as null, zero or false.
     */
    public static TShirtEditFragment create(
            final ImageParcelable imageUri,
            final String proName, final int resId,
            final int[] items, final int[] colors, final int[] backs,
            boolean isChangBack) {
        final TShirtEditFragment fragment = new TShirtEditFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("DEST_URI", imageUri);
        bundle.putString("PRODUCT_NAME", proName);
        bundle.putInt("SHOW_RESID", resId);
        bundle.putIntArray("ITEMS", items);
        bundle.putIntArray("COLORS", colors);
        bundle.putIntArray("BACKS", backs);
        bundle.putBoolean("ISCHANGBACK", isChangBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.product_fragment_shirt_show;
    }

    public RoundColorAdapter roundColorAdapter;
    public ColorAdapter colorAdapter;
    public ShirtSizeAdapter shirtSizeAdapter;
    public ProductStickerAdapter productStickerAdapter, typeAdapter;
    public TextFontAdapter styleAdapter;

    /**
     * Runs once, from the global-layout callback in initUi, so the edit view is attached and
     * measured before images and adapters are set. The three image loads finish independently. The
     * Glide ones may arrive in any order, while a non-file-system source image is decoded and
     * delivered before glideBitmap returns.
     */
    private void lazyLoad() {
        edText.addTextChangedListener(this);
        payProduct.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);
        setCameraDistance();
        glideBitmap(showResId, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                editView.setShirtBmp(bitmap);
            }
        });
        glideBitmap(srcUri, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                editView.setSrcBmp(bitmap);
            }
        });
        // 真人模特图片,先默认使用第一次
        glideBitmap(AlbumUtils.getShirtImageUrl(0), new SimpleTarget<Bitmap>(480, 480) {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                editView.setModelBmp(bitmap);
            }
        });
        toolBar.setVisibility(View.GONE);

        // The colour list is vertical and uses the colors argument. Its clicks, like those of the
        // sticker and puzzle lists, are handled by the listeners in TShirtHandler, which initUi
        // hands to the binding.
        roundColorAdapter = new RoundColorAdapter(getContext(), colors);
        shirtColorList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        shirtColorList.setAdapter(roundColorAdapter);

        // 贴纸
        productStickerAdapter = new ProductStickerAdapter(getContext());
        stickerList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        stickerList.setAdapter(productStickerAdapter);

        // 拼图
        typeAdapter = new ProductStickerAdapter(getContext(), 1002);
        puzzleTypeList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        puzzleTypeList.setAdapter(typeAdapter);

        shirtSizeAdapter = new ShirtSizeAdapter(getContext());
        sizeList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        sizeList.setAdapter(shirtSizeAdapter);

        // Each size click runs the press animation and stores the size string chosen by the
        // adapter in size.
        sizeList.addItemDecoration(new SpaceItemDecoration(5));
        sizeList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ViewAnimUtils.setClickSmallScaleAnim(view);
                size = shirtSizeAdapter.setOnClick(position);
            }
        }));
    }

    /**
     * Scales a fixed distance by screen density so the flip rotation in setCardTurnover looks
     * alike on all densities. For example, a density of 3.0 gives 30000.
     */
    private void setCameraDistance() {
        int distance = 10000;
        float scale = getResources().getDisplayMetrics().density * distance;
        rlCardRoot.setCameraDistance(scale);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Sends the whole current text on every edit, with style type 2001. Exceptions are printed
        // and dropped so typing is never interrupted.
        try {
            editView.setTextObjectStyle(editable.toString(), 2001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both before and during change callbacks are required by TextWatcher. Only afterTextChanged
     * does any work.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Delivers a bitmap to target by one of three paths. A file-system ImageParcelable is loaded
     * through Glide, by content Uri on Android 10 and above and by file path below that. Any other
     * ImageParcelable is decoded on the calling thread and handed over at once with a null
     * transition, and the target is never called if decoding returns null. All other values, such
     * as resource ids and URL strings, go straight to Glide. The Glide requests are tied to
     * editView, so editView must already be assigned.
     */
    public void glideBitmap(final Object url, final SimpleTarget<Bitmap> target) {
        if (url instanceof ImageParcelable) {
            ImageParcelable parcelable = (ImageParcelable) url;
            if (parcelable.fromFileSystem()) {
                if (BuildEnv.isAndroid10Plus()) {
                    Glide.with(editView).asBitmap().load(parcelable.getUri()).into(target);
                } else {
                    Glide.with(editView).asBitmap().load(parcelable.getPath()).into(target);
                }
            } else {
                ImageSource source = ImageSource.Companion.create(parcelable);
                Bitmap bitmap = source.decodeDefault();
                if (bitmap != null) {
                    target.onResourceReady(bitmap, null);
                }
            }
        } else {
            Glide.with(editView).asBitmap().load(url).into(target);
        }
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public void hideSoftInput() {
        // Does nothing once the fragment has no activity. Otherwise it hides the keyboard through
        // the window's decor view.
        final Activity act = getActivity();
        if (act == null) {
            return;
        }
        final View view = act.getWindow().getDecorView();
        ViewExtensionsKt.hideSoftInput(view);
    }

    /**
     * Needs the arguments built by create: getArguments() is dereferenced directly, so a fragment
     * made without them throws here. Some views come from the binding and some from findViewById
     * on the inflated root. Both need getView() to be non-null at this point.
     */
    @Override
    public void initUi() {
        srcUri = getArguments().getParcelable("DEST_URI");
        showResId = getArguments().getInt("SHOW_RESID");
        items = getArguments().getIntArray("ITEMS");
        colors = getArguments().getIntArray("COLORS");
        backs = getArguments().getIntArray("BACKS");
        proName = getArguments().getString("PRODUCT_NAME");
        isChangBack = getArguments().getBoolean("ISCHANGBACK");
        // Finds the position of the initial front image within items, so the first colour click
        // and the first flip start from the shown variant.
        clickShirtIndex = TShirtUtils.getShirtIndex(showResId, items);
        editView = getBinding().editView;
        toolShare = getBinding().toolShare;
        edText = getView().findViewById(R.id.ed_text);
        payProduct = getBinding().payProduct;
        rlCardRoot = getBinding().rlCardRoot;
        toolBar = getBinding().toolBar;
        shirtColorList = getBinding().shirtColorList;
        sizeList = getView().findViewById(R.id.sizeList);
        stickerList = getBinding().stickerList;
        puzzleTypeList = getBinding().puzzleTypeList;
        backView = getBinding().backView;
        priceLayout = getBinding().priceLayout;

        toolText = getBinding().toolText;
        textLayout = getBinding().textLayout;

        toolSticker = getBinding().toolSticker;
        toolPuzzle = getBinding().toolPuzzle;
        shirtSizeLayout = getView().findViewById(R.id.layout_shirt_size);
        recyclerTextStyleList = getView().findViewById(R.id.recycler_text_style_list);

        toolShare.setVisibility(View.GONE);

        // These buttons share onViewClick, which branches on the view id.
        getView().findViewById(R.id.btn_TextSizeAee).setOnClickListener(this::onViewClick);
        getView().findViewById(R.id.btn_TextSizeAdd).setOnClickListener(this::onViewClick);
        getView().findViewById(R.id.btn_TextLeft).setOnClickListener(this::onViewClick);
        getView().findViewById(R.id.btn_TextCenter).setOnClickListener(this::onViewClick);
        getView().findViewById(R.id.btn_TextRight).setOnClickListener(this::onViewClick);
        getView().findViewById(R.id.addText).setOnClickListener(this::onViewClick);
        getView().findViewById(R.id.text_confirm).setOnClickListener(this::onViewClick);

        getView().findViewById(R.id.edit_confirm).setOnClickListener(this::onViewClick);
        getView().findViewById(R.id.productShowBack).setOnClickListener(this::onViewClick);
        // This listener takes the place of the one set two lines above. A click runs event 2006
        // through onBlendEvent, which hides the keyboard and the input box.
        getView().findViewById(R.id.edit_confirm).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TShirtEditFragment.this.onBlendEvent(
                                new BlendEvent(2006)
                        );
                    }
                }
        );

        // Exposes the touch handlers and the fragment itself to the layout's binding expressions.
        TShirtHandler handler = new TShirtHandler();
        getBinding().setShirtHandler(handler);
        getBinding().setSelf(this);

        // The listener removes itself after its first call, so lazyLoad runs once even though
        // global layout fires on every layout pass.
        editView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lazyLoad();
                editView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        DesignLiveDataBus.manageBlendEvent().observe(this, observerTShirtEdit);
    }

    /**
     * Groups the item-touch listeners that the layout attaches to the colour, sticker and puzzle
     * lists. Its field initialisers call getContext(), so an instance must be created while the
     * fragment is attached, as initUi does.
     */
    public class TShirtHandler {
        /**
         * The clicked position is the shirt index. With isChangBack and five colours, position 4
         * flips the card and positions 0 to 3 pick a variant. A picked index is stored, then used
         * on the side now showing to load backs or items. An index outside those arrays is caught
         * and printed.
         */
        public RecyclerView.OnItemTouchListener shirtItemTouchHandler = new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int clickShirtIndex) {
                try {
                    ViewAnimUtils.setClickSmallScaleAnim(view);
                    if (isChangBack && colors == null) {
                        return;
                    }
                    if (isChangBack && clickShirtIndex == colors.length - 1) {
                        setCardTurnover();
                    } else {
                        TShirtEditFragment.this.clickShirtIndex = clickShirtIndex;
                        if (isBack) {
                            glideBitmap(backs[clickShirtIndex], new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                    backView.setShirtBmp(bitmap);
                                }
                            });
                        } else {
                            glideBitmap(items[clickShirtIndex], new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                    editView.setShirtBmp(bitmap);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * Loads the sticker image for the clicked index and hands it to the edit view. Load errors
         * thrown here are printed and ignored.
         */
        public RecyclerView.OnItemTouchListener stickerItemTouchHandler = new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int clickStickerIndex) {
                ViewAnimUtils.setClickSmallScaleAnim(view);
                try {
                    glideBitmap(AlbumUtils.getProductStickerUrl(clickStickerIndex), new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            editView.setStickerBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * Replaces the model image with the one for the clicked type index, at the same 480 by 480
         * size used in lazyLoad.
         */
        public RecyclerView.OnItemTouchListener puzzleItemTouchHandler = new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int typeIndex) {
                ViewAnimUtils.setClickSmallScaleAnim(view);
                glideBitmap(AlbumUtils.getShirtImageUrl(typeIndex), new SimpleTarget<Bitmap>(480, 480) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        editView.setModelBmp(bitmap);
                    }
                });
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the bus observer so events posted after destruction no longer reach this
        // fragment.
        DesignLiveDataBus.manageBlendEvent().removeObserver(observerTShirtEdit);
    }

    /**
     * Dispatches on the event type and ignores unknown types. Type 2005 shows the input box filled
     * with the event's content. Type 2006 hides the keyboard and the box. Types 2007 and 2008 open
     * and close the text panel. Type 2009 shows the progress bar. Type 2013 closes every tool
     * panel. Exceptions are printed so a bad event does not crash the screen.
     */
    public void onBlendEvent(BlendEvent e) {
        View input_box = getBinding().layoutInputBox;
        try {
            switch (e.getType()) {
                case 2005: {
                    input_box.setVisibility(View.VISIBLE);
                    edText.setText(e.getContent());
                    break;
                }
                case 2006: {
                    hideSoftInput();
                    if (input_box.getVisibility() == View.VISIBLE)
                        input_box.setVisibility(View.GONE);
                    break;
                }
                case 2007: {
                    ViewAnimUtils.setBottomQuitDefaultListener(stickerList, 200);
                    toolSticker.setSelected(false);
                    // Animates the text panel in only when it is not already marked open, so a
                    // repeated 2007 does not replay the entrance.
                    if (!toolText.isSelected()) {
                        ViewAnimUtils.setBottomEnter(textLayout, 200, null);
                        toolText.setSelected(true);
                    }
                    break;
                }
                case 2008: {
                    ViewAnimUtils.setBottomQuitDefaultListener(textLayout, 200);
                    toolText.setSelected(false);
                    if (input_box.getVisibility() == View.VISIBLE)
                        input_box.setVisibility(View.GONE);
                    hideSoftInput();
                    break;
                }
                case 2009: {
                    toolBar.setVisibility(View.VISIBLE);
                    break;
                }
                // Closes all three panels and clears all three tool selections. Save and share
                // send this before acting.
                case 2013: {
                    ViewAnimUtils.setBottomQuitDefaultListener(stickerList, 200);
                    ViewAnimUtils.setBottomQuitDefaultListener(textLayout, 200);
                    ViewAnimUtils.setBottomQuitDefaultListener(puzzleTypeList, 200);
                    toolSticker.setSelected(false);
                    toolPuzzle.setSelected(false);
                    toolText.setSelected(false);
                    break;
                }
                default: {
                    break;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Runs the press animation, then branches on the view id. The puzzle, sticker and text
     * branches each clear the other two selections, so these clicks leave at most one tool panel
     * selected.
     */
    public void onViewClick(View v) {
        ViewAnimUtils.setClickSmallScaleAnim(v);
        if (v.getId() == R.id.productShowBack) {
            pop();
        } else if (v.getId() == R.id.pay_product) {
            ViewAnimUtils.setBottomEnter(shirtSizeLayout, 350, null);
        } else if (v.getId() == R.id.sizeConfirm) {
        } else if (v.getId() == R.id.size_back) {
            ViewAnimUtils.setBottomQuitDefaultListener(shirtSizeLayout, 350);
        } else if (v.getId() == R.id.tool_puzzle) {
            if (!toolPuzzle.isSelected()) {
                toolPuzzle.setSelected(true);
                toolSticker.setSelected(false);
                toolText.setSelected(false);
                ViewAnimUtils.setBottomEnter(puzzleTypeList, 200, null);
                ViewAnimUtils.setBottomQuitDefaultListener(stickerList, 200);
                ViewAnimUtils.setBottomQuitDefaultListener(textLayout, 200);
            } else {
                ViewAnimUtils.setBottomQuitDefaultListener(puzzleTypeList, 200);
                toolPuzzle.setSelected(false);
            }
        } else if (v.getId() == R.id.tool_sticker) {
            ViewAnimUtils.setBottomQuitDefaultListener(puzzleTypeList, 200);
            toolPuzzle.setSelected(false);
            ViewAnimUtils.setBottomQuitDefaultListener(textLayout, 200);
            toolText.setSelected(false);
            if (!toolSticker.isSelected()) {
                ViewAnimUtils.setBottomEnter(stickerList, 200, null);
                toolSticker.setSelected(true);
            } else {
                ViewAnimUtils.setBottomQuitDefaultListener(stickerList, 200);
                toolSticker.setSelected(false);
            }
        } else if (v.getId() == R.id.tool_text) {
            ViewAnimUtils.setBottomQuitDefaultListener(stickerList, 200);
            toolSticker.setSelected(false);
            ViewAnimUtils.setBottomQuitDefaultListener(puzzleTypeList, 200);
            toolPuzzle.setSelected(false);
            if (!toolText.isSelected()) {
                // After the text panel finishes entering, the font and colour lists are built
                // through the list's post queue, on the main thread. The styleAdapter null check
                // ensures they are built only on the first opening.
                ViewAnimUtils.setBottomEnter(textLayout, 200, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (recyclerTextStyleList != null) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (recyclerTextStyleList != null && styleAdapter == null) {
                                        recyclerTextStyleList.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                setTextRecyclerView();
                                            }
                                        });
                                    }
                                }
                            }).start();
                        }
                    }
                });
                // Adds one text object the first time the panel opens on an empty edit view. init
                // then stays false, so later openings never add text by themselves.
                if (editView.isEmptyTextSize() && init) {
                    editView.addText();
                    init = false;
                }
                toolText.setSelected(true);
            } else {
                ViewAnimUtils.setBottomQuitDefaultListener(textLayout, 200);
                toolText.setSelected(false);
            }
        } else if (v.getId() == R.id.tool_save) {
            // Panels are closed before capture, and save draws only the edit view.
            onBlendEvent(new BlendEvent(2013));
            save();
        } else if (v.getId() == R.id.tool_share) {
            onBlendEvent(new BlendEvent(2013));

        } else if (v.getId() == R.id.btn_TextSizeAee) {
            // Lowers the size by one but refuses to reach 10. From 11 the test 11 - 1 != 10 fails,
            // so 11 is the smallest size this button leaves. Raising the size has no upper check.
            if (textSize - 1 != 10) {
                textSize -= 1;
                editView.setTextObjectStyle(textSize, 2002);
            }
        } else if (v.getId() == R.id.btn_TextSizeAdd) {
            textSize += 1;
            editView.setTextObjectStyle(textSize, 2002);
        } else if (v.getId() == R.id.btn_TextLeft) {
            // ALIGN_NORMAL and ALIGN_OPPOSITE give left and right alignment for left-to-right
            // text.
            editView.setTextObjectStyle(Layout.Alignment.ALIGN_NORMAL, 2008);
        } else if (v.getId() == R.id.btn_TextCenter) {
            editView.setTextObjectStyle(Layout.Alignment.ALIGN_CENTER, 2008);
        } else if (v.getId() == R.id.btn_TextRight) {
            editView.setTextObjectStyle(Layout.Alignment.ALIGN_OPPOSITE, 2008);
        } else if (v.getId() == R.id.addText) {
            editView.addText();
        } else if (v.getId() == R.id.text_confirm) {
            // The bus post reaches this fragment's own observer later, closing the input box and
            // keyboard through event 2008. The panel is also closed directly below.
            DesignLiveDataBus.manageBlendEvent().post(
                    new BlendEvent(2008)
            );
            ViewAnimUtils.setBottomQuitDefaultListener(textLayout, 200);
            toolText.setSelected(false);
        } else if (v.getId() == R.id.edit_confirm) {
            onBlendEvent(new BlendEvent(2006));
        }
    }

    public void save() {
        // Calls setFalseSelective on the edit view before drawing it into the output bitmap.
        editView.setFalseSelective();
        // Sized to the edit view's measured size. createBitmap throws if either dimension is zero,
        // so saving needs a laid-out view.
        Bitmap finBmp = Bitmap.createBitmap(
                editView.getMeasuredWidth(),
                editView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(finBmp);
        // Filling with white first makes transparent parts of the design come out white in the
        // saved image.
        canvas.drawColor(Color.WHITE);
        editView.draw(canvas);
        new SaveAsync().execute(finBmp);
    }

    /**
     * Saves the rendered bitmap off the main thread. doInBackground returns null when no bitmap is
     * given or writing throws IOException. onPostExecute turns a null or empty result into the
     * error toast.
     */
    @SuppressLint("StaticFieldLeak")
    public class SaveAsync extends AsyncTask<Bitmap, Void, MediaShareUtils.SavedImage> {
        @Override
        public MediaShareUtils.SavedImage doInBackground(Bitmap... bitmaps) {
            if (bitmaps == null || bitmaps.length < 1) return null;
            try {
                return MediaShareUtils.saveToKnockoutDir(bitmaps[0], null, false, false, false);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(MediaShareUtils.SavedImage savedImage) {
            // Skips the toast when the fragment is no longer attached or its views were never
            // bound.
            if (getContext() == null || toolBar == null) {
                return;
            }
            if (savedImage != null && !savedImage.isEmpty()) {
                toast(R.string.label_save_success);
            } else {
                toast(R.string.label_save_error);
            }
        }
    }

    /**
     * Flips isBack at once, then loads the shirt image for the newly shown side. Only when that
     * image arrives does it rotate the card root over 1000 ms: to -180 when showing the back, and
     * to 0 when returning to the front. Errors, such as an index outside items or backs, are
     * printed.
     */
    public void setCardTurnover() {
        try {
            if (isBack) {
                isBack = false;
                glideBitmap(items[clickShirtIndex], new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        editView.setShirtBmp(bitmap);
                        Rotatable rotatable = new Rotatable.Builder(rlCardRoot)
                                .sides(R.id.editView, R.id.backView)
                                .direction(2)
                                .rotationCount(1)
                                .build();

                        rotatable.setTouchEnable(false);
                        rotatable.rotate(2, 0, 1000);
                    }
                });
            } else {
                isBack = true;
                glideBitmap(backs[clickShirtIndex], new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        backView.setShirtBmp(bitmap);
                        Rotatable rotatable = new Rotatable.Builder(rlCardRoot)
                                .sides(R.id.editView, R.id.backView)
                                .direction(2)
                                .rotationCount(1)
                                .build();

                        rotatable.setTouchEnable(false);
                        rotatable.rotate(2, -180, 1000);
                    }

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the font and colour lists for the text panel, then hides the loading view.
     * onViewClick runs it only once, while styleAdapter is still null.
     */
    public void setTextRecyclerView() {
        RecyclerView recyclerColorList = getView().findViewById(R.id.recycler_color_list);
        View loadTextType = getView().findViewById(R.id.loadTextType);
        styleAdapter = new TextFontAdapter();
        recyclerTextStyleList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerTextStyleList.setAdapter(styleAdapter);
        recyclerTextStyleList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ViewAnimUtils.setClickSmallScaleAnim(view);
                // A font click passes its position as style type 2004.
                editView.setTextObjectStyle(position, 2004);
            }
        }));

        colorAdapter = new ColorAdapter(R.color.text_00, R.color.text_48, R.layout.item_color_grid1);
        recyclerColorList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerColorList.setAdapter(colorAdapter);
        recyclerColorList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ViewAnimUtils.setClickSmallScaleAnim(view);
                // Takes the colour from resource id R.color.text_00 plus the position, so position
                // 3 reads the id three past text_00, and applies it as style type 2003.
                int color = UIUtils.getColor(R.color.text_00 + position);
                editView.setTextObjectStyle(color, 2003);
            }
        }));


        loadTextType.setVisibility(View.GONE);
    }
}
