/*
 * Declares the auth analytics events an aggregator must accept on top of the AnalyticsLogger
 * contract. These cover account-screen display and clicks, app-level and screen-level auth success
 * or failure, session restore outcomes and license agreement prompts.
 */
package ru.pelraro.cloud.analytics.aggregators.v2

import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.id.core.config.analytics.AnalyticsLogger

interface IAuthEventAggregator : AnalyticsLogger {
    fun showAuthScreenAccounts(count: Int)
    fun appAuthFail(authType: AuthInfo.AuthType, t: Throwable?, source: String)
    fun appAuthSuccess(authType: AuthInfo.AuthType, source: String)
    /**
     * Unlike appAuthFail, this carries a non-null throwable, the screen name and a flag separating
     * network loss from other failures.
     */
    fun onAuthError(
        screen: String,
        authType: AuthInfo.AuthType,
        t: Throwable,
        noNetwork: Boolean
    )
    fun onAuthSuccess(authType: AuthInfo.AuthType)
    fun onAuthRestoreSuccess(authType: AuthInfo.AuthType)
    fun onAuthRestoreError(authType: AuthInfo.AuthType)

    fun reset()

    // ---- AccountsScreen ----
    fun accountsScreenClickAccount()
    fun accountsScreenClickOtherAccount()
    fun accountsScreenClickAccountResult(success: Boolean)

    fun onEventLicenseAgreementShow()
    fun onEventLicenseAgreementYes()
    fun onEventLicenseAgreementNo()

    /**
     * N and y0 have empty default bodies, so implementers may skip them.
     */
    fun N(eventName: String, params: Map<String, String>?) {}
    fun y0(eventName: String, params: Map<String, String>?) {}
}
