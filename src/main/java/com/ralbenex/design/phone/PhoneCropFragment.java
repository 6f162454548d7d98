/*
 * Crops the phone backdrop bitmap from TransfreBitmapStore, which is shown both in a CropImageView
 * and in the customize thumbnail. Once the view is first laid out, lazyLoad renders one preview
 * and one "x:y" label for each row of proportions by cycling the crop ratio. Style buttons lock
 * the crop to a ratio, customize frees it, and the swap button exchanges width and height in all
 * ratios. Confirm posts the cropped bitmap as an EditPhoneEvent with code 1005 and then pops;
 * close only pops.
 */
package com.ralbenex.design.phone;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbenex.design.BaseDesignFragment;
import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.databinding.ProductFragmentEditPhoneCropBinding;
import com.ralbenex.design.phone.events.EditPhoneEvent;
import com.ralbenex.design.phone.utils.TransfreBitmapStore;
import com.edmodo.cropper.CropImageView;
import com.ralsato.common_utils.anim.ViewAnimUtils;

/**
 * 手机背景板裁剪界面
 */
public class PhoneCropFragment extends BaseDesignFragment<ProductFragmentEditPhoneCropBinding> implements View.OnClickListener {
    public ImageView ivCustomize   ;
    public ImageView ivCropStyle1  ;
    public TextView tvCropStyle1   ;
    public ImageView ivCropStyle2  ;
    public TextView tvCropStyle2   ;
    public ImageView ivCropStyle3  ;
    public TextView tvCropStyle3   ;
    public ImageView ivCropStyle4  ;
    public TextView tvCropStyle4   ;
    public CropImageView cropView;

    public Bitmap srcBmp;

    /**
     * Row i belongs to style button and thumbnail i+1. The columns are read through scaleX and
     * scaleY, not by fixed index.
     */
    public int[][] proportions = {

            {1, 1},   //正方形
            {2, 3},   //2:3
            {3, 4},   //3:4
            {9, 16}   //9:16
    };

