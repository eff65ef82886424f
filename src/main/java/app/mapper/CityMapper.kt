/*
 * Maps a city response to WebCity items in order. Missing area or region become empty strings, and
 * a city is important only when its flag is YES.
 */
package app.mapper

import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.database.dto.DatabaseGetCitiesResponseDto
import com.vk.superapp.api.dto.identity.WebCity

class CityMapper {
    fun mapCities(generated: DatabaseGetCitiesResponseDto): List<WebCity> {
        return generated.items.map { dto ->
            WebCity(
                dto.id,
                dto.title,
                dto.area ?: "",
                dto.region ?: "",
                dto.important == BaseBoolIntDto.YES
            )
        }
    }
}
