/*
 * Chooses which stored account to sign in automatically and reports that choice. tryAutoLogin
 * keeps only the AccountItem entries. It prefers one with last-login info; otherwise it takes the
 * first account on a mail domain, or failing that the first account. Once an account is chosen, it
 * sets autoLoginAllowed to false, records the account's email and calls the login callback, and
 * this blocks later tryAutoLogin and startAutoLogin calls. With no accounts, it either marks a
 * deferred attempt, which consumePendingAutoLogin hands out once, or reports NONE. reset restores
 * the recorded email, loginSource and autoLoginActive.
 */
package ru.pelraro.cloud.ui.auth.auto

import android.app.Application
import accounts.Account2
import accounts.AccountItem
import ru.pelraro.auth.sdk.AppPackageInspector
import ru.pelraro.cloud.analytics.AnalyticsTracker
import ru.pelraro.cloud.analytics.LoginAnalytics
import ru.pelraro.cloud.reporting.collectors.mytracker.MyTrackerVisitor
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.ui.auth.model.LastLoginInfo
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object AutoLoginManager {
    /**
     * Becomes true only when the chosen last-login account signed in by VK ID.
     */
    @Volatile
    @JvmStatic
    var autoLoginActive = false

    private var pendingAutoLogin = false

    var fromBackLogin = false
        private set

    /**
     * Holds "auto" until an account is chosen and again after reset.
     */
    private var lastLoginEmail: String = "auto"

    /**
     * Compares the stored user email, as a string, with the email of the account last chosen for
     * auto-login.
     */
    fun isCurrentAccount(): Boolean {
        val userEmail = Preferences.getInstance().userEmail
        return userEmail?.toString() == lastLoginEmail
    }

    fun isLoginSourceCurrent(): Boolean {
        return lastLoginEmail == loginSource
    }

    var loginSource: String = "current"

    /**
     * Nothing shown here sets this back to true, and reset leaves it as it is.
     */
    var autoLoginAllowed = true

    /**
     * Synchronized, so two callers cannot both pass the autoLoginAllowed check and log in twice.
     */
    @Synchronized
    fun tryAutoLogin(
        app: Application,
        accounts: List<Account2>,
        isFromBackLogin: Boolean,
        login: (AccountItem) -> Unit
    ) {
        if (!autoLoginAllowed) {
            return
        }
        val accountList = accounts.mapNotNull {
            if (it is AccountItem) it
            else null
        }
        if (accountList.isEmpty()) {
            // With no accounts, a deferred attempt is remembered for consumePendingAutoLogin when
            // that option is on.
            if (RemoteParams.getInstance().isDeferredAutoLoginEnabled()) {
                pendingAutoLogin = true
            } else {
                app.reportDecision(AutoLoginDecision.NONE)
            }
            return
        }

        // Last login works first, but only if auto-login is remotely enabled
        val lastAccount = accountList.firstOrNull { it.lastLoginInfo != null }
        // A last-login account is skipped entirely when auto-login is off remotely. The code then
        // falls through to the mail-domain branch.
        if (lastAccount != null && RemoteParams.getInstance().isAutoLoginEnabled()) {
            app.reportDecision(AutoLoginDecision.LAST)
            autoLoginAllowed = false
            fromBackLogin = isFromBackLogin
            lastLoginEmail = lastAccount.account.email
            autoLoginActive = lastAccount.lastLoginInfo == LastLoginInfo.LAST_LOGIN_BY_VKID
            return login(lastAccount)
        }

        // Falling back to the first account, preferring those on mail domains
        if (RemoteParams.getInstance().isMailAutoLoginEnabled()) {
            val mailboxesAccountList =
                accountList.filter { LoginAnalytics.getMailDomains().contains(it.account.email.substringAfterLast("@")) }

            when (mailboxesAccountList.size) {
                0 -> {
                    app.reportDecision(AutoLoginDecision.OTHER)
                }

                1 -> {
                    app.reportDecision(AutoLoginDecision.MAIL_ONE)
                }

                else -> {
                    app.reportDecision(AutoLoginDecision.MAIL_FIRST)
                }
            }

            // For example, with three accounts of which two are on mail domains, MAIL_FIRST is
            // reported and the first of those two is logged in.
            val account =
                (if (mailboxesAccountList.isNotEmpty()) mailboxesAccountList else accountList).firstOrNull()

            if (account != null) {
                autoLoginAllowed = false
                fromBackLogin = isFromBackLogin
                lastLoginEmail = account.account.email
                return login(account)
            }
        }
    }

    /**
     * Returns true at most once per pending attempt, because reading clears the flag.
     */
    fun consumePendingAutoLogin(): Boolean {
        return if (pendingAutoLogin) {
            pendingAutoLogin = false
            true
        } else {
            false
        }
    }

    /**
     * Follows the same rule as the empty-account branch of tryAutoLogin, but only while auto-login
     * is still allowed.
     */
    fun startAutoLogin(app: Application) {
        if (autoLoginAllowed) {
            if (RemoteParams.getInstance().isDeferredAutoLoginEnabled()) {
                pendingAutoLogin = true
            } else {
                app.reportDecision(AutoLoginDecision.NONE)
            }
        }
    }

    /**
     * Reports "mail_installed" as true when the mail app version string is non-empty, and sends
     * that same version alongside it.
     */
    fun Application.reportDecision(decision: AutoLoginDecision) {
        val inspector = AppPackageInspector
        val mailAppVersion = inspector.getMailAppVersion(this)
        report(
            ReportDsl.namedWithParams(
                "event_login_registration_attempt_auto",
                mapOf(
                    "decision" to decision.paramName,
                    "source" to AnalyticsTracker.currentSource,
                    "mail_installed" to (mailAppVersion.isNotEmpty()).toString(),
                    "vk_installed" to inspector.isVkAppInstalled(this).toString(),
                    "mail_version" to mailAppVersion,
                )
            ).specify(MyTrackerVisitor::class) {
                track()
            }
        )
    }

    /**
     * The type suffix is loginSource after its last "@", or the whole string if there is none, so
     * the default gives "login-back-current". Reporting clears fromBackLogin.
     */
    fun reportBackLogin() {
        report(
            ReportDsl.namedWithParams(
                "event_login_registration_type_login",
                mapOf(
                    "source" to "account_list",
                    "type_login" to "login-back-${loginSource.substringAfterLast("@")}"
                )
            ).specify(MyTrackerVisitor::class) {
                track()
            }
        )
        fromBackLogin = false
    }

    @JvmStatic
    fun reset() {
        // autoLoginAllowed, pendingAutoLogin and fromBackLogin are not touched here.
        lastLoginEmail = "auto"
        loginSource = "current"
        autoLoginActive = false
    }
}
