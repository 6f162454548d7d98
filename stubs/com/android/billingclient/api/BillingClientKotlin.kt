// Stand-in for Play Billing's ktx extensions (billing-ktx 4.x, com.android.billingclient.api): suspend
// forms of BillingClient's calls over the stand-in client, which answers unpaid.
@file:JvmName("BillingClientKotlinKt")

package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

data class PurchaseHistoryResult(val billingResult: BillingResult, val purchaseHistoryRecordList: List<PurchaseHistoryRecord>?)

data class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

/**
 * Unlike the library's suspend forms, which await a CompletableDeferred, this wait ignores
 * cancellation: a cancelled caller stays suspended until the callback answers.
 */
suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult = suspendCoroutine { cont ->
    querySkuDetailsAsync(params) { result, list -> cont.resume(SkuDetailsResult(result, list)) }
}

suspend fun BillingClient.queryPurchaseHistory(skuType: String): PurchaseHistoryResult = suspendCoroutine { cont ->
    queryPurchaseHistoryAsync(skuType) { result, list -> cont.resume(PurchaseHistoryResult(result, list)) }
}

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult = suspendCoroutine { cont ->
    acknowledgePurchase(params) { result -> cont.resume(result) }
}

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult = suspendCoroutine { cont ->
    consumeAsync(params) { result, token -> cont.resume(ConsumeResult(result, token)) }
}
