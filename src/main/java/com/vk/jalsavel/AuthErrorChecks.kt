package com.vk.jalsavel

import android.os.Looper

/** Checks the silent sign-in host makes before its blocking work. */
object AuthErrorChecks {

    /** Throws on the main thread: the token requests that follow block. */
    fun exceptMainThread() {
        check(Looper.myLooper() != Looper.getMainLooper()) { "Silent auth must not run on the main thread" }
    }
}
