/*
 * Wires the billing layer into the singleton Hilt component. Consumers receive a
 * Provider<BillingInterface>. Each time that provider is invoked, createBillingInterface asks the
 * repository whether billing is enabled. It then either builds a BillingServiceImpl from the
 * repository's product configuration and account callbacks, or returns the injected fallback. The
 * logger and tracker handed to the real service are adapters defined here: one forwards messages
 * to SynolioLogger, the other turns tracking calls into named report packets.
 */
package team.vk.cloud.billing.info.impl.di.singleton

import androidx.compose.ui.util.fastJoinToString
import billingconfig.BillingRepository
import billingconfig.DisabledBillingRepository
import app.billing5.BillingProductIds
import app.billing5.BillingService2
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import app.storage4.KeyValueStore
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.feature.billing.di.AccountInfoProvider
import ru.pelraro.cloud.feature.billing.di.FallbackBillingInterfaceImpl
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.services.billing.BillingInterface
import ru.pelraro.synolio.services.billing.BillingServiceImpl
import ru.pelraro.synolio.services.billing.models.configs.BillingServiceConfig
import ru.pelraro.synolio.services.billing.utils.BillingLogger
import ru.pelraro.synolio.services.billing.utils.BillingTracker
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.synolio.api.CacheServiceProvider

@Module
@InstallIn(SingletonComponent::class)
object BillingInterfaceModule {

    /**
     * The repository is resolved through Lazy, so it is created only when a BillingInterface is
     * first requested, not when the dependency graph is built.
     */
    private fun createBillingInterface(
        config: Lazy<BillingRepository>,
        logger: BillingLogger,
        tracker: BillingTracker,
        fallbackBillingInterface: BillingService2,
        dependencies: BillingProductIds,
        provider: CacheServiceProvider,
    ): BillingInterface {
        val billingRepository = config.get()
        // Uses the injected fallback when billing is disabled.
        return if (billingRepository.isBillingEnabled()) {
            // A second get() on the same Lazy returns the repository already resolved above, so
            // the config comes from the instance whose enabled flag was just checked.
            val billingConfig = config.get().billingConfig()
            // Email and access token are passed as function references, so the service reads the
            // current account values whenever it calls them; the app ID and product settings are
            // read once, here.
            BillingServiceConfig(
                email = dependencies::getUserEmail2,
                authToken = dependencies::getAccessToken3,
                appID = dependencies.appId(),
                storeImpl = billingConfig.storeImpl(),
                paymentTypes = billingConfig.paymentTypes(),
                productIdSubs = billingConfig.productIdSubs(),
                productIdConsumable = billingConfig.productIdConsumable(),
                productsSku = billingConfig.productsSku(),
                productIdStorage32 = billingConfig.productIdStorage32(),
                productsStorage32Sku = billingConfig.productsStorage32Sku(),
                productIdStorage1Tb = billingConfig.productIdStorage1Tb(),
                productsStorage1TbSku = billingConfig.productsStorage1TbSku(),
                productIdRegularStorage = billingConfig.productIdRegularStorage(),
                productIdRegularRealStorage = billingConfig.productIdRegularRealStorage(),
                productIdRegularHpInternalSubscription = billingConfig.productIdRegularHpInternalSubscription(),
            ).run {
                // The cache store is passed as a lambda, so the KeyValueStore is looked up only
                // when the service asks for its platform settings.
                BillingServiceImpl(
                    config = this,
                    platformSettings = { getBillingCacheService(provider) },
                    logger = logger,
                    tracker = tracker,
                )
            }
        } else {
            // The captured fallback instance is returned as is; nothing is rebuilt on this branch.
            fallbackBillingInterface
        }
    }

    private fun getBillingCacheService(provider: CacheServiceProvider): KeyValueStore {
        // All billing cache data is kept under the "BillingService" name; changing it would point
        // the service at a different store.
        return provider.getCacheService("BillingService")
    }

    /**
     * Billing is switched off: the repository answers disabled, so createBillingInterface returns
     * the fallback interface (no purchases; paid state only as stored in preferences). The remote-params
     * repository would start BillingServiceImpl, which talks to the billing server.
     */
    @Provides
    fun billingRepository(): BillingRepository = DisabledBillingRepository()

    @Provides
    fun billingProductIds(
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        userAgentProvider: UserAgentProvider,
    ): BillingProductIds = AccountInfoProvider(preferencesProvider, userAgentProvider)

    @Provides
    fun fallbackBillingInterface(
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    ): BillingService2 = FallbackBillingInterfaceImpl(preferencesProvider)

    /**
     * Returns a factory rather than an instance. Every invocation of the returned Provider runs
     * createBillingInterface again, so with billing enabled each call yields a new
     * BillingServiceImpl. Callers that need one shared service must keep the result.
     */
    @Provides
    fun billingInterfaceProvider(
        config: Lazy<BillingRepository>,
        dependencies: BillingProductIds,
        fallbackBillingInterface: BillingService2,
        logger: BillingLogger,
        tracker: BillingTracker,
        cacheService: CacheServiceProvider,
    ): Provider<BillingInterface> {
        return Provider {
            createBillingInterface(
                config = config,
                dependencies = dependencies,
                fallbackBillingInterface = fallbackBillingInterface,
                logger = logger,
                tracker = tracker,
                provider = cacheService,
            )
        }
    }

    @Provides
    fun billingLogger(
        logger: @JvmSuppressWildcards Provider<SynolioLogger>,
    ): BillingLogger {
        // The logger is passed as a provider, so SynolioLogger is resolved on every message rather
        // than once.
        return SynolioBillingLogger(logger)
    }

    @Provides
    fun billingTracker(): BillingTracker {
        return ReportingBillingTracker()
    }

    /**
     * Maps error, info and warning to SynolioLogger's e, i and w calls.
     */
    private class SynolioBillingLogger(
        private val loggerProvider: Provider<SynolioLogger>,
    ) : BillingLogger {

        override fun logError(
            error: String,
        ) {
            loggerProvider().e(error)
        }

        override fun logInfo(
            info: String,
        ) {
            loggerProvider().i(info)
        }

        override fun logWarning(
            warning: String,
        ) {
            loggerProvider().w(warning)
        }
    }

    private class ReportingBillingTracker : BillingTracker {

        override fun track(
            area: String,
            tags: List<String>,
            params: Map<String, String>,
        ) {
            // The packet name is the area, an underscore, then the tags joined by underscores. For
            // example, area "purchase" with tags ["start", "ok"] gives "purchase_start_ok". With
            // no tags it is "purchase_", trailing underscore kept.
            val packetName = buildString {
                append(area)
                append("_")
                append(
                    tags.fastJoinToString("_"),
                )
            }
            // The params map is sent with the packet exactly as the tracker received it.
            reportPacket(
                packet = ReportDsl.namedWithParams(
                    name = packetName,
                    params = params,
                )
            )
        }
    }
}
