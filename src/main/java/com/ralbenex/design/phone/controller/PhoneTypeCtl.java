/*
 * Runs a product chooser: a header with the product name and an arrow icon, over two horizontal
 * lists of phone brands and phone types. The constructor stores the starting brand, type, layout
 * and colour, then calls init to bind the views and adapters. Tapping a brand only changes which
 * brand's types are listed. Tapping a type commits the choice: it records clickBrand and
 * clickType, collapses both lists and rewrites the product name. It then passes the brand and type
 * to editView, either at once or, in puzzle mode, after a phone bitmap loads through glideBitmap.
 * The selected state of chooseProductLayout tracks whether the lists are open, and begin and end
 * toggle it.
 */
package com.ralbenex.design.phone.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.phone.adapter.PhoneBrandAdapter;
import com.ralbenex.design.phone.adapter.PhoneTypeAdapter;
import com.ralbenex.design.phone.listeners.RecyclerItemClickListener;
import com.ralbenex.design.widgets.custom_view.PhoneModelView;
import com.ralbenex.design.widgets.utils.PhoneModelUtil;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralsato.common_utils.anim.ViewAnimUtils;

public class PhoneTypeCtl extends BaseController {

    private boolean isPuzzle;
    public RecyclerView phoneTypeList;
    public RecyclerView phoneBrandList;
    public PhoneTypeAdapter phoneTypeAdapter;
    public PhoneBrandAdapter phoneBrandAdapter;
    public RelativeLayout chooseProductLayout;
    public ImageView ivTag;
    public TextView productName;

    /**
     * The last committed brand and type, seeded from the constructor values. They let a brand
     * restore its earlier type when the user browses back to it.
     */
    public int clickType = 0, clickBrand = 0;
    public double proPrice = 66.15;

    /**
     * The brand currently being browsed. It can differ from clickBrand until a type is tapped.
     */
    public int phoneBrand;
    public int phoneType;
    public int layoutIndex;
    public int phoneColor;

    /**
     * init runs at the end of the constructor, so every field it reads, above all proName for the
     * header text, must be assigned before it.
     */
    public PhoneTypeCtl(Context context, View layout_2, PhoneModelView editView, boolean isPuzzle, int phoneBrand, int phoneType, int layoutIndex, int phoneColor, String proName) {
        super(context, layout_2, editView);
        this.isPuzzle = isPuzzle;
        this.productName = productName;
        this.phoneBrand = phoneBrand;
        this.phoneType = phoneType;
        this.clickBrand = phoneBrand;
        this.clickType = phoneType;
        this.layoutIndex = layoutIndex;
        this.phoneColor = phoneColor;
        this.proName = proName;
        init();
    }

    /**
     * Pushes the type adapter's current brand and selection to editView. It does nothing if init
     * has not bound the lists.
     */
    public void editBlendBitmap() {
        if (phoneTypeList != null) {
            editView.setBrand(phoneTypeAdapter.getBrand());
            editView.setType(phoneTypeAdapter.getSelection());
        }
    }

    /**
     * The colour only affects bitmaps loaded later through PhoneModelUtil.getPhones in puzzle
     * mode.
     */
    public void setPhoneColor(int phoneColor) {
        this.phoneColor = phoneColor;
    }

    public String proName;

