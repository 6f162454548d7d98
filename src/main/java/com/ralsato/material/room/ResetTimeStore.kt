/*
 * Stores the next local midnight in MMKV, as epoch milliseconds, under the reset_time key.
 */
package com.ralsato.material.room

import com.tencent.mmkv.MMKV
import java.util.Calendar

object ResetTimeStore{
    private val storeLazy by lazy { MMKV.mmkvWithID("app_database") }
    fun getStore():MMKV{
        return storeLazy
    }
    fun getResetTime():Long{
        return getStore().decodeLong("reset_time")
    }
    fun updateResetTime(){
        // Called at 15:30 on the 3rd, this gives 00:00:00 on the 4th; add rolls over month ends,
        // so the 31st moves to the 1st.
        val resetTime = Calendar.getInstance().apply {
            //加一天
            add(Calendar.DAY_OF_MONTH, 1)
            //设置时间为0点
            set(Calendar.HOUR_OF_DAY,0)
            set(Calendar.MINUTE,0)
            set(Calendar.SECOND,0)
        }.time.time
        getStore().encode("reset_time",resetTime)
    }
}
