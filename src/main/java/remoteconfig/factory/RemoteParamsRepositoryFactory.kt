/*
 * Builds a BillingRepository on every call by invoking the provider for the current RemoteParams
 * and passing its billing config to the parser.
 */
package remoteconfig.factory

import app.billing.model.BillingRepository
import app.billing.config.BillingConfigParser
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object RemoteParamsRepositoryFactory {

    fun createRepository(
        remoteParamsProvider: Provider<RemoteParams>,
        factory: BillingConfigParser,
    ): BillingRepository = remoteParamsProvider()
        .billingConfig()
        .let { factory.parseConfig(it) }
}