    @Override
    public void init() {
        // This guard keeps init from adding a second set of touch listeners if it is called again.
        if (phoneBrandList == null) {
            chooseProductLayout = layout_2.findViewById(R.id.choose_product_layout);
            phoneBrandList = layout_2.findViewById(R.id.phoneBrandList);
            phoneTypeList = layout_2.findViewById(R.id.phoneTypeList);
            productName = layout_2.findViewById(R.id.product_name);
            ivTag = layout_2.findViewById(R.id.iv_tag);

            productName.setText(proName);
            phoneBrandAdapter = new PhoneBrandAdapter(context, phoneBrand, context.getResources().getStringArray(R.array.phone_brands));
            // The type adapter gets 0 or 1 depending on isPuzzle, the same index later used for
            // the PhoneModelUtil.strs row.
            if (!isPuzzle) {
                phoneTypeAdapter = new PhoneTypeAdapter(context, phoneBrand, phoneType, 0);
            } else {
                phoneTypeAdapter = new PhoneTypeAdapter(context, phoneBrand, phoneType, 1);
            }
            LinearLayoutManager mLayoutMangager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            LinearLayoutManager mLayoutMangager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            phoneBrandList.setLayoutManager(mLayoutMangager);
            phoneTypeList.setLayoutManager(mLayoutMangager2);
            phoneBrandList.addOnItemTouchListener(new RecyclerItemClickListener(
                    context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ViewAnimUtils.setClickSmallScaleAnim(view);
                    // Tapping the brand that is already selected does nothing, so the type
                    // highlight is kept.
                    if (position == phoneBrandAdapter.getSelection()) {
                        return;
                    }
                    // restore the last chosen type when returning to its brand
                    if (position == clickBrand) {
                        // For example, after committing brand 2 type 5, browsing brand 0 sets
                        // selection to -1 so no type is highlighted, and returning to brand 2
                        // highlights type 5 again.
                        phoneTypeAdapter.setSelection(clickType);
                    } else {
                        phoneTypeAdapter.setSelection(-1);
                    }
                    // Only the adapters and phoneBrand change here; editView keeps the last
                    // committed model until a type is tapped.
                    phoneBrand = position;
                    phoneBrandAdapter.setSelection(position);
                    phoneTypeAdapter.setBrand(position);

                }
            }));
            phoneTypeList.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onItemClick(View view, int position) {
                    ViewAnimUtils.setClickSmallScaleAnim(view);
                    // An early return happens only when the tapped type is already selected under
                    // the brand being browsed.
                    if (position == phoneTypeAdapter.getSelection() && phoneBrand == phoneTypeAdapter.getBrand()) {
                        return;
                    }
                    phoneType = position;
                    phoneTypeAdapter.setSelection(position);
                    clickBrand = phoneTypeAdapter.getBrand();
                    clickType = position;
                    // The header text is read here before it is overwritten further down, so
                    // proName holds the name shown before this tap.
                    proName = productName.getText().toString();
                    ViewAnimUtils.setTopQuitDefaultListener(phoneBrandList, 200);
                    ViewAnimUtils.setTopQuitDefaultListener(phoneTypeList, 200);
                    chooseProductLayout.setSelected(false);

                    if (!isPuzzle) {
                        // The name is built from two string arrays. For clickBrand 1 and clickType
                        // 3 it is phone_brands[1], a space, then item 3 of the array at
                        // strs[0][1].
                        productName.setText(context.getResources().getStringArray(R.array.phone_brands)[clickBrand] + " " + context.getResources().getStringArray(PhoneModelUtil.strs[0][clickBrand])[clickType]);
                        editView.setBrand(phoneTypeAdapter.getBrand());
                        editView.setType(position);
                    } else {
                        productName.setText(context.getResources().getStringArray(R.array.phone_brands)[clickBrand] + " " + context.getResources().getStringArray(PhoneModelUtil.strs[1][clickBrand])[clickType]);
                        // In puzzle mode, editView receives the brand and type only in the load
                        // callback, together with the bitmap for this layout, brand, type and
                        // colour. Until the load finishes, the editor keeps its previous model.
                        glideBitmap(PhoneModelUtil.getPhones(layoutIndex, clickBrand, clickType, phoneColor), new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                editView.setBrand(phoneTypeAdapter.getBrand());
                                editView.setType(position, resource);
                            }
                        });
                    }
                }
            }));

            // The adapters are attached after the listeners, so the lists fill only once tap
            // handling is in place.
            phoneBrandList.setAdapter(phoneBrandAdapter);
            phoneTypeList.setAdapter(phoneTypeAdapter);

        }
    }

    @Override
    public boolean isVisition() {
        if(phoneTypeList==null)
        {
            return  false;
        }
        // The chooser counts as open when either list is visible.
        return phoneBrandList.getVisibility() == View.VISIBLE || phoneTypeList.getVisibility() == View.VISIBLE;
    }

    /**
     * Opening is handled entirely by begin, so show does nothing.
     */
    @Override
    public void show() {

    }

    @Override
    public void begin() {
        if (chooseProductLayout == null) {
            return;
        }
        // The arrow turns 180 degrees on both paths, so it flips back and forth with each toggle.
        // The lists slide in or out from the top.
        if (!chooseProductLayout.isSelected()) {
            ViewAnimUtils.setRotate(ivTag, 180, 200);
            ViewAnimUtils.setTopEnter(phoneBrandList, 200, null);
            ViewAnimUtils.setTopEnter(phoneTypeList, 200, null);
            chooseProductLayout.setSelected(true);
        } else {
            ViewAnimUtils.setRotate(ivTag, 180, 200);
            ViewAnimUtils.setTopQuitDefaultListener(phoneBrandList, 200);
            ViewAnimUtils.setTopQuitDefaultListener(phoneTypeList, 200);
            chooseProductLayout.setSelected(false);
        }
    }

    @Override
    public void end() {
        // Without bound views there is nothing to collapse.
        if (chooseProductLayout == null) {
            return;
        }

        // This collapses unconditionally, unlike begin, without turning the arrow icon.
        ViewAnimUtils.setTopQuitDefaultListener(phoneBrandList, 200);
        ViewAnimUtils.setTopQuitDefaultListener(phoneTypeList, 200);
        chooseProductLayout.setSelected(false);
    }
}
