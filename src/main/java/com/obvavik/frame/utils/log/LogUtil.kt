/*
 * Forwards error and debug messages to Android's Log, with an optional throwable for errors.
 */
package com.obvavik.frame.utils.log

import android.util.Log

/** 日志：e 错误，d 调试 */
object LogUtil {
    fun e(tag: String, msg: String, e: Throwable? = null) {
        Log.e(tag, msg, e)
    }

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
