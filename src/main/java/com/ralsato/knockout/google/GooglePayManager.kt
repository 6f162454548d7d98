/*
 * Wraps Google Play Billing for one-time in-app products. It connects a BillingClient when
 * constructed, caches product details for a fixed set of IDs, and answers price lookups from that
 * cache, or from a bundled defaultPrice.json when the cache has no entry. purchase() waits until
 * the connection is ready, re-queries the single product, launches the billing flow and then
 * suspends on a PurchaseAwaiter that the PurchasesUpdatedListener completes. Purchased items
 * reported by the listener or found in purchase history are acknowledged when needed and consumed
 * so they can be bought again. The cached map, the querying flag, the pending awaiter and the
 * connection deferred are shared between billing callbacks and coroutines.
 */
package com.ralsato.knockout.google

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.querySkuDetails
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.ralsato.common_utils.PiCutConfigBean
import com.ralsato.common_utils.PurchaseManager
import com.ralsato.common_utils.ToastUtils
import pay.PayBean
import com.ralsato.knockout.R
import com.ralsato.material.room.FeeConfig
import com.ralsato.material.utils.MaterialProvider
import com.ralsato.material.utils.RefreshListener
import com.tencent.mmkv.MMKV
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import event.EventBus

class GooglePayManager(context: Context) : PurchaseManager.PurchaseHandler, MaterialProvider, RefreshListener {
    /**
     * LogUtils formatter that renders a BillingResult as its response code plus debug message,
     * printing "null" for a null result.
     */
    class BillingResultLogger : LogUtils.IFormatter<BillingResult?>() {
        override fun format(p0: BillingResult?): String {
            p0 ?: return "null"
            return "BillingResult{ responseCode:${p0.responseCode} , debugMessage:${p0.debugMessage} }"
        }
    }

    /**
     * Behaves as a CompletableDeferred<Boolean> by delegation while also carrying the SkuDetails
     * of the flow it waits on; handlePurchasesUpdated completes it with true or false.
     */
    class PurchaseAwaiter private constructor(
        val skuDetails: SkuDetails,
        private val deferred: CompletableDeferred<Boolean>
    ) : CompletableDeferred<Boolean> by deferred {
        constructor(skuDetails: SkuDetails) : this(skuDetails, CompletableDeferred<Boolean>())
    }


    /**
     * Queried as one INAPP batch by querySkuDetails, so only IDs listed here can be priced from
     * skuDetailsMap and the rest fall back to defaults; purchase() queries its own ID separately
     * and is not limited to this list.
     */
    private val skuIds: List<String> by lazy {
        mutableListOf<String>().apply {
            add("draft_delete")
            add("draft_copy")
            add("draft_unlock")
            add("portrait_beauty_face")
            add("portrait_beauty_skin")
            add("portrait_beauty_wrinkle_killer")
            add("superimpose_filter")
            add("photoedit_filter")
            add("portrait_beauty_filter")
            add("idphoto_save_color")
            add("idphoto_clothing_save_color")
            add("idphoto_clothing")
            add("idphoto_clothing_women")
            add("idphoto_clothing_man")
            add("idphoto_clothing_children")

            add("superimpose_hd")
            add("portrait_beauty_hd")
            add("cutout_hd")
            add("batch_cutout_hd")
            add("photo_edit_hd")
            add("id_card_hd")
            add("collage_hd")
            add("sky_hd")
            add("shape_hd")
            add("ai_hd")
            add("erase_hd")

            add("batch_cutout")
            add("batch_cutout_save")
            add("batch_cutout_import")
            add("old_photo_fix_save")
            add("picut_count")
            add("video_cutout_save")
            add("long_pictures_album")
            add("long_pictures_save_pixel_num")
        }
    }

    /**
     * Receives every purchase update from the client, including those from flows launched by
     * purchase().
     */
    private val purchasesListener = PurchasesUpdatedListener { billingResult: BillingResult, purchases: MutableList<Purchase>? ->
        handlePurchasesUpdated(billingResult, purchases)
    }

