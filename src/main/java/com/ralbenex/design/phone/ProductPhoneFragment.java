/*
 * Phone-case design screen that shows a user image or a puzzle layout on a PhoneModelView and lets
 * the user add text and stickers, change the phone model or colour, and save the result. The four
 * controllers for phone type, sticker, text and puzzle all share editView and the root layout.
 * Each controller opens or closes its panel in response to toolbar clicks and to blend and choose
 * events from DesignLiveDataBus. Arguments from create are read in initUi, which builds the
 * controllers, and onLazyInitView then relies on those fields to load the image. Saving draws
 * editView into a bitmap, crops its margin, and writes the file on a background thread.
 */
package com.ralbenex.design.phone;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ralbenex.design.BaseDesignFragment;
import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.databinding.ProductFragmentPhoneShowBinding;
import com.ralbenex.design.phone.controller.PhonePuzzleCtl;
import com.ralbenex.design.phone.controller.PhoneStickerCtl;
import com.ralbenex.design.phone.controller.PhoneTextCtl;
import com.ralbenex.design.phone.controller.PhoneTypeCtl;
import com.ralbenex.design.phone.utils.TransfreBitmapStore;
import com.ralbenex.design.widgets.custom_view.PhoneModelView;
import com.ralbenex.design.widgets.utils.BlendEvent;
import com.ralbenex.design.widgets.utils.PhoneModelUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralsato.album.AlbumChoiceFactory;
import com.ralsato.common_utils.MediaShareUtils;
import com.ralsato.common_utils.anim.ViewAnimUtils;
import com.ralsato.common_utils.source.ImageParcelable;
import com.ralsato.common_utils.ViewExtensionsKt;
import com.ralsato.material.bean.ImageBean;
import com.ralsato.material.bean.ImageBeanKt;

import java.io.IOException;

/**
 * Every button's click goes to this one listener, which branches on the view id. Every edit of
 * edText is pushed to editView as text.
 */
public class ProductPhoneFragment extends BaseDesignFragment<ProductFragmentPhoneShowBinding> implements TextWatcher, View.OnClickListener {
    public PhoneModelView editView;
    public EditText edText;
    public PhoneTypeCtl phoneTypeCtl;
    public PhoneStickerCtl stickerCtl;
    public PhoneTextCtl textCtl;
    public PhonePuzzleCtl puzzleCtl;
    /**
     * Only the puzzle factory puts URI_DEST, so in single-image mode this is null because Bundle
     * returns null for a missing key.
     */
    public ImageParcelable srcUri;
    /**
     * Set from TransfreBitmapStore in single-image mode, and replaced whenever a 2011 blend event
     * delivers a new bitmap.
     */
    public Bitmap srcBmp;
    public TextView payProduct;
    public LinearLayout toolLayout1, toolLayout2;
    public TextView productPrice;
    public RelativeLayout bottomPhone;
    public String proName;

    public ProgressBar toolBar;
    public ImageView toolSave, toolText;
    public int phoneBrand;
    public int phoneType;
    /**
     * Layouts 2 and 3 show the colour row, and any non-zero value sets the flag passed to the text
     * and sticker controllers.
     */
    public int layoutIndex;

    /**
     * Fixed price shown with a yen prefix, so the label reads "¥66.15".
     */
    public double proPrice = 66.15d;
    public boolean isPuzzle = false;

    /**
     * Copied from phoneType and phoneBrand in onLazyInitView, and later used as the key for the
     * phone image when a colour button is pressed.
     */
    public int clickType = 0;
    public int clickBrand = 0;
    public LinearLayout phoneColorLayout;
    public ImageButton btnPhoneColor1;
    public ImageButton btnPhoneColor2;
    public ImageButton btnPhoneColor3;

    /**
     * Kept as a field so that onDestroy can remove this exact instance, unlike the anonymous
     * observer for choose events.
     */
    public Observer<BlendEvent> blendEventObserver = new Observer<BlendEvent>() {
        @Override
        public void onChanged(BlendEvent blendEvent) {
            onBlendEvent(blendEvent);
        }
    };

