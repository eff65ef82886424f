/*
 * Builds and sends login, login-error and logout analytics events, mostly through BaseAnalytics
 * under the "login_registration" group, and maps OAuth error codes to Russian user-facing
 * messages. Success loggers build a "type_login" string from an optional "auto-" prefix, the auth
 * type and, for mail-based logins, a domain tag taken from an e-mail. Error loggers add a
 * "type_error" description, then log a second event with the raw code when the error is an
 * OAuthException. Every login event reads Preferences for first-login and first-launch flags, and
 * only success events clear the first-login preference. Most success loggers skip their event and
 * call AutoLoginManager.reportBackLogin when fromBackLogin is set.
 */
package ru.pelraro.cloud.analytics

import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.net.exceptions.SWAErrorException
import ru.pelraro.cloud.ui.auth.auto.AutoLoginManager
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.id.core.OAuthException
import ru.pelraro.id.core.RequestException
import ru.pelraro.id.core.config.analytics.Source
import ru.pelraro.id.models.authresult.MailIdAuthType

object LoginAnalytics {
    /**
     * Exact-match lists used by domainTag, so a subdomain such as "x.bk.ru" is not tagged as mail;
     * no domain appears in two lists, so the check order in domainTag does not change any result.
     */
    private val mailDomains = listOf("pelraro.ru", "bk.ru", "internet.ru", "inbox.ru", "list.ru")
    private val corpDomains = listOf("corp.pelraro.ru", "vk.team", "corp.vk.ru", "corp.vk.com")
    private val yandexDomains = listOf("ya.ru", "yandex.ru", "yandex.com", "yandex.team", "yandex.by", "yandex.kz")
    private val googleDomains = listOf("gmail.com", "googlemail.com")
    private val vkDomains = listOf("vk.com", "vk.ru")

    @JvmStatic
    fun oauthErrorMessage(th: OAuthException): String {
        // Codes without a case fall back to the server's errorDescription; 29 and 32 share one
        // message, and describeError reuses this mapping for the type_error field.
        return when (th.error.errorCode) {
            3 -> "Неверное имя пользователя или пароль"
            29, 32 -> "Почта уже привязана к VK ID"
            11 -> "Авторизуйтесь через почту Mail.ru или выберите другой способ входа"
            21 -> "Доступ ограничен.\nЧтобы восстановить доступ, введите логин и пароль на главной странице Mail.ru, далее следуйте инструкции."
            28 -> "С VK ID нельзя связать бизнес-почту. Свяжите личную."
            30 -> "Превышено максимальное число почтовых аккаунтов связанных с VK ID"
            27 -> "С социальным аккаунтом нельзя связать почту, в которой включена двухфакторная аутентификация"
            17 -> "Введен неверный код"
            16 -> "Превышен лимит запросов."
            else -> th.error.errorDescription
        }
    }

    private fun domainTag(email: String): String {
        val domain = email.substringAfterLast("@")
        return "-" + when {
            domain in mailDomains -> "MAIL"
            domain in yandexDomains -> "YANDEX"
            domain in googleDomains -> "GOOGLE"
            domain in corpDomains -> "corp"
            domain in vkDomains -> "vk"
            else -> "other"
        }.lowercase()
    }

    /**
     * noNetwork wins even when a throwable is given; an anonymous class has an empty simpleName,
     * so it falls under the six-character rule and is reported as "UnknownException", and
     * OAuthException is tested before RequestException, so it is reported by its mapped message.
     */
    private fun describeError(th: Throwable?, noNetwork: Boolean): String = when {
        noNetwork -> "NoNetworkException"
        th == null || th::class.java.simpleName.length <= 6 -> "UnknownException"
        th is OAuthException -> oauthErrorMessage(th)
        th is RequestException -> "${th::class.java.simpleName}: ${th.description}"
        else -> "${th::class.java.simpleName}: ${th.message}"
    }

    /**
     * Returns 1 while launchCount is 0 or 1, and 0 from the second counted launch on.
     */
    @JvmStatic
    fun firstLaunchFlag(): Int = if (Preferences.getInstance().launchCount > 1) 0 else 1

    /**
     * The flag is read before it is cleared, so the first successful login reports 1 and later
     * calls report 0; failures never clear it, so an error followed by a success both report 1.
     */
    @JvmStatic
    fun consumeFirstLoginFlag(isLoginSuccess: Boolean): Int {
        val preferences = Preferences.getInstance()
        val flag = if (preferences.isFirstLogin()) 1 else 0
        if (isLoginSuccess) {
            preferences.setFirstLogin(false)
        }
        return flag
    }

