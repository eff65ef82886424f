/*
 * Serializable recap config DTO in which every field has a default, so any missing key decodes to
 * that default. The two story flags are read from snake_case keys.
 */
package recap2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import recap.RecapConfig

@Serializable
@SerialName("team.vk.cloud.recap.impl.data.model.RecapConfigDto")
data class RecapConfigDto(
    val enabled: Boolean = false,
    val url: String = "",
    @SerialName("story_entry_point") val storyEntryPoint: Boolean = false,
    @SerialName("force_on_first_entry") val forceOnFirstEntry: Boolean = false,
    val year: Int = 2026
) {
    /**
     * Copies all five fields unchanged into the domain RecapConfig.
     */
    fun toDomain() = RecapConfig(
        enabled = enabled,
        url = url,
        storyEntryPoint = storyEntryPoint,
        forceOnFirstEntry = forceOnFirstEntry,
        year = year
    )
}
