/*
 * Event that carries a type code from a fixed set together with an optional string payload.
 */
package app.event

class TypedEvent(code: Int) : BaseEvent2(code) {

    /**
     * Values 1001 to 1003 are the same as StatusEvent's codes, so the event's class is needed to
     * tell the two apart.
     */
    companion object {
        const val TYPE_1 = 1001
        const val TYPE_2 = 1002
        const val TYPE_3 = 1003
        const val TYPE_4 = 1004
        const val TYPE_5 = 1005
        const val TYPE_6 = 1006
        const val TYPE_7 = 1007
    }

    /**
     * 只是用于携带一个随意的字符串对象
     */
    var payload: String? = null
}
