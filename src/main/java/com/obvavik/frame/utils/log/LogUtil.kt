package com.obvavik.frame.utils.log

import android.util.Log

/** 日志：a 错误，b 调试 */
object LogUtil {
    fun a(tag: String, msg: String, e: Throwable? = null) {
        Log.e(tag, msg, e)
    }

    fun b(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