    /**
     * Only OAuthException produces this event; a null or any other throwable logs nothing.
     */
    @JvmStatic
    private fun logLoginFailure(th: Throwable?) {
        if (th is OAuthException) {
            BaseAnalytics.logEventWithMap(
                "login_registration",
                "type_login_failure",
                mapOf("swa_code" to th.error.errorCode.toString())
            )
        }
    }

    /**
     * For example isAutoLogin=true with MAIL gives type_login "auto-mail"; this event never
     * consumes the first-login flag because it passes false.
     */
    @JvmStatic
    fun logLoginError(type: MailIdAuthType, th: Throwable, source: String, noNetwork: Boolean, isAutoLogin: Boolean) {
        val prefix = if (isAutoLogin) "auto-" else ""
        val typeLogin = type.name.lowercase()
        BaseAnalytics.logEventWithMapAndFlag(
            "login_registration",
            "type_login_error",
            mapOf(
                "type_login" to "$prefix$typeLogin",
                "source" to source,
                "type_error" to describeError(th, noNetwork),
                "is_first_login" to consumeFirstLoginFlag(false).toString(),
                "is_first_launch" to firstLaunchFlag().toString()
            ),
            true
        )
        // Runs after the error event, so an OAuth failure yields two events in this order.
        logLoginFailure(th)
    }

    /**
     * A null throwable is reported as "UnknownException" and produces no failure event.
     */
    @JvmStatic
    fun logMailProfileError(source: String, th: Throwable?, isAutoLogin: Boolean) {
        val prefix = if (isAutoLogin) "auto-" else ""
        BaseAnalytics.logEventWithMapAndFlag(
            "login_registration",
            "type_login_error",
            mapOf(
                "type_login" to "${prefix}mail-profile",
                "source" to source,
                "type_error" to describeError(th, false),
                "is_first_login" to consumeFirstLoginFlag(false).toString(),
                "is_first_launch" to firstLaunchFlag().toString()
            ),
            true
        )
        logLoginFailure(th)
    }

    @JvmStatic
    fun logLastLogin(type: AuthInfo.AuthType, source: String?) {
        // Returning here also skips consumeFirstLoginFlag, so the first-login preference stays set
        // after a back login.
        if (AutoLoginManager.fromBackLogin) {
            AutoLoginManager.reportBackLogin()
            return
        }
        val prefix = if (AutoLoginManager.isLoginSourceCurrent()) "auto-" else ""
        val src = source?.lowercase() ?: "unknown"
        val email = AutoLoginManager.loginSource
        BaseAnalytics.logEventWithMapAndFlag(
            "login_registration",
            "type_login",
            mapOf(
                "type_login" to "${prefix}last-${type.name.lowercase()}${domainTag(email)}",
                "source" to src,
                "launch_source" to AnalyticsTracker.currentSource,
                "is_first_login" to consumeFirstLoginFlag(true).toString(),
                "is_first_launch" to firstLaunchFlag().toString()
            ),
            true
        )
    }

    /**
     * Unlike logLastLogin there is no back-login check, no domain tag and no launch_source field.
     */
    @JvmStatic
    fun logLastLoginError(type: AuthInfo.AuthType, source: String?, th: Throwable?) {
        val prefix = if (AutoLoginManager.isLoginSourceCurrent()) "auto-" else ""
        val src = source?.lowercase() ?: "unknown"
        BaseAnalytics.logEventWithMapAndFlag(
            "login_registration",
            "type_login_error",
            mapOf(
                "type_login" to "${prefix}last-${type.name.lowercase()}",
                "source" to src,
                "type_error" to describeError(th, false),
                "is_first_login" to consumeFirstLoginFlag(false).toString(),
                "is_first_launch" to firstLaunchFlag().toString()
            ),
            true
        )
        logLoginFailure(th)
    }

    /**
     * The back-login check runs before the MAIL check; a MAIL success logs nothing here, while
     * logMailLogin builds the mail variant with a domain tag.
     */
    @JvmStatic
    fun logLoginSuccess(type: MailIdAuthType, source: Source?, isAutoLogin: Boolean) {
        if (AutoLoginManager.fromBackLogin) {
            AutoLoginManager.reportBackLogin()
            return
        }
        if (type == MailIdAuthType.MAIL) return
        val prefix = if (isAutoLogin) "auto-" else ""
        val src = source?.name?.lowercase() ?: "unknown"
        BaseAnalytics.logEventWithMapAndFlag(
            "login_registration",
            "type_login",
            mapOf(
                "type_login" to "${prefix}login-${type.name.lowercase()}",
                "source" to src,
                "launch_source" to AnalyticsTracker.currentSource,
                "is_first_login" to consumeFirstLoginFlag(true).toString(),
                "is_first_launch" to firstLaunchFlag().toString()
            ),
            true
        )
    }

