/*
 * Forwards each log level to IMLog, adding a fixed prefix to the caller's tag so all of this
 * plugin's log lines share it.
 */
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.util

import apkmanager.stringen.v1.StringUnscrambler
import com.tencent.imsdk.common.IMLog

object TUIOfficialAccountLog {
    private val PRE = StringUnscrambler.unscramble("").intern()

    private fun mixTag(tag: String): String {
        return PRE + tag
    }

    fun d(tag: String, msg: String) {
        IMLog.d(mixTag(tag), msg)
    }

    fun e(tag: String, msg: String) {
        IMLog.e(mixTag(tag), msg)
    }

    fun i(tag: String, msg: String) {
        IMLog.i(mixTag(tag), msg)
    }

    fun v(tag: String, msg: String) {
        IMLog.v(mixTag(tag), msg)
    }

    fun w(tag: String, msg: String) {
        IMLog.w(mixTag(tag), msg)
    }

    /**
     * Only the throwable's message is appended to the text, so the stack trace is not passed to
     * IMLog. A null message appears as "null".
     */
    fun w(tag: String, msg: String, tr: Throwable) {
        IMLog.w(mixTag(tag), msg + tr.message)
    }
}
