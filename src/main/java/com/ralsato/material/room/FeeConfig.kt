/*
 * A Room row, keyed by fee point, that holds a paid feature's configured quotas for free, payment,
 * ads, share and questionnaire use, plus runtime counters of what remains and what has been
 * unlocked. isAvailable reads only the remaining counters. set copies configuration from another
 * instance but leaves this row's runtime counters alone. reset clears the ads, share and
 * preConsume counters. Both set and reset then recompute free remaining from freeCount and
 * freeUnlockedCount.
 */
package com.ralsato.material.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keep stops code shrinking from removing or renaming this entity, whose fields Room maps to
 * columns.
 */
@Keep
@Entity(tableName = "fee_config")
data class FeeConfig(

    @PrimaryKey
    var feePoint: String,               //收费点

    @ColumnInfo
    var rightEnterVipUI: Boolean,              //是否可以跳转到Vip付款中心

    @ColumnInfo
    var showUpdateVip: Boolean,              //需要升级VIP

    @ColumnInfo
    var freeCount: Int,                 //固定可以免费使用功能的次数

    @ColumnInfo
    var paymentAmount: Float,           //单笔支付金额

    @ColumnInfo
    var paymentUseCount: Int,           //使用支付功能的次数

    @ColumnInfo
    var paymentUnlockCount: Int,        //支付解锁一次功能

    @ColumnInfo
    var rightShowAdsUnlock: Boolean,           //是否显示广告解锁条目

    @ColumnInfo
    var adsVideoUseCount: Int,          //使用广告视频解锁功能的次数

    @ColumnInfo
    var adsVideoUnlockCount: Int,       //广告视频解锁一次功能

    @ColumnInfo
    var shareAppUseCount: Int,          //使用分享功能的次数

    @ColumnInfo
    var shareAppUnlockCount: Int,       //分享解锁一次功能

    @ColumnInfo
    var questionnaireUseCount: Int,     //使用问卷功能的次数

    @ColumnInfo
    var questionnaireUnlockCount: Int,  //问卷解锁一次功能


    //---运行时数据-----------------------------

    @ColumnInfo
    var freeAvailableCount: Int,        //固定免费剩余可用次数
    @ColumnInfo
    var freeUnlockedCount: Int,         //固定免费解锁次数


    @ColumnInfo
    var usedCount: Int,                 //已使用次数


    @ColumnInfo
    var adsAvailableCount: Int,          //广告剩余次数
    @ColumnInfo
    var adsVideoUnlockedCount: Int,     //广告解锁次数


    @ColumnInfo
    var shareAppAvailableCount: Int,     //分享应用剩余可用次数
    @ColumnInfo
    var shareAppUnlockedCount: Int,      //分享应用解锁次数

    @ColumnInfo
    var paymentAvailableCount: Int,      //支付剩余可用次数
    @ColumnInfo
    var paymentUnlockedCount: Int,       //支付解锁次数

    @ColumnInfo
    var questionnaireAvailableCount: Int,    //问卷解锁剩余次数
    @ColumnInfo
    var questionnaireUnlockedCount: Int,     //问卷解锁次数


    @ColumnInfo
    var preConsume: Int              //请求是否预消费
)
{
    override fun toString(): String {
        return "FeeConfig(feePoint='$feePoint', rightEnterVipUI=$rightEnterVipUI, showUpdateVip=$showUpdateVip, freeCount=$freeCount, freeAvailableCount=$freeAvailableCount," +
                "  paymentAmount=$paymentAmount, paymentUseCount=$paymentUseCount, paymentUnlockCount=$paymentUnlockCount," +
                " rightShowAdsUnlock=$rightShowAdsUnlock, adsVideoUseCount=$adsVideoUseCount, adsVideoUnlockCount=$adsVideoUnlockCount," +
                " shareAppUseCount=$shareAppUseCount, shareAppUnlockCount=$shareAppUnlockCount," +
                "  freeUnlockedCount=$freeUnlockedCount, usedCount=$usedCount, adsAvailableCount=$adsAvailableCount, " +
                "adsVideoUnlockedCount=$adsVideoUnlockedCount, shareAppAvailableCount=$shareAppAvailableCount, " +
                "shareAppUnlockedCount=$shareAppUnlockedCount, paymentAvailableCount=$paymentAvailableCount, " +
                "paymentUnlockedCount=$paymentUnlockedCount, questionnaireAvailableCount=$questionnaireAvailableCount, " +
                "questionnaireUnlockedCount=$questionnaireUnlockedCount, preConsume=$preConsume)"
    }

    //是否还有可用次数：免费、支付、广告、分享或问卷
    fun isAvailable(): Boolean {
        // A feature is usable if any one of the five remaining counters is above zero; zero or
        // negative counts mean that channel is unavailable. usedCount and the unlocked counters
        // play no part here.
        return (freeAvailableCount > 0 || paymentAvailableCount > 0 || adsAvailableCount > 0 || shareAppAvailableCount > 0 || questionnaireAvailableCount > 0)
    }

    // Payment and questionnaire remaining counts survive a reset, except payment for the two batch
    // points below.
    fun reset()
    {
        adsAvailableCount = 0
        adsVideoUnlockedCount = 0
        shareAppAvailableCount = 0
        shareAppUnlockedCount = 0
        preConsume = 0              //请求是否预消费

        // For these two points, payment remaining is cleared and free remaining is set to the full
        // freeCount. The check below can still lower it: with freeCount 3 and freeUnlockedCount 1,
        // it ends at 2, not 3.
        if(feePoint == "batch_cutout_save" || feePoint == "batch_cutout_import") {
            paymentAvailableCount = 0
            freeAvailableCount = freeCount
        }

        // This point is refilled to freeCount, subject to the same check below.
        if(feePoint == "old_photo_fix_save") {
            freeAvailableCount = freeCount
        }


        // Example: freeCount 5 and freeUnlockedCount 2 give freeAvailableCount 3. When
        // freeUnlockedCount is at or above freeCount, freeAvailableCount keeps whatever value it
        // already had.
        if(this.freeUnlockedCount < freeCount) {
            freeAvailableCount = freeCount - this.freeUnlockedCount
        }

    }

    // Copies only configuration fields. feePoint and every runtime counter keep this instance's
    // values, so an instance's progress survives a change to its rules.
    fun set(feeConfig: FeeConfig)
    {
        this.rightEnterVipUI = feeConfig.rightEnterVipUI
        this.showUpdateVip = feeConfig.showUpdateVip
        this.freeCount = feeConfig.freeCount
        this.paymentAmount = feeConfig .paymentAmount
        this.paymentUseCount = feeConfig.paymentUseCount
        this.paymentUnlockCount = feeConfig.paymentUnlockCount
        this.rightShowAdsUnlock = feeConfig.rightShowAdsUnlock
        this.adsVideoUseCount = feeConfig.adsVideoUseCount
        this.adsVideoUnlockCount = feeConfig.adsVideoUnlockCount
        this.shareAppUseCount = feeConfig.shareAppUseCount
        this.shareAppUnlockCount = feeConfig.shareAppUnlockCount
        this.questionnaireUseCount = feeConfig.questionnaireUseCount
        this.questionnaireUnlockCount = feeConfig.questionnaireUnlockCount

        // This uses the freeCount just copied. If the new freeCount is at or below
        // freeUnlockedCount, freeAvailableCount is left unchanged.
        if(this.freeUnlockedCount < freeCount) {
            freeAvailableCount = freeCount - this.freeUnlockedCount
        }

    }

}
