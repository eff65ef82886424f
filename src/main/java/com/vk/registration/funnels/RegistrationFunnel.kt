package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem.EventType

/**
 * The sign-in and sign-up funnel as the screens report it: which screen opened, which button was
 * tapped, which error was shown. Each call becomes an event of [FunnelStatTracker]; the fields
 * gathered on the registration screens go along with the later events of the flow.
 */
object RegistrationFunnel {

    @JvmStatic
    val instance: RegistrationFunnel get() = this

    private val registrationFields = ArrayList<RegistrationFieldItem>()
    private val pendingEvents = ArrayList<() -> Unit>()

    fun findFieldByName(name: RegistrationFieldItem.Name): RegistrationFieldItem? =
        registrationFields.lastOrNull { it.name == name }

    fun trackRegistrationFields(fields: List<RegistrationFieldItem>?) {
        fields ?: return
        registrationFields.removeAll { old -> fields.any { it.name == old.name } }
        registrationFields.addAll(fields)
    }

    fun trackRegistrationScreen(screen: EventScreen, fields: List<RegistrationFieldItem>? = null) {
        trackRegistrationFields(fields)
        FunnelStatTracker.trackScreen(screen, fields)
    }

    fun showScreen(screen: EventScreen?) = FunnelStatTracker.trackScreen(screen)

    private fun event(type: EventType, fields: List<RegistrationFieldItem>? = null, screen: EventScreen? = null) =
        FunnelStatTracker.trackEvent(type, fields, screen)

    private fun field(name: RegistrationFieldItem.Name, value: String?) = RegistrationFieldItem(name, "", "", value)

    private fun modalFields(authId: String?, appId: Any?, ref: String? = null) = listOfNotNull(
        authId?.takeIf { it.isNotEmpty() }?.let { field(RegistrationFieldItem.Name.AUTH_CODE_ID, it) },
        appId?.toString()?.takeIf { it.isNotEmpty() }?.let { field(RegistrationFieldItem.Name.APP_ID, it) },
        ref?.let { field(RegistrationFieldItem.Name.QR_CODE_ID, it) },
    )

    // Start of the flow

    fun resetTrackingState() {
        registrationFields.clear()
        pendingEvents.clear()
        RegistrationElementsTracker.clear()
        FunnelStatTracker.reset()
    }

    fun showStartScreenAfterReset() {
        resetTrackingState()
        FunnelStatTracker.trackScreen(EventScreen.START_WITH_PHONE)
    }

    fun resetAndShowStartProceedAs(usersCount: Int) {
        resetTrackingState()
        FunnelStatTracker.trackScreen(
            EventScreen.START_PROCEED_AS,
            listOf(field(RegistrationFieldItem.Name.ACCOUNTS_CNT, usersCount.toString())),
        )
    }

    fun trackRegistrationStart() = event(EventType.REGISTRATION_START)

    fun trackRegistrationAdd() = event(EventType.REGISTRATION)

    fun trackWebRegistration(passwordlessAuthData: Any?) {
        if (passwordlessAuthData != null) event(EventType.REGISTRATION, screen = EventScreen.PASSWORDLESS_AUTH_CHOICE)
    }

    fun onSignUpClick() = event(EventType.CHOOSE_REGISTRATION_TAP)

    fun trackContinueTap() = event(EventType.CONTINUE_TAP)

    fun trackContinueRegAddTap() = event(EventType.CONTINUE_TAP, screen = EventScreen.REGISTRATION_INFO_ABOUT_YOURSELF_ADD)

    fun trackChooseAnotherAccountTap() = event(EventType.SWITCH_FROM_ACCOUNT)

    fun trackBackClick() {
        FunnelStatTracker.currentScreen()?.let { FunnelStatTracker.trackScreenClosed(it, null) }
    }

    fun trackInputLogin() = event(EventType.INPUT_PHONE)

    fun trackInputNumberInteraction() = event(EventType.INPUT_NUMBER_INTERACTION)

    fun trackSelectAuthByPhone() = event(EventType.AUTH_BY_PHONE)

    fun trackChangeNumberToVerify() = FunnelStatTracker.trackScreen(EventScreen.VERIFICATION_ENTER_NUMBER)

    fun trackVerifyByAnotherWayTap() = event(EventType.VERIFY_BY_ANOTHER_WAY_TAP)

    fun trackChooseEnterByMailPass() = event(EventType.AUTH_BY_EMAIL)

    fun trackYandexNewNumber() = FunnelStatTracker.trackScreen(EventScreen.OAUTH_REGISTRATION_PHONE)

    fun trackGooglePhoneHintOpened() = event(EventType.INPUT_PHONE)

    fun trackGooglePhoneHintNothingFound() = event(EventType.INCORRECT_PHONE_NUMBER)

