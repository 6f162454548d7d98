package com.ralsato.common_ui.save.utils

import app.event.StatusEvent
import com.ralsato.common_utils.CUtils
import com.ralsato.material.room.DatabaseManager
import events.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stops a paid save before its screen opens: when the user is not VIP and the fee point has no
 * use left, the fee prompt (status 1003 with the fee config) is posted and the save is stopped.
 */
object SaveInterceptor {

    /**
     * True when the save is stopped. A fee point with no config is not charged.
     */
    @JvmStatic
    suspend fun intercept(feePoint: String): Boolean {
        if (CUtils.isPremiumActive()) return false
        val dao = DatabaseManager.feeConfigDao()
        val config: Any? = withContext(Dispatchers.IO) { dao.findByFeePoint(feePoint) }
        if (config !is com.ralsato.material.room.FeeConfig || config.isAvailable()) return false
        val isDrawFree = withContext(Dispatchers.IO) { dao.countShareAppUnlocked() } == 0
        EventBus.postStatusEvent(StatusEvent(StatusEvent.CODE_FINISH, config, isDrawFree))
        return true
    }
}
