/*
 * Lets the user pick an image, then shows it on a looping carousel of three products (phone, cup,
 * T-shirt) and opens the chosen product's design screen with it. initUi builds a phone view and a
 * T-shirt view, then starts an album pick. If the result is empty, cannot be converted or cannot
 * be decoded, the activity finishes. chooseCategory gives the bitmap to both views and, 300 ms
 * later, draws them and a cup drawable into the shared bmpLists before filling the pager. A page
 * tap maps its position modulo 3 to a product and passes imagePath along under the key
 * "imagePath".
 */
package com.ralbenex.design;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.ralbenex.design.adapter.RecyclingPagerAdapter;
import com.ralbenex.design.cup.CupDesignActicity;
import com.ralbenex.design.databinding.ChooseProductActivityBinding;
import com.ralbenex.design.phone.ChoosePhoneMaterialActivity;
import com.ralbenex.design.shirt.ChooseTShirtMaterialFragment;
import com.ralbenex.design.widgets.custom_view.ClipViewPager;
import com.ralbenex.design.widgets.custom_view.PhoneModelView;
import com.ralbenex.design.widgets.custom_view.ScalePageTransformer;
import com.ralbenex.design.widgets.custom_view.TShirtEditView;
import com.blankj.utilcode.util.LogUtils;
import com.ralsato.album.AlbumChoiceFactory;
import com.ralsato.album.wrapper.AlbumChoiceWrapper;
import com.ralsato.common_base.BaseActivity;
import com.ralsato.common_utils.anim.ViewAnimUtils;
import com.ralsato.common_utils.source.ImageParcelable;
import com.ralsato.common_utils.source.ImageSource;
import com.ralsato.material.bean.ImageBean;
import com.ralsato.material.bean.ImageBeanKt;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 选择产品类型界面
 */
public class BaseChooseProductActivity extends BaseActivity<ChooseProductActivityBinding> implements CancelAdapt {

    /**
     * Built in initUi before any image arrives, so chooseCategory can give them the bitmap. This
     * class only draws them into bitmaps and never puts them on screen.
     */
    private PhoneModelView phoneModelView;
    private TShirtEditView tShirtEditView;
    /**
     * The first page shown. Because 30 is a multiple of 3 it shows product 0 (phone), and 30 pages
     * can be swiped in either direction.
     */
    private static final int PAGE_CENTER = 30;
    private static final int PAGE_COUNT = 30 * 2;
    /**
     * clickViewPager acts only while this is true.
     */
    private boolean isClick = true;

    /**
     * Set once the observer in initUi accepts the picked image, then handed to whichever product
     * screen is tapped.
     */
    private ImageParcelable imagePath;

    /**
     * Static, so it is shared by all instances. Index 0 holds the phone preview, 1 the cup and 2
     * the T-shirt. setBitmap fills it and the adapter reads it by position % 3.
     */
    private static Bitmap[] bmpLists = new Bitmap[3];


    /**
     * Labels in the same order as bmpLists, so one position % 3 picks a matching image and label.
     */
    public static final int[] strLists = {
            R.string.label_phone_design,
            R.string.label_cup_design,
            R.string.label_shirt_design
    };

    @Override
    public int getLayoutResId() {
        return R.layout.choose_product_activity;
    }


    @Override
    public boolean openDataBind() {
        return true;
    }


