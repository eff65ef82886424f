/*
 * Tracks funnel statistics for the SMS inbox verification screen and keeps only the current view
 * state and the presenter info it was built with. Every public tap or event handler first reports
 * the screen's fields through sendScreenStats and then logs one event. The screen reported always
 * follows the current viewState through getScreen. setViewState is the only way viewState changes,
 * and an error state also triggers the matching error event.
 */
package com.vk.auth.verification.smsinbox

import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.stats.AuthErrorChecks
import com.vk.auth.verification.base.stats.RegistrationFieldSource
import com.vk.auth.verification.base.stats.VerificationStatFlow
import com.vk.registration.funnels.FunnelStatTracker
import com.vk.stat.sak.scheme.SchemeStatSak

class SmsInboxPresenter(
    private val presenterInfo: CheckPresenterInfo?
) {

    /**
     * Starts as PhoneVerifyState, so the stats sent from init report VERIFICATION_PHONE_VERIFY. It
     * must stay declared above init, because initializers run in source order and getScreen reads
     * it there.
     */
    private var viewState: SmsInboxViewState = SmsInboxViewState.PhoneVerifyState

    /**
     * Constructing the presenter sends the field stats and the screen event right away, so each
     * new instance counts as one screen view.
     */
    init {
        sendScreenStats()
        logPhoneVerifyScreen()
    }

    /* LOGGING */

    private fun logScreen(screen: SchemeStatSak.EventScreen) {
        FunnelStatTracker.trackScreen(screen = screen)
    }

    private fun logSendSmsTap() {
        FunnelStatTracker.trackEvent(SchemeStatSak.TypeRegistrationItem.EventType.SEND_SMS_TAP)
    }

    private fun logVerifyAgainTap() {
        FunnelStatTracker.trackEvent(SchemeStatSak.TypeRegistrationItem.EventType.VERIFY_AGAIN_TAP)
    }

    private fun logVerifyByAnotherWayTap() {
        FunnelStatTracker.trackEvent(SchemeStatSak.TypeRegistrationItem.EventType.VERIFY_BY_ANOTHER_WAY_TAP)
    }

    private fun logPhoneSuccessVerification() {
        FunnelStatTracker.trackEvent(SchemeStatSak.TypeRegistrationItem.EventType.PHONE_SUCCESS_VERIFICATION)
    }

    private fun logMessageAppOpen() {
        FunnelStatTracker.trackEvent(SchemeStatSak.TypeRegistrationItem.EventType.MESSAGE_APP_OPEN)
    }

    private fun logMessageAppOpenError() {
        FunnelStatTracker.trackEvent(SchemeStatSak.TypeRegistrationItem.EventType.MESSAGE_APP_OPEN_ERROR)
    }

    private fun logPhoneVerifyScreen() {
        logScreen(SchemeStatSak.EventScreen.VERIFICATION_PHONE_VERIFY)
    }

    private fun logSmsInboxIncorrectTextError() {
        FunnelStatTracker.trackEvent(SchemeStatSak.TypeRegistrationItem.EventType.SMS_INBOX_INCORRECT_TEXT_ERROR)
    }

    private fun logSmsInboxIncorrectPhoneError() {
        FunnelStatTracker.trackEvent(SchemeStatSak.TypeRegistrationItem.EventType.SMS_INBOX_INCORRECT_PHONE_ERROR)
    }

    private fun logSmsInboxTimeoutError() {
        FunnelStatTracker.trackEvent(SchemeStatSak.TypeRegistrationItem.EventType.SMS_INBOX_TIMEOUT_ERROR)
    }

    private fun logSmsInboxFatalError() {
        FunnelStatTracker.trackEvent(SchemeStatSak.TypeRegistrationItem.EventType.SMS_INBOX_FATAL_ERROR)
    }

    /* ERRORS */

    private fun showIncorrectPhoneError() {
        sendScreenStats()
        logSmsInboxIncorrectPhoneError()
    }

    private fun showIncorrectTextError() {
        sendScreenStats()
        logSmsInboxIncorrectTextError()
    }

    private fun showTimeoutError() {
        sendScreenStats()
        logSmsInboxTimeoutError()
    }

    private fun showFatalError() {
        sendScreenStats()
        logSmsInboxFatalError()
    }

    /* STATS */

    private fun sendScreenStats() {
        // Each call reports exactly two fields, the flow from getVerificationFlow and the fixed
        // SmsInboxCheck marker, under the screen for the current viewState.
        FunnelStatTracker.trackScreenFields(
            screen = getScreen(),
            items = mutableListOf<SchemeStatSak.RegistrationFieldItem>()
                .apply {
                    add(getVerificationFlow().toRegistrationFieldItem())
                    add(AuthErrorChecks.SmsInboxCheck.toRegistrationFieldItem())
                }
        )
    }

    /* PUBLIC API */

    fun getScreen(): SchemeStatSak.EventScreen = with(viewState) {
        when (this) {
            is SmsInboxViewState.CheckingState -> SchemeStatSak.EventScreen.SMS_INBOX_CHECKING
            is SmsInboxViewState.PhoneVerifyState -> SchemeStatSak.EventScreen.VERIFICATION_PHONE_VERIFY
            is SmsInboxViewState.ErrorState -> SchemeStatSak.EventScreen.SMS_INBOX_ERROR
        }
    }

    fun getVerificationFlow(): RegistrationFieldSource {
        // Everything except SignUp maps straight to AUTH or VALIDATION, and a null presenterInfo
        // also counts as AUTH. SignUp reports SIGN_UP only when statStartedFromReg.isSignUpFlow()
        // is true, so a SignUp info that did not start from registration still reports AUTH.
        return when (presenterInfo) {
            null -> VerificationStatFlow.AUTH
            is CheckPresenterInfo.Auth -> VerificationStatFlow.AUTH
            is CheckPresenterInfo.PasswordLessAuth -> VerificationStatFlow.AUTH
            is CheckPresenterInfo.MethodSelectorAuth -> VerificationStatFlow.AUTH
            is CheckPresenterInfo.SignUp -> if (presenterInfo.statStartedFromReg.isSignUpFlow()) VerificationStatFlow.SIGN_UP else VerificationStatFlow.AUTH
            is CheckPresenterInfo.Validation -> VerificationStatFlow.VALIDATION
        }
    }

    /**
     * Like the other public handlers, each tap gives one field report followed by one tap event.
     */
    fun onSendSmsTap() {
        sendScreenStats()
        logSendSmsTap()
    }

    fun onVerifyAgainTap() {
        sendScreenStats()
        logVerifyAgainTap()
    }

    fun onVerifyByAnotherWayTap() {
        sendScreenStats()
        logVerifyByAnotherWayTap()
    }

    fun onPhoneSuccessVerification() {
        sendScreenStats()
        logPhoneSuccessVerification()
    }

    fun onMessageAppOpen() {
        sendScreenStats()
        logMessageAppOpen()
    }

    fun onMessageAppOpenError() {
        sendScreenStats()
        logMessageAppOpenError()
    }

    fun setViewState(viewState: SmsInboxViewState) {
        // Setting the current state again does nothing: it sends no stats, no screen event and no
        // error event.
        if (viewState == this.viewState) return
        this.viewState = viewState
        // The state is assigned first so that sendScreenStats and getScreen report the new screen,
        // not the old one. For an ErrorState, handleError then sends the fields a second time
        // before it logs the error event.
        sendScreenStats()
        logScreen(getScreen())
        handleError(viewState)
    }

    fun handleError(state: SmsInboxViewState) {
        // Any state other than ErrorState returns here, so CheckingState or PhoneVerifyState logs
        // nothing. When called directly, it reports fields under the current viewState, not under
        // the state passed in.
        val errorType = (state as? SmsInboxViewState.ErrorState)?.errorType ?: return
        // Each error type maps to its own show method, which sends the fields and one matching
        // error event.
        when (errorType) {
            SmsInboxErrorType.FatalError -> showFatalError()
            SmsInboxErrorType.IncorrectPhoneError -> showIncorrectPhoneError()
            SmsInboxErrorType.IncorrectTextError -> showIncorrectTextError()
            SmsInboxErrorType.TimeoutError -> showTimeoutError()
        }
    }
}