    /**
     * The Billing Library requires enablePendingPurchases before build; pending purchases then
     * reach the listener in the PENDING state.
     */
    private val billingClient = BillingClient.newBuilder(context)
        .setListener(purchasesListener)
        .enablePendingPurchases()
        .build()

    /**
     * Keyed by each SkuDetails' sku; stays null until a query returns OK with a non-empty list.
     */
    var skuDetailsMap: Map<String, SkuDetails>? = null
        private set

    /**
     * Prevents overlapping detail queries; set in querySkuDetails and cleared in handleSkuDetails
     * whatever the result.
     */
    private var querying = false

    /**
     * Awaiter of the single in-flight purchase; a later purchase overwrites it, and
     * handlePurchasesUpdated clears it after completing it.
     */
    private var callback: PurchaseAwaiter? = null


    /**
     * Completed once per connection attempt; later complete() calls are ignored, so a disconnect
     * after setup leaves the setup result in place until resetConnection swaps in a new deferred.
     */
    private var connectionDeferred = CompletableDeferred<BillingResult?>()

    /**
     * Lets the subscription check run only after the first successful setup, not on reconnects.
     */
    private var ready = true

    /**
     * Product ID to price in micros, read from assets; stays null if the file is missing or not
     * valid JSON.
     */
    private var defaultPrices: JSONObject? = null

    init {
        startBillingConnection()
        // Lines are joined without newlines while the reader reports ready, which is harmless for
        // JSON; any failure is only logged.
        try {
            val stringBuilder = StringBuilder()
            context.assets.open("defaultPrice.json").use {
                val reader = BufferedReader(InputStreamReader(it))
                while (reader.ready()) {
                    stringBuilder.append(reader.readLine())
                }
                defaultPrices = JSONObject(stringBuilder.toString())
            }
        } catch (e: Exception) {
            LogUtils.e("test_", e)
        }
    }

