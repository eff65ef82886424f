package app.mapper

import com.vk.api.generated.base.dto.BaseSexDto
import com.vk.api.generated.friends.dto.FriendsGetFieldsResponseDto
import com.vk.superapp.api.dto.user.WebUserShortInfo

class UserMapper(private val imageMapper: UserImageMapper) {
    fun mapFriends(generated: FriendsGetFieldsResponseDto): List<WebUserShortInfo> {
        // Missing names become empty strings, and the closed flags are true only when the server
        // sends true.
        return generated.a().map { dto ->
            WebUserShortInfo(
                id = dto.e(),
                firstName = dto.c() ?: "",
                lastName = dto.f() ?: "",
                isFemale = dto.o() == BaseSexDto.FEMALE,
                isClosed = dto.q() == true,
                canAccessClosed = dto.a() == true,
                avatar = imageMapper.toImage(dto),
                city = dto.b()?.a()
            )
        }
    }
}
