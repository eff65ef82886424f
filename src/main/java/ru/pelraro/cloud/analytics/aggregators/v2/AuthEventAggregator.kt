/*
 * Translates login and registration callbacks into analytics events. Most overrides first call the
 * interface's default implementation, then emit a radar event or a login/registration event, or
 * both. Radar event names are built from a prefix chosen by the start path that authHelper
 * currently resolves. Login/registration events carry a base map from buildAnalyticsParams. Error
 * callbacks go through logAuthException, which is switched on by remote parameters, or through
 * logAuthError, which is filtered by an exception blacklist. The only mutable state is
 * accountsShown, so the accounts screen is reported once until reset() clears it.
 */
package ru.pelraro.cloud.analytics.aggregators.v2

import android.app.Application
import android.os.Bundle
import calladex.expIdOrNone
import errors.describeException
import java.util.Locale
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.LoginAnalytics
import ru.pelraro.cloud.analytics.aggregators.AuthExpEvents
import ru.pelraro.cloud.authorization.AuthHelper
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.reporting.collectors.mytracker.MyTrackerVisitor
import ru.pelraro.cloud.reporting.packets.forCurrentThread
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specifyAs
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.ui.auth.auto.AutoLoginDecision
import ru.pelraro.cloud.ui.auth.auto.AutoLoginManager
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RemoteParamsHelper
import ru.pelraro.id.core.NoNetworkException
import ru.pelraro.id.core.config.analytics.Source
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.ui.screens.StartPath
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Implements IAuthEventAggregator, so every super call below lands in that interface's default
 * implementation. Remote params and preferences come from providers and are re-read on each use
 * instead of being cached here.
 */
