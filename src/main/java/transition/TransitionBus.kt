/*
 * A shared event channel, keyed "transitionUpdate", that carries Int transition updates between
 * components.
 */
package transition

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

object TransitionBus {
    val updates: Observable<Int> = LiveEventBus.get("transitionUpdate", Int::class.java)
}
