/*
 * Drives the email-entry step of sign-up. It keeps the trimmed input, enables Continue only while
 * that input is non-empty, and checks the format with Android's email pattern before calling the
 * validateEmail API with the auth model's sid. A successful response starts sign-up through the
 * sign-up strategy with the returned sid and expiry data. API code 3615 opens an existing-account
 * dialog, email-specific errors appear under the field, and everything else gets default handling,
 * with the tracker recording each step.
 */
package com.vk.auth.enteremail

import resources.StringIds
import android.util.Patterns
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.commonerror.delegate.CommonErrorDelegate
import com.vk.auth.commonerror.utils.subscribeWithHandler
import com.vk.auth.main.AuthStatSender
import app.util.AuthLogger
import com.vk.superapp.bridges.SuperAppBridge
import errorevents.UiEvents

internal class EnterEmailPresenter(private val isSkippable: Boolean) : BaseAuthPresenter<EnterEmailView>(), EnterEmailContract {

    /**
     * Created at construction from the skippable flag and the auth model's tracking info.
     */
    private var tracker = EnterEmailTracker(isSkippable, authModel().trackingInfo)
    /**
     * Starts empty, so the first attach disables Continue until the user types something.
     */
    private var email: String = ""

    override fun attach(view: EnterEmailView) {
        super.attach(view)
        view.setSkipButtonVisible(isSkippable)
        view.setContinueButtonEnabled(email.isNotEmpty())
    }

    override fun onEmailChanged(emailInputUntrimmed: String) {
        email = emailInputUntrimmed.trim()
        currentView()?.setContinueButtonEnabled(email.isNotEmpty())
        currentView()?.showEmailError(null)
        tracker.trackEmailInput(email)
    }

    override fun onContinueClick() {
        tracker.trackContinueClick()
        // Input like "abc" fails this local check, so no request is made and the error is shown
        // under the field instead.
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            validateEmail()
        } else {
            tracker.trackInvalidEmail()
            currentView()?.showEmailError(getString(StringIds.invalidEmailError))
        }
    }

    override fun onSkipClick() {
        tracker.trackSkip()
        signUpStrategy().skipEmail(authContext())
    }

    /**
     * Repeats the network validation with the current email and skips the local format check.
     */
    fun continueValidation() {
        validateEmail()
    }

    override fun statScreen(): AuthStatSender.Screen? = AuthStatSender.Screen.UNKNOWN

    private fun handleEmailError(it: UiEvents.UiEvent) {
        tracker.trackEmailError()
        currentView()?.showEmailError(it.message)
    }

    private fun validateEmail() {
        // With no sid, the error is only logged and no request is sent.
        val sid = authModel().sid
            ?: return AuthLogger.logError(IllegalStateException("sid should not be null"))
        val observable = SuperAppBridge.superappApi().authApi().validateEmail(
            sid = sid,
            email = email
        ).withLoading()
        // The subscription is disposed together with the presenter. Field-level email errors are
        // routed to handleEmailError through the delegate.
        disposeOnDestroy(
            expr = observable.subscribeWithHandler(
                handler = commonErrorHandler(),
                onNext = {
                    signUpStrategy().startSignUp(
                        sid = it.sid,
                        email = email,
                        logoutOnExit = isSkippable,
                        sidShouldExpireAt = it.sidShouldExpireAt,
                        sidTtl = it.sidTtl
                    )
                },
                onCommonError = {
                    val throwable = it.throwable
                    if (throwable is VKApiExecutionException && throwable.code == 3615) {
                        showExistingAccountDialog()
                    } else {
                        it.handleDefault()
                    }
                },
                commonErrorDelegate = CommonErrorDelegate(handleEmailError = ::handleEmailError)
            )
        )
    }

    private fun showExistingAccountDialog() {
        tracker.trackExistingAccount()
        // The tracker event is recorded even when no view is attached and the dialog is not shown.
        val view = currentView() ?: return
        view.showCustomDialog(
            title = getString(StringIds.existingAccountTitle),
            message = getString(StringIds.existingAccountMessage),
            positiveText = getString(StringIds.existingAccountPositive),
            onPositiveListener = ExistingAccountAction(this),
            negativeButtonText = getString(StringIds.existingAccountNegative),
            onNegativeListener = ExistingAccountLoginAction(this)
        )
    }
}
