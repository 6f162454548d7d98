/*
 * A material picker screen: a horizontal menu of categories is paired with a ViewPager whose pages
 * come from the same data list, so menu item i and page i always correspond. A KeyType parameter
 * switches between sticker and background mode, which sets the spacing, item layout, title and
 * visible groups. An edit button animates the menu and pager upward and slides in an edit bar over
 * a four-column grid of the user's own stickers, where items can be selected in bulk and deleted
 * from storage. Picking an item returns it to the component caller and closes the screen, and a
 * "block" bus event shows or hides a covering overlay.
 */
package com.ralsato.album;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralsato.album.adapter.ImageBinder;
import com.ralsato.album.adapter.MaterialTopAdapter;
import com.ralsato.album.adapter.MaterialViewPagerAdapter;
import com.ralsato.album.adapter.OnItemResultClick;
import com.ralsato.album.adapter.SelectItem;
import com.ralsato.common_base.BaseActivity;
import com.ralsato.common_ui.selection.SelImageView;
import com.ralsato.common_ui.selection.SelTextView;
import com.ralsato.common_utils.DensityUtils;
import com.ralsato.common_utils.album.entity.MediaFile;
import com.ralsato.common_utils.decoration.SpaceItemDecoration;
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration;
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager;
import com.ralsato.material.bean.ImageBean;
import com.ralsato.material.utils.MaterialListLoader;
import app.recyclerview.animator.RecyclerViewAnimatorUtils;
import app.codes.ComponentRouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for its own buttons and as the item-result callback handed to the
 * pager adapter and the mine-sticker binder.
 */
