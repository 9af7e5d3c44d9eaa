/*
 * Writes to Logcat with the calling method and line number as a prefix, as in
 * "[method:line]message", and uses the caller's file name as the tag when none is given. Each call
 * records its caller into shared fields first and then formats the message from them.
 */
package com.nortalor.flome.utils

import android.util.Log

object DebugLog {
    private var callerLineNumber = 0
    private var callerFileName = ""
    private var callerMethodName = ""

    private fun recordCaller(stackTrace: Array<StackTraceElement>) {
        // Index 0 is the log method that created the Throwable, so index 1 is that method's
        // caller.
        val caller = stackTrace[1]
        callerFileName = caller.fileName
        callerMethodName = caller.methodName
        callerLineNumber = caller.lineNumber
    }

    private fun formatMessage(message: String) = "[" + callerMethodName + ":" + callerLineNumber + "]" + message

    fun logError(tag: String?, message: String) {
        if (!isEnabled) return
        recordCaller(Throwable().stackTrace)
        Log.e(tag ?: callerFileName, formatMessage(message))
    }

    fun logInfo(tag: String?, message: String) {
        if (!isEnabled) return
        recordCaller(Throwable().stackTrace)
        Log.i(tag ?: callerFileName, formatMessage(message))
    }

    fun logMessage(message: String) {
        if (!isEnabled) return
        recordCaller(Throwable().stackTrace)
        Log.i(callerFileName, formatMessage(message))
    }

    /**
     * While this is false, every log method returns at once and nothing is written.
     */
    private val isEnabled: Boolean
        get() = false
}
