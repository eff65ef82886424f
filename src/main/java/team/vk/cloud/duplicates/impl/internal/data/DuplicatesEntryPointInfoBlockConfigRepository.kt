/*
 * Reads the entry-point info block config from its remote JSON parameter once, on first request,
 * and returns the mapped domain config on every later call. Decoding, the content check and
 * analytics reporting run in one lazy block, and any failure there falls back to a disabled config
 * before mapping.
 */
package team.vk.cloud.duplicates.impl.internal.data

import app.duplicates.entry.DuplicatesEntryPointInfoBlockConfig
import team.vk.cloud.duplicates.impl.internal.data.network.models.EntryPointInfoBlockConfigDto
import kotlinx.serialization.json.Json
import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies
import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesEntryPointInfoBlockConfigMapper
import javax.inject.Inject

internal class DuplicatesEntryPointInfoBlockConfigRepository @Inject constructor(
    private val duplicatesDependencies: DuplicatesDependencies,
    private val duplicatesEntryPointInfoBlockConfigMapper: DuplicatesEntryPointInfoBlockConfigMapper,
    private val duplicatesRemoteParams: DuplicatesRemoteParams,
) {
    private val json: Json = Json { ignoreUnknownKeys = true }

    private val config: DuplicatesEntryPointInfoBlockConfig by lazy {
        Result.runCatching {
            // Unknown keys are skipped, but malformed JSON or a missing field with no default
            // throws and ends in onFailure.
            val data = json.decodeFromString<EntryPointInfoBlockConfigDto>(
                duplicatesRemoteParams.entryPointInfoBlockConfigJson,
            )
            // Content counts as present only when evsaNixJson is non-null and its string form is
            // non-empty; otherwise the block is forced off.
            if (data.evsaNixJson?.toString().isNullOrEmpty().not()) {
                // This call is inside runCatching, so if it throws, the parsed data is dropped and
                // the disabled default is used.
                duplicatesDependencies.techAnalytics.onEntryPointInfoBlockConfigParsed()
                data
            } else {
                // A config without EvsaNix content is treated as disabled
                if (data.enabled) {
                    // An error is reported only when the remote config asked to be enabled; a
                    // disabled config without content passes silently.
                    duplicatesDependencies.techAnalytics.onEntryPointInfoBlockConfigError(
                        throwable = IllegalArgumentException("empty evsanix param"),
                    )
                }
                EntryPointInfoBlockConfigDto(enabled = false)
            }
        }.onFailure(duplicatesDependencies.techAnalytics::onEntryPointInfoBlockConfigError)
            .getOrDefault(EntryPointInfoBlockConfigDto(enabled = false))
            .run { duplicatesEntryPointInfoBlockConfigMapper.map(this) }
    }

    /**
     * The first call triggers parsing; the mapper runs outside runCatching, so its exceptions
     * reach the caller.
     */
    fun getEntryPointInfoBlockConfig(): DuplicatesEntryPointInfoBlockConfig = config
}
