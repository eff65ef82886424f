/*
 * Declares the collaborators the app hands to the Synolio integration: wrapped providers for mount
 * point resolution, remote parameters, loggers and log services, direct service instances for
 * deeplinks, quotas, caching, resources config and user status, and the client id and auth token
 * strings.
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

interface AppDependencies {
    val mountPointsProvider: Provider<MountPointResolver>

    val remoteParamsProvider: Provider<RemoteParamsAccessor>

    val clientId: String

    /**
     * Declaring this as a val does not make it stored; AppDependenciesImpl recomputes it on every
     * read.
     */
    val authToken: String

    val deeplinkProcessor: CustomDeeplinkProcessor

    val userQuotaService: UserQuotaService

    val cacheServiceProvider: CacheServiceProvider

    val resourcesConfigProvider: ResourcesConfigProvider

    val loggerProvider: Provider<SynolioLogger>

    val logServiceProvider: Provider<LogService>

    val userStatusProvider: SynolioUserStatusProvider
}
