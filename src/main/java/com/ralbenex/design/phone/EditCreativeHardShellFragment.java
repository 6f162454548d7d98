/*
 * Lets the user edit an image for a phone hard shell and pick the phone brand and model it is
 * fitted to. After editView is laid out, the image is loaded into it, and then the brand and model
 * lists are built. Tool buttons open filter, adjustment, rotate and crop fragments in flTool and
 * hand them the current bitmap through the TransfreBitmapStore singleton. Those fragments send
 * results back as EditPhoneEvent codes on DesignLiveDataBus, which onEditEvent applies to
 * editView. Confirm stores the final bitmap and opens ProductPhoneFragment with the last confirmed
 * brand and model.
 */
package com.ralbenex.design.phone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.BaseDesignFragment;
import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.databinding.ProductFragmentPhoneEditBinding;
import com.ralbenex.design.phone.adapter.PhoneBrandAdapter;
import com.ralbenex.design.phone.adapter.PhoneTypeAdapter;
import com.ralbenex.design.phone.custom_view.EditCreativeHardShellView;
import com.ralbenex.design.phone.custom_view.VerticalSeekBar;
import com.ralbenex.design.phone.events.EditPhoneEvent;
import com.ralbenex.design.phone.listeners.RecyclerItemClickListener;
import com.ralbenex.design.phone.utils.TransfreBitmapStore;
import com.ralbenex.design.widgets.utils.PhoneModelUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralsato.common_base.BaseFragment;
import com.ralsato.common_utils.BuildEnv;
import com.ralsato.common_utils.ToastUtils;
import com.ralsato.common_utils.anim.ViewAnimUtils;
import com.ralsato.common_utils.source.ImageParcelable;
import com.ralsato.common_utils.source.ImageSource;

import java.util.List;

/**
 * 本类的作用:机型硬壳编辑的页面
 */
