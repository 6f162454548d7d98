/*
 * Decides whether a paid feature or fee item is locked for the current user and reports locks as
 * EventBus status events. checkVipPermission combines premium status, HighFunUsage free uses and
 * one-time AppConfig flags per numeric vipId. The checkFee variants read the repository's fee
 * config on the IO dispatcher. The other members record or clear fee consumption in the repository
 * and bump per-feature save counters in UserPreferences. The AppConfig flags are shared global
 * state, and a granted check clears the flag tied to its vipId.
 */
package com.ralsato.common_ui.save.utils

import android.util.Log
import bus.EventBus
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.UserPreferences
import com.ralsato.material.room.DatabaseManager
import app.codes.AppConfig
import app.event.StatusEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object VipChecker {
    /**
     * Exposed to Java as a static field.
     */
    @JvmField
    var vipTestEnabled = false

    /**
     * Delegates to consumeFee; removeMaterialPurchase below calls consumeFeeNoCheck for the same
     * code.
     */
    @JvmStatic
    suspend fun saveMaterialPurchase(feeCode: String) {
        val repo = DatabaseManager.getRepository()
        repo.consumeFee(feeCode)
    }

    @JvmStatic
    suspend fun removeMaterialPurchase(feeCode: String) {
        val repo = DatabaseManager.getRepository()
        repo.consumeFeeNoCheck(feeCode)
    }

    /**
     * Runs the full check with UI enabled on the IO dispatcher; true means locked.
     */
    @JvmStatic
    suspend fun checkVipAsync(requestCode: Int, vipId: Int): Boolean {
        return withContext(Dispatchers.IO) {
            checkVipPermission(requestCode, vipId, true)
        }
    }

    @JvmStatic
    suspend fun checkVipPermission(
        requestCode: Int,
        vipId: Int,
        showUi: Boolean
    ): Boolean {
        // Starts locked for every non-premium user, and each vipId branch below may lift the lock;
        // the function returns true while locked.
        var needVip = CUtils.isPremiumActive().not()
        var feeCode = ""

        // A vipId not listed keeps needVip from premium status alone and an empty fee code.
        when (vipId) {
            // Premium users return false at once, which skips the flag reset below; others stay
            // locked unless HighFunUsage grants a VD use.
            1022 -> {
                if (!needVip) return false
                needVip = !HighFunUsage.tryConsume(HighFunUsage.HighFunKey.VD, false)
            }
            // 1013 and 1014 share the VM counter and differ only in fee code.
            1013, 1014 -> {
                if (!needVip) return false
                needVip = !HighFunUsage.tryConsume(HighFunUsage.HighFunKey.VM, true)
                feeCode = if (vipId == 1013) "贴纸" else "背景"
            }
            // The one-time flag unlocks a non-premium user: with featureEnabledF true, needVip is
            // true && false, giving false.
            1021 -> {
                needVip = needVip && !AppConfig.featureEnabledF
                feeCode = "模板"
            }
            1023 -> {
                needVip = needVip && !AppConfig.featureEnabledJ
                feeCode = "替换天空"
            }
            1015, 1016 -> {
                needVip = needVip && !AppConfig.featureEnabledF
                feeCode = if (vipId == 1015) "移花接木-滤镜" else "图片编辑-滤镜"
            }
            // 1018 to 1020 share featureEnabledG, and 1018 takes the else fee code.
            1020, 1019, 1018 -> {
                needVip = needVip && !AppConfig.featureEnabledG
                feeCode = when (vipId) {
                   1020 -> "证件照-童装"
                   1019 -> "证件照-女装"
                   else -> "证件照-男装"
                }
            }
            1017 -> {
                needVip = needVip && !AppConfig.featureEnabledH
                feeCode = "证件照-高清解锁"
            }
            1012 -> {
                needVip = needVip && !AppConfig.featureEnabledE
                feeCode = "移花接木-高清解锁"
            }
            1011 -> {
                needVip = needVip && !AppConfig.featureEnabledD
                feeCode = "AI抠图-高清解锁"
            }
            1010 -> {
                needVip = needVip && !AppConfig.featureEnabledC
                feeCode = "抠图-高清解锁"
            }
        }

        Log.e("test_vip","----------${needVip}")

        // When locked, a 1003 event carrying requestCode, vipId and feeCode is posted only if
        // showUi is set; true is returned either way.
        if (needVip) {
            if (showUi) {
                EventBus.post(
                    StatusEvent(
                        1003,
                        requestCode,
                        vipId,
                        feeCode
                    )
                )
            }
            return true
        }

        // Access granted: clear the matching one-time flag
        when (vipId) {
            1010 -> AppConfig.featureEnabledC = false
            1011 -> AppConfig.featureEnabledD = false
            1012 -> AppConfig.featureEnabledE = false
            1013, 1014, 1018, 1019, 1020 -> AppConfig.featureEnabledG = false
            1015, 1016 -> AppConfig.featureEnabledF = false
            1017 -> AppConfig.featureEnabledH = false
            1023 -> AppConfig.featureEnabledJ = false
        }

        // False means the feature may be used.
        return false
    }

    /**
     * Fee check with UI allowed and without consuming the fee.
     */
    @JvmStatic
    suspend fun checkFee(feeCode: String): Boolean {
        return checkFeeWithUi(feeCode, true)
    }

    @JvmStatic
    suspend fun checkFeeWithUi(
        feeCode: String,
        showUi: Boolean
    ): Boolean {
        return checkFeeAvailability(feeCode, showUi, false)
    }

    /** Returns true when the fee item is locked for the user. */
    @JvmStatic
    suspend fun checkFeeAvailability(
        feeCode: String,
        allowUi: Boolean,
        consumeWhenAvailable: Boolean
    ): Boolean {
        // Premium users and fee codes with no stored config are never locked.
        return withContext(Dispatchers.IO) {
            if (CUtils.isPremiumActive()) {
                return@withContext false
            }

            val repo = DatabaseManager.getRepository()
            val feeConfig = repo.loadFeeConfig(feeCode) ?: return@withContext false

            when {
                // Available items unlock, and they are consumed only when consumeWhenAvailable is
                // set.
                feeConfig.isAvailable() -> {
                    if (consumeWhenAvailable) {
                        repo.consumeFeeConfig(feeConfig)
                    }
                    false
                }
                // Sends a 1002 event even when allowUi is false, so this branch must stay ahead of
                // the !allowUi case.
                feeConfig.rightEnterVipUI -> {
                    EventBus.send(
                        StatusEvent(
                            1002,
                            ""
                        )
                    )
                    true
                }
                // Locked silently when UI is not allowed.
                !allowUi -> true
                else -> {
                    // hasFees is true when the repository holds zero fee records; it is sent with
                    // the config in the 1003 event.
                    val hasFees = repo.countFees() == 0
                    EventBus.send(
                        StatusEvent(
                            1003,
                            feeConfig,
                            hasFees
                        )
                    )
                    true
                }
            }
        }
    }

    @JvmStatic
    fun handleVipAction(requestCode: Int, vipId: Int): Boolean {
        val prefs: UserPreferences = UserPreferences()
        val isVip: Boolean = CUtils.isPremiumActive()
        when (vipId) {
            1005 -> prefs.incrementCutoutSaveNum().apply()
            1006 -> prefs.incrementPortraitSaveNum().apply()
            1007 -> prefs.incrementBlendSaveNum().apply()
            1008 -> prefs.incrementBlendSaveNumAlt().apply()
            1009 -> {
                prefs.clearIdPhotoCanSave()
                    .incrementIdPhotoSaveNum()
                    .apply()
            }
        }
        return false
    }

    @JvmStatic
    suspend fun clearFeeRecord(feeCode: String) {
        // Delegates to markPreConsume for this fee code.
        DatabaseManager.getRepository().markPreConsume(feeCode)
    }
}
