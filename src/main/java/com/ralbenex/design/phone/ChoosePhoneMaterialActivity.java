/*
 * Screen that reads an image parcel from its launching intent. A click then either opens one of
 * four product fragments inside the root container or closes the screen.
 */
package com.ralbenex.design.phone;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralbenex.design.R;
import com.ralbenex.design.databinding.ProductFragmentPhoneCategoryBinding;
import com.ralsato.common_base.BaseActivity;
import com.ralsato.common_utils.source.ImageParcelable;

import me.jessyan.autosize.internal.CancelAdapt;

public class ChoosePhoneMaterialActivity extends BaseActivity<ProductFragmentPhoneCategoryBinding> implements CancelAdapt {
    public static final String BITMAP_DEST_URI = "BITMAP_DEST_URI";

    private ImageParcelable imagePath;

    @Override
    public int getLayoutResId() {
        return R.layout.product_fragment_phone_category;
    }

    /**
     * Uses add, not replace, so each click stacks a new fragment over any already in the
     * container.
     */
    private void startWithSelectedShell(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.product_root_container, fragment)
                .commit();
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public void initUi() {
        // getParcelableExtra returns null when the intent has no imagePath extra, and that null is
        // then passed to whichever fragment is opened.
        imagePath = getIntent().getParcelableExtra("imagePath");
    }

    /**
     * The creative-scale button gets the image under BITMAP_DEST_URI, and the other three shell
     * buttons pass codes 1, 2 and 3 to ProductPhoneFragment.create.
     */
    public void onViewClicked(View view) {
        Fragment fragment = null;
        if (view.getId() == R.id.btn_creativeScale) {
            fragment = new EditCreativeHardShellFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(BITMAP_DEST_URI, imagePath);
            fragment.setArguments(bundle);
        } else if (view.getId() == R.id.btn_transparentSoftShell) {
            fragment = ProductPhoneFragment.create(imagePath, 1);
        } else if (view.getId() == R.id.btn_rubberSoftShell) {
            fragment = ProductPhoneFragment.create(imagePath, 2);
        } else if (view.getId() == R.id.btn_grindArenaceousMetal) {
            fragment = ProductPhoneFragment.create(imagePath, 3);
        } else if (view.getId() == R.id.ivChooseMaterialBack){
            finish();
        }

        // The back button and unmatched ids leave fragment null, so nothing is added.
        if(fragment!=null){
            startWithSelectedShell(fragment);
        }

    }
}
