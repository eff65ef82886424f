/*
 * Maps a friends response to WebUserShortInfo items in order, taking avatars from the injected
 * UserImageMapper. A null isClosed or canAccessClosed reads as false, isFemale holds only for
 * FEMALE, and city is null when there is no city.
 */
package app.mapper

import com.vk.api.generated.base.dto.BaseSexDto
import com.vk.api.generated.friends.dto.FriendsGetFieldsResponseDto
import com.vk.superapp.api.dto.user.WebUserShortInfo

class UserMapper(private val imageMapper: UserImageMapper) {
    fun mapFriends(generated: FriendsGetFieldsResponseDto): List<WebUserShortInfo> {
        return generated.items.map { dto ->
            WebUserShortInfo(
                id = dto.id,
                firstName = dto.firstName ?: "",
                lastName = dto.lastName ?: "",
                isFemale = dto.sex == BaseSexDto.FEMALE,
                isClosed = dto.isClosed == true,
                canAccessClosed = dto.canAccessClosed == true,
                avatar = imageMapper.toImage(dto),
                city = dto.city?.title
            )
        }
    }
}