class AuthEventAggregator(
    private val authHelper: AuthHelper,
    private val authExpEvents: AuthExpEvents,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val prefencesProvider: Provider<Preferences>,
) : IAuthEventAggregator {
    /**
     * Set by the first showAuthScreenAccounts call and cleared only by reset(). The
     * accounts-screen show events are therefore emitted at most once per reset cycle.
     */
    private var accountsShown = false

    // Events that get locale and install id added before being reported
    private val vkConnectEvents = listOf(
        "event_login_registration_click_vkconnect",
        "event_login_registration_success_login_vkconnect",
        "event_login_registration_click_login_vk",
    )

    /**
     * The default arguments are evaluated on every call, so install id and region name are read
     * fresh from authHelper each time. Optional values left null are not put into the map. For
     * example, buildAnalyticsParams(success = true) gives {install_id, locale, success="true"}.
     * Callers that add pairs with + get a new map, and a pair whose key already exists (such as
     * "source") replaces the earlier value.
     */
    private fun buildAnalyticsParams(
        installId: String = authHelper.expIdOrNone(),
        locale: String = authHelper.getRegionName(),
        success: Boolean? = null,
        countProfiles: Int? = null,
        source: String? = null,
        typeLogin: String? = null,
    ): Map<String, String> =
        buildMap {
            put("install_id", installId)
            put("locale", locale)
            success?.let { put("success", it.toString()) }
            countProfiles?.let { put("count_profiles", it.toString()) }
            source?.let { put("source", it) }
            typeLogin?.let { put("type_login", it) }
        }

    /**
     * Masks the middle of the part before "@" and keeps the first character and the domain
     * readable. A null email becomes the literal "empty".
     */
    private fun maskEmail(email: String?): String {
        if (email == null) {
            return "empty"
        }
        val atIndex = email.indexOf("@")
        val maskingBounds = ((atIndex * 0.25).toInt().coerceAtLeast(1) to (atIndex * 0.75).toInt())
        return email.toCharArray().also { chars ->
            for (i in maskingBounds.first..maskingBounds.second) {
                chars[i] = '*'
            }
        }.let {
            String(it)
        }
    }

    /**
     * Resolved on every call, so radar event names follow whichever start path authHelper reports
     * at the moment the event fires. Phone gives "v2_ph_", and every other path gives "v2_em_".
     */
    private fun screenEventPrefix(): String =
        if (authHelper.resolveStartPath() is StartPath.Phone) {
            "v2_ph_"
        } else {
            "v2_em_"
        }

    /**
     * Uses the start path passed in by the caller, not authHelper's current one. A single event
     * name can therefore mix both, e.g. "v2_em_s_other_auth_ph_ev_show".
     */
    private fun screenTypeCode(startPath: StartPath): String =
        when (startPath) {
            is StartPath.Phone -> "ph"
            else -> "em"
        }

    /**
     * Runs inside the specifyAs block in onAction, so the forbidden mark applies only to that
     * packet's MyTracker visitor.
     */
    private fun trackAuthForbidden(visitor: MyTrackerVisitor) = with(visitor) {
        this.markAuthForbidden()
    }

    /**
     * Returns the receiver itself when there is no "phone" key. Otherwise it returns a copy with
     * only the phone value replaced.
     */
    private fun Map<String, String>.maskPhoneParams(): Map<String, String> {
        val phone = this["phone"] ?: return this
        val mutableMap = toMutableMap()
        mutableMap.remove("phone")
        // About 30% of the length is hidden. Because twice that size is at most 60% of the length,
        // the substring bounds stay valid for any length.
        val removePartSize = (phone.length * 0.3).toInt()
        // Worked example with "+79991234567" (12 chars): removePartSize is 3, the kept head is the
        // first 6 chars "+79991", then 4 stars and the last 3 chars "567". The result is
        // "+79991****567", which is one character longer than the input.
        val first = phone.substring(0, phone.length - removePartSize * 2).plus("*".repeat(removePartSize + 1))
        val end = phone.takeLast(removePartSize)
        val phoneMasked = "$first$end"
        mutableMap["phone"] = phoneMasked
        return mutableMap
    }

    /**
     * The secure info log is always written. The experiment and login-failure analytics are sent
     * only when the exception's simple class name passes RemoteParamsHelper's blacklist check.
     */
    private fun logAuthError(
        screen: String,
        authType: String,
        exception: Throwable,
        noNetwork: Boolean,
    ) {
        // Passing the message as a lambda means the string is built only if the logger evaluates
        // it.
        CloudLogger.logInfo(clazz = AuthEventAggregator::class.java, secure = true) {
            authErrorMessage(screen, authType, exception, noNetwork)
        }
        if (RemoteParamsHelper.isNotInBlackList(exception.javaClass.simpleName)) {
            authExpEvents.logResultError(screen, authType, exception, noNetwork)
            Analytics.getInstance().trackLoginFailed(authType, exception as Exception)
        }
    }

    private fun authErrorMessage(
        screen: String,
        authType: String,
        e: Throwable,
        noNetwork: Boolean,
    ): String {
        return "[AUTH] !!!!!!!!!!!!!!!!! Auth login error $screen $authType $e $noNetwork !!!!"
    }

    /**
     * Builds the restore-failure line from the enum name of the auth type. onAuthRestoreError
     * writes it to the secure info log.
     */
    private fun restoreErrorMessage(
        authType: AuthInfo.AuthType,
    ): String {
        return "[AUTH] !!!!!!!!!!!!!!!!!!!!!!!!!!!!! Auth restore error ${authType.name} !!!!!!!!!!!!!!!!!!!!!!!!!!!!!"
    }

    private fun restoreSuccessMessage(
        authType: AuthInfo.AuthType,
    ): String {
        return "[AUTH] >>>>>>>>>>>>>>>>> Auth restore success ${authType.name} <<<<<<<<<<<<<<<<<<<<"
    }

    /**
     * Shared by onAuthSuccess and onAuthData. It records the success in the experiment events, in
     * Analytics and in the secure log, in that order.
     */
    private fun reportLoginSuccess(authType: String) {
        authExpEvents.logResultSuccess(authType)
        Analytics.getInstance().trackLoginSuccess(authType)
        CloudLogger.logInfo(clazz = AuthEventAggregator::class.java, secure = true) {
            loginSuccessMessage(authType)
        }
    }

    private fun loginSuccessMessage(
        authType: String,
    ): String {
        return "[AUTH] >>>>>>>>>>>>>>>>> Auth login success $authType <<<<<<<<<<<<<<<<<<<<"
    }

    /**
     * Only MAILAPP logins that did not come from the "RESTORE" source count as mail-profile login
     * failures. For any other type or source, only the caller's radar event is sent.
     */
    private fun reportMailAppLoginFail(authType: AuthInfo.AuthType, throwable: Throwable?, source: String) {
        if (authType == AuthInfo.AuthType.MAILAPP && source != "RESTORE") {
            Analytics.trackLoginRegistration("fail_login_mail_profile", buildAnalyticsParams())
            LoginAnalytics.logMailProfileError(source, throwable, AutoLoginManager.isLoginSourceCurrent())
        }
    }

    /**
     * Same filter as reportMailAppLoginFail. On success it also turns off
     * AutoLoginManager.autoLoginAllowed before LoginAnalytics reads isLoginSourceCurrent().
     */
    private fun reportMailAppLoginSuccess(authType: AuthInfo.AuthType, source: String) {
        if (authType == AuthInfo.AuthType.MAILAPP && source != "RESTORE") {
            Analytics.trackLoginRegistration("success_login_mail_profile", buildAnalyticsParams())
            AutoLoginManager.autoLoginAllowed = false
            LoginAnalytics.logMailProfileLogin(source, AutoLoginManager.isLoginSourceCurrent())
        }
    }

    /**
     * Marks the visitor as a registration event and attaches the stored registration user id.
     * onEmailEntered calls it inside specifyAs.
     */
    private fun trackRegistrationVisit(userId: String, visitor: MyTrackerVisitor) = with(visitor) {
        this.setType(MyTrackerVisitor.EventType.TRACK_REGISTRATION)
        this.setUserId(userId)
    }

    /**
     * Sends an exception to the log, the crash report, both or neither, depending on two remote
     * flags. The message text is used only in the crash report.
     */
    private fun logAuthException(
        msg: String?,
        throwable: Throwable?,
    ) {
        /* mute exceptions from network in the log */
        if (throwable is NoNetworkException) {
            return
        }
        val isInLog = remoteParamsProvider.get().isAuthErrorLoggingEnabled()
        val isInHockey = remoteParamsProvider.get().isAuthErrorHockeyEnabled()
        if (isInLog || isInHockey) {
            // A null throwable still produces a report, with a fixed placeholder in place of the
            // description.
            var errorText = throwable?.describeException() ?: "Exception is null!!"
            if (isInLog) {
                CloudLogger.logInfo("Exception") {
                    errorText
                }
            }
            if (isInHockey) {
                // The message prefix is added after the log branch has run. The log therefore gets
                // the bare description, while the crash report gets the message followed by the
                // description.
                errorText = "\nMessage:\n${msg ?: "empty"}\n$errorText"
                // canonicalName can be null, for instance for anonymous or local classes. In that
                // case a fixed fallback name is reported.
                Analytics.getInstance().sendDataToHockeyAppAsCrash("new_auth_error", throwable?.javaClass?.canonicalName ?: "No name exception", errorText)
            }
        }
    }

    /**
     * Sends a radar event for the create-cloud "another cloud" click. The category is always
     * "phone", even when the prefix resolves to "v2_em_".
     */
    override fun onScreenOpened() {
        super.onScreenOpened()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_create_cloud_c_a_cloud",
            "auth_group_v2", authHelper.expIdOrNone(), "phone", "create_cloud", "click", "another_cloud",
        )
    }

    /**
     * Only delegates to the interface default, and nothing is reported here. The other bare
     * super-only overrides below behave the same way.
     */
    override fun onAuthRetry() {
        super.onAuthRetry()
    }

    override fun onEmailEntered() {
        super.onEmailEntered()

        // The MyTracker registration packet is sent only when preferences hold a registration user
        // id. The radar and registration-success events that follow are sent either way.
        prefencesProvider.invoke().getRegistrationUserId()?.let { userId ->
            forCurrentThread().specifyAs(MyTrackerVisitor::class) {
                trackRegistrationVisit(userId, this)
            }.reportPacket()
        }

        // Reported as registration success on three channels: a radar event, the Analytics
        // registration tracker and the login/registration event stream.
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_reg_r_success",
            "auth_group_v2", authHelper.expIdOrNone(), "reg", "success",
        )
        Analytics.getInstance().trackRegistrationSuccess()
        Analytics.trackLoginRegistration("success_registration", buildAnalyticsParams())
    }

    override fun onPhoneEntered() {
        super.onPhoneEntered()
    }

    override fun onCodeSent() {
        super.onCodeSent()
    }

    override fun onCodeEntered() {
        super.onCodeEntered()
    }

    /**
     * Reports a successful email-password step as both a radar event and a
     * "success_show_email_password" event.
     */
    override fun onPasswordSet() {
        super.onPasswordSet()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_email_pass_r_success",
            "auth_group_v2", authHelper.expIdOrNone(), "email", "enter_pass", "success",
        )
        Analytics.trackLoginRegistration("success_show_email_password", buildAnalyticsParams())
    }

    /**
     * Reports "success_two_factor_code" with only the base parameters.
     */
    override fun onLoginError() {
        super.onLoginError()
        Analytics.trackLoginRegistration("success_two_factor_code", buildAnalyticsParams())
    }

    /**
     * Does not call super. It reports only while the launch count is at most 1, so later launches
     * send nothing. The locale here is the device language from Locale.getDefault(), not
     * authHelper's region name.
     */
    override fun onLoadingChanged(value: Boolean) {
        if (prefencesProvider.get().getLaunchCount() <= 1) {
            namedWithParams(
                "event_first_launch_notification_permission_param_received",
                mapOf(
                    "locale" to Locale.getDefault().language,
                    "received_value" to value.toString(),
                ),
            ).reportPacket()
        }
    }

    /**
     * Reports the phone "next" click as a radar event and as "click_login_phone".
     */
    override fun onStarted() {
        super.onStarted()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_phone_c_next",
            "auth_group_v2", authHelper.expIdOrNone(), "phone", "enter_phone", "click_next",
        )
        Analytics.trackLoginRegistration("click_login_phone", buildAnalyticsParams())
    }

    /**
     * The email is masked with maskEmail before it goes into the logged message. The radar event
     * is sent even when logAuthException drops the exception.
     */
    override fun onEmailCodeError(
        email: String,
        t: Throwable,
    ) {
        super.onEmailCodeError(email, t)
        logAuthException("emailOnInputCodeScreenCodeError ${maskEmail(email)}", t)
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_email_code_err_code",
            "auth_group_v2", authHelper.expIdOrNone(), "email", "enter_code", "error_code",
        )
    }

    override fun onSubmitted() {
        super.onSubmitted()
    }

    override fun onFinished() {
        super.onFinished()
    }

    /**
     * Adds the exception's simple class name and the caller's reason to the base parameters. Both
     * are new keys, so nothing in the base map is overwritten.
     */
    override fun logError(e: Throwable, reason: String) {
        super.logError(e, reason)
        Analytics.trackLoginRegistration(
            "fail_two_factor_code",
            buildAnalyticsParams() + ("error_name" to e.javaClass.simpleName) + ("reason" to reason),
        )
    }

    /**
     * The radar name combines authHelper's current prefix with the screen type of the start path
     * passed in. The source enum's name goes into the "source" parameter.
     */
    override fun onStartPathOpened(startPath: StartPath, source: Source) {
        super.onStartPathOpened(startPath, source)
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_other_auth_${screenTypeCode(startPath)}_ev_show",
            "auth_group_v2", authHelper.expIdOrNone(), "other_auth", "show",
        )
        Analytics.trackLoginRegistration("show_another_login", buildAnalyticsParams(source = source.name))
    }

    /**
     * Reports the account-list code error only as a radar event, and the exception itself is not
     * sent.
     */
    override fun onAccountListError(e: Throwable) {
        super.onAccountListError(e)
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_code_acc_list_err_error",
            "auth_group_v2",
            authHelper.expIdOrNone(),
            "phone",
            "code_after_account_list",
            "error",
        )
    }

    override fun onAccountSelected() {
        super.onAccountSelected()
    }

    /**
     * Sent under the email enter-code success name, with the category "email".
     */
    override fun onAccountSwitched() {
        super.onAccountSwitched()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_email_code_r_success",
            "auth_group_v2", authHelper.expIdOrNone(), "email", "enter_code", "success",
        )
    }

    /**
     * Reports the create-cloud "created" radar event and nothing else.
     */
    override fun onSocialLoginStarted() {
        super.onSocialLoginStarted()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_create_cloud_ev_crtd",
            "auth_group_v2", authHelper.expIdOrNone(), "phone", "create_cloud", "created",
        )
    }

    override fun onSocialLoginError(e: Throwable?) {
        super.onSocialLoginError(e)
    }

    override fun onCaptchaShown() {
        super.onCaptchaShown()
    }

    /**
     * Sent under the captcha "show" radar name.
     */
    override fun onCaptchaSolved() {
        super.onCaptchaSolved()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_captcha_ev_show",
            "auth_group_v2", authHelper.expIdOrNone(), "captcha", "show",
        )
    }

    /**
     * Calls Analytics' registration-canceled tracker whatever the value of the error flag.
     */
    override fun onErrorStateChanged(error: Boolean) {
        super.onErrorStateChanged(error)
        Analytics.getInstance().trackRegistrationCanceled()
    }

    /**
     * Masks the email for the log message, then reports an invalid-password radar event and
     * "fail_show_email_password".
     */
    override fun onEmailSendFailed(email: String, t: Throwable) {
        super.onEmailSendFailed(email, t)
        logAuthException("emailOnInputPasswordScreenInvalidPassword ${maskEmail(email)}", t)
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_email_pass_err_inv_pass",
            "auth_group_v2",
            authHelper.expIdOrNone(),
            "email",
            "enter_pass",
            "invalid_password",
        )
        Analytics.trackLoginRegistration("fail_show_email_password", buildAnalyticsParams())
    }

    /**
     * Picks the radar click event by auth type, then always reports "click_another_login".
     */
    override fun onAuthTypeStarted(
        mailIdAuthType: MailIdAuthType,
        startPath: StartPath,
        source: Source,
    ) {
        super.onAuthTypeStarted(mailIdAuthType, startPath, source)

        // Only VKID, OK, FB, GMAIL, MAIL and PH get a radar event. Any other type falls through to
        // Unit and sends only the "click_another_login" event below.
        when (mailIdAuthType) {
            MailIdAuthType.VKID -> {
                Analytics.sendRadarEvent(
                    "${screenEventPrefix()}s_other_auth_${screenTypeCode(startPath)}_c_vk",
                    "auth_group_v2",
                    authHelper.expIdOrNone(),
                    "other_auth",
                    "click",
                    "vk",
                )
            }
            MailIdAuthType.OK -> {
                Analytics.sendRadarEvent(
                    "${screenEventPrefix()}s_other_auth_${screenTypeCode(startPath)}_c_ok",
                    "auth_group_v2",
                    authHelper.expIdOrNone(),
                    "other_auth",
                    "click",
                    "ok",
                )
            }

            MailIdAuthType.FB -> {
                Analytics.sendRadarEvent(
                    "${screenEventPrefix()}s_other_auth_${screenTypeCode(startPath)}_c_fb",
                    "auth_group_v2",
                    authHelper.expIdOrNone(),
                    "other_auth",
                    "click",
                    "fb",
                )
            }
            MailIdAuthType.GMAIL -> {
                Analytics.sendRadarEvent(
                    "${screenEventPrefix()}s_other_auth_${screenTypeCode(startPath)}_c_gmail",
                    "auth_group_v2",
                    authHelper.expIdOrNone(),
                    "other_auth",
                    "click",
                    "gmail",
                )
            }

            MailIdAuthType.MAIL -> {
                Analytics.sendRadarEvent(
                    "${screenEventPrefix()}s_other_auth_${screenTypeCode(startPath)}_c_email",
                    "auth_group_v2",
                    authHelper.expIdOrNone(),
                    "other_auth",
                    "click",
                    "email",
                )
            }

            MailIdAuthType.PH -> {
                Analytics.sendRadarEvent(
                    "${screenEventPrefix()}s_other_auth_${screenTypeCode(startPath)}_c_phone",
                    "auth_group_v2",
                    authHelper.expIdOrNone(),
                    "other_auth",
                    "click",
                    "phone",
                )
            }

            else -> Unit
        }
        // Uses toString() for type_login, whereas other methods in this class use the enum's name.
        val authTypeString = mailIdAuthType.toString()
        Analytics.trackLoginRegistration("click_another_login", buildAnalyticsParams(source = source.name, typeLogin = authTypeString))
    }

    /**
     * Reports a phone-code error as a radar event and as "fail_login_phone" with the exception's
     * simple class name added.
     */
    override fun logException(e: Throwable) {
        super.logException(e)
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_phone_code_err_error_c",
            "auth_group_v2",
            authHelper.expIdOrNone(),
            "phone",
            "enter_code",
            "error_code",
        )
        Analytics.trackLoginRegistration(
            "fail_login_phone",
            buildAnalyticsParams() + ("error_name" to e.javaClass.simpleName)
        )
    }

    /**
     * Forwards the event name and the possibly null params straight to Analytics.trackMailIdEvent,
     * with no base parameters added.
     */
    override fun N(eventName: String, params: Map<String, String>?) {
        Analytics.trackMailIdEvent(eventName, params)
    }

    override fun onSessionStarted() {
        super.onSessionStarted()
    }

    override fun onTimeout(timeLeft: Long?) {
        super.onTimeout(timeLeft)
    }

    /**
     * Sent under the captcha success radar name.
     */
    override fun onSplashClosed() {
        super.onSplashClosed()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_captcha_r_success",
            "auth_group_v2",
            authHelper.expIdOrNone(),
            "captcha",
            "success",
        )
    }

    /**
     * Does not call super. It reports one packet tagged with the device language.
     */
    override fun onRegistrationStarted() {
        namedWithParams(
            "event_onboarding_enable_push_skip_auth",
            mapOf("locale" to Locale.getDefault().language),
        ).reportPacket()
    }

    /**
     * Reports an invalid-email radar event and "click_login_email" with success=false. onResume
     * sends the same event name with success=true.
     */
    override fun onRecoveryStarted() {
        super.onRecoveryStarted()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_email_err_invalid",
            "auth_group_v2",
            authHelper.expIdOrNone(),
            "email",
            "enter_email",
            "invalid_email",
        )
        Analytics.trackLoginRegistration("click_login_email", buildAnalyticsParams(success = false))
    }

    override fun onRecoveryFinished() {
        super.onRecoveryFinished()
    }

    override fun onConsentShown() {
        super.onConsentShown()
    }

    /**
     * Reports the code-after-account-list success radar event.
     */
    override fun onConsentAccepted() {
        super.onConsentAccepted()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_code_acc_list_r_success",
            "auth_group_v2",
            authHelper.expIdOrNone(),
            "phone",
            "code_after_account_list",
            "success",
        )
    }

    /**
     * Reports the email registration click radar event.
     */
    override fun onSmsRequested() {
        super.onSmsRequested()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_email_c_reg",
            "auth_group_v2", authHelper.expIdOrNone(), "email", "enter_email", "click_reg",
        )
    }

    /**
     * The packet is narrowed to the MyTracker visitor, which trackAuthForbidden marks as forbidden
     * before the packet is reported.
     */
    override fun onAction(action: String) {
        namedWithParams("event_login_registration_auth_forbidden", mapOf("action" to action))
            .specifyAs(MyTrackerVisitor::class) { trackAuthForbidden(this) }
            .reportPacket()
    }

    /**
     * Reports "show_phone_code" with the base parameters.
     */
    override fun onTermsShown() {
        super.onTermsShown()
        Analytics.trackLoginRegistration("show_phone_code", buildAnalyticsParams())
    }

    /**
     * Only logs the masked email with the exception through logAuthException, so nothing is sent
     * when both remote flags are off.
     */
    override fun onOtherEmailError(
        email: String,
        t: Throwable,
    ) {
        super.onOtherEmailError(email, t)
        logAuthException("emailOnInputCodeScreenError ${maskEmail(email)}", t)
    }

    override fun onLogout() {
        super.onLogout()
    }

    override fun onLogoutError() {
        super.onLogoutError()
    }

    /**
     * Reports "success_login_mail_code" with the base parameters.
     */
    override fun onFlowCompleted() {
        super.onFlowCompleted()
        Analytics.trackLoginRegistration("success_login_mail_code", buildAnalyticsParams())
    }

    override fun onFlowCancelled() {
        super.onFlowCancelled()
    }

    /**
     * Reports the code-after-account-list "next" click radar event.
     */
    override fun onSettingsOpened() {
        super.onSettingsOpened()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_code_acc_list_c_next",
            "auth_group_v2",
            authHelper.expIdOrNone(),
            "phone",
            "code_after_account_list",
            "click",
            "next",
        )
    }

    /**
     * Does not call super. It reports a single packet tagged with the device language.
     */
    override fun onSettingsClosed() {
        namedWithParams(
            "event_onboarding_enable_push_show_auth",
            mapOf("locale" to Locale.getDefault().language),
        ).reportPacket()
    }

    /**
     * Passes install id, region name and the checked domain to LoginAnalytics without calling
     * super.
     */
    override fun onDomainChecked(domain: String) {
        LoginAnalytics.logClueDomainClick(authHelper.expIdOrNone(), authHelper.getRegionName(), domain)
    }

    override fun onDomainError() {
        super.onDomainError()
    }

    /**
     * Reports a registration error as a radar event and through Analytics' registration-failed
     * tracker. The throwable is not reported.
     */
    override fun onUnknownError(t: Throwable?) {
        super.onUnknownError(t)
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_reg_r_error",
            "auth_group_v2", authHelper.expIdOrNone(), "reg", "error",
        )
        Analytics.getInstance().trackRegistrationFailed()
    }

    /**
     * Reports "close_another_login" with the source enum's name.
     */
    override fun onSourceChanged(source: Source) {
        super.onSourceChanged(source)
        Analytics.trackLoginRegistration("close_another_login", buildAnalyticsParams(source = source.name))
    }

    /**
     * Reports a captcha shown on the email-password step on both channels.
     */
    override fun onDialogShown() {
        super.onDialogShown()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_email_pass_captcha_show",
            "auth_group_v2",
            authHelper.expIdOrNone(),
            "email",
            "enter_pass",
            "captcha",
        )
        Analytics.trackLoginRegistration("captcha_email_password", buildAnalyticsParams())
    }

    /**
     * Reports the "not received code" click on the code-after-account-list step.
     */
    override fun onDialogDismissed() {
        super.onDialogDismissed()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_code_acc_list_c_not_rec",
            "auth_group_v2",
            authHelper.expIdOrNone(),
            "phone",
            "code_after_account_list",
            "click",
            "not_received_code",
        )
    }

    /**
     * Reports a successful phone code as a radar event and as "success_login_phone".
     */
    override fun onTrackingStart() {
        super.onTrackingStart()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_phone_code_r_success",
            "auth_group_v2",
            authHelper.expIdOrNone(),
            "phone",
            "enter_code",
            "success",
        )
        Analytics.trackLoginRegistration("success_login_phone", buildAnalyticsParams())
    }

    /**
     * Reports the email entry screen being shown on both channels.
     */
    override fun onTrackingStop() {
        super.onTrackingStop()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_email_ev_show",
            "auth_group_v2",
            authHelper.expIdOrNone(),
            "email",
            "enter_email",
            "show",
        )
        Analytics.trackLoginRegistration("show_login_email", buildAnalyticsParams())
    }

    /**
     * Does not call super. It reports the account click as a radar event and as
     * "click_mail_profile".
     */
    override fun accountsScreenClickAccount() {
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_accounts_c_account",
            "auth_group_v2",
            authHelper.expIdOrNone(),
            "accounts",
            "click",
            "account",
        )
        Analytics.trackLoginRegistration("click_mail_profile", buildAnalyticsParams())
    }

    /**
     * The outcome word is used both in the event name and as the last field. For example, success
     * on a phone path gives "v2_ph_s_accounts_r_success" with the field "success".
     */
    override fun accountsScreenClickAccountResult(success: Boolean) {
        val result = if (success) "success" else "error"
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_accounts_r_$result",
            "auth_group_v2",
            authHelper.expIdOrNone(),
            "accounts",
            "result",
            result,
        )
    }

    /**
     * Reports the "another accounts" click as a radar event only.
     */
    override fun accountsScreenClickOtherAccount() {
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_accounts_c_another_ac",
            "auth_group_v2",
            authHelper.expIdOrNone(),
            "accounts",
            "click",
            "another_accounts",
        )
    }

    /**
     * The radar event has a null name and identifies the outcome only through its fields. A null
     * throwable is reported as "none". Mail-profile failure reporting follows for qualifying
     * types.
     */
    override fun appAuthFail(authType: AuthInfo.AuthType, throwable: Throwable?, source: String) {
        Analytics.sendRadarEvent(
            null,
            "auth_group_v2",
            authHelper.expIdOrNone(),
            "global_app_auth_result",
            "error",
            authType.name,
            throwable?.javaClass?.simpleName ?: "none",
            source,
        )
        reportMailAppLoginFail(authType, throwable, source)
    }

    /**
     * Calls Analytics' login tracker before the radar event. Mail-profile success handling, which
     * also disables auto-login, runs last.
     */
    override fun appAuthSuccess(authType: AuthInfo.AuthType, source: String) {
        Analytics.getInstance().trackLoginEvent()
        Analytics.sendRadarEvent(
            null,
            "auth_group_v2",
            authHelper.expIdOrNone(),
            "global_app_auth_result",
            "success",
            authType.name,
            source,
        )
        reportMailAppLoginSuccess(authType, source)
    }

    /**
     * Reports the account-list "another account" click radar event.
     */
    override fun onPause() {
        super.onPause()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_acc_list_c_a_acc",
            "auth_group_v2", authHelper.expIdOrNone(), "phone", "account_list", "click", "another_account",
        )
    }

    /**
     * Reports email entry success. The last radar field is "next", while the event name ends in
     * "r_success".
     */
    override fun onResume() {
        super.onResume()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_email_r_success",
            "auth_group_v2",
            authHelper.expIdOrNone(),
            "email",
            "enter_email",
            "next",
        )
        Analytics.trackLoginRegistration("click_login_email", buildAnalyticsParams(success = true))
    }

    /**
     * Reports the create-cloud "create cloud" click radar event.
     */
    override fun onDestroy() {
        super.onDestroy()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_create_cloud_c_c_cloud",
            "auth_group_v2", authHelper.expIdOrNone(), "phone", "create_cloud", "click", "create_cloud",
        )
    }

    /**
     * Logs the masked email with the exception through logAuthException only.
     */
    override fun onEmailFailure(
        email: String,
        t: Throwable,
    ) {
        super.onEmailFailure(email, t)
        logAuthException("emailOnInputPasswordScreenOtherError ${maskEmail(email)}", t)
    }

    /**
     * Reports the not-found-account "other account" click radar event.
     */
    override fun onFinish() {
        super.onFinish()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_not_acc_c_other_acc",
            "auth_group_v2", authHelper.expIdOrNone(), "phone", "not_found_account", "click", "other_account",
        )
    }

    /**
     * Runs the blacklist-filtered logAuthError first, then LoginAnalytics, which reads the current
     * login source flag from AutoLoginManager.
     */
    override fun onScreenError(screen: String, authType: MailIdAuthType, t: Throwable, noNetwork: Boolean) {
        super.onScreenError(screen, authType, t, noNetwork)
        logAuthError(screen, authType.name, t, noNetwork)
        LoginAnalytics.logLoginError(authType, t, screen, noNetwork, AutoLoginManager.isLoginSourceCurrent())
    }

    /**
     * Reports the account-list "created" radar event.
     */
    override fun onSubmitClicked() {
        super.onSubmitClicked()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_acc_list_ev_crtd",
            "auth_group_v2", authHelper.expIdOrNone(), "phone", "account_list", "created",
        )
    }

    override fun onCancelClicked() {
        super.onCancelClicked()
    }

    /**
     * Reports the account-list "create account" click radar event.
     */
    override fun onNextClicked() {
        super.onNextClicked()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_acc_list_c_create_acc",
            "auth_group_v2", authHelper.expIdOrNone(), "phone", "account_list", "click", "create_account",
        )
    }

    /**
     * Reports "show_two_factor_code" with the base parameters.
     */
    override fun onBackClicked() {
        super.onBackClicked()
        Analytics.trackLoginRegistration("show_two_factor_code", buildAnalyticsParams())
    }

    override fun onOpen() {
        super.onOpen()
    }

    override fun onClose() {
        super.onClose()
    }

    /**
     * Reports the create-cloud screen being shown.
     */
    override fun onShow() {
        super.onShow()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_create_cloud_ev_show",
            "auth_group_v2", authHelper.expIdOrNone(), "phone", "create_cloud", "show",
        )
    }

    /**
     * Reports the registration screen being shown on three channels: a radar event,
     * "click_login_registration" and Analytics' registration-screen tracker.
     */
    override fun onHide() {
        super.onHide()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_reg_ev_show",
            "auth_group_v2", authHelper.expIdOrNone(), "reg", "show",
        )
        Analytics.trackLoginRegistration("click_login_registration", buildAnalyticsParams())
        Analytics.getInstance().trackRegistrationScreen()
    }

    /**
     * Does not call super. It reports the NONE auto-login decision through AutoLoginManager's
     * extension on Application. onAppAttached reports VK the same way.
     */
    override fun onInit(application: Application) {
        with(AutoLoginManager) { application.reportDecision(AutoLoginDecision.NONE) }
    }

    override fun onEnabled() {
        super.onEnabled()
    }

    /**
     * Reports the account-list "account" click radar event.
     */
    override fun onLoaded() {
        super.onLoaded()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_acc_list_c_acc",
            "auth_group_v2", authHelper.expIdOrNone(), "phone", "account_list", "click", "account",
        )
    }

    /**
     * Reports a phone-code "not received" click as a radar event and as "fail_get_code".
     */
    override fun onLoadingFailed() {
        super.onLoadingFailed()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_phone_code_c_not_r_code",
            "auth_group_v2", authHelper.expIdOrNone(), "phone", "enter_code", "click", "not_receive_code",
        )
        Analytics.trackLoginRegistration("fail_get_code", buildAnalyticsParams())
    }

    /**
     * The count is converted to a string and sent as the last radar field.
     */
    override fun onCountChanged(count: Int) {
        super.onCountChanged(count)
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_acc_list_ev_counts",
            "auth_group_v2", authHelper.expIdOrNone(), "phone", "account_list", "count", count.toString(),
        )
    }

    override fun onCountReset() {
        super.onCountReset()
    }

    /**
     * Reports the not-found-account screen being shown.
     */
    override fun onRefresh() {
        super.onRefresh()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_not_acc_ev_show",
            "auth_group_v2", authHelper.expIdOrNone(), "phone", "not_found_account", "show",
        )
    }

    /**
     * Reports the email code "not received" click. The timeout value is not reported.
     */
    override fun onTimeoutSet(timeOut: Long) {
        super.onTimeoutSet(timeOut)
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_email_code_c_not_code",
            "auth_group_v2", authHelper.expIdOrNone(), "email", "enter_code", "click_not_received_code",
        )
    }

    /**
     * Masks the phone entry, flattens the state into "key: value" lines and sends it with the
     * exception through logAuthException. For example, {phone=+79991234567, step=2} becomes
     * "phone: +79991****567\nstep: 2", in the map's iteration order.
     */
    override fun onScreenErrorData(
        screen: String,
        e: Throwable,
        data: Map<String, String>,
    ) {
        super.onScreenErrorData(screen, e, data)
        val cleanData =
            data.maskPhoneParams()
                .map { entry ->
                    "${entry.key}: ${entry.value}"
                }.joinToString("\n")
        logAuthException("errOn$screen with state: $cleanData", e)
    }

    override fun onRestart() {
        super.onRestart()
    }

    /**
     * Reports the account-list screen being shown.
     */
    override fun onLeave() {
        super.onLeave()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_acc_list_ev_show",
            "auth_group_v2", authHelper.expIdOrNone(), "phone", "account_list", "show",
        )
    }

    override fun onPhoneError(e: Throwable?) {
        super.onPhoneError(e)
    }

    /**
     * Reports the not-found-account "create cloud" click radar event.
     */
    override fun onAttach() {
        super.onAttach()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_not_acc_c_c_cloud",
            "auth_group_v2", authHelper.expIdOrNone(), "phone", "not_found_account", "click", "create_cloud",
        )
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Does not call super. It hands the auth type's name to logAuthError, so blacklisted
     * exceptions reach only the secure log.
     */
    override fun onAuthError(
        screen: String,
        authType: AuthInfo.AuthType,
        t: Throwable,
        noNetwork: Boolean,
    ) {
        logAuthError(screen, authType.name, t, noNetwork)
    }

    /**
     * Writes the restore failure to the secure log and the experiment events, with no other
     * analytics.
     */
    override fun onAuthRestoreError(
        authType: AuthInfo.AuthType,
    ) {
        CloudLogger.logInfo(clazz = AuthEventAggregator::class.java, secure = true) {
            restoreErrorMessage(authType)
        }
        authExpEvents.logRestoreError(authType)
    }

    /**
     * Mirrors onAuthRestoreError for a successful restore.
     */
    override fun onAuthRestoreSuccess(authType: AuthInfo.AuthType) {
        CloudLogger.logInfo(clazz = AuthEventAggregator::class.java, secure = true) {
            restoreSuccessMessage(authType)
        }
        authExpEvents.logRestoreSuccess(authType)
    }

    /**
     * Reports a login success through the shared helper, using the enum name as the auth type.
     */
    override fun onAuthSuccess(authType: AuthInfo.AuthType) {
        reportLoginSuccess(authType.name)
    }

    /**
     * The three license callbacks map directly onto Analytics: No sends accept(false), Show sends
     * show, and Yes sends accept(true).
     */
    override fun onEventLicenseAgreementNo() {
        Analytics.trackLicenseAccept(false)
    }

    override fun onEventLicenseAgreementShow() {
        Analytics.trackLicenseShow()
    }

    override fun onEventLicenseAgreementYes() {
        Analytics.trackLicenseAccept(true)
    }

    /**
     * Reports that the domain hint was shown, with install id and region name.
     */
    override fun onActivate() {
        LoginAnalytics.logClueDomainShow(authHelper.expIdOrNone(), authHelper.getRegionName())
    }

    /**
     * Adds the exception's simple class name and the source enum's name to the base parameters for
     * "fail_login_mail_code".
     */
    override fun onErrorWithSource(e: Throwable, source: Source) {
        super.onErrorWithSource(e, source)
        Analytics.trackLoginRegistration(
            "fail_login_mail_code",
            buildAnalyticsParams() + ("error_name" to e.javaClass.simpleName) + ("source" to source.name)
        )
    }

    override fun onCompleted() {
        super.onCompleted()
    }

    override fun onCancelled() {
        super.onCancelled()
    }

    /**
     * Reports the code-after-account-list "another account" click radar event.
     */
    override fun onReady() {
        super.onReady()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_code_acc_list_c_a_acc",
            "auth_group_v2",
            authHelper.expIdOrNone(),
            "phone",
            "code_after_account_list",
            "click",
            "another_account",
        )
    }

    /**
     * Reports success first, then reads an optional source from the bundle and turns auto-login
     * off before the final LoginAnalytics call.
     */
    override fun onAuthData(authType: MailIdAuthType, data: Bundle?) {
        super.onAuthData(authType, data)
        reportLoginSuccess(authType.name)
        // A null bundle, a missing key or a value that is not a Source all give a null source.
        val source = data?.getSerializable("SOURCE_KEY") as? Source
        // "success_another_login" is sent only when a source was found. logLoginSuccess below is
        // called in every case, possibly with a null source.
        source?.let {
            Analytics.trackLoginRegistration("success_another_login", buildAnalyticsParams(source = source.name, typeLogin = authType.name))
        }
        AutoLoginManager.autoLoginAllowed = false
        LoginAnalytics.logLoginSuccess(authType, source, AutoLoginManager.isLoginSourceCurrent())
    }

    /**
     * Clears the one-shot guard so the next showAuthScreenAccounts call reports again.
     */
    override fun reset() {
        accountsShown = false
    }

    /**
     * Logs the masked email with the exception through logAuthException only.
     */
    override fun onEmailCaptchaError(
        email: String,
        t: Throwable,
    ) {
        super.onEmailCaptchaError(email, t)
        logAuthException("emailOnInputCodeScreenCaptchaError ${maskEmail(email)}", t)
    }

    /**
     * Reports the code-after-account-list screen being shown and "show_email_code".
     */
    override fun onReset() {
        super.onReset()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_code_acc_list_ev_show",
            "auth_group_v2",
            authHelper.expIdOrNone(),
            "phone",
            "code_after_account_list",
            "show",
        )
        Analytics.trackLoginRegistration("show_email_code", buildAnalyticsParams())
    }

    override fun showAuthScreenAccounts(count: Int) {
        // Returns at once after the first call until reset() runs, whatever count is passed.
        if (accountsShown) return

        // Set before the events are sent, so a call with a count of zero also uses up the one-shot
        // report.
        accountsShown = true

        // Any count above zero reports the accounts screen with the count. Zero or a negative
        // value reports the no-accounts variant, which has no count field.
        if (count > 0) {
            Analytics.sendRadarEvent(
                "${screenEventPrefix()}s_accounts_ev_show",
                "auth_group_v2",
                authHelper.expIdOrNone(),
                "accounts",
                "show",
                count.toString(),
            )
        } else {
            Analytics.sendRadarEvent(
                "${screenEventPrefix()}s_no_accounts_ev_show",
                "auth_group_v2",
                authHelper.expIdOrNone(),
                "no_accounts",
                "show",
            )
        }

        // Sent in both branches, with count_profiles carrying the raw count, including zero.
        Analytics.trackLoginRegistration("show_mail_profile", buildAnalyticsParams(countProfiles = count))
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onSheetShown(
        shown: Boolean,
        sheet: String?,
    ) {
        super.onSheetShown(shown, sheet)
    }

    /**
     * Reports the event name with the caller's params as given, with no base parameters and no
     * masking.
     */
    override fun trackEvent(eventName: String, params: Map<String, String>) {
        namedWithParams(eventName, params).reportPacket()
    }

    /**
     * Logs the masked email with the exception through logAuthException only.
     */
    override fun onEmailFailed(
        email: String,
        t: Throwable,
    ) {
        super.onEmailFailed(email, t)
        logAuthException("emailOnInputCaptchaOtherError ${maskEmail(email)}", t)
    }

    override fun onErrorClear() {
        super.onErrorClear()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_phone_c_other_auth",
            "auth_group_v2", authHelper.expIdOrNone(), "phone", "enter_phone", "click_other_auth",
        )
    }

    /**
     * A null exception message is reported as an empty string, so the "message" key is always
     * present.
     */
    override fun onError(error: Throwable) {
        super.onError(error)
        namedWithParams(
            "event_auth_error_dialog_showed",
            mapOf(
                "exception" to error.javaClass.simpleName,
                "message" to (error.message.orEmpty()),
            ),
        ).reportPacket()
    }

    /**
     * Reports the phone entry screen being shown on both channels.
     */
    override fun onErrorRetry() {
        super.onErrorRetry()
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_phone_ev_show",
            "auth_group_v2", authHelper.expIdOrNone(), "phone", "enter_phone", "show",
        )
        Analytics.trackLoginRegistration("show_login_phone", buildAnalyticsParams())
    }

    /**
     * The caller's simple name is sent as the last radar field, in place of the exception's own
     * class name.
     */
    override fun onNamedError(
        e: Throwable,
        simpleName: String,
    ) {
        super.onNamedError(e, simpleName)
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_phone_code_err_error",
            "auth_group_v2", authHelper.expIdOrNone(), "phone", "enter_code", "error", simpleName,
        )
    }

    /**
     * The email may be null here, in which case maskEmail puts "empty" into the message.
     */
    override fun onEmailWarning(
        email: String?,
        t: Throwable,
    ) {
        super.onEmailWarning(email, t)
        logAuthException("emailOnInputEmailScreenException ${maskEmail(email)}", t)
    }

    /**
     * Reports the VK auto-login decision through AutoLoginManager's extension on Application.
     */
    override fun onAppAttached(application: Application) {
        with(AutoLoginManager) { application.reportDecision(AutoLoginDecision.VK) }
    }

    /**
     * Logs the masked email with the exception through logAuthException only.
     */
    override fun onEmailNotFound(
        email: String,
        t: Throwable,
    ) {
        super.onEmailNotFound(email, t)
        logAuthException("emailOnInputCaptchaCodeError ${maskEmail(email)}", t)
    }

    /**
     * Does not call super. It reports a single packet tagged with the device language.
     */
    override fun onConfirm() {
        namedWithParams(
            "event_onboarding_enable_push_allow_auth",
            mapOf("locale" to Locale.getDefault().language),
        ).reportPacket()
    }

    /**
     * Copies the params so the caller's map is not modified. For the listed events it adds or
     * overwrites locale and install_id.
     */
    override fun y0(eventName: String, params: Map<String, String>?) {
        val mutableParams = params?.toMutableMap()
        // When params is null, the copy is null, the puts are skipped even for the listed events,
        // and an empty map is reported.
        if (vkConnectEvents.contains(eventName)) {
            mutableParams?.put("locale", authHelper.getRegionName())
            mutableParams?.put("install_id", authHelper.expIdOrNone())
        }
        namedWithParams(eventName, mutableParams ?: emptyMap()).reportPacket()
    }

    override fun onDeny() {
        super.onDeny()
    }

    /**
     * Reports the email-password screen being shown, with a last field of "captcha_on" or
     * "captcha_off", plus "show_email_password".
     */
    override fun onRecaptchaChanged(recaptchaEnabled: Boolean) {
        super.onRecaptchaChanged(recaptchaEnabled)
        Analytics.sendRadarEvent(
            "${screenEventPrefix()}s_email_pass_ev_show",
            "auth_group_v2",
            authHelper.expIdOrNone(),
            "email",
            "enter_pass",
            "show",
            if (recaptchaEnabled) "captcha_on" else "captcha_off",
        )
        Analytics.trackLoginRegistration("show_email_password", buildAnalyticsParams())
    }

    companion object
}
