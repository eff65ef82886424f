/*
 * Turns the paywall JSON remote parameter into the domain paywall config once, on first request,
 * and caches it. A decode failure is sent to tech analytics as a load error and replaced by a
 * config with isEnabled false; success is not reported.
 */
package team.vk.cloud.duplicates.impl.internal.data

import duplicates.DuplicatesPaywallConfig
import duplicates.config.DuplicatesPaywallConfigDto
import kotlinx.serialization.json.Json
import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies
import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesPaywallConfigMapper
import javax.inject.Inject

class DuplicatesPaywallConfigRepository @Inject constructor(
    private val duplicatesDependencies: DuplicatesDependencies,
    private val duplicatesPaywallConfigMapper: DuplicatesPaywallConfigMapper,
    private val duplicatesRemoteParams: DuplicatesRemoteParams,
) {
    private val json: Json = Json { ignoreUnknownKeys = true }

    private val config: DuplicatesPaywallConfig by lazy {
        Result.runCatching {
            // Only decoding is guarded here; the mapper below runs outside the catch.
            json.decodeFromString<DuplicatesPaywallConfigDto>(duplicatesRemoteParams.paywallConfigJson)
        }.onFailure { throwable ->
            duplicatesDependencies.techAnalytics.sendLoadError(throwable = throwable)
        }.getOrDefault(DuplicatesPaywallConfigDto(isEnabled = false))
            .run { duplicatesPaywallConfigMapper.map(this) }
    }

    fun getPaywallConfig(): DuplicatesPaywallConfig = config
}
