/*
 * Supplies the subscription upgrade configuration from remote parameters and forwards billing
 * queries to the billing repository. The configuration is decoded once, on first read of
 * upgradeConfig, and reused afterwards. If that single attempt fails, the default config stays
 * cached for this instance's lifetime. Change-plan info keeps its Result, while common billing
 * data is reduced to a nullable value.
 */
package ru.pelraro.cloud.feature.upgrade.data.source

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import ru.pelraro.cloud.billing.domains.billingdata.ChangePlanInfoData
import ru.pelraro.cloud.billing.domains.billingdata.CommonBillingData
import ru.pelraro.cloud.billing.repository.info.BillingInfoRepository
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import upgrade.billing.SubscriptionUpgradeConfig
import javax.inject.Inject

class SubscriptionUpgradeRemoteSource @Inject constructor(
    private val billingInfoRepository: BillingInfoRepository,
    private val remoteParams: @JvmSuppressWildcards Provider<RemoteParams>,
) {

    private val lazyConfig: Lazy<SubscriptionUpgradeConfig> = lazy { parseConfig() }
    private val config: SubscriptionUpgradeConfig
        get() = lazyConfig.value

    val upgradeConfig: SubscriptionUpgradeConfig
        get() = config

    // Falls back to the default config when the remote value is missing or malformed
    private fun parseConfig(): SubscriptionUpgradeConfig {
        val json = Json { configureJson(this) }

        val result: Result<SubscriptionUpgradeConfig> = runCatching {
            val content = remoteParams.get().getSubscriptionUpgradeConfigJson()
            json.decodeFromString<SubscriptionUpgradeConfig>(content)
        }

        return result.getOrNull() ?: SubscriptionUpgradeConfig()
    }

    private fun configureJson(builder: JsonBuilder) {
        // Lets the remote JSON carry fields the config class lacks without making decoding fail.
        builder.ignoreUnknownKeys = true
    }

    suspend fun getChangePlanInfo(subId: String, productId: String): Result<ChangePlanInfoData> =
        billingInfoRepository.getChangePlanInfo(subId, productId)

    /**
     * Any repository failure becomes null, so callers cannot tell an error apart from absent data.
     */
    suspend fun getCommonBillingData(userEmail: String): CommonBillingData? =
        billingInfoRepository.getCommonBillingData(userEmail).getOrNull()
}
