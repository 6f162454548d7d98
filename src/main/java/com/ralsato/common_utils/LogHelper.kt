/*
 * Debug logging wrappers around LogUtils.e, plus a stack-trace helper. Output happens only while
 * DEBUG is true; with it false, the log methods do nothing except return the object itself so
 * calls can be chained. getCallerTrace works regardless of that flag.
 */
package com.ralsato.common_utils

import com.blankj.utilcode.util.LogUtils

object LogHelper {
    private const val TAG = "test_"
    private val DEBUG: Boolean = false

    private val selfAlias: LogHelper = this

    @JvmStatic
    fun logTest(msg: String): LogHelper? {
        if (DEBUG) {
            // Offset 1 makes LogUtils attribute the message to the caller of this method;
            // resetting it to 0 afterwards keeps other LogUtils calls unaffected.
            LogUtils.getConfig().setStackOffset(1)
            LogUtils.e(TAG, msg)
            LogUtils.getConfig().setStackOffset(0)
        }
        return selfAlias
    }

    @JvmStatic
    fun log(tag: String, msg: String): LogHelper? {
        if (DEBUG) {
            LogUtils.getConfig().setStackOffset(1)
            LogUtils.e(tag, msg)
            LogUtils.getConfig().setStackOffset(0)
        }
        return selfAlias
    }

    /**
     * Member extension: callable only with LogHelper in scope, it runs the block with the receiver
     * as this.
     */
    inline fun <T> T.applyTo(mm: T.() -> Unit) {
        mm(this)
    }

    @JvmStatic
    fun <T> logAll(vararg msg: T): LogHelper? {
        msg.forEach {
            // Null elements are logged as the text null.
            logTest(it.toString())
        }
        return selfAlias
    }

    @JvmStatic
    fun logStrings(vararg msg: String): LogHelper? {
        msg.forEach {
            logTest(it)
        }
        return selfAlias
    }

    @JvmStatic
    fun getCallerTrace(): Array<String> {
        val stackList = mutableListOf<String>()
        val elementArr = Thread.currentThread().stackTrace
        elementArr.forEach { element ->
            val className = element.className
            // Only com.ralsato frames go into the listed trace. The caller entry is appended
            // last.
            if (className.contains("com.ralsato", false)) {
                val print =
                    "${element.className}\t${element.methodName}-->(${element.fileName}:${element.lineNumber})"
                stackList.add(print)
            }
        }

        // the first frame from another class than the one at index 1 is the caller
        val top = elementArr[1]
        var caller: String? = null
        for (i in 1 until elementArr.size) {
            val element = elementArr[i]
            // Frames from the same class as index 1 are skipped, so the first frame of any other
            // class is taken as the caller.
            if (element.className != top.className) {
                caller = element.className + "." + element.methodName
                break
            }
        }

        // Fallback used when every frame belongs to the class of top.
        stackList.add(caller ?: top.className + "." + top.methodName)
        return stackList.toTypedArray()
    }
}
