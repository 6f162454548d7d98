/*
 * Sells four subscription SKUs through the Play Billing client and builds the display beans for a
 * subscription screen. The constructor starts the connection; when setup succeeds,
 * onBillingSetupFinished refreshes the stored ownership flag, asks the store for SKU details so
 * the hard-coded default beans can be replaced by store-priced ones, and runs any flow that
 * startPurchase had to defer. Purchase results come back through handlePurchaseUpdate, which
 * forwards them to the optional PurchasesUpdatedListener, acknowledges the first purchase, writes
 * the active-subscription flag to MMKV and notifies the BillingCallback. The bean lists, the SKU
 * list and the purchased flag are static, so every instance shares them.
 */
package com.ralsato.knockout.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import annotations.NotNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.blankj.utilcode.util.LogUtils;
import com.ralsato.common_utils.LogHelper;
import com.ralsato.common_utils.PurchaseManager;
import com.ralsato.knockout.BaseApp;
import com.ralsato.knockout.R;
import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import events.EventHelper;

/**
 * Acts as its own connection listener, so both the constructor and startPurchase pass this to
 * startConnection and every setup result lands in onBillingSetupFinished; the
 * PurchaseManager.PurchaseHandler methods purchase, onActivityResult and onDestroy have empty
 * bodies.
 */
public class BillingManager implements BillingClientStateListener, PurchaseManager.PurchaseHandler {
    /**
     * showError is called with values from BillingResult.getResponseCode(), so these constants are
     * compared directly against the Billing library's numeric response codes.
     */
    public static final int RESULT_CODE_NEG_3 = -3;
    public static final int RESULT_CODE_NEG_2 = -2;
    public static final int RESULT_CODE_NEG_1 = -1;
    public static final int RESULT_CODE_OK    = 0;
    public static final int RESULT_CODE_1 = 1;
    public static final int RESULT_CODE_2 = 2;
    public static final int RESULT_CODE_3 = 3;
    public static final int RESULT_CODE_4 = 4;
    public static final int RESULT_CODE_5 = 5;
    public static final int RESULT_CODE_6 = 6;
    public static final int RESULT_CODE_7 = 7;
    public static final int RESULT_CODE_8 = 8;

    private static final String PUBLIC_KEY_BASE64 = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    /**
     * Every SKU contains the substring all_features, which is what containsSubscription looks for
     * when deciding whether an owned purchase counts as the subscription.
     */
    private static final String SKU_WEEKLY = "lantu.v1.weekly.all_features";
    private static final String SKU_MONTHLY = "lantu.v1.monthly.all_features";
    private static final String SKU_HALF_YEAR = "lantu.v1.half_year.all_features";
    private static final String SKU_YEARLY = "lantu.v1.yearly.all_features";


    private static final int PRODUCT_TYPE_WEEKLY = 1;
    private static final int PRODUCT_TYPE_MONTHLY = 2;
    private static final int PRODUCT_TYPE_HALF_YEAR = 3;
    private static final int PRODUCT_TYPE_YEARLY = 4;

    /**
     * Selector values for startPurchase; getProductType maps each SKU to the matching PAY_TYPE
     * value, so a bean's product type can be handed straight back to startPurchase.
     */
    public static final int PAY_TYPE_RESTORE = 1;
    public static final int PAY_TYPE_WEEKLY = 2;
    public static final int PAY_TYPE_MONTHLY = 3;
    public static final int PAY_TYPE_HALF_YEAR = 4;
    public static final int PAY_TYPE_YEARLY = 5;

    private int purchaseType;
    /**
     * Optional; every notification point checks it for null, so a manager without a callback still
     * works and only shows toasts.
     */
    private BillingCallback callback;
    public BillingClient billingClient;
    /**
     * Optional raw listener that receives the library's BillingResult and purchase list before
     * this class interprets them.
     */
    private PurchasesUpdatedListener purchasesListener;

    public static final boolean FLAG_ENABLED = true;
    /**
     * Built from store SKU details in handleSkuDetailsResponse and null until the first successful
     * query; getSubBeans prefers it over defaultSubBeans.
     */
    public static List<SubBean> priceSubBeans;
    public static List<SubBean> defaultSubBeans;
    public static ArrayList<String> skuList = new ArrayList<>();
    /**
     * Set to true on successful setup and on a successful purchase update; nothing in this class
     * sets it back to false.
     */
    public static boolean purchased = false;
    /**
     * Latest SKU details from the setup query, sorted by price in place; SkuPurchaseFlow looks the
     * requested SKU up here before falling back to its own query.
     */
    public List<SkuDetails> skuDetailsList;

