/*
 * Defines the analytics events of the auth flows as interface methods that all have default
 * bodies. An implementation overrides only the events it records, and an empty object, as in
 * AnalyticsTracker, already works as a silent logger. Most defaults do nothing, but some forward
 * to another event so that related events reach one handler. These are virtual calls, so
 * overriding a target such as onTrackingStart, logError or onLoginError also receives the events
 * routed to it. Overriding the forwarding method itself cuts that route.
 */
package ru.pelraro.id.core.config.analytics

import android.app.Application
import android.os.Bundle
import events.EventAnalytics
import analytics.external.ExternalAnalytics
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.ui.screens.StartPath

interface AnalyticsLogger : EventAnalytics, ExternalAnalytics {

    override fun onScreenOpened() {}

    /**
     * A retry is reported through onTrackingStart, the same route that onFinished and onCountReset
     * take.
     */
    override fun onAuthRetry() {
        onTrackingStart()
    }

    fun onEmailEntered() {}
    fun onPhoneEntered() {}

    override fun onCodeSent() {}

    override fun onCodeEntered() {}
    fun onPasswordSet() {}

    override fun onLoginError() {}
    fun onLoadingChanged(value: Boolean) {}
    override fun onStarted() {}

    /**
     * The email argument is not passed on; only the throwable reaches logError, tagged with the
     * reason incorrect_code.
     */
    override fun onEmailCodeError(email: String, e: Throwable) {
        logError(e, "incorrect_code")
    }

    override fun onSubmitted() {}

    override fun onFinished() {
        onTrackingStart()
    }

    /**
     * Shared sink for the email error events, which differ only in the reason string:
     * incorrect_code, other or captcha.
     */
    fun logError(e: Throwable, reason: String) {}
    override fun onStartPathOpened(startPath: StartPath, source: Source) {}

    /**
     * Tags the error with Source.ACCOUNT_LIST; onPhoneError does the same with Source.PHONE.
     */
    override fun onAccountListError(e: Throwable) {
        onErrorWithSource(e, Source.ACCOUNT_LIST)
    }

    override fun onAccountSelected() {}

    /**
     * Reported as a login error, so an onLoginError override cannot tell this call apart from
     * direct calls or from onLogoutError.
     */
    override fun onAccountSwitched() {
        onLoginError()
    }

    override fun onSocialLoginStarted() {}

    /**
     * A null throwable is dropped without any event, so a social login error without a cause
     * leaves no analytics call.
     */
    override fun onSocialLoginError(e: Throwable?) {
        e?.let { logException(it) }
    }

    override fun onCaptchaShown() {}
    override fun onCaptchaSolved() {}
    override fun onErrorStateChanged(error: Boolean) {}


    override fun onEmailSendFailed(email: String, t: Throwable) {}

    fun onAuthTypeStarted(mailIdAuthType: MailIdAuthType, startPath: StartPath, source: Source) {}

    /**
     * Receives social login errors and named errors as well as direct calls.
     */
    override fun logException(e: Throwable) {}

    fun onSessionStarted() {}

    fun onTimeout(timeOut: Long?) {}

    fun onSplashClosed() {}

    override fun onRegistrationStarted() {}

    override fun onRecoveryStarted() {}

    override fun onRecoveryFinished() {}

    override fun onConsentShown() {}

    /**
     * Accepting consent is reported as a completed flow.
     */
    override fun onConsentAccepted() {
        onFlowCompleted()
    }

    override fun onSmsRequested() {}

    override fun onAction(action: String) {}
    fun onTermsShown() {}

    fun onOtherEmailError(email: String, e: Throwable) {
        logError(e, "other")
    }

    fun onLogout() {}

    /**
     * Logout errors arrive as login errors too.
     */
    override fun onLogoutError() {
        onLoginError()
    }

    override fun onFlowCompleted() {}
    override fun onFlowCancelled() {}

    override fun onSettingsOpened() {}
    override fun onSettingsClosed() {}

    fun onDomainChecked(domain: String) {}

    /**
     * A domain error also ends up in onFlowCompleted, so an override of that method sees it the
     * same way as a consent acceptance.
     */
    override fun onDomainError() {
        onFlowCompleted()
    }

    fun onUnknownError(t: Throwable?) {}
    override fun onSourceChanged(source: Source) {}

    override fun onDialogShown() {}

    override fun onDialogDismissed() {}

    /**
     * Default no-op; this is the target of onAuthRetry, onFinished and onCountReset.
     */
    override fun onTrackingStart() {}

    fun onTrackingStop() {}

    override fun onPause() {}

    override fun onResume() {}

    override fun onDestroy() {}

    fun onEmailFailure(email: String, t: Throwable) {}

    fun onFinish() {}

    /**
     * Called by AnalyticsTracker.reportError, with noNetwork true when the throwable is a
     * NoNetworkException.
     */
    fun onScreenError(screen: String, authType: MailIdAuthType, t: Throwable, noNetwork: Boolean) {}