    fun trackErrorUserIsTooYoung() = event(EventType.COMMON_SERVER_ERROR)

    fun trackUserNotFound() = event(EventType.INCORRECT_EMAIL)

    fun trackNetworkError() = event(EventType.SCREEN_LOADING_FAILED)

    fun trackNoAvailableFactorsAlert() = event(EventType.ALERT_NO_AVAILABLE_FACTORS)

    fun trackAlertSmsAlreadySend() = event(EventType.SEND_SMS_TAP, screen = EventScreen.ALERT_TRY_AGAIN)

    fun onResendSmsFailed() = event(EventType.SMS_INBOX_FATAL_ERROR)

    // Captcha

    fun showCaptchaWhenEnabled() = FunnelStatTracker.trackScreen(EventScreen.CAPTCHA)

    fun showCaptchaFilledWhenEnabled(isFilled: Boolean) {
        CaptchaElementFunnelTracker(isFilled).invoke()
    }

    fun trackCaptchaSuccess() = event(EventType.SCREEN_PROCEED, screen = EventScreen.CAPTCHA)

    // Passwords

    fun showEmailPasswordWhenEnabled(screen: EventScreen?) = FunnelStatTracker.trackScreenTransition(screen, EventScreen.REGISTRATION_EMAIL_PASSWORD)

    fun showLkPassword(screen: EventScreen?) = FunnelStatTracker.trackScreenTransition(screen, EventScreen.LK_PASSWORD)

    fun showPartialExpandEnterPassword() = FunnelStatTracker.trackScreen(EventScreen.PARTIAL_EXPAND_ENTER_PASSWORD)

    fun showSilentExpandPasswordWhenEnabled() = FunnelStatTracker.trackScreen(EventScreen.PARTIAL_SILENT_EXPAND_PASSWORD)

    fun trackEmailPasswordWhenEnabled() = EmailPasswordFunnelStep.invoke()

    fun trackRegistrationEmailPasswordWhenEnabled() = EmailPasswordFunnelEvent.invoke()

    fun trackLkPasswordWhenEnabled() = LkPasswordFunnelStep.invoke()

    fun trackLkPasswordTapWhenEnabled() = LkPasswordFunnelEvent.invoke()

    fun trackPartialExpandPasswordWhenEnabled() = PartialExpandEnterPasswordFunnelEvent.invoke()

    fun trackPartialSilentExpandPasswordWhenEnabled() = PartialSilentExpandPasswordFunnelStep.invoke()

    fun trackTokenExtendPasswordWhenEnabled() = event(EventType.SCREEN_PROCEED)

    fun trackPartialExpandSuccess() = event(EventType.AUTH_SILENT)

    // Saved credentials, account manager

    fun onSavedCredentialsUsed() = event(EventType.AUTH_SAVED_START)

    fun onSavedCredentialsDeclined() = event(EventType.AUTH_START)

    fun onAccountsRestoredFromAccountManager() = event(EventType.AUTH_SAVED_START)

    // Result of the flow

    fun trackAuthSuccess() = event(EventType.SCREEN_PROCEED)

    fun trackAuthFailure() = event(EventType.COMMON_SERVER_ERROR)

    fun trackAccessTokenProvided(flowSource: String?) =
        event(EventType.AUTH_START, flowSource?.let { listOf(field(RegistrationFieldItem.Name.REG_FLOW, it)) })

    fun trackRegistrationEvent(
        eventType: EventType,
        fieldItems: List<RegistrationFieldItem>?,
        userId: Long?,
        flowSource: String?,
    ) {
        FunnelStatTracker.trackUser(userId)
        val fields = fieldItems.orEmpty() + listOfNotNull(flowSource?.let { field(RegistrationFieldItem.Name.REG_FLOW, it) })
        event(eventType, fields)
    }

    fun flushPendingEvents() {
        val events = pendingEvents.toList()
        pendingEvents.clear()
        events.forEach { it() }
    }

    // Passkey

    fun trackPasskeyScreenOpen() = FunnelStatTracker.trackScreen(EventScreen.VERIFICATION_PASSKEY)

    fun showVerificationPasskey() = FunnelStatTracker.trackScreen(EventScreen.VERIFICATION_PASSKEY)

    fun trackPasskeyScreenCanceled() = FunnelStatTracker.trackScreenClosed(EventScreen.VERIFICATION_PASSKEY, null)

    fun trackStartPasskeyAgainTap() = event(EventType.AUTH_BY_PASSKEY, screen = EventScreen.CONFIRM_AUTH_FAILED)

    fun trackAvailableAuthWithoutPassword() = event(EventType.AUTH_BY_PASSKEY)

    fun onSelectAuthByPassword() = event(EventType.SCREEN_PROCEED, listOf(field(RegistrationFieldItem.Name.PASSWORD, "1")), EventScreen.PRIMARY_FACTOR_CHOICE)