    static {
        // Query order for the setup request; the returned details are re-sorted by price, so this
        // order does not decide the display order of store beans.
        skuList.add(SKU_WEEKLY);
        skuList.add(SKU_MONTHLY);
        skuList.add(SKU_HALF_YEAR);
        skuList.add(SKU_YEARLY);
    }

    /**
     * Builds the client with pending purchases enabled and starts connecting immediately; the
     * default beans are filled synchronously so getSubBeans has something to return before the
     * store answers.
     */
    public BillingManager(Context context) {
        // Every purchase result from launchBillingFlow is routed to handlePurchaseUpdate on this
        // instance.
        billingClient = BillingClient.newBuilder(context)
                .setListener((billingResult, list) -> this.handlePurchaseUpdate(billingResult, list))
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(this);
        initDefaultSubBeans();
    }

    /**
     * Static accessor that SkuPurchaseFlow's anonymous listener uses to reach the enclosing
     * manager's raw listener.
     */
    public static PurchasesUpdatedListener getPurchasesListener(BillingManager billingManager) {
        return billingManager.purchasesListener;
    }

    /**
     * Returns the beans built from the queried SKU details, or the default beans if none were loaded.
     */
    public static List<SubBean> getSubBeans() {
        // A null or empty store list falls back to the defaults, so callers see hard-coded prices
        // until a query succeeds with results.
        if (priceSubBeans != null && priceSubBeans.size() > 0) {
            LogHelper.logTest("---priceSubDetails--");
            return priceSubBeans;
        }
        LogHelper.logAll(new Object[]{"---defaultSubBean--", defaultSubBeans});
        return defaultSubBeans;
    }

    /**
     * Because defaultSubBeans is static and the guard returns early when it is non-empty, only the
     * first instance builds it; later instances reuse that list, ordered weekly, monthly,
     * half-year, yearly.
     */
    public void initDefaultSubBeans() {
        if(defaultSubBeans != null && defaultSubBeans.size() > 0){
            return;
        }

        defaultSubBeans = new ArrayList<>();
        SubBean weekSubBean = new SubBean();
        SubBean monthSubBean = new SubBean();
        SubBean halfYearSubBean = new SubBean();
        SubBean yearSubBean = new SubBean();

        fillSubBean(weekSubBean, SKU_WEEKLY);
        fillSubBean(monthSubBean, SKU_MONTHLY);
        fillSubBean(halfYearSubBean, SKU_HALF_YEAR);
        fillSubBean(yearSubBean, SKU_YEARLY);

        defaultSubBeans.add(weekSubBean);
        defaultSubBeans.add(monthSubBean);
        defaultSubBeans.add(halfYearSubBean);
        defaultSubBeans.add(yearSubBean);
    }


    public void setCallback(BillingCallback callback) {
        this.callback = callback;
    }



    public void setPurchasesListener(PurchasesUpdatedListener callback) {
        this.purchasesListener = callback;
    }


    @Override
    public void onActivityResult(@NonNull AppCompatActivity activity, int requestCode, int resultCode, @NonNull Intent data) {

    }

    @Override
    public void purchase(@NotNull Activity activity, int requestCode, @NotNull PurchaseManager.PurchaseCallback callback, @NotNull Object... extras) {

    }
    /**
     * Fills display fields from the hard-coded tables for one SKU. The price must be set first
     * because both tags are formatted from subBean.getPrice(); priceValue is left at its default
     * 0.
     */
    public void fillSubBean(SubBean subBean, String productId){
        subBean.setPrice(getPrice(productId));
        subBean.setFreeTag(getFreeTag(productId));
        subBean.setSubTitle(getSubTitle(productId));
        subBean.setSubTitle1(getSubTitle1(productId));
        subBean.setPriceTag(getPriceTag(subBean.getPrice(), productId));
        subBean.setPriceTag1(getPriceTag1(subBean.getPrice(), productId));
        subBean.setProductType(getProductType(productId));
        subBean.setFree(true);
        subBean.setProductId(productId);
    }

