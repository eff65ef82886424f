/*
 * Feeds account details to the billing library: email, token and user agent are read from the
 * providers on every call, while product, subscription and tariff ids are always empty.
 */
package ru.pelraro.cloud.feature.billing.di

import app.billing5.BillingProductIds
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.core.arch.provider.Provider

internal class AccountInfoProvider(
    private val preferencesProvider: Provider<Preferences>,
    private val userAgentProvider: UserAgentProvider,
) : BillingProductIds {
    /**
     * A missing stored email becomes an empty string.
     */
    override fun getUserEmail2(): String = preferencesProvider().userEmail.orEmpty()

    override val userAgent: String get() = userAgentProvider.userAgent
    override fun getAccessToken3(): String = preferencesProvider().accessToken

    override fun getProductId(): String = ""

    override fun getSubscriptionId(): String = ""

    override fun getTariffId(): String = ""
}
