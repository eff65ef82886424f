/*
 * Contract for an email-driven sign-in flow: email input goes in through its methods, and
 * email-check and auth results come back through the registered Callback.
 */
package ru.pelraro.authorizationsdk.feature.forcevkid.domain

import auth.model.AuthResult2

interface ForceVKIDInteractor {

    fun preload(email: String)
    fun setCallback(callback: Callback)
    fun onEmailChanged(email: String)
    fun onEmailEntered(email: String)
    fun cancel()

    fun release()

    interface Callback {
        fun onEmailCheckResult(state: EmailCheckResult)
        fun onAuthResult(authResult: AuthResult2)
    }
}