    /**
     * Maps a response code to a string resource and shows it as a toast; any unlisted code,
     * including OK and RESULT_CODE_NEG_3, keeps the f3 message chosen before the switch.
     */
    public void showError(int responseCode){
        LogUtils.e("----showError ：" + responseCode);
        int stringId = R.string.label_purchase_error_f3;
        switch (responseCode){
            case RESULT_CODE_NEG_2:
                stringId = R.string.label_purchase_error_f2;
                break;
            case RESULT_CODE_NEG_1:
                stringId = R.string.label_purchase_error_f1;
                break;
            case RESULT_CODE_1:
                stringId = R.string.label_purchase_error_1;
                break;
            case RESULT_CODE_2:
                stringId = R.string.label_purchase_error_2;
                break;
            case RESULT_CODE_3:
                stringId = R.string.label_purchase_error_3;
                break;
            case RESULT_CODE_4:
                stringId = R.string.label_purchase_error_4;
                break;
            case RESULT_CODE_5:
                stringId = R.string.label_purchase_error_5;
                break;
            case RESULT_CODE_6:
                stringId = R.string.label_purchase_error_6;
                break;
            case RESULT_CODE_7:
                stringId = R.string.label_purchase_error_7;
                break;
            case RESULT_CODE_8:
                stringId = R.string.label_purchase_error_8;
                break;
            default: break;
        }

        EventHelper.showToast(stringId);
    }

    /**
     * Hard-coded price labels used for the default beans only; an unknown id yields an empty
     * string, and a null id throws NullPointerException because Java's string switch dereferences
     * it.
     */
    public String getPrice(String productId){
        String priceString = "";
        switch (productId){
            case SKU_WEEKLY:
                priceString = "US$2.49";
                break;
            case SKU_MONTHLY:
                priceString = "US$5.49";
                break;
            case SKU_HALF_YEAR:
                priceString = "US$23.99";
                break;
            case SKU_YEARLY:
                priceString = "US$39.99";
                break;
            default:break;
        }
        return priceString;
    }

    /**
     * Reads the per-SKU free tag from the application's resources through BaseApp; an unknown id
     * returns an empty string.
     */
    public String getFreeTag(String productId){
        String freeTag = "";
        switch (productId){
            case SKU_WEEKLY:
                // free tag
                freeTag = BaseApp.getInstance().getResources().getString(R.string.purchase_sub_week_free_tag);
                break;
            case SKU_MONTHLY:
                // free tag
                freeTag = BaseApp.getInstance().getResources().getString(R.string.purchase_sub_month_free_tag);
                break;
            case SKU_HALF_YEAR:
                // free tag
                freeTag = BaseApp.getInstance().getResources().getString(R.string.purchase_sub_half_year_free_tag);
                break;
            case SKU_YEARLY:
                // free tag
                freeTag = BaseApp.getInstance().getResources().getString(R.string.purchase_sub_year_free_tag);
                break;
            default:break;
        }
        return freeTag;
    }

    /**
     * Loads the per-SKU template and substitutes price as its single format argument; if
     * String.format throws, the unformatted template is returned instead.
     */
    public String getPriceTag1(String price, String productId){
        String priceTag1 = "";
        switch (productId){
            case SKU_WEEKLY:
                // price tag
                priceTag1 = BaseApp.getInstance().getResources().getString(R.string.purchase_sub_week_tag1);
                break;
            case SKU_MONTHLY:
                // price tag
                priceTag1 = BaseApp.getInstance().getResources().getString(R.string.purchase_sub_month_tag1);
                break;
            case SKU_HALF_YEAR:
                // price tag
                priceTag1 = BaseApp.getInstance().getResources().getString(R.string.purchase_sub_half_year_tag1);
                break;
            case SKU_YEARLY:
                // price tag
                priceTag1 = BaseApp.getInstance().getResources().getString(R.string.purchase_sub_year_tag1);
                break;
            default:break;
        }
        try {
            String priceTag1String = String.format(priceTag1, price);
            return priceTag1String;
        } catch (Exception e){
            e.printStackTrace();
        }
        return priceTag1;
    }

