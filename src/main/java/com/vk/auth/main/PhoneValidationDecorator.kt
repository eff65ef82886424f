package com.vk.auth.main

import com.vk.api.sdk.N_2
import com.vk.api.sdk.P_2
import com.vk.api.sdk.exceptions.VKApiExecutionException

/**
 * The API client's validation handler as the auth library wraps it for the phone validation:
 * every hook goes to the wrapped handler.
 */
class PhoneValidationDecorator(
    private val decorated: P_2,
) : P_2 {

    override fun a(url: String, cb: P_2.a_2<P_2.d_2>) = decorated.a(url, cb)

    override fun b() = decorated.b()

    override fun c(confirmationText: String, cb: P_2.a_2<Boolean>) = decorated.c(confirmationText, cb)

    override fun d(e: VKApiExecutionException, api: N_2) = decorated.d(e, api)

    override fun e(e: P_2.b_2, cb: P_2.a_2<P_2.c_2>) = decorated.e(e, cb)
}
