/*
 * Status event whose code marks start, progress or finish. It can carry progress counts, a
 * message, data and a sticky flag. Each secondary constructor calls the primary one first, so any
 * field it does not set keeps its default.
 */
package app.event

/**
 * 用于表示执行的状态
 */
class StatusEvent(code: Int) : BaseEvent2(code) {

    companion object {
        const val CODE_START = 1001
        const val CODE_PROGRESS = 1002
        const val CODE_FINISH = 1003
    }

    /**
     * -1 means unset, and isValid depends on it.
     */
    var progress: Int = -1

    var total = -1

    var message: String? = null

    var data: Any? = null

    var sticky: Boolean = false

    constructor(code: Int, data: Any?, sticky: Boolean) : this(code) {
        this.data = data
        this.sticky = sticky
    }

    constructor(code: Int, message: String?) : this(code) {
        this.message = message
    }


    constructor(code: Int, progress: Int, total: Int) : this(code) {
        this.progress = progress
        this.total = total
    }

    constructor(code: Int, progress: Int, total: Int, message: String?) : this(code) {
        this.message = message
        this.progress = progress
        this.total = total
    }

    /**
     * True only when both counts were given. For example, StatusEvent(CODE_PROGRESS, 3, 10) is
     * valid, but StatusEvent(CODE_START, "msg") is not, because progress stays -1.
     */
    val isValid get() = (progress != -1 && total != -1)

}