    /**
     * Tries the template with two arguments, price then the discount label, then with price alone,
     * then returns the raw template. String.format ignores surplus arguments, so the first attempt
     * already covers templates that use only the price; with a template such as "%s, save %s" the
     * monthly default becomes "US$5.49, save 50%".
     */
    public String getPriceTag(String price, String productId){
        String priceTag = "";
        switch (productId){
            case SKU_WEEKLY:
                // price tag
                priceTag = BaseApp.getInstance().getResources().getString(R.string.purchase_sub_week_tag);
                break;
            case SKU_MONTHLY:
                // price tag
                priceTag = BaseApp.getInstance().getResources().getString(R.string.purchase_sub_month_tag);
                break;
            case SKU_HALF_YEAR:
                // price tag
                priceTag = BaseApp.getInstance().getResources().getString(R.string.purchase_sub_half_year_tag);
                break;
            case SKU_YEARLY:
                // price tag
                priceTag = BaseApp.getInstance().getResources().getString(R.string.purchase_sub_year_tag);
                break;
            default:break;
        }
        try {
            String priceTagString = String.format(priceTag,price, getDiscountPercent(productId));
            return priceTagString;
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            String priceTagString = String.format(priceTag,price);
            return priceTagString;
        } catch (Exception e){
        }
        return priceTag;
    }


    /**
     * Fixed discount labels supplied as the second format argument in getPriceTag; unknown ids
     * give an empty string, which still formats without error.
     */
    public static String getDiscountPercent(String productId){
        String discountPercent = "";
        switch (productId){
            case BillingManager.SKU_WEEKLY:
                discountPercent = "0%";
                break;
            case BillingManager.SKU_MONTHLY:
                discountPercent = "50%";
                break;
            case BillingManager.SKU_HALF_YEAR:
                discountPercent = "38%";
                break;
            case BillingManager.SKU_YEARLY:
                discountPercent = "71%";
                break;
            default:break;
        }
        return discountPercent;
    }

    /**
     * Returns the PAY_TYPE value for a SKU, or 0 for an unknown id; 0 matches no case in
     * startPurchase, which then returns without starting anything.
     */
    public int getProductType(String productId){
        int type = 0;
        switch (productId){
            case SKU_WEEKLY:
                type = PAY_TYPE_WEEKLY;
                break;
            case SKU_MONTHLY:
                type = PAY_TYPE_MONTHLY;
                break;
            case SKU_HALF_YEAR:
                type = PAY_TYPE_HALF_YEAR;
                break;
            case SKU_YEARLY:
                type = PAY_TYPE_YEARLY;
                break;
            default:break;
        }
        return type;
    }

