/*
 * Lets the user pick a T-shirt template from two paged carousels, one per sex, and open an editor
 * for it. initUi calls initShirt before lazeLoad because the four adapters are built from the
 * resource-id arrays that initShirt fills. All four adapters share one click listener, and the
 * short/long buttons swap which adapter pair the two pagers show. Tapping a page reads int tags
 * from the tapped view, gathers title, model, color and back arrays from TShirtUtils, and adds a
 * TShirtEditFragment built with the ImageParcelable stored in the arguments under "imagePath".
 */
package com.ralbenex.design.shirt;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbenex.design.BaseDesignFragment;
import com.ralbenex.design.R;
import com.ralbenex.design.databinding.ProductFragmentChooseTShirtBinding;
import com.ralbenex.design.shirt.adapter.TShirtPageAdapter;
import com.ralbenex.design.widgets.custom_view.ClipViewPager;
import com.ralbenex.design.widgets.custom_view.ScalePageTransformer;
import com.ralbenex.design.widgets.utils.TShirtUtils;
import com.blankj.utilcode.util.LogUtils;
import com.ralsato.common_utils.anim.ViewAnimUtils;
import com.ralsato.common_utils.source.ImageParcelable;

public class ChooseTShirtMaterialFragment extends BaseDesignFragment<ProductFragmentChooseTShirtBinding>
       implements View.OnClickListener{

    /**
     * Filled by initShirt; these stay null until it runs, so lazeLoad must come after it.
     */
    public int[] manShortResIds;
    public int[] womanShortResIds;
    public int[] manLongResIds;
    public int[] womanLongResIds;
    public TShirtPageAdapter shortManAdapter, shortWoManAdapter;
    public TShirtPageAdapter longManAdapter, longWoManAdapter;
    public static final String BITMAP_DEST_URI = "BITMAP_DEST_URI";
    public ImageView tShirtChooseBack;
    public TextView btnShort, btnLong;
    public RelativeLayout header;
    public ClipViewPager vpTshirtMan;
    public ClipViewPager vpTshirtWoman;
    public LinearLayout llShirtMan;
    public TextView tvManType, tvWomanType;
    public TextView pdLoad;

    /**
     * Binds the views, builds the adapters and shows the short pair first; it relies on initShirt
     * having already run.
     */
    private void lazeLoad() {
       tShirtChooseBack = getBinding().tShirtChooseBack;
       btnShort = getBinding().btnShort;
       btnLong = getBinding().btnLong;
       header = getBinding().header;
       vpTshirtMan = getBinding().vpTshirtMan;
       llShirtMan = getBinding().llShirtMan;
       tvManType = getBinding().tvManType;
       vpTshirtWoman = getBinding().vpTshirtWoman;
       tvWomanType = getBinding().tvWomanType;
       pdLoad = getBinding().pdLoad;

        // Short starts selected to match the short adapters set below, so onViewClicked ignores a
        // first tap on it.
        btnShort.setSelected(true);
        btnLong.setOnClickListener(this);
        btnShort.setOnClickListener(this);
        tShirtChooseBack.setOnClickListener(this);
        View.OnClickListener listener = new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               ViewAnimUtils.setClickSmallScaleAnim(view);
               // Each tag is unboxed with an int cast, so a tapped view missing any of these four
               // tags throws NullPointerException.
               int position = (int) view.getTag(R.id.shirt_position);
               int sex = (int) view.getTag(R.id.shirt_sex);
               int width = (int) view.getTag(R.id.shirt_width);
               int resId = (int) view.getTag(R.id.shirt_show_resid);
               boolean isBack = TShirtUtils.isChangBack(position);
               // Width 1003 takes the short branch; every other value, including 1004, takes the
               // long branch.
               if (width == 1003) {
                   String title;
                   // Only 1001 picks the man title; any other sex value gets the woman title.
                   if (sex == 1001) {
                       title = getString(R.string.label_man_short_black);
                   } else { // Woman
                       title = getString(R.string.label_woman_short_black);
                   }
                   int[] model = TShirtUtils.getShortShirts(position, sex);
                   int[] colors = TShirtUtils.getShortShirtColors(position);
                   int[] back = TShirtUtils.getBacks(position);
                   TShirtEditFragment tShirtEditor = TShirtEditFragment.create((ImageParcelable) getArguments().getParcelable("imagePath"), title, resId, model, colors, back, isBack);
                   // Uses add rather than replace, so this fragment stays underneath the editor in
                   // the same container.
                   getFragmentManager().beginTransaction()
                           .add(R.id.base_choose_product_root, tShirtEditor).commit();
               } else { // Long
                   String title;
                   int model[];
                   if (sex == 1001) {
                       title = getString(R.string.label_man_long_black);
                   } else { // Woman
                       title = getString(R.string.label_woman_long_black);
                   }
                   model = TShirtUtils.getLongShirts(position, sex);
                   int[] colors = TShirtUtils.getLongShirtColors(position);
                   // The long branch passes null where the short branch passes the back array from
                   // getBacks.
                   TShirtEditFragment tShirtEditor = TShirtEditFragment.create((ImageParcelable) getArguments().getParcelable("imagePath"), title, resId, model, colors, null, isBack);
                   getFragmentManager().beginTransaction()
                           .add(R.id.base_choose_product_root, tShirtEditor).commit();
               }
           }
        };
        // Short Adapter
        shortManAdapter = new TShirtPageAdapter(getContext(), manShortResIds, 1003, 0, listener);
        // Same listener for all four adapters; the 1003/1004 argument and the 0/1 argument are the
        // only differences besides the resource array.
        shortWoManAdapter = new TShirtPageAdapter(getContext(), womanShortResIds, 1003, 1, listener);
        // Long Adapter
        longManAdapter = new TShirtPageAdapter(getContext(), manLongResIds, 1004, 0, listener);
        longWoManAdapter = new TShirtPageAdapter(getContext(), womanLongResIds, 1004, 1, listener);

        vpTshirtMan.setPageTransformer(true, new ScalePageTransformer());
        vpTshirtWoman.setPageTransformer(true, new ScalePageTransformer());
        vpTshirtMan.setOffscreenPageLimit(5);
        vpTshirtWoman.setOffscreenPageLimit(5);
        vpTshirtMan.setAdapter(shortManAdapter);
        vpTshirtWoman.setAdapter(shortWoManAdapter);
        // Both carousels open on index 5 rather than 0, leaving pages on either side of the start.
        vpTshirtMan.setCurrentItem(5);
        vpTshirtWoman.setCurrentItem(5);
        // Hides the loading indicator only after both pagers have their adapters and start
        // position.
        pdLoad.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.product_fragment_choose_t_shirt;
    }

    /**
     * Queries TShirtUtils for each combination of 1003/1004 and 1001/1002, storing one id array
     * per adapter.
     */
    public void initShirt() {
        // short
        manShortResIds = TShirtUtils.getShirtResIds(1003, 1001);
        womanShortResIds = TShirtUtils.getShirtResIds(1003, 1002);
        // long
        manLongResIds = TShirtUtils.getShirtResIds(1004, 1001);
        womanLongResIds = TShirtUtils.getShirtResIds(1004, 1002);
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public void initUi() {
        LogUtils.e("--------initUi-START-----", "--------initShirt START------");
        initShirt();
        LogUtils.e("--------initShirt END------", "--------lazeLoad------");
        lazeLoad();
        LogUtils.e("--------lazeLoad END------");
    }

    @Override
    public void onClick(View view) {
        onViewClicked(view);
    }
    /**
     * Every click first plays the small-scale animation, then dispatches by view id; ids other
     * than the three handled do nothing beyond the animation.
     */
    public void onViewClicked(View view) {
        ViewAnimUtils.setClickSmallScaleAnim(view);
        if (view.getId() == R.id.tShirtChooseBack) {
            pop();
        } else if (view.getId() == R.id.btn_short) {
            // Skipped when already selected, so a repeated tap does not reset the adapters or jump
            // back to index 5.
            if (!btnShort.isSelected()) {
                btnLong.setSelected(false);
                btnShort.setSelected(true);
                vpTshirtMan.setAdapter(shortManAdapter);
                vpTshirtWoman.setAdapter(shortWoManAdapter);
                // Swapping adapters resets the pager, so both are moved back to index 5 to match
                // the initial layout.
                vpTshirtMan.setCurrentItem(5);
                vpTshirtWoman.setCurrentItem(5);
                tvManType.setText(R.string.label_man_shirt_short);
                tvWomanType.setText(R.string.label_woman_shirt_short);
            }
        } else if (view.getId() == R.id.btn_long) {
            if (!btnLong.isSelected()) {
                btnShort.setSelected(false);
                btnLong.setSelected(true);
                vpTshirtMan.setAdapter(longManAdapter);
                vpTshirtWoman.setAdapter(longWoManAdapter);
                vpTshirtMan.setCurrentItem(5);
                vpTshirtWoman.setCurrentItem(5);
                // Labels are updated here only; lazeLoad does not set them, so the initial short
                // labels come from the layout.
                tvManType.setText(R.string.label_man_shirt_long);
                tvWomanType.setText(R.string.label_woman_shirt_long);
            }
        }
    }
}
