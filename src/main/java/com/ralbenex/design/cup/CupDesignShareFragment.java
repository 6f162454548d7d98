/*
 * Lets the user lay stickers and text over a picture read from a cached file path, fitted onto a
 * chosen cup image, and then save the result to the gallery. Setup waits for the first layout of
 * the text panel. lazyLoad then decodes the picture and wires the bottom bar, the sticker list,
 * the text colour and font lists and the cup type list, and each list reports clicks back through
 * the listener interfaces this class implements. Picking a cup type runs CupLoad, which masks the
 * picture with the cup shape off the UI thread and places mShareShowCupView over the cup's print
 * rectangle on screen. The save tab runs SaveBitmap only once a type is picked, drawing the
 * sticker view's content back onto the full-size cup image. mBmp, mType and mCupText carry state
 * between these steps.
 */
package com.ralbenex.design.cup;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ralbenex.design.BaseDesignFragment;
import com.ralbenex.design.R;
import com.ralbenex.design.cup.adapter.StickerAdapter;
import com.ralbenex.design.cup.adapter.TextColorAdapter;
import com.ralbenex.design.cup.adapter.TextFontStyleAdapter;
import com.ralbenex.design.cup.adapter.TypeAdapter;
import com.ralbenex.design.cup.bean.CupBean;
import com.ralbenex.design.cup.listener.CupListener;
import com.ralbenex.design.cup.listener.CupStickerListener;
import com.ralbenex.design.cup.listener.TextColorListener;
import com.ralbenex.design.cup.listener.TextFontStyleListener;
import com.ralbenex.design.cup.sticker.BitmapStickerIcon;
import com.ralbenex.design.cup.sticker.DeleteIconEvent;
import com.ralbenex.design.cup.sticker.DrawableSticker;
import com.ralbenex.design.cup.sticker.Sticker;
import com.ralbenex.design.cup.sticker.StickerView;
import com.ralbenex.design.cup.sticker.ZoomIconEvent;
import com.ralbenex.design.cup.utils.AnimationUtils;
import com.ralbenex.design.cup.utils.BitmapUtils;
import com.ralbenex.design.cup.utils.FileUtils;
import com.ralbenex.design.cup.utils.ImageUtils;
import com.ralbenex.design.cup.widgets.ShareShowCupView;
import com.ralbenex.design.cup.widgets.share.CupText;
import com.ralbenex.design.cup.widgets.share.CupTypeInfo2;
import com.ralbenex.design.cup.widgets.share.TextColorInfo;

import java.io.File;
import java.util.Arrays;