    /**
     * Does nothing for a null bitmap, which leaves the loading label on screen.
     */
    private void chooseCategory(Bitmap sourceBmp) {
        final ClipViewPager chooseProductVp = getBinding().vpProductType;
        final TextView pdLoad = getBinding().pdLoad;

        if (sourceBmp != null) {
            phoneModelView.setBmpDest(sourceBmp);
            tShirtEditView.setSrcBmp(sourceBmp);
            // All pager setup waits for this delayed task. setBitmap runs first inside it, so
            // bmpLists is filled before the adapter's first getView. Any exception is only
            // printed, and pdLoad then stays visible.
            chooseProductVp.postDelayed(() -> {
                try {
                    setBitmap();
                    chooseProductVp.setPageTransformer(true, new ScalePageTransformer());
                    // Keeps five pages on each side of the current one alive, so the scaled
                    // neighbours drawn by ScalePageTransformer are already built.
                    chooseProductVp.setOffscreenPageLimit(5);
                    chooseProductVp.setAdapter(new RecyclingPagerAdapter() {
                        @Override
                        public View getView(int position, View convertView, ViewGroup container) {
                            if (convertView == null) {
                                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_choose_product, null);
                            }
                            final ImageView imgModelView = convertView.findViewById(R.id.imgModelView);
                            final TextView textView = convertView.findViewById(R.id.product_type);
                            convertView.setTag(position);
                            // Example: position 31 gives 31 % 3 = 1, so the page shows the cup
                            // image and the cup label.
                            imgModelView.setImageBitmap(bmpLists[position % 3]);
                            textView.setText(strLists[position % 3]);

                            convertView.setOnClickListener(v -> {
                                ViewAnimUtils.setClickSmallScaleAnim(v);
                                // Passes the raw pager position (0–59), which clickViewPager
                                // reduces modulo 3 itself.
                                clickViewPager(position);
                            });
                            return convertView;
                        }

                        @Override
                        public int getCount() {
                            // 60 pages are 20 rounds of the three products, and the start page 30
                            // sits in the middle.
                            return 60;
                        }
                    });

                    chooseProductVp.setCurrentItem(PAGE_CENTER);
                    // The loading label is hidden only after the adapter and start page are set.
                    pdLoad.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 300);
        }
    }

    public void OnBackClicked(View v) {
        if (v.getId() == R.id.ivChooseProductBack) {
            finish();
        }
    }

    public void clickViewPager(int position) {
        if (isClick) {
            // Example: a tap on position 32 gives 2 and opens the T-shirt fragment.
            int pos = position % 3;
            switch (pos) {

                case 0:
                    Intent phoneIntent = new Intent(this, ChoosePhoneMaterialActivity.class);
                    phoneIntent.putExtra("imagePath", imagePath);
                    startActivity(phoneIntent);
                    break;

                case 1:
                    Intent cupIntent = new Intent(this, CupDesignActicity.class);
                    cupIntent.putExtra("imagePath", imagePath);
                    startActivity(cupIntent);
                    break;
                case 2:
                    LogUtils.e("-------点击T-SHIRT---");
                    // The T-shirt choice is added as a fragment over base_choose_product_root
                    // instead of starting an activity. The image travels in its arguments bundle
                    // under the same "imagePath" key.
                    Fragment tShirtMaterialFragment = new ChooseTShirtMaterialFragment();
                    LogUtils.e("-------new ChooseTShirtMaterialFragment---");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("imagePath", imagePath);
                    tShirtMaterialFragment.setArguments(bundle);
                    // commitAllowingStateLoss lets the add go through even after the activity's
                    // state has been saved. The cost is that the change can be lost if the
                    // activity is restored.
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.base_choose_product_root, tShirtMaterialFragment)
                            .commitAllowingStateLoss();
                    LogUtils.e("-------commitAllowingStateLoss---");
                    break;
            }
        }
    }

    @Override
    public void initUi() {
        // Created here, before the album pick starts, because chooseCategory needs both views when
        // the result arrives.
        phoneModelView = new PhoneModelView(this);
        tShirtEditView = new TShirtEditView(this);


        AlbumChoiceWrapper choice = AlbumChoiceFactory.createChoice1001(this).build();
        choice.observeSingleResult(new Observer<ImageBean>() {
            @Override
            public void onChanged(ImageBean bean) {

                // Each of the three checks below finishes the activity. This screen has nothing to
                // show without a usable image.
                if (ImageBeanKt.isEmpty(bean)) {
                    finish();
                    return;
                }

                imagePath = ImageBeanKt.toImageParcelable(bean);
                if (imagePath == null) {
                    finish();
                    return;
                }

                // Decoding goes through ImageSource. A null bitmap means the image could not be
                // read.
                ImageSource imageSource = ImageSource.Companion.create(imagePath);
                Bitmap bitmap = imageSource.decodeDefault();
                if (bitmap == null) {
                    finish();
                    return;
                }

                chooseCategory(bitmap);
            }
        }).start();

    }


    /**
     * Fills bmpLists in the order set by strLists: phone, cup, T-shirt.
     */
    public void setBitmap() {
        bmpLists[0] = setPhoneBmp();
        bmpLists[1] = setCupBmp();
        bmpLists[2] = setTShirtBmp();
    }

    public Bitmap setCupBmp() {
        Resources res = this.getResources();
        return BitmapFactory.decodeResource(res, R.drawable.cupclass);
    }

    /**
     * 将PhoneModelView保存bmp
     */
    public Bitmap setPhoneBmp() {
        // The fixed 480×640 size sets the phone preview's resolution. The view draws onto it at
        // whatever size it currently has.
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        phoneModelView.draw(canvas);
        canvas.save();
        return bitmap;
    }

    /**
     * 将TShirtEditView保存bmp
     */
    public Bitmap setTShirtBmp() {
        // A 1000×1000 canvas for the T-shirt preview, drawn the same way as the phone preview.
        Bitmap bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        tShirtEditView.draw(canvas);
        canvas.save();
        return bitmap;
    }

    /**
     * Lets the anonymous adapter inflate with this activity, because inside it `this` would refer
     * to the adapter.
     */
    private Activity getActivity() {
        return this;
    }

}
