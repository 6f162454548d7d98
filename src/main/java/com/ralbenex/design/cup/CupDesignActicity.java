/*
 * Runs the cup-design editing screen. initUi reads an image parcelable from the intent, then
 * lazyLoad adds the options and toolbar fragments, binds the editor views and builds a CupDesign
 * from them when the image is non-empty. Choice events posted on DesignLiveDataBus are observed
 * for the activity's lifecycle, and show routes each one to one of four CupDesign tools.
 * jumpToShare lays a share fragment over the editor and hides the scale bar, which showVerticalBar
 * makes visible again.
 */
package com.ralbenex.design.cup;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.cup.controller.RedoUndoController;
import com.ralbenex.design.cup.event.ChoiceEvent;
import com.ralbenex.design.cup.widgets.CropImageView;
import com.ralbenex.design.cup.widgets.CupView;
import com.ralbenex.design.cup.widgets.ImageViewTouch;
import com.ralbenex.design.cup.widgets.RotateImageView;
import com.ralbenex.design.cup.widgets.design.CupDesign;
import com.ralbenex.design.phone.custom_view.VerticalSeekBar;
import com.ralsato.common_base.BaseActivity;
import com.ralsato.common_utils.source.ImageParcelable;

import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class CupDesignActicity extends BaseActivity implements CancelAdapt {
    private final static String PATH = "CupDesignFragment_path";
    /**
     * Starts as an empty parcelable and is replaced in initUi before lazyLoad and initCupDesign
     * read it.
     */
    private ImageParcelable mPath = new ImageParcelable();
    private RedoUndoController mRedoUndoController;

    /**
     * Stays null when the image is empty, which is why show checks it before dispatching.
     */
    public CupDesign mCupDesign = null;

    private void lazyLoad() {
        boolean isNeedCodeOptions = true;
        boolean isNeedCodeToolbar = true;

        // The fragment manager restores fragments when the activity is recreated, so this scan
        // keeps a second options or toolbar fragment from being added on top of the restored one.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof CupDesignOptionsFragment) {
                isNeedCodeOptions = false;
            }

            if (fragment instanceof CupDesignToolbarFragment) {
                isNeedCodeToolbar = false;
            }
        }

        if (isNeedCodeOptions) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.mBottomNavigationParent, CupDesignOptionsFragment.newInstance(mPath))
                    .commit();
        }

        if (isNeedCodeToolbar) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.mToolbarParent, CupDesignToolbarFragment.newInstance())
                    .commit();

        }

        // These views must be bound before initCupDesign runs, because it passes them straight
        // into the CupDesign constructor.
        mMainImage = findViewById(R.id.mMainImage);
        mCupView = findViewById(R.id.mCupView);
        mCropImage = findViewById(R.id.mCropImage);
        mCupScaleSeekBar = findViewById(R.id.mCupScaleSeekBar);
        mRotateSeekBar = findViewById(R.id.mRotateSeekBar);
        mEnhanceSeekBar = findViewById(R.id.mEnhanceSeekBar);
        mContentFrameLayout = findViewById(R.id.mContentFrameLayout);

        initCupDesign();
    }

    public void initCupDesign() {
        if (!mPath.isEmpty()) {
            // The redo/undo controller is built only when there is an image, and it is handed to
            // CupDesign along with the mDoParent container.
            mRedoUndoController = new RedoUndoController(
                    this,
                    findViewById(R.id.mDoParent)
            );


            mCupDesign = new CupDesign(
                    0,
                    mMainImage,
                    mPath,
                    mCupView,
                    mCropImage,
                    mCupScaleSeekBar,
                    mRotateSeekBar,
                    mEnhanceSeekBar,
                    mContentFrameLayout,
                    (RotateImageView) findViewById(R.id.mRotateImage),
                    mRedoUndoController,
                    this
                    );
        }
    }

    @Override
    public boolean openDataBind() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cup_design_fragment;
    }

    @Override
    public void initUi() {
        // Read before lazyLoad because the options fragment receives mPath and initCupDesign
        // checks whether it is empty.
        mPath = getIntent().getParcelableExtra("imagePath");
        lazyLoad();


        // Passing the activity as the lifecycle owner means events arrive only while it is
        // started, and the observer is removed when it is destroyed.
        DesignLiveDataBus.manageChoiceEvent().observe(this, new Observer<ChoiceEvent>() {
            @Override
            public void onChanged(ChoiceEvent choiceEvent) {
                show(choiceEvent);
            }
        });
    }


    public void jumpToShare(String path) {
        View scaleSeekBar = findViewById(R.id.mCupScaleSeekBar);
        scaleSeekBar.setVisibility(View.GONE);
        Fragment fragment = CupDesignShareFragment.newInstance(path);
        // setArguments replaces any arguments that newInstance attached, so the fragment ends up
        // holding only the "cache" entry.
        Bundle bundle = new Bundle();
        bundle.putString("cache", path);
        fragment.setArguments(bundle);
        // The fragment is added over the editor rather than replacing it, so the editor views stay
        // underneath.
        getSupportFragmentManager().beginTransaction().add(R.id.rootLayout, fragment).commit();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back finishes the activity outright, so it also closes a share fragment added by
        // jumpToShare instead of just removing that fragment.
        finish();
    }

    /**
     * Type 1000 carries a tool index in getInt, where 0 is filter, 1 enhance, 2 crop and 3 rotate.
     * For example, an event whose int is 2 calls mCupDesign.mCupDesignCrop.onShow(). Any other
     * type or index does nothing.
     */
    public void show(ChoiceEvent event) {
        switch (event.getType()) {
            case 1000:
                if (mCupDesign == null) {
                    break;
                }
                int p = event.getInt();

                switch (p) {
                    case 3:
                        mCupDesign.mCupDesignRotate.onShow();
                        break;
                    case 2:
                        mCupDesign.mCupDesignCrop.onShow();
                        break;
                    case 1:
                        mCupDesign.mCupDesignEnhance.onShow();
                        break;
                    case 0:
                        mCupDesign.mCupDesignFilter.onShow();
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;
        }
    }

    /**
     * Makes the scale bar visible again after jumpToShare hid it.
     */
    public void showVerticalBar() {
        View scaleSeekBar = findViewById(R.id.mCupScaleSeekBar);
        scaleSeekBar.setVisibility(View.VISIBLE);
    }

    /**
     * This field and the view fields below are null until lazyLoad binds them during initUi.
     */
    public ImageViewTouch mMainImage;

    public CupView mCupView;

    public VerticalSeekBar mCupScaleSeekBar;

    public SeekBar mRotateSeekBar;

    public SeekBar mEnhanceSeekBar;

    public FrameLayout mContentFrameLayout;

    public CropImageView mCropImage;

}
