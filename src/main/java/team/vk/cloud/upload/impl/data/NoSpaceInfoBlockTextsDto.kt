/*
 * Holds the block's texts as string-to-string maps, one per text slot; absent keys decode to empty
 * maps, and snake_case JSON names map onto camelCase properties.
 */
package team.vk.cloud.upload.impl.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class NoSpaceInfoBlockTextsDto(
    val title: Map<String, String> = emptyMap(),
    @SerialName("plate_text") val plateText: Map<String, String> = emptyMap(),
    @SerialName("button_text") val buttonText: Map<String, String> = emptyMap()
)