    fun logMailLogin(email: String, source: Source?) {
        if (AutoLoginManager.fromBackLogin) {
            AutoLoginManager.reportBackLogin()
            return
        }
        val prefix = if (email == AutoLoginManager.loginSource) "auto-" else ""
        val src = source?.name?.lowercase() ?: "unknown"
        BaseAnalytics.logEventWithMapAndFlag(
            "login_registration",
            "type_login",
            mapOf(
                "type_login" to "${prefix}login-${MailIdAuthType.MAIL.name.lowercase()}${domainTag(email)}",
                "source" to src,
                "launch_source" to AnalyticsTracker.currentSource,
                "is_first_login" to consumeFirstLoginFlag(true).toString(),
                "is_first_launch" to firstLaunchFlag().toString()
            ),
            true
        )
    }

    /**
     * The source string is sent as given, not lowercased; a gmail.com loginSource gives
     * "mail-profile-google".
     */
    @JvmStatic
    fun logMailProfileLogin(source: String, isAutoLogin: Boolean) {
        if (AutoLoginManager.fromBackLogin) {
            AutoLoginManager.reportBackLogin()
            return
        }
        val prefix = if (isAutoLogin) "auto-" else ""
        val email = AutoLoginManager.loginSource
        BaseAnalytics.logEventWithMapAndFlag(
            "login_registration",
            "type_login",
            mapOf(
                "type_login" to "${prefix}mail-profile${domainTag(email)}",
                "source" to source,
                "launch_source" to AnalyticsTracker.currentSource,
                "is_first_login" to consumeFirstLoginFlag(true).toString(),
                "is_first_launch" to firstLaunchFlag().toString()
            ),
            true
        )
    }

    /**
     * Takes the network-layer RequestException, a different class from the imported id-core one,
     * hence the full name.
     */
    @JvmStatic
    fun logPassiveLogout(
        reqEx: ru.pelraro.cloud.net.exceptions.RequestException,
        refreshTokenInitiator: String?,
        refreshTokenSource: String
    ) {
        val type = StringBuilder()
        type.append("server-${reqEx.statusCode}")
        // A status 403 whose cause is an SWAErrorException with swaCode 7 gives
        // "server-403-swa-7"; any other cause leaves just "server-403".
        reqEx.cause?.let { cause ->
            if (cause is SWAErrorException) {
                type.append("-swa-${cause.swaCode}")
            }
        }

        BaseAnalytics.logEventWithMap(
            "login_registration",
            "logout_passive",
            mutableMapOf<String, String>().apply {
                put("type_error", type.toString())
                put("refresh_token_source", refreshTokenSource)
                // The initiator key is left out of the map when null.
                refreshTokenInitiator?.let { put("refresh_token_initiator", it) }
            }
        )
    }

    /**
     * Same event name as logPassiveLogout, but with a free-form cause and no initiator field.
     */
    @JvmStatic
    fun logPassiveLogoutCause(cause: String, refreshTokenSource: String) {
        BaseAnalytics.logEventWithMap("login_registration", "logout_passive", mapOf("type_error" to cause, "refresh_token_source" to refreshTokenSource))
    }

    @JvmStatic
    fun logLogoutFromScreen(screen: String) {
        // Uses the default logout_type "logout".
        logActiveLogout(screen)
    }

    @JvmStatic
    fun logActiveLogout(screen: String, logoutType: String = "logout") {
        BaseAnalytics.logEventWithMap(
            "login_registration",
            "logout_active",
            mapOf("place" to screen, "logout_type" to logoutType)
        )
    }

    // The auto-login snackbar's change action logs out; logged as an active logout of that type.
    @JvmStatic
    fun logAutoLoginChange(logoutType: String) {
        logActiveLogout("autologin", logoutType)
    }

    /**
     * Exposes the same list domainTag uses for the mail tag.
     */
    fun getMailDomains(): List<String> = mailDomains

    /**
     * Sent with install id and locale as given.
     */
    fun logClueDomainClick(installId: String, locale: String, domain: String) {
        BaseAnalytics.logEventWithMap("login_registration", "clue_domain_click",
            mapOf(
                "install_id" to installId,
                "locale" to locale,
                "domain" to domain
            ))
    }

    fun logClueDomainShow(installId: String, locale: String) {
        BaseAnalytics.logEventWithMap("login_registration", "clue_domain_show",
            mapOf(
                "install_id" to installId,
                "locale" to locale
            ))
    }

    /**
     * Goes through Analytics.sendEventGroup, not BaseAnalytics like the other events here.
     */
    fun logAddPhone(installId: String, locale: String) {
        Analytics.sendEventGroup("login_registration", "add_phone",
            mapOf(
                "install_id" to installId,
                "locale" to locale
            ))
    }
}
