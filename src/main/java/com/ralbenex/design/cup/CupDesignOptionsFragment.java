/*
 * Hosts the option panels of the cup design screen: filter, adjustment, crop, rotate/mirror and
 * cup type, chosen from a five-tab bottom bar. initUi reads the image from the arguments, binds
 * the views and subscribes to the bus. Later, onLazyInitView builds the inner helper classes,
 * whose horizontal lists use the measured heights of the views. Selecting a tab posts a
 * ChoiceEvent of type 1000 and toggles the bottom bar together with the panel at mPosition. A
 * BitmapEvent of type 2001 pushes a new bitmap into the filter and crop lists. Panel buttons
 * forward their actions to the mCupDesign parts of the hosting CupDesignActicity.
 */
package com.ralbenex.design.cup;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ralbenex.design.BaseDesignFragment;
import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.cup.adapter.ClippingAdapter;
import com.ralbenex.design.cup.adapter.FilterAdapter;
import com.ralbenex.design.cup.adapter.TypeAdapter;
import com.ralbenex.design.cup.bean.ClippingBean;
import com.ralbenex.design.cup.bean.ClippingInfo;
import com.ralbenex.design.cup.bean.CupBean;
import com.ralbenex.design.cup.bean.CupTypeInfo;
import com.ralbenex.design.cup.bean.FilterBean;
import com.ralbenex.design.cup.event.BitmapEvent;
import com.ralbenex.design.cup.event.ChoiceEvent;
import com.ralbenex.design.cup.listener.ClippingListener;
import com.ralbenex.design.cup.listener.CupListener;
import com.ralbenex.design.cup.listener.FilterListener;
import com.ralbenex.design.cup.utils.AnimationUtils;
import com.ralbenex.design.cup.utils.CupDesignFilterInfo;
import com.ralbenex.design.cup.utils.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralsato.common_utils.anim.ViewAnimUtils;
import com.ralsato.common_utils.source.ImageParcelable;
import com.ralsato.common_utils.source.ImageSource;
import com.ralsato.common_utils.ToastUtils;

import java.util.List;

public class CupDesignOptionsFragment extends BaseDesignFragment implements BottomNavigationBar.OnTabSelectedListener {
    /**
     * Bundle key under which newInstance stores the image and initUi reads it back.
     */
    private static final String PATH = "CupDesignOptionsFragment_path";
    private static final int DEFAULT_SELECT = 0;
    /**
     * Starts empty and is replaced in initUi only when arguments exist; initFilter and
     * initClipping build nothing while it is empty.
     */
    private ImageParcelable mPath = new ImageParcelable();
    /**
     * Index into frameLayouts, 0 to 4, in tab order: filter, adjustment, crop, rotate, type.
     */
    private int mPosition = DEFAULT_SELECT;
    /**
     * Replaced by the varargs array passed to initView, so its length follows that call.
     */
    private FrameLayout[] frameLayouts = new FrameLayout[5];

    /**
     * These four helpers stay null until lazyLoad runs, and mClipping stays null for a further 400
     * ms.
     */
    private Filter mFilter = null;
    private Adjustment mAdjustment = null;
    private Clipping mClipping = null;
    private Rotate mRotate = null;


    public FrameLayout mBottomParent;

    // 底部导航栏
    public BottomNavigationBar mBottomNavigationBar;

    // 滤镜列表
    public RecyclerView mFilterRecycler;

    // 滤镜界面布局
    public FrameLayout mFilterParent;

    // 裁剪
    public RecyclerView mClippingRecycler;
    public FrameLayout mClippingParent;

    // 调节
    public ImageView mLight;
    public ImageView mSaturation;
    public ImageView mContrast;
    public FrameLayout mAdjustmentParent;

    public FrameLayout mRotateParent;

    public ImageView mRightRotate;
    public ImageView mLeftRotate;
    public ImageView mSymmetryY;
    public ImageView mSymmetryX;