    /**
     * Bundle keys written by the create factories and read back in initUi.
     */
    public static final String PHONE_BRAND = "PHONE_BRAND";
    public static final String PHONE_TYPE = "PHONE_TYPE";
    public static final String PHONE_NAME = "PHONE_NAME";
    public static final String BITMAP_DEST = "BITMAP_DEST";
    public static final String BITMAP_DEST_BYTE = "BITMAP_DEST_BYTE";
    public static final String URI_DEST = "URI_DEST";
    public static final String ISPUZZLE = "ISPUZZLE";
    public static final String PHONE_LAYOUT_INDEX = "PHONE_LAYOUT_INDEX";
    /**
     * Colour code sent to PhoneTypeCtl and PhoneModelUtil.getPhones; it stays 0 unless layoutIndex
     * is 2 or 3 or a colour button is pressed.
     */
    public int phoneColor;

    /**
     * Single-image mode with layout 0, which hides the colour row. The image is taken from
     * TransfreBitmapStore, so a bitmap must be stored there before onLazyInitView runs.
     */
    public static ProductPhoneFragment create(int phoneBrand, int phoneType, String proName) {
        ProductPhoneFragment fragment = new ProductPhoneFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(PHONE_BRAND, phoneBrand);
        arguments.putInt(PHONE_TYPE, phoneType);
        arguments.putBoolean(ISPUZZLE, false);
        arguments.putInt(PHONE_LAYOUT_INDEX, 0);
        arguments.putString(PHONE_NAME, proName);
        fragment.setArguments(arguments);
        return fragment;
    }


    /**
     * Puzzle mode with brand 0, type 0 and a fixed product name. The chosen layout index decides
     * the colour palette and the controller flags.
     */
    public static ProductPhoneFragment create(ImageParcelable ImageParcelable, int layoutIndex) {
        ProductPhoneFragment fragment = new ProductPhoneFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(PHONE_BRAND, 0/*phoneBrand */);
        arguments.putInt(PHONE_TYPE, 0);                //phoneType
        arguments.putString(PHONE_NAME, "iphone 8");    //proName
        arguments.putParcelable(URI_DEST, ImageParcelable);
        arguments.putBoolean(ISPUZZLE, true);  //ispuzzle
        arguments.putInt(PHONE_LAYOUT_INDEX, layoutIndex);      //layout index
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.product_fragment_phone_show;
    }

