/*
 * Defines what a code-entry screen must do: render a CodeState for a given code length, show
 * progress, errors, resend and timer states, and expose the user's code input as an Observable of
 * RxEvent for a presenter to subscribe to.
 */
package com.vk.auth.verification.base

import com.vk.auth.base.AuthView
import com.vk.auth.utils.ErrorMessageMapper
import com.vk.auth.verification.base.states.CodeState
import com.vk.rx.RxEvent
import io.reactivex.rxjava3.core.Observable

interface CodeVerificationView : AuthView {

    /**
     * animateRetry defaults to false, so callers passing only state and length get no retry
     * animation.
     */
    fun showByCodeState(codeState: CodeState, codeLength: Int, animateRetry: Boolean = false)

    fun showProgress()

    fun hideProgress()

    /**
     * Установить, является ли текущий процесс процессом регистрации.
     */
    fun setSignUp(isSignUp: Boolean)

    fun showCodeTimer()

    /**
     * Очистить юзер инпут для ввода кода.
     */
    fun clearCode()

    fun showDeviceName(deviceName: String?)

    fun showCustomError(
        errorText: String,
        isNetworkError: Boolean = false,
        isErrorCodeError: Boolean = false
    )

    fun showResendAvailable()

    fun onCodeResent()

    fun setCode(code: String)

    fun observeCodeInput(): Observable<RxEvent>

    /**
     * The explicit super<AuthView> qualifier picks AuthView's default implementation; this
     * override adds no behaviour of its own.
     */
    override fun showError(error: ErrorMessageMapper.ErrorMessage) {
        super<AuthView>.showError(error)
    }
}
