/*
 * Implements AppDependencies as a plain holder of its constructor arguments. Most members pass
 * straight through as overriding properties, a few are stored under the interface names from
 * differently named parameters, and clientId and authToken are backed by lambdas. Nothing is
 * validated or cached, so consumers see exactly what the caller passed.
 */
package app.config4

import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.services.log.LogService
import ru.pelraro.synolio.services.userquota.UserQuotaService

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.synolio.api.CacheServiceProvider
import team.vk.cloud.synolio.api.CustomDeeplinkProcessor
import team.vk.cloud.synolio.api.dependencies.ResourcesConfigProvider
import team.vk.cloud.synolio.user.SynolioUserStatusProvider

class AppDependenciesImpl(
    override val mountPointsProvider: Provider<MountPointResolver>,
    remoteParamsAccessorProvider: Provider<RemoteParamsAccessor>,
    private val clientIdProvider: () -> String,
    private val authTokenProvider: () -> String,
    customDeeplinkProcessor: CustomDeeplinkProcessor,
    synolioUserQuotaService: UserQuotaService,
    override val cacheServiceProvider: CacheServiceProvider,
    synolioLoggerProvider: Provider<SynolioLogger>,
    override val logServiceProvider: Provider<LogService>,
    override val resourcesConfigProvider: ResourcesConfigProvider,
    override val userStatusProvider: SynolioUserStatusProvider,
) : AppDependencies {
    /**
     * These renamed parameters are captured once at construction, unlike the two string properties
     * below.
     */
    override val remoteParamsProvider: Provider<RemoteParamsAccessor> = remoteParamsAccessorProvider

    override val deeplinkProcessor: CustomDeeplinkProcessor = customDeeplinkProcessor

    override val userQuotaService: UserQuotaService = synolioUserQuotaService

    override val loggerProvider: Provider<SynolioLogger> = synolioLoggerProvider

    // Resolved on every access
    override val clientId: String
        get() = clientIdProvider()

    /**
     * Same getter pattern as clientId: a token changed by whatever backs authTokenProvider is seen
     * without rebuilding this object, and an exception thrown by the lambda reaches whoever reads
     * the property.
     */
    override val authToken: String
        get() = authTokenProvider()
}
