/*
 * Converts group lookup responses into lists of groups, either plain or with extra short-info
 * fields; both paths build the base group through mapGroup. A response without a group list throws
 * IllegalArgumentException, while an empty list gives an empty result.
 */
package app.mapper

import com.vk.api.generated.groups.dto.GroupsGetByIdObjectResponseDto
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.external.miniapp.net.app.WebImage
import com.vk.external.miniapp.net.app.WebImageSize
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.api.dto.group.WebGroupShortInfo

class GroupMapper {

    private fun mapGroup(dto: GroupsGroupFullDto): WebGroup {
        // When g() is present, the photo comes from WebImageSize.CREATOR.d(it, 100).b(); otherwise
        // it falls back to d(), and then to an empty string.
        return WebGroup(
            id = dto.b().value,
            name = dto.name ?: "",
            photo = dto.g()?.let { WebImageSize.CREATOR.d(it, 100).b() } ?: dto.d() ?: "",
            isClosed = dto.j()?.a() ?: 0
        )
    }

    fun mapGroups(response: GroupsGetByIdObjectResponseDto): List<WebGroup> {
        return response.a()?.map { mapGroup(it) } ?: throw IllegalArgumentException("There isn't group in response")
    }

    fun mapGroupShortInfos(response: GroupsGetByIdObjectResponseDto): List<WebGroupShortInfo> {
        // When g() is absent, the image falls back to three fixed sizes, 50, 100 and 200, taken
        // from f(), d() and e(), each using "" if missing; counts and flags default to 0.
        return response.a()?.map { groupDto ->
            WebGroupShortInfo(
                group = mapGroup(groupDto),
                description = groupDto.h() ?: "",
                isClosed = groupDto.j()?.a() ?: 0,
                type = groupDto.i()?.a() ?: "",
                isMember = groupDto.k()?.a() ?: 0,
                activity = groupDto.a() ?: "",
                membersCount = groupDto.c() ?: 0,
                image = groupDto.g()?.let { WebImage.CREATOR.c(it) } ?: WebImage(
                    listOf(
                        WebImageSize(url = groupDto.f() ?: "", 50, 50),
                        WebImageSize(url = groupDto.d() ?: "", 100, 100),
                        WebImageSize(url = groupDto.e() ?: "", 200, 200),
                    )
                )
            )
        } ?: throw IllegalArgumentException("There isn't group in response")
    }

}
