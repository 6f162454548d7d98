package event

/**
 * Account event posted on LiveEventBus under its class: 1001 user info changed, 1002 login state
 * changed, 1004/1005 logged out.
 */
class AccountEvent(val code: Int) : com.jeremyliao.liveeventbus.core.LiveEvent
