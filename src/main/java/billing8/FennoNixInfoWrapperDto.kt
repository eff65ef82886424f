/*
 * Deserializes a JSON object whose body field holds the nested is_ru payload.
 */
package billing8

import kotlinx.serialization.Serializable

@Serializable
data class FennoNixInfoWrapperDto(
    val body: FennoNixInfoDto,
)