    /**
     * 查询生效的订阅项
     *
     */
    private fun queryActiveSubscriptions(action: ((Boolean)->Unit)? = null) {
        // On an error result nothing is stored and action is not invoked; otherwise MMKV "VV"/"v"
        // records whether any subscription is auto-renewing, and action receives the same flag.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult: BillingResult, purchaseList: MutableList<Purchase> ->
            if (billingResult.isErrorResult()) {
                return@queryPurchasesAsync
            }
            val hasAutoRenewing = purchaseList.hasAutoRenewing()
            MMKV.mmkvWithID("VV").encode("v", hasAutoRenewing)
            action?.invoke(hasAutoRenewing)
        }
    }


    private fun startBillingConnection() {
        LogUtils.e("test_", "connection", billingClient.isReady,billingClient.connectionState)
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                LogUtils.e("test_", "onBillingServiceDisconnected")
                connectionDeferred.complete(null)
            }

            // On OK this fills the detail cache if it is still empty, runs the one-time
            // subscription check and starts a history restore; the deferred is completed for OK
            // and error results alike.
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                LogUtils.e("test_","onBillingSetupFinished",billingResult)
                if (billingResult.isOkResult()) {
                    if (skuDetailsMap == null && !querying) {
                        querySkuDetails()
                    }

                    if(ready){
                        ready = false
                        queryActiveSubscriptions()
                    }

                    //处理未发放的内购
                    GlobalScope.launch {
                        restorePurchases()
                    }
                }
                connectionDeferred.complete(billingResult)
            }
        })
    }

    /**
     * Runs the consume call on IO. If it fails with a debug message containing "again"
     * (case-insensitive), a full history restore is retried 5 s later, which consumes every
     * purchased record again.
     */
    private suspend fun consumePurchase(item: Purchase) {
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(item.purchaseToken)
            .build()
        val consumeResult = withContext(Dispatchers.IO) {
            billingClient.consumePurchase(params)
        }
        LogUtils.e("test_", consumeResult)
        if (consumeResult.billingResult.isErrorResult()) {
            val debug = consumeResult.billingResult.debugMessage
            if (debug.contains("again", true)) {
                GlobalScope.launch(Dispatchers.IO) {
                    delay(5000)
                    restorePurchases()
                }
            }
        }
    }

    /**
     * lifecycleScope cancels the purchase coroutine when the activity is destroyed; other activity
     * types get GlobalScope, which does not.
     */
    private fun getActivityScope(activity: Activity): CoroutineScope {
        return when (activity) {
            is AppCompatActivity -> {
                activity.lifecycleScope
            }
            else -> {
                GlobalScope
            }
        }
    }

    private fun BillingResult.isErrorResult(): Boolean {
        return responseCode != BillingClient.BillingResponseCode.OK
    }

    private fun BillingResult.isOkResult(): Boolean {
        return responseCode == BillingClient.BillingResponseCode.OK
    }

    /**
     * Store currency code plus whole units, e.g. 2990000 micros with an empty cache gives "$ 2",
     * because Long division by 1000000 truncates.
     */
    private fun fallbackPrice(any: Any?): String? {
        return getDefaultPriceMicros(any)
            ?.let {
                getRootUrl() + " " + it / 1000000
            }
    }

    /**
     * 返回的单位是1/10^6，需要除以1000000才能得到价格
     */
    private fun getDefaultPriceMicros(any: Any?): Long? {
        try {
            defaultPrices ?: return 1000000
            val key = resolveSkuId(any) ?: return 1000000
            return if (defaultPrices!!.has(key)) {
                defaultPrices!!.getLong(key)
            } else {
                1000000
            }
        } catch (e: Exception) {

        }
        return 1000000
    }

    /**
     * Maps each supported argument type to its product ID field; any other type, or null, yields
     * null.
     */
    private fun resolveSkuId(any: Any?): String? {
        val key = when (any) {
            is PayBean -> any.productId
            is FeeConfig -> any.feePoint
            is PiCutConfigBean -> any.hwPayId
            is String -> any
            else -> null
        }
        return key
    }

    /**
     * Marks a query in progress before the async call so findSkuDetails and setup do not start
     * another.
     */
    private fun querySkuDetails() {
        LogUtils.e("test_", "getSkuDetails")
        querying = true
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuIds)
            .setType(BillingClient.SkuType.INAPP)
            .build()
        billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            handleSkuDetails(billingResult, skuDetailsList)
        }
    }

    private fun handleSkuDetails(billingResult: BillingResult, list: List<SkuDetails?>?) {
        // On failure or an empty list the map stays null, so the next findSkuDetails call retries
        // the query.
        if (billingResult.isOkResult() && !list.isNullOrEmpty()) {
            skuDetailsMap = HashMap<String, SkuDetails>(list.size).also {
                list.forEach { v ->
                    v ?: return@forEach
                    val key = v.sku
                    it[key] = v
                }
            }
        }
        querying = false
    }

    /**
     * When the cache is empty this starts a background query and returns null immediately, so
     * callers use default prices until the async result lands.
     */
    private fun findSkuDetails(any: Any?): SkuDetails? {
        any ?: return null
        val skuDetailsMap = skuDetailsMap
        if (null == skuDetailsMap) {
            if (!querying) {
                querySkuDetails()
            }
            return null
        }
        val key = resolveSkuId(any) ?: return null
        val targetSkuDetails = skuDetailsMap[key]
        return targetSkuDetails
    }

    private fun List<Purchase>?.hasAutoRenewing(): Boolean {
        return this?.any { it.isAutoRenewing } ?: false
    }

    /**
     * A null result becomes an empty error message.
     */
    private fun reportError(purchaseCallback: PurchaseManager.PurchaseCallback, billingResult: BillingResult?) {
        purchaseCallback.onError(billingResult?.debugMessage ?: "")
    }

    /**
     * Completes the pending awaiter with true as soon as one item is PURCHASED, and with false
     * otherwise, which covers cancellation, errors and pending-only updates. The awaiter is
     * cleared in every case.
     */
    private fun handlePurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        LogUtils.eTag("test_", billingResult, purchases)
        var complete = false
        if (billingResult.isOkResult() && purchases != null) {
            for (item in purchases) {
                if (item == null) continue
                //如果是内购项，需要在回调中消耗 这样才能重新购买
                if (item.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // Acknowledges before consuming in a background coroutine; the awaiter is
                    // completed without waiting for either step.
                    GlobalScope.launch {
                        if (!item.isAcknowledged) {
                            acknowledgePurchase(item)
                        }
                        consumePurchase(item)
                    }
                    if (!complete) {
                        callback?.complete(true)
                        complete = true
                    }
                }
            }
        }
        LogUtils.e("test_", complete)
        if (!complete) {
            callback?.complete(false)
        }
        callback = null
    }

    /**
     * Rebuilds a Purchase from each history record's JSON and signature and consumes every
     * PURCHASED one, then acknowledges it if needed. An exception ends the loop and is swallowed,
     * so later records wait for the next restore.
     */
    private suspend fun restorePurchases() {
        return withContext(Dispatchers.IO) {
            val result = billingClient.queryPurchaseHistory(BillingClient.SkuType.INAPP)
            if (!result.billingResult.isOkResult()) {
                return@withContext
            }
            val purchaseList = result.purchaseHistoryRecordList
            if (purchaseList.isNullOrEmpty()) {
                return@withContext
            }
            try {
                for (item in purchaseList) {
                    val purchase = Purchase(item.originalJson, item.signature)
                    if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
                    consumePurchase(purchase)
                    if (!purchase.isAcknowledged) {
                        acknowledgePurchase(purchase)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 重置连接状态
     */
    private fun resetConnection() {
        // The fresh deferred must exist before startConnection so that callbacks from this attempt
        // complete it and not the old one.
        connectionDeferred = CompletableDeferred()
        startBillingConnection()
    }

    private suspend fun acknowledgePurchase(item: Purchase) {
        val ackResult=AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(item.purchaseToken)
            .build()
        withContext(Dispatchers.IO) {
            LogUtils.e("test_",billingClient.acknowledgePurchase(ackResult))
        }
    }

    /**
     * 等待连接可用
     */
    private suspend fun awaitBillingReady(): BillingResult {
        // If the client is not ready and not already connecting, a new attempt is started; the
        // call then suspends on the current deferred. If that deferred was already completed, for
        // example by an earlier disconnect, it returns at once.
        var asyncConnResult: BillingResult? = null
        if (!billingClient.isReady) {
            if (billingClient.connectionState != BillingClient.ConnectionState.CONNECTING) {
                resetConnection()
            }
            asyncConnResult = connectionDeferred.await()
        }
        // Not ready: returns the attempt's own error result, or a synthesized ERROR when it was
        // null or OK. Ready: returns the OK setup result, or a synthesized OK when no wait
        // happened because the client was already connected.
        return when {
            !billingClient.isReady -> {
                return when (asyncConnResult?.isErrorResult()) {
                    true -> asyncConnResult
                    else -> BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ERROR).build()
                }
            }
            else -> {
                when (asyncConnResult?.isOkResult()) {
                    true -> asyncConnResult
                    else -> BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
                }
            }
        }
    }

    /**
     * Prefers the store's formatted price; without cached details it falls back to fallbackPrice.
     */
    override fun toUrl(any: Any?): String? {
        val skuDetails = findSkuDetails(any)
        return skuDetails?.price ?: fallbackPrice(any)
    }

    /**
     * Uses the currency code of whichever cached entry comes first, and "$" when nothing is
     * cached.
     */
    override fun getRootUrl(): String {
        val skuDetailsMap = skuDetailsMap
        if (skuDetailsMap.isNullOrEmpty()) {
            return "$"
        }
        return skuDetailsMap.values.firstOrNull()?.priceCurrencyCode ?: "$"
    }

    /**
     * Store price in micros if cached, otherwise the bundled default.
     */
    override fun getUpdateTime(any: Any?): Long? {
        return findSkuDetails(any)?.priceAmountMicros ?: getDefaultPriceMicros(any)
    }

    /**
     * Only the first parameter selects the product; an empty parameter list or an unresolvable or
     * blank ID reports an empty error at once.
     */
    override fun purchase(activity: Activity, requestCode: Int, callback: PurchaseManager.PurchaseCallback, vararg parameters: Any) {
        if (parameters.isNullOrEmpty()) {
            callback.onError("")
            return
        }

        LogUtils.e("test_", activity, requestCode, callback)

        val resolved = resolveSkuId(parameters[0])
        LogUtils.e("test_", resolved, parameters)
        if (resolved.isNullOrBlank()) {
            callback.onError("")
            return
        }
        getActivityScope(activity).launch(Dispatchers.Main) {
            val connResult = awaitBillingReady()
            if (connResult.isErrorResult()) {
                reportError(callback, connResult)
                return@launch
            }
            // Queries just this product, so buying works even if the cache was never filled.
            val skuResult = withContext(Dispatchers.IO) {
                val params = SkuDetailsParams.newBuilder()
                    .setSkusList(mutableListOf(resolved))
                    .setType(BillingClient.SkuType.INAPP)
                    .build()
                billingClient.querySkuDetails(params)
            }
            if (skuResult.billingResult.isErrorResult()) {
                reportError(callback, skuResult.billingResult)
                return@launch
            }

            // An OK result with no matching product is reported as an empty error.
            val skuDetail = skuResult.skuDetailsList?.firstOrNull()
            if (skuDetail == null) {
                callback.onError("")
                return@launch
            }
            val launchResult = withContext(Dispatchers.IO) {
                val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetail).build()
                billingClient.launchBillingFlow(activity, params)
            }
            if (launchResult.isErrorResult()) {
                reportError(callback, launchResult)
                return@launch
            }
            // Registered only after the flow launched successfully, so the listener completes this
            // awaiter and not a stale one.
            val awaiter = PurchaseAwaiter(skuDetail)
            this@GooglePayManager.callback = awaiter
            LogUtils.e("test_", awaiter)
            if (awaiter.await()) {
                LogUtils.e("test_", "success")
                callback.onSuccess()
            } else {
                LogUtils.e("test_", "fail")
                callback.onError("")
            }
        }
    }

    /**
     * Checks active subscriptions under a loading indicator and shows a success toast when one is
     * auto-renewing, otherwise a failure toast; the indicator is hidden when the check reports
     * back or when the connection is not OK.
     */
    override fun onRefresh() {
        //恢复购买
        EventBus.showLoading()
        GlobalScope.launch {
            val connResult = awaitBillingReady()
            when(connResult.isOkResult()){
                true->{
                    queryActiveSubscriptions {
                        if(it){
                            ToastUtils.showToast(Utils.getApp(), R.string.recovery_success,0)
                        }else{
                            ToastUtils.showToast(Utils.getApp(), R.string.restore_failed,0)
                        }
                        EventBus.hideLoading()
                    }
                }
                else->{
                    EventBus.hideLoading()
                }
            }
        }
    }

    /**
     * Billing results arrive through the PurchasesUpdatedListener, not through activity results.
     */
    override fun onActivityResult(activity: AppCompatActivity, requestCode: Int, resultCode: Int, data: Intent) {
    }

    override fun onDestroy() {
    }

}
