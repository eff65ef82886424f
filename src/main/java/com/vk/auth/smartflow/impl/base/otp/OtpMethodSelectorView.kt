/*
 * Declares the screen contract a presenter drives while a one-time code is requested and entered:
 * it shows the chosen verification method, fills or clears the code field, switches between
 * progress, waiting and countdown states, and reports errors. Code typed by the user reaches the
 * presenter as an Observable of RxEvent from observeCodeInput. Only showError has a body, built on
 * the inherited showToast and showConfirmDialog.
 */
package com.vk.auth.smartflow.impl.base.otp

import com.vk.auth.base.AuthView
import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import com.vk.auth.utils.ErrorMessageMapper
import com.vk.auth.verification.base.states.MethodSelectorCodeState
import com.vk.rx.RxEvent
import io.reactivex.rxjava3.core.Observable

interface OtpMethodSelectorView : AuthView {

    fun showSelectedMethod(selectedType: VerificationMethodTypes)
    fun setCode(code: String)
    override fun setProgressVisible(isVisible: Boolean)
    fun clearInput()
    fun showWaiting()
    fun hideProgress()
    fun showResendSent()
    fun startCountdown()
    fun showCodeState(codeState: MethodSelectorCodeState)
    fun observeCodeInput(): Observable<RxEvent>
    /**
     * Both flags default to false, so callers that pass only the text get a plain error.
     */
    fun showCustomError(errorText: String, isNetworkError: Boolean = false, isErrorCodeError: Boolean = false)

    // Skipped errors are ignored; the rest are shown as a toast or as a dialog
    fun showError(error: ErrorMessageMapper.ErrorMessage, onDismiss: () -> Unit) {
        if (error.shouldSkip.not()) {
            if (error.isToast) {
                showToast(error.text)
            } else {
                // The same onDismiss callback is passed twice to showConfirmDialog, so both dialog
                // callbacks run the same action.
                showConfirmDialog(error.text, onDismiss, onDismiss)
            }
        }
    }

    fun close()

}
