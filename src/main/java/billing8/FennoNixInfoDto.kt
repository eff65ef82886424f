/*
 * Holds one boolean that kotlinx.serialization reads from the JSON key is_ru.
 */
package billing8

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FennoNixInfoDto(
    @SerialName("is_ru") val isRu: Boolean,
)