public class EditCreativeHardShellFragment extends BaseDesignFragment<ProductFragmentPhoneEditBinding>
        implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * Argument key that initUi reads to get the ImageParcelable of the image to edit.
     */
    public static final String BITMAP_DEST_URI = "BITMAP_DEST_URI";

    public RecyclerView phoneBrandList;
    public RecyclerView phoneTypeList;
    public EditCreativeHardShellView editView;
    public PhoneBrandAdapter phoneBrandAdapter;
    public PhoneTypeAdapter phoneTypeAdapter;
    public ImageView toolType;
    /**
     * clickType and clickBrand change only when a model item is tapped, so they hold the last
     * confirmed choice that confirm uses. type and brand follow the current browsing.
     */
    public int clickType = 0;
    public int clickBrand = 0;
    public int type = 0;
    public int brand = 0;
    /**
     * Snapshot taken when the filter, adjustment or rotate tool opens. Event 1006, which closing a
     * tool posts, puts it back into editView.
     */
    public Bitmap srcBmp;//编辑前的图片
    public Bitmap srcFtBmp;//编辑前的图片(滤镜)
    /**
     * Base angle for event 1007, which sets editView to rotate plus the event number. It is
     * refreshed from editView after each event 1008.
     */
    public float rotate;//旋转角度
    public RelativeLayout rlEditProductHeader;//编辑页的标题栏
    public RelativeLayout toolHeader;//展示二级菜单的view
    public TextView toolTitle;//二级菜单的标题
    public ImageParcelable imagePath;//图片会用来加载

    @Override
    public int getLayoutResId() {
        return R.layout.product_fragment_phone_edit;
    }

    @Override
    public boolean openDataBind() {
        return true;
    }


    @Override
    public void initUi() {
        //1.初始化控件
        toolType = getBinding().toolType;
        editView = getBinding().editView;
        // A global layout callback fires on every layout pass. Removing the listener after the
        // first call makes lazyLoad run once, at a point where editView already has its size.
        editView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lazyLoad();//待editView 尺寸确定后加载图片
                editView.getViewTreeObserver().removeOnGlobalLayoutListener(this );
            }
        });
        phoneBrandList = getBinding().phoneBrandList;
        phoneTypeList = getBinding().phoneTypeList;
        rlEditProductHeader = getBinding().rlEditProductHeader;
        toolHeader = getBinding().toolHeader;
        toolTitle = getBinding().toolTitle;
        VerticalSeekBar scaleSB = getBinding().scaleSB;
        //2.变量初始化
        imagePath = getArguments().getParcelable(BITMAP_DEST_URI);
        //3.初始化
        getBinding().toolFilter.setOnClickListener(this);
        getBinding().toolAdjustment.setOnClickListener(this);
        getBinding().toolType.setOnClickListener(this);
        getBinding().toolRotate.setOnClickListener(this);
        getBinding().ivEditProductBack.setOnClickListener(this);
        getBinding().toolClose.setOnClickListener(this);
        getBinding().toolConfirm.setOnClickListener(this);
        getBinding().ivEditProductConfirm.setOnClickListener(this);
        getBinding().toolCrop.setOnClickListener(this);
        // Slider progress goes straight to editView.setScale, so the slider range is also the
        // scale range the view receives.
        scaleSB.setOnSeekBarChangeListener(this);

        //订阅事件
        DesignLiveDataBus.manageEditPhoneEvent().observe(this, editPhoneEventObserver);
    }


    /**
     * The adapters, layout managers and item listeners are created only inside the image callback.
     * Until the bitmap arrives, phoneBrandAdapter and phoneTypeAdapter stay null.
     */
    private void lazyLoad() {

        glideBitmap(imagePath, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Each new bitmap starts on model index 0 until the user picks a model.
                editView.setBmpSrc(resource);
                editView.setType(0);
                phoneBrandAdapter = new PhoneBrandAdapter(getContext(), getActivity().getResources().
                        getStringArray(R.array.phone_brands));
                phoneTypeAdapter = new PhoneTypeAdapter(getContext());
                phoneBrandList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                phoneTypeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                phoneBrandList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        ViewAnimUtils.setClickSmallScaleAnim(view);
                        //点击已选中的品牌时跳过;回到上次确认的品牌时恢复其机型的选中位置
                        if (position == phoneBrandAdapter.getSelection()) {
                            return;
                        }
                        // Example: the user confirms brand 2, model 5, then browses brand 4, which
                        // clears the model selection to -1. Going back to brand 2 selects model 5
                        // again.
                        if (position == clickBrand) {
                            phoneTypeAdapter.setSelection(clickType);
                        } else {
                            phoneTypeAdapter.setSelection(-1);
                        }
                        brand = position;
                        phoneBrandAdapter.setSelection(position);
                        phoneTypeAdapter.setBrand(position);

                    }
                }));
                phoneTypeList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        ViewAnimUtils.setClickSmallScaleAnim(view);
                        //如果本次点击上次已经点击过 那么跳过
                        if (position == phoneTypeAdapter.getSelection() && brand == phoneTypeAdapter.getBrand()) {
                            return;
                        }
                        type = position;
                        phoneTypeAdapter.setSelection(position);
                        // The edit view takes the adapter's brand, not the brand field, because
                        // the model list shows the adapter's brand.
                        editView.setBrand(phoneTypeAdapter.getBrand());
                        editView.setType(position);
                        // Only a model tap records the confirmed brand and model. After that, both
                        // lists slide out and the type tool is deselected.
                        clickBrand = phoneTypeAdapter.getBrand();
                        clickType = position;
                        ViewAnimUtils.setBottomQuitDefaultListener(phoneBrandList, 200);
                        ViewAnimUtils.setBottomQuitDefaultListener(phoneTypeList, 200);
                        toolType.setSelected(false);
                    }
                }));
                phoneBrandList.setAdapter(phoneBrandAdapter);
                phoneTypeList.setAdapter(phoneTypeAdapter);
            }
        });
    }

    /**
     * Chooses how to get the bitmap. Parcelables from the file system go to Glide by content Uri
     * on Android 10 and later, and by file path on older versions. Other parcelables are decoded
     * at once through ImageSource and passed to the target with a null transition. Any other
     * object goes to Glide unchanged.
     */
    public void glideBitmap(Object imagePath, SimpleTarget<Bitmap> simpleTarget) {
        if (imagePath instanceof ImageParcelable) {
            ImageParcelable parcelable = (ImageParcelable) imagePath;
            //本地图片
            if (parcelable.fromFileSystem()) {
                if (BuildEnv.isAndroid10Plus()) {
                    Glide.with(editView)
                            .asBitmap()
                            .load(parcelable.getUri())
                            .into(simpleTarget);
                } else {
                    Glide.with(editView)
                            .asBitmap()
                            .load(parcelable.getPath())
                            .into(simpleTarget);
                }
            } else {
                ImageSource imageSource = ImageSource.Companion.create(parcelable);
                Bitmap bitmap = imageSource.decodeDefault();
                // If decoding returns null, the target is never called, so lazyLoad never builds
                // the lists.
                if (bitmap != null) {
                    simpleTarget.onResourceReady(bitmap, null);
                }
            }
        } else {
            Glide
                    .with(editView)
                    .asBitmap()
                    .load(imagePath)
                    .into(simpleTarget);
        }
    }

    @Override
    public void onClick(View view) {
        ViewAnimUtils.setClickSmallScaleAnim(view);
        // Dispatches on the clicked view id. Every click first plays the small scale animation.
        if (view.getId() == R.id.ivEditProductBack) {
            ToastUtils.showToastText(getContext(), "I'm here", Toast.LENGTH_SHORT);
            pop();
        } else if (view.getId() == R.id.ivEditProductConfirm) {
            // Array lookups or a null bitmap that throw here are only printed, and the page stays
            // as it is.
            try {
                //暂存确认后的bitmap
                TransfreBitmapStore.getInstance().setBitmap(editView.getConfirmBitmap());
                // The title joins the brand name from phone_brands at clickBrand and the model
                // name from the string array PhoneModelUtil.strs[0][clickBrand] at clickType, with
                // a space between them. If no model was tapped, both indices are still 0.
                ProductPhoneFragment phoneSkinFragment = ProductPhoneFragment.create(clickBrand, clickType, getResources().
                        getStringArray(R.array.phone_brands)[clickBrand] + " " +
                        getResources().getStringArray(PhoneModelUtil.strs[0][clickBrand])[clickType]
                );
                // The product page is added on top rather than replacing this fragment, so this
                // fragment remains underneath.
                getFragmentManager().beginTransaction().
                        add(R.id.product_root_container, phoneSkinFragment).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.tool_Filter) {
            // The list references are read again from the binding before the null check that
            // guards this branch.
            phoneBrandList = getBinding().phoneBrandList;
            phoneTypeList = getBinding().phoneTypeList;
            if (phoneBrandList != null && phoneTypeList != null && rlEditProductHeader != null) {
                phoneBrandList.setVisibility(View.GONE);
                phoneTypeList.setVisibility(View.GONE);
                srcBmp = editView.getBmpSrc();
                // The tool header slides in only after the edit header's exit animation ends, so
                // the two headers never show together.
                ViewAnimUtils.setTopQuit(rlEditProductHeader, 200, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (rlEditProductHeader != null) {
                            rlEditProductHeader.setVisibility(View.GONE);
                            ViewAnimUtils.setTopEnter(toolHeader, 200, null);
                        }
                    }
                });
                toolTitle.setText(R.string.label_filter);
                // The filter fragment receives the current bitmap through the store, not through
                // arguments.
                TransfreBitmapStore.getInstance().setBitmap(editView.getBmpSrc());
                popupFragment(new PhoneFilterFragment());
            }
        } else if (view.getId() == R.id.tool_adjustment) {
            phoneBrandList.setVisibility(View.GONE);
            phoneTypeList.setVisibility(View.GONE);
            srcBmp = editView.getBmpSrc();
            // srcFtBmp is set to the same pre-edit bitmap as srcBmp. Event 1002 updates it later.
            srcFtBmp = editView.getBmpSrc();
            ViewAnimUtils.setTopQuit(rlEditProductHeader, 200, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (rlEditProductHeader != null) {
                        rlEditProductHeader.setVisibility(View.GONE);
                        ViewAnimUtils.setTopEnter(toolHeader, 200, null);
                    }
                }
            });
            TransfreBitmapStore.getInstance().setBitmap(editView.getBmpSrc());
            toolTitle.setText(R.string.label_beautify);
            popupFragment(new PhoneAdjustmentFragment());
        } else if (view.getId() == R.id.tool_rotate) {
            phoneBrandList.setVisibility(View.GONE);
            phoneTypeList.setVisibility(View.GONE);
            srcBmp = editView.getBmpSrc();
            ViewAnimUtils.setTopQuit(rlEditProductHeader, 200, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (rlEditProductHeader != null) {
                        rlEditProductHeader.setVisibility(View.GONE);
                        ViewAnimUtils.setTopEnter(toolHeader, 200, null);
                    }
                }
            });
            toolTitle.setText(R.string.label_rotate);
            // Rotate also passes the destination rectangle of editView together with the bitmap.
            TransfreBitmapStore.getInstance().setBitmap(editView.getBmpSrc(), editView.getDstRect());
            popupFragment(new PhoneRotateFragment());
        } else if (view.getId() == R.id.tool_type) {
            // The selected state of toolType records whether the brand and model lists are
            // showing. Each click toggles both lists and that state.
            if (toolType.isSelected() == false) {
                ViewAnimUtils.setBottomEnter(phoneBrandList, 200, null);
                ViewAnimUtils.setBottomEnter(phoneTypeList, 200, null);
                toolType.setSelected(true);
            } else {
                ViewAnimUtils.setBottomQuitDefaultListener(phoneBrandList, 200);
                ViewAnimUtils.setBottomQuitDefaultListener(phoneTypeList, 200);
                toolType.setSelected(false);
            }
        } else if (view.getId() == R.id.tool_crop) {
            // Crop neither swaps the headers nor takes a srcBmp snapshot, so srcBmp keeps whatever
            // the last tool stored.
            phoneBrandList.setVisibility(View.GONE);
            phoneTypeList.setVisibility(View.GONE);
            TransfreBitmapStore.getInstance().setBitmap(editView.getBmpSrc());
            popupFragment(new PhoneCropFragment());
        } else if (view.getId() == R.id.tool_close) {
            // Close discards the tool's changes and confirm keeps them. Both hide the tool header
            // and remove the tool fragment.
            exitSubEditFragment(false);
        } else if (view.getId() == R.id.tool_confirm) {
            exitSubEditFragment(true);
        }
    }

    /**
     * On cancel, this method posts event 1006, which this fragment's own observer receives and
     * uses to restore srcBmp. It then removes whichever fragment is last in the manager's list.
     * That is the tool fragment only if nothing else was added after popupFragment.
     */
    private void exitSubEditFragment(boolean confirm) {
        if(!confirm){
            DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1006));
        }
        ViewAnimUtils.setTopQuit(toolHeader, 200, new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (toolHeader != null) {
                    toolHeader.setVisibility(View.GONE);
                    ViewAnimUtils.setTopEnter(rlEditProductHeader, 200, null);
                }
            }
        });
        List<Fragment> fragmentList = getFragmentManager().getFragments();
        if (fragmentList.size() > 0) {
            Fragment fragmentRemove = fragmentList.get(fragmentList.size() - 1);
            getFragmentManager().beginTransaction().remove(fragmentRemove).commit();
        }
    }

    /**
     * Adds the tool fragment without replacing anything, so exitSubEditFragment is what removes it
     * again.
     */
    private void popupFragment(BaseFragment baseFragment) {
        getFragmentManager().beginTransaction().add(R.id.flTool, baseFragment).commit();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so progress set from code also rescales the image.
        editView.setScale(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public boolean onBackPressedSupport() {
        // Removes only this fragment and returns true, so the back press is consumed here.
        getFragmentManager().beginTransaction().remove(this).commit();
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the observer by reference needs the same field instance that initUi registered.
        DesignLiveDataBus.manageEditPhoneEvent().removeObserver(editPhoneEventObserver);
    }

    /**
     * 接收其他Fragment传递过来的消息
     */
    public Observer<EditPhoneEvent> editPhoneEventObserver = new Observer<EditPhoneEvent>() {
        // Every value posted on the bus is sent on to onEditEvent.
        @Override
        public void onChanged(EditPhoneEvent editEvent) {
            onEditEvent(editEvent);
        }
    };

    /**
     * 当收到消息的时候将会执行这个方法
     */
    public void onEditEvent(EditPhoneEvent editEvent) {
        // Codes not listed here are ignored.
        switch (editEvent.getType()) {
            case 1001:
                // Code 1001 shows the event bitmap through setBmpSrcFilter.
                editView.setBmpSrcFilter(editEvent.getBitmap());
                break;
            case 1002:
                // Code 1002 copies editView's current bitmap into srcFtBmp.
                srcFtBmp = editView.getBmpSrc();
                break;
            case 1004:
                //重新锁定bitmap
                editView.setBmpSrcFilter(editEvent.getBitmap());
                break;
            case 1006:
                //还原至编辑前的图片
                editView.setBmpSrcFilter(srcBmp);
                break;
            case 1005:
                //重新锁定bitmap;
                editView.setBmpSrc(editEvent.getBitmap());
                editView.setType(type);
                break;
            case 1007:
                // Example: with rotate at 90 and an event number of 15, the view is set to 105
                // degrees. rotate itself stays at 90 until the next 1008.
                editView.setRotate(rotate + editEvent.getNum());
                break;
            case 1008:
                editView.setLRRotate(editEvent.getNum());
                // Code 1008 passes the event number to setLRRotate and then reads back the view's
                // resulting angle as the new base for code 1007.
                rotate = editView.getSrcDegress();
                break;
            case 1009:
                // Codes 1009 and 1010 each flip the image and then call setType(type), which
                // applies the current model again.
                editView.setTurnAround();
                editView.setType(type);
                break;
            case 1010:
                editView.setUpsideDown();
                editView.setType(type);
                break;
            //收起机型列表
            case 1011:
                // Code 1011 hides both lists and clears the toolType selection, matching the state
                // the tool_type toggle expects.
                ViewAnimUtils.setBottomQuitDefaultListener(phoneBrandList, 200);
                ViewAnimUtils.setBottomQuitDefaultListener(phoneTypeList, 200);
                toolType.setSelected(false);
                break;
        }
    }
}
