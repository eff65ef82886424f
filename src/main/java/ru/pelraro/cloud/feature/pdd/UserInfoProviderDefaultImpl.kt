/*
 * Answers user-status queries by passing each one to a different collaborator. Login state and the
 * returned token come from stored preferences, premium status comes from the access gate, and the
 * blocked flag comes from billing availability.
 */
package ru.pelraro.cloud.feature.pdd

import access.SourceAccessGate
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.utils.UserInfoProvider

class UserInfoProviderDefaultImpl(
    private val preferencesProvider: Provider<Preferences>,
    private val isUserPaidUseCase: SourceAccessGate,
    private val billing: Billing,
) : UserInfoProvider {

    /**
     * Passed to the access gate as the source identifier when premium status is checked.
     */
    private val tag = "UserInfoProviderDefaultImpl"
    override fun isLoggedIn(): Boolean {
        return preferencesProvider.get().isPddAccount
    }

    override fun isPremium(): Boolean {
        return isUserPaidUseCase.isSourceAllowed(tag)
    }

    override fun isBlocked(): Boolean {
        return billing.isBillingAvailable()
    }

    override fun getToken(): String {
        return preferencesProvider.invoke().userEmail
    }
}
