package user

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/**
 * The user's VIP state changes: true when the user became VIP, false when VIP ended.
 */
object UserState {
    private const val VIP_EVENT = "user_vip_state"

    @JvmStatic
    fun vipEvent(): Observable<Boolean> = LiveEventBus.get(VIP_EVENT, Boolean::class.java)
}