    public double getPriceValue(String productId){
        double type = 0;
        switch (productId){
            case SKU_WEEKLY:
                type = 2.49;
                break;
            case SKU_MONTHLY:
                type = 5.49;
                break;
            case SKU_HALF_YEAR:
                type = 11.99;
                break;
            case SKU_YEARLY:
                type = 17.99;
                break;
            default:break;
        }
        return type;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void onCleanup() {
    }

    /**
     * Secondary subtitle resource for a SKU, looked up the same way as getSubTitle; unknown ids
     * give an empty string.
     */
    public String getSubTitle1(String productId){
        String subTitle = "";
        switch (productId){
            case SKU_MONTHLY:
                subTitle = BaseApp.getInstance().getResources().getString(R.string.purchase_sub_month_title1);
                break;
            case SKU_WEEKLY:
                subTitle = BaseApp.getInstance().getResources().getString(R.string.purchase_sub_week_title1);
                break;
            case SKU_HALF_YEAR:
                subTitle = BaseApp.getInstance().getResources().getString(R.string.purchase_sub_half_year_title1);
                break;
            case SKU_YEARLY:
                subTitle = BaseApp.getInstance().getResources().getString(R.string.purchase_sub_year_title1);
                break;
            default:break;
        }
        return subTitle;
    }

    /**
     * Primary subtitle resource for a SKU; unknown ids give an empty string.
     */
    public String getSubTitle(String productId){
        String subTitle = "";
        switch (productId){
            case SKU_MONTHLY:
                subTitle = BaseApp.getInstance().getResources().getString(R.string.purchase_sub_month_title);
                break;
            case SKU_WEEKLY:
                subTitle = BaseApp.getInstance().getResources().getString(R.string.purchase_sub_week_title);
                break;
            case SKU_HALF_YEAR:
                subTitle = BaseApp.getInstance().getResources().getString(R.string.purchase_sub_half_year_title);
                break;
            case SKU_YEARLY:
                subTitle = BaseApp.getInstance().getResources().getString(R.string.purchase_sub_year_title);
                break;
            default:break;
        }
        return subTitle;
    }

    /**
     * Nothing reconnects here; the next startPurchase on a client that is not ready calls
     * startConnection again.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    /**
     * Runs after each startConnection call, both from the constructor and from startPurchase, so
     * setup callbacks can fire more than once per manager.
     */
    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (callback != null) {
                callback.onBillingSetupSuccess();
            }
            // Set before the ownership check, whatever it finds; the MMKV flag written by
            // refreshPurchaseState is what records whether a subscription is owned.
            purchased = true;
            // false means the stored flag is updated without firing onRestoreSuccess.
            refreshPurchaseState(false);
            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            builder.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
            // The details arrive asynchronously, possibly after the pending flow below has already
            // started, so a deferred SkuPurchaseFlow can see skuDetailsList still null and take
            // its own single-SKU query path.
            billingClient.querySkuDetailsAsync(builder.build(),
                    (billingResult1, skuDetailsList) -> {
                        handleSkuDetailsResponse(billingResult1, skuDetailsList);
                    });
            // Launch pending purchase if any exists.
            if (pendingFlow != null) {
                // Cleared after launching so a later setup callback does not replay the same
                // purchase.
                pendingFlow.launchPurchaseFlow(billingClient);
                pendingFlow = null;
            }
        } else {
            // Failure is reported three ways: the callback, the raw listener with a null list, and
            // a toast for the response code.
            if (callback != null) {
                callback.onBillingSetupFailed();
            }
            if (purchasesListener != null) {
                purchasesListener.onPurchasesUpdated(billingResult, null);
            }
            showError(billingResult.getResponseCode());
        }
    }

    /**
     * The raw listener is always called first with the untouched result, whatever the outcome.
     */
    private void handlePurchaseUpdate(BillingResult billingResult, List<Purchase> purchases) {
        if (purchasesListener != null) {
            purchasesListener.onPurchasesUpdated(billingResult, purchases);
        }
        // Success needs an OK code and a non-empty list; a cancelled flow, an error or an OK
        // result without purchases takes the failure branch, where the raw listener is called
        // again, this time with null.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && purchases.size() > 0) {
            // Acknowledge the first purchase and store the subscription state.
            purchased = true;
            acknowledgeIfNeeded(purchases.get(0));
            // hasActivePurchase synchronously reads the client's subscription cache, and is
            // evaluated again below before the event is posted.
            MMKV.mmkvWithID("VV").encode("v", hasActivePurchase());
            if (callback != null) {
                // Fires for any OK update with purchases, including one whose purchase is still
                // pending.
                callback.onPurchaseSuccess();
            }
            if(hasActivePurchase()) {
                // Event 1001 is posted only when the re-query finds a PURCHASED all_features
                // subscription, so a pending purchase reaches onPurchaseSuccess but not this
                // event.
                EventHelper.postEvent(1001);
            }
        } else {
            if(purchasesListener != null) {
                purchasesListener.onPurchasesUpdated(billingResult, null);
            }
            if (callback != null) {
                callback.onPurchaseFailed();
            }
            showError(billingResult.getResponseCode());
        }
    }

    /**
     * Sorts the returned details by ascending price and rebuilds priceSubBeans from them, using
     * the store's localized price string instead of the hard-coded table. Any exception while
     * building is caught and printed, so a malformed response leaves the previous beans in use.
     */
    private void handleSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails) {
        try {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // An OK result with a null list changes nothing, so getSubBeans keeps returning
                // what it returned before.
                if ((skuDetails != null)) {
                    // The same list object is sorted in place on the next step, so skuDetailsList
                    // ends up in price order too.
                    this.skuDetailsList = skuDetails;

                    Collections.sort(skuDetails, (skuDetails1, t1) -> {
                        return comparePrice(skuDetails1, t1);
                    });

                    // A new list replaces the static field on every successful query rather than
                    // being appended to.
                    priceSubBeans = new ArrayList<>();

                    for (SkuDetails skuDetail : skuDetails) {
                        SubBean subBean = new SubBean();
                        subBean.setProductId(skuDetail.getSku());
                        subBean.setProductType(getProductType(skuDetail.getSku()));
                        // The store's formatted price label; both tags below are formatted from
                        // it, so they match the user's currency.
                        subBean.setPrice(skuDetail.getPrice());
                        subBean.setSubTitle(getSubTitle(subBean.getProductId()));
                        subBean.setSubTitle1(getSubTitle1(subBean.getProductId()));
                        subBean.setPriceTag(getPriceTag(subBean.getPrice(), subBean.getProductId()));
                        subBean.setPriceTag1(getPriceTag1(subBean.getPrice(), subBean.getProductId()));
                        subBean.setFreeTag(getFreeTag(subBean.getProductId()));
                        subBean.setFree(true);
                        priceSubBeans.add(subBean);
                    }

                    // priceSubBeans.toString() calls SubBean.toString for each element, logging
                    // every field of every bean.
                    logBillingMessage(priceSubBeans.toString());
                }


            } else {
                showError(billingResult.getResponseCode());
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Orders by price in micros, one million per currency unit: a weekly 2,490,000 against a
     * monthly 5,490,000 gives -3,000,000, placing weekly first.
     */
    private static int comparePrice(SkuDetails skuDetails1, SkuDetails t1) {
        return (int) (skuDetails1.getPriceAmountMicros() - t1.getPriceAmountMicros());
    }

    /**
     * Reads owned subscriptions through the synchronous queryPurchases; any non-OK result, a null
     * list or an empty list returns false, and otherwise containsSubscription decides.
     */
    public boolean hasActivePurchase() {
        Purchase.PurchasesResult listResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        return listResult.getResponseCode() == BillingClient.BillingResponseCode.OK && listResult.getPurchasesList() != null
                && listResult.getPurchasesList().size() > 0 && containsSubscription(listResult.getPurchasesList());
    }

    /**
     * Only purchases in PURCHASED state count, so pending ones are skipped; matching is by
     * substring, so any owned SKU containing all_features qualifies, not just the four in skuList.
     */
    private boolean containsSubscription(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            for (String sku : purchase.getSkus()) {
                if (sku.contains("all_features"))
                    return true;
            }
        }
        return false;
    }

    private boolean containsSubscriptionSku(List<String> skuList) {
        for (String sku : skuList) {
            LogHelper.logTest("---------------prod: " + sku);
            if (sku.contains("all_features"))
                return true;
        }
        return false;
    }

    // region [启动购买流程]
    public static abstract class PurchaseFlow {
        /**
         * Held weakly so a flow parked in pendingFlow does not keep a finished Activity alive;
         * once it has been collected, getActivity returns null.
         */
        private final WeakReference<Activity> activityRef;

        public PurchaseFlow(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public Activity getActivity() {
            return activityRef.get();
        }

        /**
         * Called either directly by startPurchase on a ready client or later from
         * onBillingSetupFinished with the same client.
         */
        public abstract void launchPurchaseFlow(BillingClient client);
    }

    public void logBillingMessage(String message) {
        android.util.Log.e("billing_", message);
    }

    /**
     * Holds at most one deferred flow; a second startPurchase before setup finishes replaces the
     * first.
     */
    private PurchaseFlow pendingFlow = null;

    /**
     * Inner, non-static class so it can read the manager's skuDetailsList, raw listener and
     * showError.
     */
    public class SkuPurchaseFlow extends PurchaseFlow {
        private final String productSku;

        public SkuPurchaseFlow(Activity activity, String sku) {
            super(activity);
            this.productSku = sku;
        }

        @Override
        public void launchPurchaseFlow(BillingClient client) {
            // If the Activity has been collected nothing launches and no callback or toast is
            // produced.
            Activity activity = getActivity();
            if (activity != null) {
                // When setup details are already loaded, the flow launches from that cached list
                // and returns even if the SKU is not found, without a fresh query.
                if (skuDetailsList != null || productSku == null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        if (TextUtils.equals(skuDetails.getSku(), productSku)) {
                            client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
                            return;
                        }
                    }
                    return;
                }

                // Otherwise the flow queries just this one SKU and launches from the first detail
                // returned.
                List<String> skuList333 = new ArrayList<>();
                skuList333.add(productSku);
                SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                builder.setSkusList(skuList333).setType(BillingClient.SkuType.SUBS);

                client.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // An OK response with a null list launches nothing and reports
                            // nothing.
                            if (skuDetailsList != null) {
                                SkuDetails skuDetails = skuDetailsList.get(0);
                                client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
                            }
                        } else {
                            // Query failure mirrors setup failure: the raw listener receives null
                            // and the user sees a toast; the BillingCallback is not notified here.
                            if (getPurchasesListener(BillingManager.this) != null) {
                                getPurchasesListener(BillingManager.this).onPurchasesUpdated(billingResult, null);
                            }
                            showError(billingResult.getResponseCode());
                        }
                    }
                });
            }
        }
    }

    public class RestorePurchaseFlow extends PurchaseFlow {
        public RestorePurchaseFlow(Activity activity) {
            super(activity);
        }

        @Override
        public void launchPurchaseFlow(BillingClient client) {
            // Launches no store UI; readiness is handled by startPurchase, which parks the flow
            // until setup succeeds.
            if (client != null) {
                // Restore simply refreshes the stored subscription state.
                refreshPurchaseState(true);
            }
        }
    }

    /**
     * 处理purchase的时候，如果未确认，则进行确认
     */
    public void acknowledgeIfNeeded(Purchase purchases) {
        // Null purchases and purchases not yet in PURCHASED state, such as pending ones, are left
        // unacknowledged.
        if (purchases == null || purchases.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }

        boolean isAcknowledged = purchases.isAcknowledged();
        if (!isAcknowledged) {
            // Acknowledge the purchase
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchases.getPurchaseToken())
                            .build();
            // The response goes to acknowledgeListener, whose handler has an empty body.
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
        }

    }

    public AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {

        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        }
    };

    /**
     * Maps a PAY_TYPE value to a flow and runs it at once when the client is connected, otherwise
     * parks it and reconnects so onBillingSetupFinished launches it. For example PAY_TYPE_MONTHLY
     * (3) builds a SkuPurchaseFlow for the monthly SKU; an unknown value returns before anything
     * is stored or started.
     */
    public void startPurchase(Activity activity, int skuType, float subPrice) {
        this.purchaseType = skuType;

        PurchaseFlow flow;
        switch (skuType) {
            case PAY_TYPE_RESTORE:
                flow = new RestorePurchaseFlow(activity);
                break;
            case PAY_TYPE_WEEKLY:
                flow = new SkuPurchaseFlow(activity, BillingManager.SKU_WEEKLY);
                break;
            case PAY_TYPE_MONTHLY:
                flow = new SkuPurchaseFlow(activity, BillingManager.SKU_MONTHLY);
                break;
            case PAY_TYPE_HALF_YEAR:
                flow = new SkuPurchaseFlow(activity, BillingManager.SKU_HALF_YEAR);
                break;
            case PAY_TYPE_YEARLY:
                flow = new SkuPurchaseFlow(activity, BillingManager.SKU_YEARLY);
                break;
            default:
                return;
        }

        // If the reconnect fails, the parked flow stays in pendingFlow and runs after the next
        // successful setup.
        if (billingClient.isReady()) {
            flow.launchPurchaseFlow(billingClient);
        } else {
            pendingFlow = flow;
            billingClient.startConnection(this);
        }
    }

    /**
     * Recomputes ownership and stores it under key v in the MMKV instance VV, the same slot
     * handlePurchaseUpdate writes; with feedbackResult true, onRestoreSuccess fires only when a
     * subscription was found, and nothing is reported otherwise.
     */
    public void refreshPurchaseState(boolean feedbackResult) {
        MMKV vvMMKV = MMKV.mmkvWithID("VV");
        vvMMKV.encode("v", hasActivePurchase());

        // The flag is read back from MMKV rather than kept in a local, so the check uses exactly
        // the value just stored.
        if (feedbackResult && vvMMKV.decodeBool("v")) {
            if (callback != null) {
                callback.onRestoreSuccess();
            }
        }
    }
    // endregion

    public interface BillingCallback {
        /**
         * The two setup methods fire on every connection result, including reconnections triggered
         * by startPurchase.
         */
        void onBillingSetupSuccess();

        void onBillingSetupFailed();

        /**
         * Called for any OK purchase update with purchases, whether or not the subscription query
         * then confirms ownership.
         */
        void onPurchaseSuccess();

        void onPurchaseFailed();

        /**
         * Fired only by a restore flow that found an owned all_features subscription.
         */
        void onRestoreSuccess();
    }

    @Override
    public void onDestroy() {
    }
}