public class StickerActivity extends BaseActivity<ViewDataBinding> implements View.OnClickListener, OnItemResultClick {
    public Group topGroup;
    public Group bottomGroup;
    private SelTextView feedbackText;
    private RecyclerView menuRecycler;
    private RecyclerView mineRecycler;
    public ViewPager viewPager;
    private SelTextView titleText;
    private FrameLayout blockLayout;
    private SelImageView backButton;
    /**
     * True when the caller passed from_album; it hides the top group from the start and stops page
     * changes from toggling it.
     */
    private boolean fromAlbum;
    /**
     * Call id of the component caller; it may be null, and onResult replies only when it is set.
     */
    private String callbackId;
    /**
     * Height of the menu list after its first layout; it caps how far the pager rises in edit mode
     * and stays 0 until that layout runs.
     */
    private int scrollOffset = 0;
    private int itemLayoutRes = R.layout.item_material_menu;
    /**
     * Mode from the KeyType parameter, STICKER by default; values other than the two
     * StickerTypeKey constants keep the default layout and get no spacing or title.
     */
    private int keyType;
    /**
     * Created on the first edit toggle and then reused, with only its start and end values reset
     * on each call.
     */
    private ValueAnimator animator;
    private ImageView editIcon;
    /**
     * Written before each animation starts; the animation callbacks read it to choose between the
     * enter and exit behaviour.
     */
    private boolean editMode = false;
    private TextView cancelText;
    private LinearLayout editLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_new_material;
    }

    /**
     * The top group and the feedback text are shown alternately, so exactly one of them is visible
     * after each call.
     */
    private void updateGroupVisibility(boolean topVisible) {
        if (topVisible) {
            topGroup.setVisibility(View.VISIBLE);
            feedbackText.setVisibility(View.GONE);
        } else {
            topGroup.setVisibility(View.GONE);
            feedbackText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initUi() {
        cancelText = findViewById(R.id.stv_cancel);
        cancelText.setOnClickListener(this);

        backButton = findViewById(R.id.siv_back);
        editIcon = findViewById(R.id.iv_sticker_edit);
        editLayout = findViewById(R.id.ll_edit);
        titleText = findViewById(R.id.head_tv_sticker);
        blockLayout = findViewById(R.id.fl_context);
        feedbackText = findViewById(R.id.tv_sticker_feedback);
        feedbackText.setOnClickListener(this);
        ImageView addButton = findViewById(R.id.iv_sticker_add);
        addButton.setOnClickListener(this);
        topGroup = findViewById(R.id.group1);
        bottomGroup = findViewById(R.id.group2);
        backButton.setOnClickListener(this);
        fromAlbum = CCUtil.getNavigateParam(this, "from_album", false);
        callbackId = CCUtil.getNavigateCallId(this);

        keyType = CCUtil.getNavigateParam(this, "KeyType", StickerTypeKey.STICKER);
        menuRecycler = findViewById(R.id.rv_stick_menu);
        CenterLayoutManager manager = new CenterLayoutManager(this, 0, false);
        menuRecycler.setLayoutManager(manager);
        // Sticker menus get 3 dp between items and background menus get 5 dp.
        if (keyType == StickerTypeKey.STICKER) {
            menuRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(this, 3.0F)));
        } else if (keyType == StickerTypeKey.BACKGROUND) {
            menuRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(this, 5.0F)));
        }
        // Gives the centering manager its list so that smoothScrollToCenter has a view to scroll.
        manager.setRecyclerView(menuRecycler);

        if (keyType == StickerTypeKey.STICKER) {
            itemLayoutRes = R.layout.item_material_menu;
            titleText.setText(getResources().getText(R.string.sticker_title));
            updateGroupVisibility(true);
        } else if (keyType == StickerTypeKey.BACKGROUND) {
            itemLayoutRes = R.layout.item_background_menu;
            titleText.setText(getResources().getText(R.string.label_background));
            updateGroupVisibility(false);
        }

        MaterialTopAdapter materialTopAdapter = new MaterialTopAdapter(this, keyType, itemLayoutRes);
        materialTopAdapter.setOnItemClickListener((adapter, view, position) -> onMenuItemClick(manager, adapter, view, position));
        // Highlights the first menu item to match the pager's initial page, 0.
        materialTopAdapter.setSelectIndex(0);
        menuRecycler.setAdapter(materialTopAdapter);
        RecyclerView.ItemAnimator itemAnimator = menuRecycler.getItemAnimator();
        if (itemAnimator != null) {
            // A change duration of 0 makes the highlight switch at once instead of cross-fading
            // when setSelectIndex rebinds items.
            itemAnimator.setChangeDuration(0);
        }

        // Builds the pages from the menu adapter's own data list, which keeps page indexes aligned
        // with menu positions.
        MaterialViewPagerAdapter materialViewPagerAdapter = new MaterialViewPagerAdapter(this, materialTopAdapter.getData(), this, keyType);
        viewPager = findViewById(R.id.vp_sticker);
        viewPager.setAdapter(materialViewPagerAdapter);

        Handler mHandler = new Handler();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private void smoothScrollToPosition(final CenterLayoutManager layoutManager, int position) {
                layoutManager.smoothScrollToCenter(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                materialTopAdapter.setSelectIndex(position);
                // Centering waits 200 ms after the selection changes, and each page change
                // schedules its own delayed scroll.
                mHandler.postDelayed(() -> smoothScrollToPosition(manager, position), 200);
                // Opened from the album, the groups keep the state set in initMenuScrollListener
                // whatever page is shown.
                if (!fromAlbum) {
                    // Only page 0 in sticker mode shows the top group; for example, moving from
                    // page 0 to page 2 hides it and shows the feedback text.
                    if (position == 0 && keyType == StickerTypeKey.STICKER) {
                        setTopGroupVisible(StickerActivity.this, true);
                    } else {
                        setTopGroupVisible(StickerActivity.this, false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                switch (i) {
                    // Once a swipe settles, the current page index is posted to the adapter's
                    // refresh observer, which may be absent, hence the null check.
                    case ViewPager.SCROLL_STATE_IDLE:
                        Observable<Integer> ob = materialViewPagerAdapter.getRefreshObserver();
                        if (ob != null) {
                            ob.post(viewPager.getCurrentItem());
                        }
                }
            }
        });
        // Must run after fromAlbum and editIcon are set, because it reads the first and attaches a
        // listener to the second.
        initMenuScrollListener();

        //我的素材编辑
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        mineRecycler = findViewById(R.id.rv_edit_mine);
        mineRecycler.setLayoutManager(gridLayoutManager);
        // Four columns with 4 dp spacing for the user's own stickers.
        mineRecycler.addItemDecoration(new SpaceItemPositionDecoration(1001, DensityUtils.dp2px(this, 4.0F)));
        manager.setRecyclerView(mineRecycler);
        // Animations are turned off so selection changes and reloads redraw immediately.
        RecyclerViewAnimatorUtils.disableAllAnimations(mineRecycler);
        BaseBinderAdapter adapter = new BaseBinderAdapter();
        ImageBinder imageBinder = new ImageBinder(this, true, this);
        adapter.addItemBinder(ImageBean.class, imageBinder);
        mineRecycler.setAdapter(adapter);
        // Fills the grid from storage; onDustbinClick reloads the list the same way after
        // deleting.
        adapter.setNewInstance(MaterialListLoader.getMineStickers(this));

        SelTextView allSelectButton = findViewById(R.id.stv_select_all);
        allSelectButton.setOnClickListener(v -> onSelectAllClick(imageBinder, allSelectButton, adapter, v));

        ImageView dustbinButton = findViewById(R.id.item_edit_dustbin);
        dustbinButton.setOnClickListener(v -> onDustbinClick(imageBinder, dustbinButton, adapter, v));

        // The observer is tied to this activity's lifecycle, so it is removed when the activity is
        // destroyed.
        LiveEventBus.get("block", Boolean.class).observe(this, this::onBlockChanged);
        // Setting a listener, even null, makes the overlay clickable, so while it is visible it
        // absorbs taps instead of passing them to the views beneath.
        blockLayout.setOnClickListener(null);
        blockLayout.setVisibility(View.GONE);
    }

    /**
     * setCurrentItem fires onPageSelected, which also updates the highlight and schedules a
     * second, delayed centering of the same position.
     */
    private void onMenuItemClick(CenterLayoutManager centerLayoutManager, BaseQuickAdapter adapter, View view, int position) {
        centerLayoutManager.smoothScrollToCenter(position);
        viewPager.setCurrentItem(position);
    }

    /**
     * Toggles on the button's selected state: when not selected it adds every selectable item, and
     * when selected it clears the whole selection.
     */
    private void onSelectAllClick(ImageBinder binder, SelTextView button, BaseBinderAdapter adapter, View view) {

        // The binder may not have a list yet, so one is created and handed to it, and later
        // additions go into the binder's own list.
        ArrayList<SelectItem> selectedItems = binder.getSelectedList();
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
            binder.setSelectedList(selectedItems);
        }
        boolean isSelected = button.isSelected();
        if (!isSelected) {
            button.setText(getResources().getString(R.string.material_mine_edit_unselect_all));
            int pos = 0;
            // Treats every item as an ImageBean, which holds because ImageBean is the only class
            // registered with the adapter.
            for (ImageBean data : (List<ImageBean>) (List<?>) binder.getData()) {
                MediaFile mediaFile = data.getMediaBean();
                // Items without a file path are skipped and already selected items are not added
                // twice, but pos still advances, so each SelectItem keeps its adapter index: for
                // data [A without a file, B, C] the list gains (1, B) and (2, C).
                if (mediaFile != null && mediaFile.getAbsolutePath() != null && !binder.hasSelect(data)) {
                    selectedItems.add(new SelectItem(pos, data));
                }
                pos++;
            }
            button.setSelected(true);
        } else {
            selectedItems.clear();
            button.setText(getResources().getString(R.string.material_mine_edit_select_all));
            button.setSelected(false);
        }
        // Redraws every item because the selection may have changed anywhere in the grid.
        adapter.notifyDataSetChanged();
    }

    /**
     * Deletes the files of all selected items, removes them from the selection, reloads the grid
     * from storage and posts -1 on "refresh_mine" so other observers can refresh.
     */
    private void onDustbinClick(ImageBinder binder, ImageView view, BaseBinderAdapter adapter, View v) {
        List<SelectItem> selectedItems = binder.getSelectedList();
        if (null == selectedItems) {
            return;
        }
        // The dustbin's own selected state acts as a disabled flag: when it is selected, nothing
        // is deleted.
        boolean selected = view.isSelected();
        if (selected) {
            return;
        }
        List<ImageBean> data = (List<ImageBean>) (List<?>) binder.getData();
        if (null == data) {
            return;
        }
        for (ImageBean bean : data) {
            MediaFile mediaFile = bean.getMediaBean();
            if (null == mediaFile) {
                continue;
            }
            String path = mediaFile.getAbsolutePath();
            if (null == path) {
                continue;
            }
            // Only selected items that have a file path are deleted, and unselecting each one
            // keeps the selection list in step with the files that remain.
            if (binder.hasSelect(bean)) {
                FileUtils.delete(path);
                binder.unSelect(bean);
            }
        }
        List<Object> list = MaterialListLoader.getMineStickers(this);
        adapter.setNewInstance(list);
        LiveEventBus.get("refresh_mine").post(-1);
    }

    private void onBlockChanged(Boolean enable) {
        if (enable) {
            blockLayout.setVisibility(View.VISIBLE);
        } else {
            blockLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When opened from the album, this first shows the feedback text in place of the top group. It
     * then records the menu height once, after the first layout.
     */
    private void initMenuScrollListener() {
        if (fromAlbum) {
            updateGroupVisibility(false);
        }
        menuRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the height is taken once; read
                // earlier, before layout, it would be 0.
                menuRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setScrollOffset(StickerActivity.this, menuRecycler.getHeight());
            }
        });
        editIcon.setOnClickListener(this);
    }

    /**
     * y runs from 0 to -(scrollOffset + menu top) when entering edit mode and back again when
     * leaving. The menu moves the full distance, while the pager is clamped at -scrollOffset. For
     * example, with a menu height of 120 and a top of 200, the menu travels to -320 and the pager
     * stops at -120.
     */
    private void onAnimationUpdate(ValueAnimator animator) {
        int y = (int) animator.getAnimatedValue();
        if (editMode) {
            viewPager.setTranslationY(Math.max(y, -scrollOffset));
            // Entering edit mode, the edit bar slides from its own height down to 0 and so rises
            // into view; leaving, it slides from 0 back to its full height.
            editLayout.setTranslationY(editLayout.getHeight() * (1 - animator.getAnimatedFraction()));
        } else {
            viewPager.setTranslationY(Math.max(y, -scrollOffset));
            editLayout.setTranslationY(editLayout.getHeight() * (animator.getAnimatedFraction()));
        }
        menuRecycler.setTranslationY(y);
    }

    /**
     * Each call sets the flag, builds the animator on first use, sets the start and end values for
     * the direction, and starts a 500 ms run.
     */
    private void animateEditMode(boolean mode) {
        editMode = mode;
        if (animator == null) {
            animator = new ValueAnimator();
            animator.addUpdateListener(this::onAnimationUpdate);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // The edit icon stays unclickable for the whole run, so the animation cannot
                    // be toggled again halfway.
                    editIcon.setClickable(false);
                    // On entry the edit bar is shown before it slides in; on exit the pager is
                    // shown again and the grid is hidden before they move.
                    if (isEditMode(StickerActivity.this)) {
                        editLayout.setVisibility(View.VISIBLE);
                    } else {
                        viewPager.setVisibility(View.VISIBLE);
                        mineRecycler.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    editIcon.setClickable(true);
                    // Only after an entry finishes does the grid replace the pager; an exit ends
                    // by removing the edit bar from layout.
                    if (isEditMode(StickerActivity.this)) {
                        viewPager.setVisibility(View.INVISIBLE);
                        mineRecycler.setVisibility(View.VISIBLE);
                    } else {
                        editLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animator.setDuration(500);
        }
        if (mode) {
            // The distance is recomputed on every call from the current scrollOffset and menu top,
            // so it reflects the latest layout.
            animator.setIntValues(0, -scrollOffset - menuRecycler.getTop());
            cancelText.setClickable(true);
        } else {
            animator.setIntValues(-scrollOffset - menuRecycler.getTop(), 0);
            editIcon.setClickable(true);
        }
        animator.start();
    }

    @Override
    public boolean openDataBind() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Taps that isFastClick flags are ignored, so a double tap cannot start two toggles or
        // open two screens.
        if (isFastClick()) return;
        // Cancel reverses what the edit button does: it shows the top group and back button, hides
        // the bottom group and animates back.
        if (v.getId() == R.id.stv_cancel) {
            updateGroupVisibility(true);
            backButton.setVisibility(View.VISIBLE);
            bottomGroup.setVisibility(View.GONE);
            animateEditMode(false);
        } else if (v.getId() == R.id.iv_sticker_edit) {
            updateGroupVisibility(false);
            backButton.setVisibility(View.GONE);
            bottomGroup.setVisibility(View.VISIBLE);
            animateEditMode(true);
        } else if (v.getId() == R.id.siv_back) {
            finish();
        } else if (v.getId() == R.id.iv_sticker_add) {
            ComponentRouter.openCutout();
            finish();
        } else if (v.getId() == R.id.tv_sticker_feedback) {
            ComponentRouter.openFeedback();
        }
    }

    @Override
    public void onResult(@Nullable View view, @NonNull ImageBean bean, int position) {
        if (callbackId != null) {
            CC.sendCCResult(callbackId, CCResult.successWithNoKey(bean));
        }
        finish();
    }

    /**
     * These static accessors take the activity explicitly; the anonymous listeners above call
     * isEditMode, setTopGroupVisible and setScrollOffset through them.
     */
    public static boolean isFromAlbum(StickerActivity activity) {
        return activity.fromAlbum;
    }

    public static int getKeyType(StickerActivity activity) {
        return activity.keyType;
    }

    public static void setTopGroupVisible(StickerActivity activity, boolean visible) {
        activity.updateGroupVisibility(visible);
    }

    public static RecyclerView getMenuRecycler(StickerActivity activity) {
        return activity.menuRecycler;
    }

    /**
     * Returns the value just stored.
     */
    public static int setScrollOffset(StickerActivity activity, int offset) {
        return activity.scrollOffset = offset;
    }

    public static ImageView getEditIcon(StickerActivity activity) {
        return activity.editIcon;
    }

    public static boolean isEditMode(StickerActivity activity) {
        return activity.editMode;
    }

    public static RecyclerView getMineRecycler(StickerActivity activity) {
        return activity.mineRecycler;
    }

    public static LinearLayout getEditLayout(StickerActivity activity) {
        return activity.editLayout;
    }

    /**
     * Source-retained int constants that keyType is compared against; only these two values select
     * a mode.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StickerTypeKey {
        int STICKER = 1004;
        int BACKGROUND = 1005;
    }
}
