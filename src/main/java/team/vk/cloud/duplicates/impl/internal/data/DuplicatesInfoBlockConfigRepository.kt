/*
 * Parses the info block config from its remote JSON parameter on first request, reports success or
 * failure to tech analytics, and maps the result to the domain type. A parse failure yields a
 * config with enabled false instead of throwing.
 */
package team.vk.cloud.duplicates.impl.internal.data

import duplicates.DuplicatesInfoBlockConfig
import duplicates.config.DuplicatesInfoBlockConfigDto
import kotlinx.serialization.json.Json
import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies
import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesInfoBlockConfigMapper
import javax.inject.Inject

class DuplicatesInfoBlockConfigRepository @Inject constructor(
    private val duplicatesDependencies: DuplicatesDependencies,
    private val mapper: DuplicatesInfoBlockConfigMapper,
    private val duplicatesRemoteParams: DuplicatesRemoteParams,
) {
    private val json: Json = Json { ignoreUnknownKeys = true }

    private val config: DuplicatesInfoBlockConfig by lazy {
        Result.runCatching {
            val data = json.decodeFromString<DuplicatesInfoBlockConfigDto>(duplicatesRemoteParams.infoBlockConfigJson)
            // This runs inside runCatching, so a throw here also drops the parsed data and falls
            // back to the disabled default.
            duplicatesDependencies.techAnalytics.onInfoBlockConfigParsed()
            data
        }.onFailure { throwable ->
            duplicatesDependencies.techAnalytics.onInfoBlockConfigError(throwable = throwable)
        }.getOrDefault(
            defaultValue = DuplicatesInfoBlockConfigDto(enabled = false),
        ).run { mapper.map(this) }
    }

    /**
     * Each call returns the instance built on the first call.
     */
    fun getInfoBlockConfig(): DuplicatesInfoBlockConfig = config
}