    /**
     * These are column indexes into proportions, not scale factors. With 0 and 1, the second row
     * reads 2:3; after the swap button exchanges them, it reads 3:2, and the labels change to
     * match.
     */
    public int scaleX = 0;
    public int scaleY = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.product_fragment_edit_phone_crop;
    }

    @Override
    public void initUi() {
         ivCustomize = getBinding().ivCustomize;
         ivCropStyle1 = getBinding().ivCropStyle1 ;
         tvCropStyle1 = getBinding().tvCropStyle1 ;
         ivCropStyle2  = getBinding().ivCropStyle2 ;
         tvCropStyle2  = getBinding().tvCropStyle2 ;
         ivCropStyle3  = getBinding().ivCropStyle3 ;
         tvCropStyle3  = getBinding().tvCropStyle3 ;
         ivCropStyle4  = getBinding().ivCropStyle4 ;
         tvCropStyle4  = getBinding().tvCropStyle4 ;
         cropView = getBinding().cropView;

        srcBmp = TransfreBitmapStore.getInstance().getBitmap();
        ivCustomize.setImageBitmap(srcBmp);
        cropView.setImageBitmap(srcBmp);

        //显示网格
        cropView.setGuidelines(2);

        getBinding().btnCropStyle1.setOnClickListener(this);
        getBinding().btnCropStyle2.setOnClickListener(this);
        getBinding().btnCropStyle3.setOnClickListener(this);
        getBinding().btnCropStyle4.setOnClickListener(this);
        getBinding().btnCropClose.setOnClickListener(this);
        getBinding().btnCropConfirm.setOnClickListener(this);
        getBinding().btnChangeCropStyle.setOnClickListener(this);
        getBinding().btnCustomize.setOnClickListener(this);

        // Previews come from getCroppedImage on a crop window inside the view, so they are built
        // on the first global layout. The listener then removes itself so this runs once; later
        // rebuilds come only from the swap button.
        cropView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                lazyLoad();
                cropView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

   /**
    * Builds each thumbnail in turn by setting that style's ratio on cropView and taking
    * getCroppedImage, so all four previews come from the same view. It ends by unlocking the
    * ratio, which leaves the crop box free even if a style was locked before a swap.
    */
   public void lazyLoad() {
        //等cropView加载完毕再初始化
        cropView.setFixedAspectRatio(true);

        ViewAnimUtils.setFlickerAnim(ivCropStyle1);
        cropView.setAspectRatio(proportions[0][scaleX],
                proportions[0][scaleY]);
        ivCropStyle1.setImageBitmap(cropView.getCroppedImage());
        ViewAnimUtils.setFlickerAnim(tvCropStyle1);
        tvCropStyle1.setText(proportions[0][scaleX] + ":" + proportions[0][scaleY]);

        cropView.setAspectRatio(proportions[1][scaleX],
                proportions[1][scaleY]);
        ViewAnimUtils.setFlickerAnim(ivCropStyle2);
        ivCropStyle2.setImageBitmap(cropView.getCroppedImage());
        ViewAnimUtils.setFlickerAnim(tvCropStyle2);
        tvCropStyle2.setText(proportions[1][scaleX] + ":" + proportions[1][scaleY]);

        cropView.setAspectRatio(proportions[2][scaleX],
                proportions[2][scaleY]);
        ViewAnimUtils.setFlickerAnim(ivCropStyle3);
        ivCropStyle3.setImageBitmap(cropView.getCroppedImage());
        ViewAnimUtils.setFlickerAnim(tvCropStyle3);
        tvCropStyle3.setText(proportions[2][scaleX] + ":" + proportions[2][scaleY]);

        cropView.setAspectRatio(proportions[3][scaleX],
                proportions[3][scaleY]);
        ViewAnimUtils.setFlickerAnim(ivCropStyle4);
        ivCropStyle4.setImageBitmap(cropView.getCroppedImage());
        ViewAnimUtils.setFlickerAnim(tvCropStyle4);
        tvCropStyle4.setText(proportions[3][scaleX] + ":" + proportions[3][scaleY]);

        cropView.setFixedAspectRatio(false);
    }

    @Override
    public void onClick(View view) {
        ViewAnimUtils.setClickSmallScaleAnim(view);

        // Close pops without posting any event. Confirm posts the current crop with code 1005
        // before popping.
        if (view.getId() == R.id.btn_crop_close){
            pop();
        }else if (view.getId() == R.id.btn_crop_confirm){
            DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1005,cropView.getCroppedImage()));
            pop();
        } else if (view.getId() == R.id.btn_crop_style1){
            // Each style button locks the ratio and applies its row in the current column order.
            // For example, style 4 gives 9:16, or 16:9 after a swap.
            cropView.setFixedAspectRatio(true);
            cropView.setAspectRatio(proportions[0][scaleX],
                    proportions[0][scaleY]);
        }else if (view.getId() == R.id.btn_crop_style2){
            cropView.setFixedAspectRatio(true);
            cropView.setAspectRatio(proportions[1][scaleX],
                    proportions[1][scaleY]);
        }else if (view.getId() == R.id.btn_crop_style3){
            cropView.setFixedAspectRatio(true);
            cropView.setAspectRatio(proportions[2][scaleX],
                    proportions[2][scaleY]);
        }else if (view.getId() == R.id.btn_crop_style4){
            cropView.setFixedAspectRatio(true);
            cropView.setAspectRatio(proportions[3][scaleX],
                    proportions[3][scaleY]);
        }else if (view.getId() == R.id.btn_customize){
            // Unlocks the ratio so the crop box can be resized freely.
            cropView.setFixedAspectRatio(false);
        }else if (view.getId() == R.id.btn_change_crop_style){
            // Swapping the two indexes flips every ratio at once. lazyLoad then recomputes the
            // thumbnails and labels and unlocks the ratio.
            int temp = scaleX;
            scaleX = scaleY;
            scaleY = temp;
            //重新计算缩略图显示
            lazyLoad();
        }
    }

    @Override
    public boolean openDataBind() {
        return true;
    }




}
