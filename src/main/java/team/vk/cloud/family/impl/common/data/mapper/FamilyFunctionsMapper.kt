package team.vk.cloud.family.impl.common.data.mapper

import family.FamilyFunctions
import family.dto.FamilyDto

/**
 * A service option the server did not send counts as off; the first nonempty calendar id is the
 * family calendar.
 */
class FamilyFunctionsMapper {
    fun map(dto: FamilyDto): FamilyFunctions {
        val options = dto.services?.cloudServices?.familyServiceOptions
        return FamilyFunctions(
            familyId = dto.familyId,
            ownerEmail = dto.ownerEmail,
            familyAlbumsEnabled = options?.albums == true,
            familyFoldersEnabled = options?.folders == true,
            familyCalendarUUID = dto.calendars?.firstOrNull { !it.isNullOrEmpty() }.orEmpty(),
        )
    }
}