    fun onSubmitClicked() {}
    fun onCancelClicked() {}
    fun onNextClicked() {}
    fun onBackClicked() {}

    fun onOpen() {}
    fun onClose() {}
    fun onShow() {}
    fun onHide() {}

    fun onInit(application: Application) {}

    fun onEnabled() {}
    fun onLoaded() {}
    override fun onLoadingFailed() {}
    fun onCountChanged(count: Int) {}

    override fun onCountReset() {
        onTrackingStart()
    }

    override fun onRefresh() {}
    override fun onTimeoutSet(timeOut: Long) {}

    fun onScreenErrorData(screen: String, e: Throwable, data: Map<String, String>) {}

    override fun onRestart() {}

    override fun onLeave() {}

    /**
     * As with social errors, a null throwable produces no call.
     */
    override fun onPhoneError(e: Throwable?) {
        e?.let { onErrorWithSource(it, Source.PHONE) }
    }

    override fun onAttach() {}
    override fun onDetach() {}
    override fun onActivate() {}

    /**
     * Receives account list and phone errors together with their Source, as well as direct calls.
     */
    override fun onErrorWithSource(e: Throwable, source: Source) {}

    fun onCompleted() {}
    override fun onCancelled() {}

    override fun onReady() {}

    /**
     * Called by AnalyticsTracker.reportAuthResult; data may be null.
     */
    fun onAuthData(authType: MailIdAuthType, data: Bundle?) {}

    /**
     * Unlike onCaptchaError, which has its own no-op default, this method goes to logError with
     * the captcha reason.
     */
    fun onEmailCaptchaError(email: String, e: Throwable) {
        logError(e, "captcha")
    }

    fun onReset() {}

    fun onStop() {}

    fun onSheetShown(shown: Boolean, from: String?) {}
    fun trackGmailDialog(shown: Boolean, from: String) {}
    fun trackError(e: Throwable) {}

    fun emailCodeAfterPhoneShown() {}
    fun emailCodeAfterPhoneEnterClicked() {}
    fun emailCodeAfterPhoneResendClicked() {}
    fun emailCodeAfterPhoneSent() {}
    fun emailCodeAfterPhoneSuccess() {}
    fun emailCodeAfterPhoneError(e: Throwable) {}

    fun onCaptchaScreenOpened() {}
    fun onCaptchaSuccess() {}
    fun onCaptchaError(email: String?, e: Throwable) {}
    fun onCaptchaFatalError(email: String?, e: Throwable) {}
    fun onOpenPassword() {}
    fun passwordScreenShown(source: Source) {}

    fun onScreenShown() {}
    fun onCreateAccountShown() {}
    fun onEnterPhoneShown() {}
    fun onSendPhoneClick() {}
    fun onEmailAuthClick() {}
    fun onEmailCodeOpen() {}
    fun onPhoneCodeOpen() {}

    fun passwordLoginClicked() {}
    fun passwordBackClicked() {}
    fun passwordRemindClicked() {}
    fun passwordCodeRequested() {}
    fun passwordExternalOAuth() {}
    fun passwordAuthSuccess() {}
    fun passwordRateLimit(timeOut: Long?) {}
    fun passwordError(email: String, e: Throwable) {}
    fun passwordRejected(email: String, e: Throwable) {}

    fun onGoogleDisabledDialogAction(action: String) {}
    fun trackAction(action: String) {}
    fun trackShown() {}
    fun trackFirstOption() {}
    fun trackSecondOption() {}
    fun forgotPasswordClicked() {}
    fun sendAuthAvailableSearchOrCreate(accountsCount: Int) {}
    fun sendAuthCreateAccSuccess() {}
    fun onReCaptchaStart() {}
    fun onForgotPassword() {}

    fun emailAalScreen() {}
    fun phoneSuccessApprove() {}
    fun smsResendBtnClick() {}
    fun sendBtnClick() {}
    fun otherLoginBtnClick() {}
    fun emailCodeError(e: Throwable) {}

    fun createCloudScreen() {}
    fun createBtnClick() {}
    fun cancelBtnClick() {}
    fun authSuccessMethod() {}
    override fun trackEvent(eventName: String, params: Map<String, String>) {}

    fun onEmailFailed(email: String, e: Throwable) {}

    fun onErrorClear() {}

    fun onError(error: Throwable) {}

    fun onErrorRetry() {}

    /**
     * simpleName is dropped; only the throwable reaches logException.
     */
    override fun onNamedError(e: Throwable, simpleName: String) {
        logException(e)
    }

    fun onEmailWarning(email: String?, t: Throwable) {}

    override fun onAppAttached(application: Application) {}

    fun onEmailNotFound(email: String, e: Throwable) {}

    override fun onConfirm() {}

    override fun onDeny() {}

    override fun onRecaptchaChanged(recaptchaEnabled: Boolean) {}

    companion object
}
