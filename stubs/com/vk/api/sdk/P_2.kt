// Stand-in for the VK API SDK's validation handler (com.vk.api.sdk; the names P_2, a..e and the nested a_2..d_2 are
// the ones the app's code uses): the hooks the API client calls when a request needs a validation page, a
// confirmation, a captcha or an API-error decision. Its shape is the one the app's decorators implement.
package com.vk.api.sdk

import com.vk.api.sdk.exceptions.VKApiExecutionException

interface P_2 {
    /** A validation page at [url] must be shown; [cb] gets its result. */
    fun a(url: String, cb: a_2<d_2>)

    fun b()

    /** The user must confirm [confirmationText]; [cb] gets the answer. */
    fun c(confirmationText: String, cb: a_2<Boolean>)

    /** An API error the handler may resolve through [api]. */
    fun d(e: VKApiExecutionException, api: N_2)

    /** A captcha must be solved; [cb] gets the answer. */
    fun e(e: b_2, cb: a_2<c_2>)

    /** The answer channel of a hook; a() cancels it. */
    interface a_2<T> {
        fun a()
    }

    /** A captcha request. */
    class b_2

    /** A captcha answer. */
    class c_2

    /** The result of a validation page. */
    class d_2
}