public class CupDesignShareFragment extends BaseDesignFragment
        implements Toolbar.OnMenuItemClickListener, BottomNavigationBar.OnTabSelectedListener,
        CupStickerListener, TextColorListener, TextFontStyleListener, CupListener,
        StickerView.OnStickerOperationListener {

    // 默认选择请进入的下标
    private static final int DEFAULT_SELECT = 0;

    /**
     * Bundle key under which newInstance stores the path it is given.
     */
    private static final String PATH = "CupDesignShareFragment_path";

    /**
     * Source image path; lazyLoad decodes it only when FileUtils reports that the file exists.
     */
    private String mPath = "";
    /**
     * Decoded source picture; compose masks it as the background, and CupLoad falls back to it
     * when composing fails.
     */
    private Bitmap mBmp = null;

    public Toolbar toolbar;
    public BottomNavigationBar mBottomNavigationBar;
    public ShareShowCupView mShareShowCupView;
    public RecyclerView mRecyclerSticker;
    public ImageView mTextSizeReduce, mTextSizePlus, mTextAdd;
    public RecyclerView mRecyclerTextColor, mRecyclerTextFontStyle;
    /**
     * Built in initText, which runs from lazyLoad after the first layout, so the text button
     * handlers rely on that layout having happened.
     */
    private CupText mCupText = null;
    public RecyclerView mRecyclerCupType;
    public ImageView mShow;
    public FrameLayout mRecyclerTextParent;

    /**
     * Last cup type picked in the type list; it stays null until a pick is made, and the save tab
     * does nothing while it is null.
     */
    private CupBean mType = null;

    @Override
    public int getLayoutResId() {
        return R.layout.cup_design_share_fragment;
    }

    @Override
    public boolean openDataBind() {
        return false;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public void onTabSelected(int position) {
        switchSelect(position);
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {
        switchSelect(position);
    }

    /**
     * 各个选项卡选择
     */
    public void switchSelect(int position) {
        // Positions follow the order of items added in initBottomNavigationBar: 0 home, 1 sticker,
        // 2 text, 3 save; position 4 (share) has no case and does nothing. The sticker and text
        // panels exclude each other, since opening one hides the other first.
        switch (position) {
            case 0:
                ((FragmentActivity) getContext()).onBackPressed();
                ((FragmentActivity) getContext()).onBackPressed();
                break;
            case 1:
                AnimationUtils.hideViewAnimation(mRecyclerTextParent);
                AnimationUtils.toggleView(mRecyclerSticker);
                break;
            case 2:
                AnimationUtils.hideViewAnimation(mRecyclerSticker);
                AnimationUtils.toggleView(mRecyclerTextParent);
                break;
            case 3:

                if (mType != null) {
                    new SaveBitmap().execute();
                }

                break;
        }
    }

    @Override
    public void initUi() {
        mPath = getArguments().getString("cache");

        initView();

    }

    private void initView() {
        toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        mBottomNavigationBar = (BottomNavigationBar) getView().findViewById(R.id.mBottomNavigationBar);
        mShareShowCupView = (ShareShowCupView) getView().findViewById(R.id.mShareShowCupView);
        mRecyclerSticker = (RecyclerView) getView().findViewById(R.id.mRecyclerSticker);
        mTextSizeReduce = (ImageView) getView().findViewById(R.id.mTextSizeReduce);
        mTextSizePlus = (ImageView) getView().findViewById(R.id.mTextSizePlus);
        mTextAdd = (ImageView) getView().findViewById(R.id.mTextAdd);
        mRecyclerTextColor = (RecyclerView) getView().findViewById(R.id.mRecyclerTextColor);
        mRecyclerTextFontStyle = (RecyclerView) getView().findViewById(R.id.mRecyclerTextFontStyle);
        mRecyclerCupType = (RecyclerView) getView().findViewById(R.id.mRecyclerCupType);
        mRecyclerTextParent = (FrameLayout) getView().findViewById(R.id.mRecyclerTextParent);

        getView().findViewById(R.id.mTextSizeReduce).setOnClickListener(this::onMTextSizeReduceClicked);
        getView().findViewById(R.id.mTextSizePlus).setOnClickListener(this::onMTextSizePlusClicked);
        getView().findViewById(R.id.mTextAdd).setOnClickListener(this::onMTextAddClicked);
        getView().findViewById(R.id.mComplete).setOnClickListener(this::onMComplete);

        mShow = (ImageView) getView().findViewById(R.id.mShow);

        getView().findViewById(R.id.mCupDownParent).setOnClickListener(this::onMCupDownParent);

        // Every adapter is given its list's measured height, which is known only after layout, so
        // setup is deferred to the first global layout of the text panel.
        mRecyclerTextParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lazyLoad();

                // Unregistering keeps lazyLoad from running on later layouts, where it would add
                // the navigation items again and rebuild every adapter.
                mRecyclerTextParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        toolbar.setTitle("");
        setHasOptionsMenu(true);
        toolbar.setOnMenuItemClickListener(this);

    }

    public void onMCupDownParent(View view) {
        AnimationUtils.rotate(getView().findViewById(R.id.mCupDown), 180);
        AnimationUtils.toggleViewTop(mRecyclerCupType);
    }

    public void onMComplete(View view) {

        // CupText gets the edit field, the button and the sticker view to finish the current text
        // entry; the steps after it undo what onMTextAddClicked hid and showed.
        mCupText.complete((EditText) getView().findViewById(R.id.mEdit),
                (Button) getView().findViewById(R.id.mComplete),
                mShareShowCupView,
                getActivity());

        AnimationUtils.toggleView(getView().findViewById(R.id.mBottomNavigationParent));
        AnimationUtils.toggleView(mRecyclerTextParent);
        AnimationUtils.hideViewAnimation(getView().findViewById(R.id.mEditParent));
    }

    public void onMTextAddClicked(View view) {

        // Hides the bottom bar and the text panel while the editor is open; onMComplete brings
        // both back and hides the editor again.
        AnimationUtils.hideViewAnimation(getView().findViewById(R.id.mBottomNavigationParent));
        AnimationUtils.hideViewAnimation(mRecyclerTextParent);

        mCupText.textAdd((EditText) getView().findViewById(R.id.mEdit), getActivity());

        AnimationUtils.dilationAndContraction(mTextAdd);

        AnimationUtils.toggleView(getView().findViewById(R.id.mEditParent));
    }

    public void onMTextSizePlusClicked(View view) {

        AnimationUtils.dilationAndContraction(mTextSizePlus);

        mCupText.textSizePlus(mShareShowCupView);
    }

    public void onMTextSizeReduceClicked(View view) {

        AnimationUtils.dilationAndContraction(mTextSizeReduce);

        mCupText.textSizeReduce(mShareShowCupView);
    }

    private void lazyLoad() {

        // If the file is missing, mBmp stays null; compose then throws inside CupLoad, the catch
        // returns that null, and onPostExecute leaves the views as they are.
        if (FileUtils.exists(mPath)) {
            mBmp = BitmapUtils.compressImageToBitmapAuto(mPath);
        }

        initBottomNavigationBar();

        initSticker();

        initRecyclerSticker();

        initText();

        initCupType();
    }

    private void initBottomNavigationBar() {

        // Five items are added, and their order sets the positions that switchSelect handles; each
        // one uses the app name as its label.
        mBottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.cup_home, getString(R.string.app_name)).setActiveColorResource(R.color.colorRed))
                .addItem(new BottomNavigationItem(R.drawable.cup_sticker, getString(R.string.app_name)).setActiveColorResource(R.color.colorRed))
                .addItem(new BottomNavigationItem(R.drawable.cup_text, getString(R.string.app_name)).setActiveColorResource(R.color.colorRed))
                .addItem(new BottomNavigationItem(R.drawable.cup_save, getString(R.string.app_name)).setActiveColorResource(R.color.colorRed))
                .addItem(new BottomNavigationItem(R.drawable.cup_share, getString(R.string.app_name)).setActiveColorResource(R.color.colorRed))
                .setMode(4)
                .setBackgroundStyle(1)
                .setFirstSelectedPosition(DEFAULT_SELECT)
                .initialise();

        mBottomNavigationBar.setTabSelectedListener(this);
    }

    private void initSticker() {
        // Each sticker gets two handles, one with a zoom event and one with a delete event; the
        // second constructor argument is the position code handed to BitmapStickerIcon.
        BitmapStickerIcon sticker = new BitmapStickerIcon(
                ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_scale_white_18dp),
                3);
        sticker.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(
                ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_close_white_18dp),
                0);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        mShareShowCupView.setIcons(Arrays.asList(deleteIcon, sticker));
        mShareShowCupView.setOnStickerOperationListener(this);
    }

    private void initRecyclerSticker() {

        // The adapter receives the list's measured height, which is valid here because lazyLoad
        // runs after layout.
        StickerAdapter adapter = new StickerAdapter(mRecyclerSticker.getMeasuredHeight(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerSticker.setLayoutManager(layoutManager);
        mRecyclerSticker.setAdapter(adapter);
    }

    @Override
    public void onStickerAdded(@NonNull Sticker sticker) {
    }

    @Override
    public void onStickerClicked(@NonNull Sticker sticker) {
    }

    @Override
    public void onStickerDeleted(@NonNull Sticker sticker) {
    }

    @Override
    public void onStickerDragFinished(@NonNull Sticker sticker) {
    }

    @Override
    public void onStickerTouchedDown(@NonNull Sticker sticker) {
    }

    @Override
    public void onStickerZoomFinished(@NonNull Sticker sticker) {
    }

    @Override
    public void onStickerFlipped(@NonNull Sticker sticker) {
    }

    @Override
    public void onStickerDoubleTapped(@NonNull Sticker sticker) {
    }

    @Override
    public void onClickItemInteger(int position, int integer) {
        // The second argument is a drawable resource id, and each click adds a new sticker built
        // from it.
        DrawableSticker drawableSticker = new DrawableSticker(ContextCompat.getDrawable(getContext(), integer));
        mShareShowCupView.addSticker(drawableSticker, 1);
    }

    private void initText() {
        // CupText keeps the size and add buttons; colour, font and size clicks are all forwarded
        // to it together with the sticker view.
        mCupText = new CupText(mTextSizeReduce, mTextSizePlus, mTextAdd);

        {
            TextColorAdapter adapter = new TextColorAdapter(mRecyclerTextColor.getMeasuredHeight(), TextColorInfo.getTextColors(), this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mRecyclerTextColor.setLayoutManager(layoutManager);
            mRecyclerTextColor.setAdapter(adapter);
        }
        {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            TextFontStyleAdapter adapter = new TextFontStyleAdapter(mRecyclerTextFontStyle.getMeasuredHeight(), this);
            mRecyclerTextFontStyle.setLayoutManager(layoutManager);
            mRecyclerTextFontStyle.setAdapter(adapter);
        }
    }

    @Override
    public void onClickItemColor(int position, int color) {
        mCupText.textColor(color, mShareShowCupView);
    }

    @Override
    public void onClickItemFontStyle(int position, String name) {
        // Font names from the adapter are file names under the assets "fonts/" folder;
        // createFromAsset throws if no such asset exists.
        mCupText.textFont(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + name), mShareShowCupView);
    }

    private void initCupType() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // The cup types come from a new CupTypeInfo2 list.
        TypeAdapter adapter = new TypeAdapter(new CupTypeInfo2().getmList(), mRecyclerCupType.getMeasuredHeight(), this);
        mRecyclerCupType.setLayoutManager(layoutManager);
        mRecyclerCupType.setAdapter(adapter);

    }

    @Override
    public void onClickItemTypp(int position, CupBean type) {

        // Stored before loading so that the save tab uses the latest choice; each tap starts a new
        // CupLoad.
        mType = type;

        new CupLoad().execute(type);

    }

    /**
     * doInBackground computes where the cup preview sits inside mShow and builds the masked
     * picture; onPostExecute uses these fields on the UI thread to place and size the sticker
     * view.
     */
    public class CupLoad extends AsyncTask<CupBean, Void, Bitmap> {

        /**
         * mScale and the focus offsets map preview image pixels to mShow pixels.
         */
        private float mFocusX, mFocusY, mScale;
        private CupBean type;
        private ViewGroup.LayoutParams layoutParams;
        private Rect rect = null;
        /**
         * Ratio of the print rectangle's size to the size of the composed bitmap.
         */
        private float bmpScaleX, bmpScaleY;

        @Override
        public Bitmap doInBackground(CupBean... cupTypes) {

            if (mShow == null) {
                return null;
            }

            type = cupTypes[0];
            rect = type.getmRect();

            float width = mShow.getMeasuredWidth();
            float height = mShow.getMeasuredHeight();

            // The preview image is decoded here only to read its size and is then recycled;
            // onPostExecute loads it again into mShow through ImageUtils.
            Bitmap cupShare = BitmapUtils.bitmapDrawable(getContext(), type.getmCupShare());

            int bmpWidth = cupShare.getWidth();
            int bmpHeight = cupShare.getHeight();

            cupShare.recycle();

            // Fit-inside scale that keeps the aspect ratio, then centres the image. For example,
            // with mShow at 1080x1200 and a 1000x1000 image: scale is min(1.08, 1.2) = 1.08,
            // giving 1080x1080, so focus X is 0 and focus Y is (1200-1080)/2 = 60.
            mScale = Math.min(width / bmpWidth, height / bmpHeight);

            mFocusX = Math.round((width - bmpWidth * mScale) * 0.5f);
            mFocusY = Math.round((height - bmpHeight * mScale) * 0.5f);

            try {

                // Cuts the source picture to the shape of the cup drawable; any exception falls
                // through to the catch below.
                Bitmap compose = compose(mBmp, BitmapUtils.bitmapDrawable(getContext(), type.getmCup()));

                int w = compose.getWidth();
                int h = compose.getHeight();

                // For example, a rect 400 wide over a composed bitmap 800 wide gives 0.5;
                // onPostExecute multiplies this by mScale to size the content on screen.
                bmpScaleX = (rect.right - rect.left) / (1.0f * w) * 1.0f;
                bmpScaleY = (rect.bottom - rect.top) / (1.0f * h) * 1.0f;

                return compose;
            } catch (Exception e) {
                e.printStackTrace();

                // Composing failed, so the unmasked source picture is shown instead.
                return mBmp;
            }
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            if (bitmap == null) {
                return;
            }

            if (mShow != null && mShareShowCupView != null) {
                ImageUtils.loadImage(getContext(), type.getmCupShare(), mShow);

                // The rect is in preview image pixels, so it is scaled and then shifted by the
                // centring offset; in the example, rect.left 300 gives 300*1.08+0 = 324.
                mShareShowCupView.setX(rect.left * mScale + mFocusX);
                mShareShowCupView.setY(rect.top * mScale + mFocusY);

                mShareShowCupView.setScaleXY(bmpScaleX * mScale, bmpScaleY * mScale, 0f, 0f);

                mShareShowCupView.setmBmp(bitmap);

                layoutParams = mShareShowCupView.getLayoutParams();
                if (layoutParams != null) {
                    // The sticker view covers the cup rect scaled to screen pixels, for example a
                    // rect 400 wide at scale 1.08 gives 432.
                    layoutParams.width = (int) ((rect.right - rect.left) * mScale);
                    layoutParams.height = (int) ((rect.bottom - rect.top) * mScale);
                    mShareShowCupView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * 以前景图的形状为蒙版裁剪背景图
     */
    public Bitmap compose(Bitmap background, Bitmap foreground) {

        // The foreground is fitted inside the background and centred, drawn into an offscreen
        // layer, and then the background is blended over it; the result is cropped to the
        // foreground's fitted area.
        int backgroundWidth = background.getWidth();
        int backgroundHeight = background.getHeight();
        int foregroundWidth = foreground.getWidth();
        int foregroundHeight = foreground.getHeight();

        Bitmap newBmp = Bitmap.createBitmap(backgroundWidth, backgroundHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBmp);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        // For example, a 2000x1500 background with an 800x1000 foreground: scale is min(2.5, 1.5)
        // = 1.5, the fitted size is 1200x1500, offsetX is (2000-1200)/2 = 400 and offsetY is 0.
        float scale = Math.min(1f * backgroundWidth / foregroundWidth, 1f * backgroundHeight / foregroundHeight);
        int offsetX = Math.round((backgroundWidth - foregroundWidth * scale) * 0.5f);
        int offsetY = Math.round((backgroundHeight - foregroundHeight * scale) * 0.5f);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(offsetX, offsetY);

        int save = 0;
        // The separate layer confines the SRC_IN blend to the foreground pixels drawn since the
        // save; restoreToCount then merges the layer into newBmp. API 21 and later use the
        // overload without save flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            save = canvas.saveLayer(
                    0,
                    0,
                    backgroundWidth,
                    backgroundHeight,
                    null);
        } else {
            save = canvas.saveLayer(
                    0,
                    0,
                    backgroundWidth,
                    backgroundHeight,
                    null,
                    Canvas.ALL_SAVE_FLAG);
        }

        canvas.drawBitmap(foreground, matrix, paint);

        // SRC_IN keeps background pixels only where the foreground is opaque, scaled by the
        // foreground's alpha, so transparent parts of the cup shape stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(background, 0, 0, paint);
        canvas.restoreToCount(save);

        // Crops to the fitted foreground rectangle; in the example this starts at x 400 with size
        // 1200x1500. The casts to int truncate.
        Bitmap bitmap = Bitmap.createBitmap(newBmp,
                offsetX,
                offsetY,
                (int) (1 * foregroundWidth * scale),
                (int) (1 * foregroundHeight * scale));

        return bitmap;
    }

    public class SaveBitmap extends AsyncTask<Void, Void, String> {

        @Override
        public String doInBackground(Void... voids) {

            // The full-size cup image is the base layer, and mini is the sticker view's rendered
            // content that goes on top of it.
            Bitmap bitmap = BitmapUtils.bitmapDrawable(getContext(), mType.getmCupShare());
            Bitmap mini = mShareShowCupView.createBitmap();

            Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Rect rect = mType.getmRect();

            float focusX = rect.left;
            float focusY = rect.top;

            // One scale factor fits mini's width to the rect's width, and it is used on both axes
            // to keep the aspect ratio. For example, a rect 400 wide and mini 432 wide give about
            // 0.926. Scaling comes before the translate, so the offset is not scaled.
            float scale = ((rect.right - rect.left) / (1.0f * mini.getWidth())) * 1.0f;

            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postTranslate(focusX, focusY);

            Canvas canvas = new Canvas(bmp);
            // The cup is drawn first so that the design covers it inside the rect.
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawBitmap(mini, matrix, null);

            canvas.save();

            // The composite is saved before the three bitmaps are recycled, since a recycled
            // bitmap can no longer be drawn.
            FileUtils.saveImageToGallery(getContext(), bmp);

            bmp.recycle();
            mini.recycle();
            bitmap.recycle();

            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "knockout");

            return dir.getAbsolutePath();
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

            // Runs on the UI thread after the save work has finished.
            Toast.makeText(getContext(), R.string.stringSaveDone, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onBackPressedSupport() {

        ((CupDesignActicity)getActivity()).showVerticalBar();

        // The activity's vertical bar is shown again before this fragment is popped; returning
        // true marks the back press as handled.
        pop();

        return true;
    }

    public static CupDesignShareFragment newInstance(String path) {

        Bundle args = new Bundle();
        args.putString(PATH, path);

        CupDesignShareFragment fragment = new CupDesignShareFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
