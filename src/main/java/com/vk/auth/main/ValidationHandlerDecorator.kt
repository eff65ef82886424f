/*
 * Wraps another P_2 and forwards a, b, c and d to it unchanged. Only e differs: it reaches the
 * wrapped handler when captchaResolver.isEnabled() returns true. Otherwise the call logs a
 * warning, invokes y_2.a.b() and then cb.a(), and decorated.e is not called.
 */
package com.vk.auth.main

import app.util.AuthLogger
import com.vk.api.sdk.N_2
import com.vk.api.sdk.P_2
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.api.sdk.utils.y_2
import com.vk.superapp.core.CoreFlags

class ValidationHandlerDecorator(
    private val decorated: P_2,
) : P_2 {

    /**
     * Each decorator creates its own CoreFlags, and isEnabled is checked again on every call to e.
     */
    private val captchaResolver = CoreFlags()

    override fun a(
        url: String,
        cb: P_2.a_2<P_2.d_2>
    ) = decorated.a(url, cb)

    override fun b() =
        decorated.b()

    override fun c(
        confirmationText: String,
        cb: P_2.a_2<Boolean>
    ) = decorated.c(confirmationText, cb)

    override fun d(
        e: VKApiExecutionException,
        api: N_2
    ) = decorated.d(e, api)

    override fun e(
        e: P_2.b_2,
        cb: P_2.a_2<P_2.c_2>
    ) {
        if (captchaResolver.isEnabled()) {
            decorated.e(e, cb)
        } else {
            AuthLogger.logWarning("VkSDKValidationHandlerDecorator: invoke handleCaptcha, but SdkCaptchaResolver#captchaEnabled return false")
            y_2.a.b()
            cb.a()
        }
    }
}
