/*
 * Subscription upgrade screen. initUi hands the fragment to the binding, creates a BillingManager
 * with this fragment as its callback, and fills the VIP feature banner from resource arrays. It
 * then lists the plans from BillingManager.getSubBeans horizontally through VipSubAdapter. Tapping
 * a plan centres it and moves the adapter's selection, and the subscribe button buys the selected
 * plan's product type. Billing results come back through the callback methods and are shown as
 * toasts.
 */
package com.ralsato.knockout.google;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralsato.common_base.BaseFragment;
import com.ralsato.common_ui.banner.BannerStyles;
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager;
import com.ralsato.knockout.R;
import com.ralsato.knockout.databinding.FragmentGoogleUpgradeVipBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import loader.BannerImageLoader;
import app.codes.ComponentRouter;

public class UpgradeVipFragment extends BaseFragment<FragmentGoogleUpgradeVipBinding> implements BillingManager.BillingCallback {

  public BillingManager purchaseManager;
  public VipSubAdapter subAdapter;

  public CenterLayoutManager layoutManager;

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_google_upgrade_vip;
  }

  @Override
  public boolean openDataBind() {
    return true;
  }

  private void scrollToSelected() {
    // VipSubAdapter selects the last plan on construction, so this initially centres the final
    // item.
    layoutManager.smoothScrollToCenter(subAdapter.selectIndex);
  }

  public void loadVipFunctions(Context context) {
    String[] vipFunTitles = context.getResources().getStringArray(R.array.vip_fun_titles);
    String[] vipFunTags = context.getResources().getStringArray(R.array.vip_fun_tags);
    // The icons are read through a TypedArray to get resource ids. It is recycled as soon as the
    // ids are copied into imageList.
    TypedArray vipFunIcons = context.getResources().obtainTypedArray(R.array.vip_fun_imgs);

    List<Integer> imageList = new ArrayList<>();
    for (int i = 0; i < vipFunIcons.length(); i++) {
      // An entry that is not a resource yields 0.
      imageList.add(vipFunIcons.getResourceId(i, 0));
    }
    vipFunIcons.recycle();
    try {
      if (getBinding() != null) {
        // The banner is given images, titles and tags in matching array order, keeps 4 pages and
        // plays automatically. Any failure while setting it up is printed, and the screen
        // continues.
        getBinding().bannerVip.vipBanner.renderDelegate
            .setImages(imageList)
            .setTitles(Arrays.asList(vipFunTitles))
            .setTags(Arrays.asList(vipFunTags))
            .setImageLoader(new BannerImageLoader())
            .setStyle(BannerStyles.DEFAULT)
            .setPageLimit(4)
            .setAutoPlay(true)
            .start();

      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void initUi() {
    getBinding().setFragment(this);
    purchaseManager = new BillingManager(_mActivity);
    // Registering the callback here routes purchase and setup results to the toast methods below.
    purchaseManager.setCallback(this);
    loadVipFunctions(_mActivity);
    subAdapter = new VipSubAdapter(BillingManager.getSubBeans());
    layoutManager = new CenterLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL);
    getBinding().vipItemList.setLayoutManager(layoutManager);
    layoutManager.setRecyclerView(getBinding().vipItemList);
    getBinding().vipItemList.setAdapter(subAdapter);
    // The 100 ms delay lets the list lay out before the smooth scroll to the selected plan.
    getBinding().vipItemList.postDelayed(() -> scrollToSelected(), 100);
    subAdapter.setOnItemClickListener((adapter, view, position) -> onSubItemClick(adapter, view, position));
  }

  private void onSubItemClick(BaseQuickAdapter adapter, View view, int position) {
    layoutManager.smoothScrollToCenter(position);
    // Centres the tapped plan, then moves the highlight, which rebinds the old and new cards.
    subAdapter.setSelectIndex(position);
  }

  public static UpgradeVipFragment newInstance() {
    Bundle args = new Bundle();
    UpgradeVipFragment fragment = new UpgradeVipFragment();
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  public boolean onBackPressedSupport() {
    // Back finishes the host activity, and returning true stops further back handling.
    _mActivity.finish();
    return true;
  }


  public void onViewClicked(View view) {
    switch (view.getId()) {
    case R.id.btn_close:
      _mActivity.finish();
      break;
    case R.id.btn_pay_permanent:
      break;
    case R.id.btn_sub: {
      // Buys the product type of whichever plan is highlighted in the adapter.
      int type = subAdapter.getItem(subAdapter.selectIndex).getProductType();
      launchPurchase(type);
      break;
    }
    case R.id.tv_restore_sub: {
      launchPurchase(1);
      break;
    }
    case R.id.tv_subscription_instructions: {
      start(new SubDescriptionFragment());

      break;
    }
    case R.id.tv_privacy_policy: {
      ComponentRouter.setPrivacyAgreed(false);
      break;
    }
    }
  }


  private void launchPurchase(int typeIndex) {
    // Every purchase path here goes through startPurchase with the host activity and the given
    // type index.
    purchaseManager.startPurchase(_mActivity, typeIndex, 0.0f);
  }

  @Override
  public void onPurchaseFailed() {
    toast(R.string.label_purchase_sub_err);
  }

  @Override
  public void onPurchaseSuccess() {
    toast(R.string.label_purchase_sub_success);
  }

  @Override
  public void onBillingSetupFailed() {
    toast(R.string.label_purchase_init_err);
  }

  @Override
  public void onRestoreSuccess() {
    toast(R.string.label_purchase_sub_err);
  }

  @Override
  public void onBillingSetupSuccess() {

  }
}
