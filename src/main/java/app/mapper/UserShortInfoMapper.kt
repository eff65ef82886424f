/*
 * Converts user DTOs into WebUserShortInfo, one at a time or as a list. It also wraps a search
 * response's a() value and mapped users into a SearchResult2. Photo conversion is delegated to the
 * injected UserImageMapper.
 */
package app.mapper

import com.vk.api.generated.base.dto.BaseSexDto
import com.vk.api.generated.users.dto.UsersSearchResponseDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.superapp.api.dto.user.WebUserShortInfo
import share.SearchResult2

internal class UserShortInfoMapper(private val imageMapper: UserImageMapper) {
    fun toSearchResult(generated: UsersSearchResponseDto): SearchResult2<WebUserShortInfo> {
        return SearchResult2(generated.a(), toUserShortInfoList(generated.b()))
    }

    fun toUserShortInfo(dto: UsersUserFullDto): WebUserShortInfo {
        // Each name value takes c() or f() first, then d() or g(), then an empty string. Flags are
        // true only on an explicit true or FEMALE, so null reads as false.
        return WebUserShortInfo(
            dto.e(),
            dto.c() ?: dto.d().orEmpty(),
            dto.f() ?: dto.g().orEmpty(),
            dto.o() == BaseSexDto.FEMALE,
            dto.q() == true,
            dto.a() == true,
            imageMapper.toImage(dto),
            dto.b()?.a(),
        )
    }

    fun toUserShortInfoList(generated: List<UsersUserFullDto>): List<WebUserShortInfo> {
        return generated.map { user ->
            toUserShortInfo(user)
        }
    }
}
