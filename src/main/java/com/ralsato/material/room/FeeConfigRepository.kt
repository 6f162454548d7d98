/*
 * Keeps per-feePoint FeeConfig rows in feeDao, merges them with a JSON list from AppConfigManager,
 * and spends allowances when a feature is used. markPreConsume sets preConsume to 1 when any
 * allowance is left. consumeFee later requires that flag, clears it, decrements the counters and
 * writes the row back through saveFeeConfig. Most methods switch to Dispatchers.IO, but
 * syncFeeConfigs runs on the caller's dispatcher. Every write goes through a check that skips
 * configs with a null or blank feePoint.
 */
package com.ralsato.material.room

import android.util.Log
import com.ralsato.common_utils.AppConfigManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeeConfigRepository(
    private val feeDao: FeeConfigDao,
) {
    /**
     * Acts only when a stored row exists and its preConsume is above zero. It takes one from every
     * positive allowance, not just the first one found. Example: free 2, ads 1 and the rest 0
     * become free 1 and ads 0, with freeUnlockedCount up by 1 and usedCount up by 2.
     */
    suspend fun consumeFee(feePoint: String) = withContext(Dispatchers.IO) {
        val fee = loadFeeConfig(feePoint)
        if (fee != null && fee.preConsume > 0) {
            fee.preConsume = 0
            if (fee.freeAvailableCount > 0) {
                fee.freeAvailableCount = fee.freeAvailableCount- 1
                fee.freeUnlockedCount = fee.freeUnlockedCount + 1
                fee.usedCount = fee.usedCount+1
            }
            if (fee.adsAvailableCount > 0) {
                fee.adsAvailableCount = fee.adsAvailableCount-1
                fee.usedCount= fee.usedCount+1
            }
            if (fee.shareAppAvailableCount > 0) {
                fee.shareAppAvailableCount = fee.shareAppAvailableCount-1
                fee.usedCount= fee.usedCount+1
            }
            if (fee.paymentAvailableCount > 0) {
                fee.paymentAvailableCount = fee.paymentAvailableCount-1
                fee.usedCount= fee.usedCount+1
            }
            if (fee.questionnaireAvailableCount > 0) {
                fee.questionnaireAvailableCount = fee.questionnaireAvailableCount-1
                fee.usedCount= fee.usedCount+1
            }

            saveFeeConfig(fee)
        }
    }

    /**
     * Applies the same decrements to the caller's own object, with no reload and no preConsume
     * check, so the passed instance is changed in place.
     */
    suspend fun consumeFeeConfig(config: FeeConfig) = withContext(Dispatchers.IO) {
        config.preConsume = 0
        if (config.freeAvailableCount > 0) {
            config.freeAvailableCount = config.freeAvailableCount - 1
            config.freeUnlockedCount = config.freeUnlockedCount + 1
            config.usedCount = config.usedCount + 1
        }
        if (config.adsAvailableCount > 0) {
            config.adsAvailableCount = config.adsAvailableCount - 1
            config.usedCount = config.usedCount + 1
        }
        if (config.shareAppAvailableCount > 0) {
            config.shareAppAvailableCount = config.shareAppAvailableCount - 1
            config.usedCount = config.usedCount + 1
        }
        if (config.paymentAvailableCount > 0) {
            config.paymentAvailableCount = config.paymentAvailableCount - 1
            config.usedCount = config.usedCount + 1
        }
        if (config.questionnaireAvailableCount > 0) {
            config.questionnaireAvailableCount = config.questionnaireAvailableCount - 1
            config.usedCount = config.usedCount + 1
        }
        saveFeeConfig(config)
    }

    /**
     * Same steps as consumeFee but without the preConsume check; the only requirement is that a
     * row exists for feePoint.
     */
    suspend fun consumeFeeNoCheck(feePoint: String) = withContext(Dispatchers.IO) {
        val fee = loadFeeConfig(feePoint)
        if (fee != null) {
            fee.preConsume = 0
            if (fee.freeAvailableCount > 0) {
                fee.freeAvailableCount = fee.freeAvailableCount- 1
                fee.freeUnlockedCount = fee.freeUnlockedCount + 1
                fee.usedCount = fee.usedCount+1
            }
            if (fee.adsAvailableCount > 0) {
                fee.adsAvailableCount = fee.adsAvailableCount-1
                fee.usedCount= fee.usedCount+1
            }
            if (fee.shareAppAvailableCount > 0) {
                fee.shareAppAvailableCount = fee.shareAppAvailableCount-1
                fee.usedCount= fee.usedCount+1
            }
            if (fee.paymentAvailableCount > 0) {
                fee.paymentAvailableCount = fee.paymentAvailableCount-1
                fee.usedCount= fee.usedCount+1
            }
            if (fee.questionnaireAvailableCount > 0) {
                fee.questionnaireAvailableCount = fee.questionnaireAvailableCount-1
                fee.usedCount= fee.usedCount+1
            }

            saveFeeConfig(fee)
        }
    }

    /**
     * A null result here makes consumeFee, consumeFeeNoCheck and markPreConsume do nothing.
     */
    suspend fun loadFeeConfig(feePoint: String): FeeConfig? = withContext(Dispatchers.IO) {
        feeDao.findByFeePoint(feePoint)
    }

    /**
     * Any exception, including a JSON parse failure or a DAO error, is swallowed. Rows already
     * written before the failure stay written.
     */
    suspend fun syncFeeConfigs() {
        try {
            val remoteMap = HashMap<String?, FeeConfig>()
            AppConfigManager.getFeeConfig()?.let { json ->
                val listType = object : TypeToken<List<FeeConfig>>() {}.type
                val rawList = Gson().fromJson<List<FeeConfig>>(json, listType)
                // Keys are feePoint values, so when two remote entries share a feePoint the later
                // one replaces the earlier.
                rawList.forEach { config ->
                    remoteMap[config.feePoint] = config
                }
            }

            val localConfigs = feeDao.getAll()
            for (localConfig in localConfigs) {
                val feePoint = localConfig.feePoint
                Log.e("room->",feePoint)
                // Local rows with a blank feePoint or no remote entry are left untouched.
                if (feePoint.isNullOrBlank() || !remoteMap.containsKey(feePoint)) {
                    continue
                }

                val remoteConfig = remoteMap[feePoint]
                if (remoteConfig != null) {
                    localConfig.set(remoteConfig)
                }
                // The local row, updated from the remote entry, is written with updateWithReset.
                feeDao.updateWithReset(localConfig)
                // Removing each matched key leaves only remote entries with no local row, and the
                // loop below inserts those.
                remoteMap.remove(localConfig.feePoint)
            }

            for (feePoint in remoteMap.keys) {
                val remoteConfig = remoteMap[feePoint] ?: continue
                if (!remoteConfig.feePoint.isNullOrBlank()) {
                    // Remote entries with a blank feePoint are never inserted.
                    feeDao.insertWithReset(remoteConfig)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Returns the DAO's countShareAppUnlocked result, not a count of all rows.
     */
    suspend fun countFees(): Int = withContext(Dispatchers.IO) {
        feeDao.countShareAppUnlocked()
    }

    suspend fun markPreConsume(feePoint: String) = withContext(Dispatchers.IO) {
        val fee = loadFeeConfig(feePoint)
        if (fee != null) {
            // The flag is set only if at least one allowance is positive. The row is saved either
            // way, so when all counts are zero any earlier preConsume value is kept.
            if (
                fee.freeAvailableCount>0
                ||fee.adsAvailableCount>0
                ||fee.shareAppAvailableCount>0
                ||fee.paymentAvailableCount>0
                ||fee.questionnaireAvailableCount>0
                ) {
                fee.preConsume = 1
            }
            saveFeeConfig(fee)
        }
    }

    /**
     * A config with a null or blank feePoint is dropped without an error.
     */
    suspend fun saveFeeConfig(config: FeeConfig) = withContext(Dispatchers.IO) {
        if (!config.feePoint.isNullOrBlank()) {
            feeDao.updateWithReset(config)
        }
    }
}
