// Stand-in for the VK API SDK's captcha wait (minified y_2 and its a_2, as the callers name them): a() waits until
// the captcha has been answered or cancelled, a.b() lets the wait go on.
package com.vk.api.sdk.utils

import java.util.concurrent.Semaphore

object y_2 {

    @JvmField
    val a = a_2()

    /** Waits until [a_2.b] is called for the captcha being shown. */
    fun a() = a.a()

    class a_2 {
        private val answered = Semaphore(0)

        fun a() = answered.acquire()

        fun b() = answered.release()
    }
}
