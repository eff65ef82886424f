/*
 * Holds the mail auth flow's email availability checker, analytics consumer and account validation
 * API as process-wide replaceable services. Each getter falls back to its type's STUB while
 * nothing is set, and passing null to a setter restores that fallback.
 */
package mailauth.flow

import com.vk.mail.auth.analytics.AnalyticsConsumer
import com.vk.mail.auth.api.EmailAvailabilityChecker
import com.vk.mail.auth.validateaccount.MailValidateAccountApi

internal object ServiceLocator {
    private var apiService: EmailAvailabilityChecker? = null
    private var analyticsService: AnalyticsConsumer? = null
    private var validateAccountService: MailValidateAccountApi? = null

    fun getApiService(): EmailAvailabilityChecker = apiService ?: EmailAvailabilityChecker.STUB

    fun getAnalyticsService(): AnalyticsConsumer = analyticsService ?: AnalyticsConsumer.STUB

    fun getValidateAccountService(): MailValidateAccountApi = validateAccountService ?: MailValidateAccountApi.STUB

    /**
     * Replaces the service for every later getter call, since this object is shared.
     */
    fun setApiService(apiService: EmailAvailabilityChecker?) {
        this.apiService = apiService
    }

    fun setAnalyticsService(analyticsService: AnalyticsConsumer?) {
        this.analyticsService = analyticsService
    }

    fun setValidateAccountService(validateAccountService: MailValidateAccountApi?) {
        this.validateAccountService = validateAccountService
    }
}