    fun showConfirmAuthFailed() = FunnelStatTracker.trackScreen(EventScreen.CONFIRM_AUTH_FAILED)

    fun showKeysNotSupportedAlert() = FunnelStatTracker.trackScreen(EventScreen.ALERT_KEYS_NOT_SUPPORTED)

    fun showKeysNotSupportedWhenEnabled() = showKeysNotSupportedAlert()

    // Phone validation

    fun showAlertPhoneSuccessVerification() = event(EventType.PHONE_SUCCESS_VERIFICATION)

    fun showAlertSuccessUnlinkPhoneNumber() = event(EventType.PHONE_SUCCESS_VERIFICATION, screen = EventScreen.PHONE_CHANGE_ACCOUNT)

    fun showPhoneChangeAccount() = FunnelStatTracker.trackScreen(EventScreen.PHONE_CHANGE_ACCOUNT)

    fun onProceedToAlertUnlinkPhoneOpened() = FunnelStatTracker.trackScreen(EventScreen.PHONE_CHANGE_ACCOUNT)

    fun onProceedToAlertUnlinkPhoneClosed() = FunnelStatTracker.trackScreenClosed(EventScreen.PHONE_CHANGE_ACCOUNT, null)

    fun onProceedToPhoneRevalidationOpened() = FunnelStatTracker.trackScreen(EventScreen.CONFIRM_ACTUAL_PHONE_BY_USER)

    fun onPhoneRevalidationClosed() =
        event(EventType.CONFIRM_ACTUAL_PHONE_BY_USER_CLOSE_TAP, screen = EventScreen.CONFIRM_ACTUAL_PHONE_BY_USER)

    fun onPhoneValidationErrorOpened() = event(EventType.COMMON_SERVER_ERROR, screen = EventScreen.VERIFICATION_ASK_NUMBER)

    fun onValidationServiceLogout() = event(EventType.FULL_LOGOUT)

    fun onWhiteLabelForgotPassword() = event(EventType.FORGOT_PASSWORD)

    // Confirmation of a sign-in on another device (QR, link)

    fun showQrCodeAskConfirm(sessionId: String?, username: String?, authCode: String?, deviceId: String?) =
        FunnelStatTracker.trackScreen(EventScreen.QR_CODE_ASK_CONFIRM, modalFields(authCode, null, sessionId))

    /** Sent with the next [flushPendingEvents], once the confirmation screen is left. */
    fun trackCameraSourceForQrCode(authCode: String?, sessionId: String?) {
        pendingEvents += { event(EventType.AUTH_BY_QR_CODE, modalFields(authCode, null, sessionId)) }
    }

    fun trackScannerTab() = FunnelStatTracker.trackScreen(EventScreen.AUTH_QR_CODE)

    fun trackEntryLinkOpen(authId: String?, appId: String?, scanRefs: String?) =
        event(EventType.AUTH_BY_WHITE_LINK, modalFields(authId, appId, scanRefs))

    fun showEntryAskConfirm(authId: String?, appId: Int?, eventSource: Any?) {
        FunnelStatTracker.trackScreen(EventScreen.ENTRY_ASK_CONFIRM, modalFields(authId, appId, eventSource?.toString()))
    }

    fun showAlertAuthSuccess(authId: String?, screen: EventScreen?, appId: Any?, eventSource: Any? = null) =
        event(EventType.AUTH_BY_QR_CODE, modalFields(authId, appId, eventSource?.toString()), screen)

    fun trackAskConfirmTap(ref: String?, from: EventScreen?, counter: Int?, isInsetsEnabled: Boolean) =
        event(EventType.CONTINUE_TAP, modalFields(null, null, ref) + counterFields(counter, isInsetsEnabled), from)

    fun trackSwitchAccountTap(ref: String?, counter: Int?, screen: EventScreen?) =
        event(EventType.SWITCH_FROM_ACCOUNT, modalFields(null, null, ref) + counterFields(counter, null), screen)

    fun trackMultiAccSwitcherScreen(ref: String?, counter: Int?, from: EventScreen?) =
        FunnelStatTracker.trackScreenTransition(from, EventScreen.MULTI_ACC_SWITCHER, modalFields(null, null, ref) + counterFields(counter, null))

    fun trackScreenChange(from: EventScreen?, to: EventScreen, ref: String?, counter: Int?) =
        FunnelStatTracker.trackScreenTransition(from, to, modalFields(null, null, ref) + counterFields(counter, null))

    fun trackScreenTransition(event: EventScreen, from: EventScreen?, ref: String?, counter: Int?, isInsetsEnabled: Boolean) =
        FunnelStatTracker.trackScreenTransition(from, event, modalFields(null, null, ref) + counterFields(counter, isInsetsEnabled))

