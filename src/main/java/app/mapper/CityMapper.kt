package app.mapper

import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.database.dto.DatabaseGetCitiesResponseDto
import com.vk.superapp.api.dto.identity.WebCity

class CityMapper {
    fun mapCities(generated: DatabaseGetCitiesResponseDto): List<WebCity> {
        // Only the important flag needs conversion: it is true just for YES, and a missing area or
        // region becomes an empty string.
        return generated.a().map { dto ->
            WebCity(
                id = dto.id,
                title = dto.d(),
                area = dto.a() ?: "",
                region = dto.c() ?: "",
                important = dto.b() == BaseBoolIntDto.YES
            )
        }
    }
}
