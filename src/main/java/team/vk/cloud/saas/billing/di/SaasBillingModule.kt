/*
 * Dependency setup that supplies a provider, which constructs a BillingResponseParser wired to the
 * SaaS billing tech analytics.
 */
package team.vk.cloud.saas.billing.di

import billing.response.BillingResponseParser
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.saas.billing.domain.SaasBillingTechAnalytics

class SaasBillingModule {

    fun provideSaasBilling(
        analytics: SaasBillingTechAnalytics,
    ): Provider<BillingResponseParser> = Provider {
        BillingResponseParser(analytics)
    }

}