    @Override
    public void initUi() {
        // getArguments() is dereferenced with no null check, so the fragment must be built through
        // one of the create factories.
        proName = getArguments().getString(PHONE_NAME);
        phoneBrand = getArguments().getInt(PHONE_BRAND);
        phoneType = getArguments().getInt(PHONE_TYPE);
        isPuzzle = getArguments().getBoolean(ISPUZZLE);
        layoutIndex = getArguments().getInt(PHONE_LAYOUT_INDEX);
        srcUri = getArguments().getParcelable(URI_DEST);
        edText = getRootLayout().findViewById(R.id.ed_text);
        productPrice = getBinding().productPrice;
        editView = getBinding().editView;
        btnPhoneColor1 = getBinding().btnPhoneColor1;
        btnPhoneColor2 = getBinding().btnPhoneColor2;
        btnPhoneColor3 = getBinding().btnPhoneColor3;
        bottomPhone = getBinding().bottomPhone;
        phoneColorLayout = getBinding().phoneColorLayout;
        payProduct = getBinding().payProduct;
        toolLayout1 = getBinding().toolLayout1;
        toolLayout2 = getBinding().toolLayout2;
        toolBar = getBinding().toolBar;
        toolSave = getBinding().toolSave;
        toolText = getBinding().toolText;

        getBinding().toolSave.setOnClickListener(this);
        getBinding().productShowBack.setOnClickListener(this);
        getBinding().chooseProductLayout.setOnClickListener(this);
        getBinding().toolBackHome.setOnClickListener(this);
        getBinding().toolAddSticker.setOnClickListener(this);
        getBinding().toolText.setOnClickListener(this);
        getBinding().toolEdit.setOnClickListener(this);
        getBinding().btnPhoneColor1.setOnClickListener(this);
        getBinding().btnPhoneColor2.setOnClickListener(this);
        getBinding().btnPhoneColor3.setOnClickListener(this);
        getBinding().toolPuzzle.setOnClickListener(this);
        getBinding().toolGallery.setOnClickListener(this);
        getBinding().toolSticker.setOnClickListener(this);
        getBinding().toolText1.setOnClickListener(this);
        getBinding().toolSave2.setOnClickListener(this);
        // Looked up through getView(), so the view hierarchy must already exist when initUi runs.
        getView().findViewById(R.id.edit_confirm).setOnClickListener(this);
        // Bound to the fragment's lifecycle, so events stop arriving once that lifecycle ends.
        DesignLiveDataBus.manageBlendEvent().observe(this, blendEventObserver);
        DesignLiveDataBus.manageChooseEvent().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                onChooseEvent(integer);
            }
        });
        edText.addTextChangedListener(this);
        productPrice.setText("¥" + proPrice);
        editView.setPuzzle(isPuzzle);
        // layoutIndex != 0 is true for every puzzle layout except 0, and false in single-image
        // mode.
        textCtl = new PhoneTextCtl(getContext(), getRootLayout(), editView, layoutIndex != 0);
        stickerCtl = new PhoneStickerCtl(getContext(), getRootLayout(), editView, layoutIndex != 0);
        puzzleCtl = new PhonePuzzleCtl(getContext(), getRootLayout(), editView, layoutIndex, srcUri);
        // Layout 2 starts on code 1002 and layout 3 on 1005, the second button in each palette.
        // Any other layout hides the row and leaves phoneColor at 0.
        if (layoutIndex == 2) {
            phoneColorLayout.setVisibility(View.VISIBLE);
            phoneColor = 1002;
            btnPhoneColor1.setBackgroundResource(R.drawable.outline_white);
            btnPhoneColor2.setBackgroundResource(R.drawable.outline_black);
            btnPhoneColor3.setBackgroundResource(R.drawable.outline_pink);
        } else if (layoutIndex == 3) {
            phoneColorLayout.setVisibility(View.VISIBLE);
            phoneColor = 1005;
            btnPhoneColor1.setBackgroundResource(R.drawable.outline_jin);
            btnPhoneColor2.setBackgroundResource(R.drawable.outline_purple);
            btnPhoneColor3.setBackgroundResource(R.drawable.outline_gray);
        } else {
            phoneColorLayout.setVisibility(View.GONE);
        }
        // Built after the colour branch because it takes the phoneColor just chosen.
        phoneTypeCtl = new PhoneTypeCtl(getContext(), getRootLayout(), editView, isPuzzle, phoneBrand, phoneType, layoutIndex, phoneColor, proName);
        payProduct.setVisibility(View.GONE);
    }


    @Override
    public boolean onBackPressedSupport() {
        if (phoneTypeCtl.isVisition() || puzzleCtl.isVisition() || textCtl.isVisition() || stickerCtl.isVisition()) {
            phoneTypeCtl.end();
            puzzleCtl.end();
            textCtl.end();
            stickerCtl.end();
        } else {
            pop();
        }
        return true;
    }

    /**
     * Events 1007 and 1006 open different album pickers, and both add the single picked image to
     * the puzzle adapter. An empty pick or a failed conversion adds nothing, and other values do
     * nothing.
     */
    private void onChooseEvent(int event) {
        switch (event) {
            case 1007:
                AlbumChoiceFactory
                        .createChoice1001(getContext()).build().observeSingleResult(new Observer<ImageBean>() {
                            @Override
                            public void onChanged(ImageBean imageBean) {
                                if (ImageBeanKt.isEmpty(imageBean)) return;
                                ImageParcelable imageParcelable = ImageBeanKt.toImageParcelable(imageBean);
                                if (imageParcelable == null)
                                    return;
                                puzzleCtl.addImageUritoAdapter(imageParcelable);
                            }
                        }).start();
                break;
            case 1006:

                AlbumChoiceFactory.createChoice1003(getContext())
                        .build()
                        .observeSingleResult(new Observer<ImageBean>() {
                            @Override
                            public void onChanged(ImageBean imageBean) {
                                if (ImageBeanKt.isEmpty(imageBean)) return;
                                ImageParcelable imageParcelable = ImageBeanKt.toImageParcelable(imageBean);
                                if (imageParcelable == null)
                                    return;
                                puzzleCtl.addImageUritoAdapter(imageParcelable);

                            }
                        })
                        .start();
                break;
        }
    }

    /**
     * Each event type updates the view directly. Unknown types do nothing, and any exception is
     * printed and swallowed so a bad event cannot crash the screen.
     */
    public void onBlendEvent(BlendEvent blendEvent) {
        View layoutEditBox = getBinding().layoutInputBox;
        try {
            switch (blendEvent.getType()) {
                case 2005://1.显示文本输入框
                    layoutEditBox.setVisibility(View.VISIBLE);
                    // setText also fires afterTextChanged, so the event's content is immediately
                    // pushed back into editView.
                    edText.setText(blendEvent.getContent());
                    break;
                case 2006: //2. 关闭文本输入框
                    hideSoftInput();
                    if (layoutEditBox.getVisibility() == View.VISIBLE) {
                        layoutEditBox.setVisibility(View.GONE);
                    }
                    break;
                // Switches from the sticker panel to the text panel.
                case 2007:
                    stickerCtl.end();
                    textCtl.show();
                    break;
                // Closes the text panel and then hides the input box in the same way as 2006.
                case 2008:
                    textCtl.end();
                    hideSoftInput();
                    if (layoutEditBox.getVisibility() == View.VISIBLE) {
                        layoutEditBox.setVisibility(View.GONE);
                    }
                    break;
                // Shows the progress bar, which the 2011 case hides again after the new bitmap is
                // installed.
                case 2009:
                    toolBar.setVisibility(View.VISIBLE);
                    break;
                case 2011:
                    // The bitmap goes into editView before editBlendBitmap is called, so the type
                    // controller works on the updated image.
                    srcBmp = blendEvent.getBitmap();
                    editView.setBmpDest(srcBmp);
                    phoneTypeCtl.editBlendBitmap();
                    toolBar.setVisibility(View.GONE);
                    break;
                // Closes the sticker, type and puzzle panels; the text panel is left as it is.
                case 2013:
                    stickerCtl.end();
                    phoneTypeCtl.end();
                    puzzleCtl.end();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Glide loads any source it accepts (resource, URI, file) as a bitmap, ties the request to
     * editView, and hands the result to the target.
     */
    public void glideBitmap(Object object, SimpleTarget<Bitmap> simpleTarget) {
        Glide.with(editView).asBitmap().load(object).into(simpleTarget);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        clickBrand = phoneBrand;
        clickType = phoneType;
        editView.setBrand(clickBrand);
        if (isPuzzle) {
            toolLayout1.setVisibility(View.GONE);
            toolLayout2.setVisibility(View.VISIBLE);
            puzzleCtl.init();
        } else {
            editView.setType(phoneType);
            srcBmp = TransfreBitmapStore.getInstance().getBitmap();
            toolLayout1.setVisibility(View.VISIBLE);
            toolLayout2.setVisibility(View.GONE);
            editView.setBmpDest(srcBmp);
        }
        toolBar.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            editView.setTextObjectStyle(s.toString(), 2001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the blend observer is removed by hand; the choose observer depends on the lifecycle
        // owner.
        DesignLiveDataBus.manageBlendEvent().removeObserver(blendEventObserver);
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, including the forwarded calls from tool_text1 and tool_save2.
        ViewAnimUtils.setClickSmallScaleAnim(v);
        if (v.getId() == R.id.tool_save) {
            // setFalseSelective runs before drawing, so whatever state it changes is what the
            // saved image shows.
            editView.setFalseSelective();
            Bitmap mBitmap = Bitmap.createBitmap(editView.getMeasuredWidth(), editView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mBitmap);
            // The canvas is filled white first so that any transparent parts of the view come out
            // white instead of transparent in the saved image.
            canvas.drawColor(Color.WHITE);
            editView.draw(canvas);
            // The default translation is cut from every side. For example, a 1080x1920 view with a
            // translation of (40, 60) gives a crop at (40, 60) of size 1000x1800.
            Bitmap map = Bitmap.createBitmap(mBitmap, (int) editView.getDefTranslate().x, (int) editView.getDefTranslate().y, editView.getMeasuredWidth() - ((int) editView.getDefTranslate().x * 2), editView.getMeasuredHeight() - ((int) editView.getDefTranslate().y * 2));
            new SaveAsync().execute(map);
        } else if (v.getId() == R.id.choose_product_layout) {
            phoneTypeCtl.begin();
        } else if (v.getId() == R.id.productShowBack) {
            pop();
        } else if (v.getId() == R.id.tool_backHome) {
            // Pops the hard-shell editor if it is in the stack, then pops this fragment.
            EditCreativeHardShellFragment editCreativeHardShellFragment = findFragment(EditCreativeHardShellFragment.class);
            if (editCreativeHardShellFragment != null) {
                editCreativeHardShellFragment.pop();
            }
            pop();
        } else if (v.getId() == R.id.tool_edit) {
            pop();
        } else if (v.getId() == R.id.tool_addSticker) {
            textCtl.end();
            stickerCtl.begin();
        } else if (v.getId() == R.id.tool_text) {
            stickerCtl.end();
            textCtl.begin();
        } else if (v.getId() == R.id.tool_edit) {
            pop();
        } else if (v.getId() == R.id.tool_gallery) {
            textCtl.end();
            stickerCtl.end();
            puzzleCtl.galleryBegin();
        } else if (v.getId() == R.id.tool_puzzle) {
            stickerCtl.end();
            textCtl.end();
            puzzleCtl.puzzleTypeBegin();
        } else if (v.getId() == R.id.tool_sticker) {
            textCtl.end();
            puzzleCtl.end();
            stickerCtl.begin();
        } else if (v.getId() == R.id.tool_text1) {
            stickerCtl.begin();
            puzzleCtl.end();
            onClick(toolText);
        } else if (v.getId() == R.id.tool_save2) {
            // Runs the same render-and-save path as tool_save.
            onClick(toolSave);
        } else if (v.getId() == R.id.edit_confirm) {
            // Closes the input box and soft keyboard in the same way as a 2006 blend event.
            onBlendEvent(new BlendEvent(2006));
        } else
            onColorClicked(v);

    }

    /**
     * Layout 2 maps the three buttons to 1001, 1002 and 1003, and any other layout maps them to
     * 1004, 1005 and 1006. An unmatched id keeps the current colour but still reloads the phone
     * image for it.
     */
    public void onColorClicked(View v) {
        if (v.getId() == R.id.btn_Phone_color1) {
            if (layoutIndex == 2) {
                phoneColor = 1001;
            } else {
                phoneColor = 1004;
            }
        } else if (v.getId() == R.id.btn_Phone_color2) {
            if (layoutIndex == 2) {
                phoneColor = 1002;
            } else {
                phoneColor = 1005;
            }
        } else if (v.getId() == R.id.btn_Phone_color3) {
            if (layoutIndex == 2) {
                phoneColor = 1003;
            } else {
                phoneColor = 1006;
            }
        }
        try {
            // The phone image is looked up by layout, brand, type and colour, then installed
            // asynchronously when Glide delivers it.
            glideBitmap(PhoneModelUtil.getPhones(layoutIndex, clickBrand, clickType, phoneColor), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    try {
                        editView.setPhoneBmp(resource);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideSoftInput() {
        // Returns without doing anything when the fragment is detached from its activity.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ViewExtensionsKt.hideSoftInput(activity.getWindow().getDecorView());
    }

    @SuppressLint("StaticFieldLeak")
    public class SaveAsync extends AsyncTask<Bitmap, Void, MediaShareUtils.SavedImage> {
        @Override
        public MediaShareUtils.SavedImage doInBackground(Bitmap... args) {
            // With no bitmap argument, or when saving throws IOException, null is returned, which
            // later shows the error toast.
            if(args == null || args.length < 1){
                return null;
            }
            try {
                return MediaShareUtils.saveToKnockoutDir(args[0],null,false,false,false);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(MediaShareUtils.SavedImage result) {
            // Skips all UI work if the fragment lost its context or its toolbar while the save was
            // running.
            if(getContext() == null){
                return;
            }
            if(toolBar == null){
                return;
            }
            if (result == null || result.isEmpty()) {
                toast(R.string.label_save_error);
            } else {
                toast(R.string.label_save_success);
            }
            if(toolBar != null){
                toolBar.setVisibility(View.GONE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
