package team.vk.cloud.duplicates.impl.internal.data.mapper

import app.duplicates.entry.DuplicatesEntryPointInfoBlockConfig
import team.vk.cloud.duplicates.impl.internal.data.network.models.EntryPointInfoBlockConfigDto

/**
 * Converts the remote entry-point DTO into the app model; a missing EvsaNix JSON becomes an empty
 * string.
 */
internal class DuplicatesEntryPointInfoBlockConfigMapper {
    fun map(configDto: EntryPointInfoBlockConfigDto): DuplicatesEntryPointInfoBlockConfig =
        DuplicatesEntryPointInfoBlockConfig(
            id = configDto.id,
            evsaNixJson = configDto.evsaNixJson ?: "",
            enabled = configDto.enabled
        )
}
