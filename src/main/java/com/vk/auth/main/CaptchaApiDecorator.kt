/*
 * Wraps another validation handler, passing validation, confirmation and the d exception hook
 * straight through while replacing captcha handling with the captcha API plus registration-funnel
 * tracking. The captcha API is fetched lazily from the DI context on first use. In e, a wrapped
 * decorator is delegated to directly. Otherwise a show event is posted to the main thread, the
 * captcha is shown, and the last result decides whether the caller's callback gets a value or the
 * a path.
 */
package com.vk.auth.main

import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.VKApiValidationHandler
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.api.sdk.utils.y_2
import com.vk.auth.captcha.api.CaptchaApi
import com.vk.auth.captcha.api.di.CaptchaComponent
import com.vk.auth.internal.AuthConfigHolder
import com.vk.registration.funnels.RegistrationFunnel
import app.screen.ScreenEventProvider
import di.weakRefDiContext
import app.util.MainThread

class CaptchaApiDecorator(private val decorated: VKApiValidationHandler) :
    ScreenEventProvider,
    VKApiValidationHandler {

    /**
     * Resolved from the DI container only when a captcha is first handled, not when the decorator
     * is built.
     */
    private val captchaApi: CaptchaApi by lazy {
        weakRefDiContext().get(CaptchaComponent::class).captchaApi()
    }

    override fun handleValidation(
        validationUrl: String,
        cb: VKApiValidationHandler.Callback<VKApiValidationHandler.Credentials>
    ) {
        decorated.handleValidation(validationUrl, cb)
    }

    /**
     * Only records the funnel's captcha-success event; nothing is forwarded to the wrapped
     * handler.
     */
    override fun b() {
        RegistrationFunnel.trackCaptchaSuccess()
    }

    override fun handleConfirm(confirmationText: String, cb: VKApiValidationHandler.Callback<Boolean>) {
        decorated.handleConfirm(confirmationText, cb)
    }

    @Throws(VKApiExecutionException::class)
    override fun d(ex: VKApiExecutionException, apiManager: VKApiManager) {
        decorated.d(ex, apiManager)
    }

    override fun e(
        captcha: VKApiValidationHandler.b_2,
        cb: VKApiValidationHandler.Callback<VKApiValidationHandler.c_2>
    ) {
        // When decorators are stacked, only the innermost one shows the captcha and fires funnel
        // events, so nothing is reported twice.
        if (decorated is CaptchaApiDecorator) {
            decorated.e(captcha, cb)
            return
        }

        MainThread.post { RegistrationFunnel.showCaptchaWhenEnabled() }

        // Forwards to the caller's callback first, then records whether the captcha was filled
        // (true on a value, false on a).
        val internalCallback = object : VKApiValidationHandler.Callback<VKApiValidationHandler.c_2>(cb.b()) {

            override fun a() {
                cb.a()
                RegistrationFunnel.showCaptchaFilledWhenEnabled(false)
            }

            override fun d(value: VKApiValidationHandler.c_2) {
                cb.d(value)
                RegistrationFunnel.showCaptchaFilledWhenEnabled(true)
            }
        }

        captchaApi.showCaptcha(AuthConfigHolder.context, captcha)
        y_2.a()
        val result = captchaApi.lastResult()
        // A result whose a() is non-null counts as filled; a missing result or a null a() goes to
        // the a path.
        if (result?.a() != null) {
            internalCallback.d(captchaApi.lastResult()!!)
        } else {
            internalCallback.a()
        }
    }
}