    // 杯子类型
    public RecyclerView mTypeRecycler;
    public FrameLayout mTypeParent;
    public Type mType;


    /**
     * Passes the image through the arguments bundle so initUi can read it.
     */
    public static CupDesignOptionsFragment newInstance(ImageParcelable path) {
        Bundle args = new Bundle();
        args.putParcelable(PATH, path);
        CupDesignOptionsFragment fragment = new CupDesignOptionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The five tabs are added in the same order as the panels given to initView, so a tab position
     * indexes frameLayouts directly; position 0 matches DEFAULT_SELECT.
     */
    private void initBottomNavigationBar() {
        mBottomNavigationBar
                .addItem(new BottomNavigationItem(R.drawable.filter_ic, getString(R.string.app_name)).setActiveColorResource(R.color.colorRed))
                .addItem(new BottomNavigationItem(R.drawable.adjustment_ic, getString(R.string.app_name)).setActiveColorResource(R.color.colorRed))
                .addItem(new BottomNavigationItem(R.drawable.clipping_ic, getString(R.string.app_name)).setActiveColorResource(R.color.colorRed))
                .addItem(new BottomNavigationItem(R.drawable.rotate_ic, getString(R.string.app_name)).setActiveColorResource(R.color.colorRed))
                .addItem(new BottomNavigationItem(R.drawable.rotate_btn2, getString(R.string.app_name)).setActiveColorResource(R.color.colorRed))
                .setMode(4)
                .setBackgroundStyle(1)
                .setFirstSelectedPosition(0)
                .initialise();
        // Tab callbacks come to this fragment, which updates mPosition and toggles panels.
        mBottomNavigationBar.setTabSelectedListener(this);
    }

    // 为滤镜列表指定 MeasuredHeight
    private void initFilter() {
        // With an empty image, mFilter stays null and updateGPUImageBmp skips it.
        if (!mPath.isEmpty()) {
            CupDesignFilterInfo cupDesignFilterInfo = new CupDesignFilterInfo(getContext());
            // getMeasuredHeight is 0 until the view has been measured, so this height is only
            // useful because it is read during lazy init rather than in initUi.
            mFilter = new Filter(cupDesignFilterInfo.getmListFilterBeans(), ImageSource.Companion.create(mPath).decodeDefault(), mFilterParent.getMeasuredHeight());
        }
    }

    private void initAdjustment() {
        mAdjustment = new Adjustment(mLight, mSaturation, mContrast);
        // Starts with LIGHT selected, which also posts a ChoiceEvent 1002 with index 0.
        mAdjustment.checked(0);
    }

    private void initClipping() {
        if (!mPath.isEmpty()) {
            // Built now and captured by the delayed runnable below.
            ClippingInfo clippingInfo = new ClippingInfo(getContext());

            // 延迟 400ms 创建裁剪列表
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 400 ms later on the looper of the creating thread; until then mClipping
                    // is null, so bitmap updates skip the crop list.
                    mClipping = new Clipping(ImageSource.Companion.create(mPath).decodeDefault(), clippingInfo.getmList());
                }
            }, 400);
        }
    }

    private void initRotate() {
        mRotate = new Rotate(mRightRotate, mLeftRotate, mSymmetryY, mSymmetryX);
        // Like initAdjustment, this posts ChoiceEvent 1002 with index 0 and animates the first
        // button.
        mRotate.checked(0);
    }

    private void initCupType(){
        // The type list gets its item height from the type panel's measured height.
        mType=new Type(mTypeParent.getMeasuredHeight());
    }

    /**
     * Every step uses views bound in initUi, so initUi must have run first; the bar is set up
     * first so that tab callbacks find it ready.
     */
    private void lazyLoad() {
        // 延迟加载
        initBottomNavigationBar();

        initFilter();
        //  初始化调节
        initAdjustment();
        //  初始化裁剪
        initClipping();
        // 初始化旋转镜像
        initRotate();

        //初始化杯子类型
        initCupType();
    }

    @Override
    public void initUi() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When no arguments are set, mPath keeps its empty default.
            mPath = bundle.getParcelable(PATH);
        }
        // getView must already return the inflated layout here, so initUi is only valid after view
        // creation.
        mBottomNavigationBar = getView().findViewById(R.id.mBottomNavigationBar);
        mFilterRecycler = getView().findViewById(R.id.mFilterRecycler);
        mClippingRecycler = getView().findViewById(R.id.mClippingRecycler);
        mTypeRecycler=getView().findViewById(R.id.mTypeRecycler);


        mLight = getView().findViewById(R.id.mLight);
        mSaturation = getView().findViewById(R.id.mSaturation);
        mContrast = getView().findViewById(R.id.mContrast);


        mRightRotate = getView().findViewById(R.id.mRightRotate);
        mLeftRotate = getView().findViewById(R.id.mLeftRotate);
        mSymmetryX = getView().findViewById(R.id.mSymmetryX);
        mSymmetryY = getView().findViewById(R.id.mSymmetryY);

        // 底部栏
        mBottomParent = getView().findViewById(R.id.mBottomParent);

        mFilterParent = getView().findViewById(R.id.mFilterParent);
        mAdjustmentParent = getView().findViewById(R.id.mAdjustmentParent);
        mClippingParent = getView().findViewById(R.id.mClippingParent);
        mRotateParent = getView().findViewById(R.id.mRotateParent);
        mTypeParent=getView().findViewById(R.id.mTypeParent);

        // Argument order fixes the panel index for each tab; keep it in step with the tab order in
        // initBottomNavigationBar.
        initView(mFilterParent, mAdjustmentParent, mClippingParent, mRotateParent,mTypeParent);

        setOnClickListener();
        // 数据同步
        DesignLiveDataBus.manageBitmapEvent().observe(this, new Observer<BitmapEvent>() {
            @Override
            public void onChanged(BitmapEvent bitmapEvent) {
                // 更新图片呈现到 filterAdapter 与 clippingAdapter
                updateGPUImageBmp(bitmapEvent);
            }
        });


        // 切换不同的面板
        DesignLiveDataBus.manageChoiceEvent().observe(this, new Observer<ChoiceEvent>() {
            @Override
            public void onChanged(ChoiceEvent bitmapEvent) {
                // Only type 1001 toggles panels; the 1000 and 1002 events this fragment posts
                // itself are ignored, so its own posts never toggle twice.
                if (bitmapEvent.getType() == 1001) {
                    onEventSwitch();
                }
            }
        });
    }

    private void setOnClickListener() {
        mRightRotate.setOnClickListener(this::onMRightRotateClicked);
        mLeftRotate.setOnClickListener(this::onMLeftRotateClicked);
        mSymmetryX.setOnClickListener(this::onMSymmetryXClicked);
        mSymmetryY.setOnClickListener(this::onMSymmetryYClicked);
        mLight.setOnClickListener(this::onMLightClicked);
        mSaturation.setOnClickListener(this::onMSaturationClicked);
        mContrast.setOnClickListener(this::onMContrastClicked);
    }

    // 保存各面板布局
    public void initView(FrameLayout... frameLayouts) {
        // Keeps the caller's array as is; onEventSwitch and onBackPressedSupport index it with
        // mPosition.
        this.frameLayouts = frameLayouts;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cup_design_options_fragment;
    }

    @Override
    public boolean openDataBind() {
        return false;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // lazyLoad runs here instead of in initUi, when the views have measured sizes for the list
        // heights.
        super.onLazyInitView(savedInstanceState);
        // 延迟加载
        lazyLoad();
    }

    @Override
    public void onTabSelected(int position) {
        // Stored before posting and toggling, because onEventSwitch reads mPosition.
        mPosition = position;
        DesignLiveDataBus.manageChoiceEvent().post(new ChoiceEvent(1000, mPosition));
        onEventSwitch();
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {
        // mPosition is unchanged, so the same panel is toggled again together with the bottom bar.
        DesignLiveDataBus.manageChoiceEvent().post(new ChoiceEvent(1000, position));
        onEventSwitch();
    }

    /**
     * Horizontal list of filter previews drawn from the decoded image; a click applies that
     * FilterBean through the activity.
     */
    public class Filter implements FilterListener {
        private FilterAdapter mFilterAdapter = null;
        private LinearLayoutManager mLinearLayoutManager = null;

        public Filter(List<FilterBean> filterBeans, Bitmap bmp, int height) {
            // The adapter receives the bitmap and the panel height for drawing its previews.
            mFilterAdapter = new FilterAdapter(getContext(), filterBeans, bmp, height, this);
            mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mFilterRecycler.setLayoutManager(mLinearLayoutManager);
            mFilterRecycler.setAdapter(mFilterAdapter);
        }

        @Override
        public void onClickItemFilter(int position, FilterBean filterBean) {
            // 获取当前的 activity
            if (((CupDesignActicity) getActivity()) != null) {
                ((CupDesignActicity) getActivity()).mCupDesign.mCupDesignFilter.setFilter(filterBean);
            } else {
                // Reached when getActivity returns null, that is when the fragment is not
                // attached; an Error toast is shown instead.
                ToastUtils.showToastText(getContext(), "Error", 0);
            }
        }

        public void updateGPUImage(Bitmap bitmap) {
            // Guard for a bitmap event arriving before the adapter exists.
            if (mFilterAdapter != null)
                mFilterAdapter.setmBmp(bitmap);
        }

    }

    /**
     * Three buttons whose index matches the constants and the view order from initAdjustment:
     * light, saturation, contrast; checks holds the unselected icons and checkeds the selected
     * ones.
     */
    public class Adjustment {
        public static final int LIGHT = 0;
        public static final int SATURATION = 1;
        public static final int CONTRAST = 2;

        private ImageView[] mImageViews = null;
        private int[] checks = null;
        private int[] checkeds = null;

        public Adjustment(ImageView... imageViews) {
            mImageViews = imageViews;
            checks = new int[]{
                    R.drawable.light_check,
                    R.drawable.saturation_check,
                    R.drawable.contrast_check
            };
            checkeds = new int[]{
                    R.drawable.light_checked,
                    R.drawable.saturation_checked,
                    R.drawable.contrast_checked
            };
        }


        public void checked(int index) {
            // Posted before the icons are redrawn; bus observers receive the chosen index.
            DesignLiveDataBus.manageChoiceEvent().post(new ChoiceEvent(1002, index));

            // checks and checkeds hold three entries each, so at most three views may be passed
            // in.
            for (int i = 0; i < mImageViews.length; i++) {
                if (i == index) {
                    // The selected button gets its checked icon plus a scale animation, and every
                    // other button is reset to its plain icon.
                    ImageUtils.loadImage(getContext(), checkeds[i], mImageViews[i]);
                    ViewAnimUtils.setClickSmallScaleAnim(mImageViews[i]);
                } else {
                    ImageUtils.loadImage(getContext(), checks[i], mImageViews[i]);
                }
            }
        }

        /**
         * These three calls need the fragment attached to a CupDesignActicity; the cast fails with
         * any other host.
         */
        public void light() {
            ((CupDesignActicity) getActivity()).mCupDesign.mCupDesignEnhance.light();
        }

        public void saturation() {
            ((CupDesignActicity) getActivity()).mCupDesign.mCupDesignEnhance.saturation();
        }

        public void contrastRatio() {
            ((CupDesignActicity) getActivity()).mCupDesign.mCupDesignEnhance.contrastRatio();
        }
    }


    /**
     * Crop ratio list built from the decoded bitmap; created 400 ms after lazy init by
     * initClipping.
     */
    public class Clipping implements ClippingListener {
        private ClippingAdapter mClippingAdapter = null;

        public Clipping(Bitmap bitmap, List<ClippingBean> clippingBeans) {
            // Any failure during setup is printed and swallowed, which leaves mClippingAdapter
            // null.
            try {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                mClippingRecycler.setLayoutManager(linearLayoutManager);
                // Item height comes from the recycler itself, not from mClippingParent.
                mClippingAdapter = new ClippingAdapter(bitmap, clippingBeans, mClippingRecycler.getMeasuredHeight(), this);
                mClippingRecycler.setAdapter(mClippingAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClickItemClipping(int position, ClippingBean clippingBean) {
            // The 1.0f factor makes the division floating point, so a 4 by 3 item gives a ratio of
            // about 1.333 instead of 1; a null or wrong host only prints a stack trace.
            try {
                ((CupDesignActicity) getActivity()).mCupDesign.mCupDesignCrop.setRatio(clippingBean.getmAspectWidth() * 1.0f / clippingBean.getmAspectHeight() * 1.0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void update() {
            // Flips the adapter's exachange flag; unlike updateBmp there is no null check, so this
            // must only run once the adapter has been created.
            mClippingAdapter.setExachange(!mClippingAdapter.isExachange());
        }

        public void updateBmp(Bitmap bitmap) {
            // Skipped while the delayed creation is pending or after it failed.
            if (mClippingAdapter != null) {
                mClippingAdapter.setmBmp(bitmap);
            }
        }
    }

    /**
     * Four buttons in the constants' order, which matches initRotate: right, left, symmetry Y,
     * symmetry X. Unlike Adjustment, each button keeps its one icon and selection only animates
     * it.
     */
    public class Rotate {

        public static final int RIGHT_ROTATE = 0;
        public static final int LEFT_ROTATE = 1;
        public static final int SYMMETRY_Y = 2;
        public static final int SYMMETRY_X = 3;

        private ImageView[] mImageViews = null;

        private int[] images = null;

        public Rotate(ImageView... imageViews) {
            mImageViews = imageViews;
            images = new int[]{
                    R.drawable.rotate_right,
                    R.drawable.rotate_left,
                    R.drawable.symmetry_y,
                    R.drawable.symmetry_x
            };
        }

        public void checked(int index) {
            // Posts the same 1002 event as Adjustment, so observers cannot tell the two panels
            // apart from this event alone.
            DesignLiveDataBus.manageChoiceEvent().post(new ChoiceEvent(1002, index));
            for (int i = 0; i < mImageViews.length; i++) {
                if (i == index) {
                    ViewAnimUtils.setClickSmallScaleAnim(mImageViews[i]);
                }
                // Every button reloads its own fixed icon whatever the index; only the selected
                // one is also animated.
                loadImage(getContext(), images[i], mImageViews[i]);
            }
        }

        public void loadImage(Context context, int resId, ImageView imageView) {
            // Null views are skipped; otherwise Glide loads the resource with
            // DiskCacheStrategy.ALL.
            if (imageView == null) return;
            Glide.with(context).load(resId).apply(
                    new RequestOptions()
                            .diskCacheStrategy(
                                    DiskCacheStrategy.ALL
                            )
            ).into(imageView);
        }

        /**
         * Each action needs the fragment attached to a CupDesignActicity and forwards to its
         * mCupDesignRotate.
         */
        public void rotateRight() {
            ((CupDesignActicity) getActivity()).mCupDesign.mCupDesignRotate.rotateRight();

        }

        public void rotateLeft() {
            ((CupDesignActicity) getActivity()).mCupDesign.mCupDesignRotate.rotateLeft();
        }

        public void symmetryX() {
            ((CupDesignActicity) getActivity()).mCupDesign.mCupDesignRotate.symmetryX();
        }

        public void symmetryY() {
            ((CupDesignActicity) getActivity()).mCupDesign.mCupDesignRotate.symmetryY();
        }
    }

    /**
     * Only type 2001 is handled and other types are ignored; both targets are null-checked because
     * they are built lazily, and the crop list only after a delay.
     */
    public void updateGPUImageBmp(BitmapEvent bitmapEvent) {
        switch (bitmapEvent.getType()) {
            case 2001:
                if (mFilter != null) {
                    mFilter.updateGPUImage(bitmapEvent.getBitmap());
                }
                if (mClipping != null) {
                    mClipping.updateBmp(bitmapEvent.getBitmap());
                }
                break;
        }
    }

    /**
     * Toggles the bottom bar and the current panel as a pair; mPosition must stay within 0 to 4
     * for frameLayouts.
     */
    public void onEventSwitch() {
        // 改变面板
        AnimationUtils.toggleView(mBottomParent);
        AnimationUtils.toggleView(frameLayouts[mPosition]);
    }

    /**
     * With the current panel visible, back toggles it closed, posts ChoiceEvent 1000 and consumes
     * the press; otherwise false leaves the press to the default handling.
     */
    @Override
    public boolean onBackPressedSupport() {
        // 如果不 == 0 则说明为其他状态
        if (frameLayouts[mPosition].getVisibility() == View.VISIBLE) {
            onEventSwitch();
            DesignLiveDataBus.manageChoiceEvent().post(new ChoiceEvent(1000, mPosition));
            return true;
        }
        return false;
    }

    /**
     * The icon update and the 1002 event come before the rotation is applied; the next three
     * handlers follow the same order.
     */
    public void onMRightRotateClicked(View view) {
        mRotate.checked(Rotate.RIGHT_ROTATE);
        mRotate.rotateRight();
    }

    public void onMLeftRotateClicked(View view) {
        mRotate.checked(Rotate.LEFT_ROTATE);
        mRotate.rotateLeft();
    }

    public void onMSymmetryXClicked(View view) {
        mRotate.checked(Rotate.SYMMETRY_X);
        mRotate.symmetryX();
    }

    public void onMSymmetryYClicked(View view) {
        mRotate.checked(Rotate.SYMMETRY_Y);
        mRotate.symmetryY();
    }

    /**
     * Selection is shown and posted first, then the enhancement runs through the activity; the
     * saturation and contrast handlers follow the same order.
     */
    public void onMLightClicked(View view) {
        mAdjustment.checked(Adjustment.LIGHT);
        mAdjustment.light();
    }

    public void onMSaturationClicked(View view) {

        mAdjustment.checked(Adjustment.SATURATION);
        mAdjustment.saturation();
    }

    public void onMContrastClicked(View view) {
        mAdjustment.checked(Adjustment.CONTRAST);
        mAdjustment.contrastRatio();
    }

    /**
     * Horizontal list of cup types from CupTypeInfo; a click makes the activity's mCupDesignCup
     * update to that CupBean.
     */
    public class Type implements CupListener{
        private LinearLayoutManager mLinearLayoutManager=null;
        private TypeAdapter mTypeAdapter=null;

        public Type(int height){
            mLinearLayoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
            mTypeRecycler.setLayoutManager(mLinearLayoutManager);
            // The item height passed in comes from the measured height of mTypeParent.
            mTypeAdapter=new TypeAdapter(new CupTypeInfo().getmList(),height,this);
            mTypeRecycler.setAdapter(mTypeAdapter);

        }
        /**
         * Redraws the whole list, for use when the items need refreshing.
         */
        public void notifyChanges(){
            mTypeAdapter.notifyDataSetChanged();
        }
        @Override
        public void onClickItemTypp(int position, CupBean cupBean) {
            ((CupDesignActicity) getActivity()).mCupDesign.mCupDesignCup.updateCup(cupBean);
        }
    }
}