    private fun counterFields(counter: Int?, isInsetsEnabled: Boolean?) = listOfNotNull(
        counter?.let { field(RegistrationFieldItem.Name.ACCOUNTS_CNT, it.toString()) },
        isInsetsEnabled?.let { field(RegistrationFieldItem.Name.SCREEN_TYPE, it.booleanToFlag()) },
    )

    private fun modalError(authId: String?, screen: EventScreen?, appId: String?, isSelectorAvailable: Boolean, reason: String) =
        event(
            EventType.COMMON_SERVER_ERROR,
            modalFields(authId, appId) + listOf(
                field(RegistrationFieldItem.Name.ERROR_DESCRIPTION, reason),
                field(RegistrationFieldItem.Name.AVAILABLE_REG, isSelectorAvailable.booleanToFlag()),
            ),
            screen,
        )

    fun onAccessDeniedError(authId: String?, screen: EventScreen?, appId: String?, isSelectorAvailable: Boolean) =
        modalError(authId, screen, appId, isSelectorAvailable, "access_denied")

    fun onFloodControlError(authId: String?, screen: EventScreen?, appId: String?, isSelectorAvailable: Boolean) =
        modalError(authId, screen, appId, isSelectorAvailable, "flood_control")

    fun onNetworkError(authId: String?, screen: EventScreen?, appId: String?, isSelectorAvailable: Boolean) =
        modalError(authId, screen, appId, isSelectorAvailable, "network")

    fun onNotFoundError(authId: String?, screen: EventScreen?, appId: String?, isSelectorAvailable: Boolean) =
        modalError(authId, screen, appId, isSelectorAvailable, "not_found")

    fun onCommonError(authId: String?, screen: EventScreen?, appId: String?, isSelectorAvailable: Boolean) =
        modalError(authId, screen, appId, isSelectorAvailable, "common")

    fun onLockedAccountError() = FunnelStatTracker.trackScreen(EventScreen.ALERT_USER_BLOCKED)

    /** The choice of a verification factor (primary factor, restore, each method). */
    object FactorFunnel {

        @JvmStatic
        val instance: FactorFunnel get() = this

        private fun choose(name: RegistrationFieldItem.Name) =
            FunnelStatTracker.trackEvent(
                EventType.SCREEN_PROCEED,
                listOf(RegistrationFieldItem(name, "", "", "1")),
                EventScreen.PRIMARY_FACTOR_CHOICE,
            )

        fun onProceedToPrimaryFactorChoice() = FunnelStatTracker.trackScreen(EventScreen.PRIMARY_FACTOR_CHOICE)

        fun onAvailableFactors() = FunnelStatTracker.trackFieldsChanged(EventScreen.PRIMARY_FACTOR_CHOICE, null)

        fun onChooseRestore() = FunnelStatTracker.trackEvent(EventType.CHOOSE_RESTORE)

        fun onChooseCallReset() = choose(RegistrationFieldItem.Name.CALL_RESET)

        fun onChooseAppGenerator() = choose(RegistrationFieldItem.Name.APP)

        fun onChooseEmail() = choose(RegistrationFieldItem.Name.EMAIL)

        fun onChoosePasskey() = choose(RegistrationFieldItem.Name.PASSKEY)

        fun onChooseEcosystemPush() = choose(RegistrationFieldItem.Name.ECOSYSTEM_PUSH)

        fun onChooseReserveCode() = choose(RegistrationFieldItem.Name.RESERVE_CODE)

        fun onChooseSms() = choose(RegistrationFieldItem.Name.SMS)

        fun onChooseMaxOtpCode() = choose(RegistrationFieldItem.Name.MAX_CODE)

        fun onChooseMaxMessenger() = choose(RegistrationFieldItem.Name.MAX_MESSENGER)

        fun onChooseOfficialMessenger() = choose(RegistrationFieldItem.Name.OFFICIAL_MESSENGER)

        fun showAuthPassword() = FunnelStatTracker.trackScreen(EventScreen.AUTH_PASSWORD)

        fun showAuthPasswordWithFlow(flow: RegistrationFieldItem?, config: Any?) {
            FunnelStatTracker.trackScreen(EventScreen.AUTH_PASSWORD, listOfNotNull(flow))
        }
    }

    object MobileQrFunnel {
        fun trackMobileQrAuthWithQr() = FunnelStatTracker.trackEvent(EventType.AUTH_BY_QR_CODE)
    }

    /** A screen that reports itself as shown and closed. */
    object Screen {
        fun onScreenShown() = FunnelStatTracker.trackScreen(EventScreen.START_PROCEED_AS)

        fun onScreenClosed() = FunnelStatTracker.trackScreenClosed(EventScreen.START_PROCEED_AS, null)
    }
}
