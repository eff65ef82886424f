package usersbase

import api.groups.ApiErrorParser
import app.api.requests.ApiRequest
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.SingleRootResponseDto

/**
 * users.get: the users asked for, with the fields asked for. Null arguments are left out.
 */
interface BaseUsersService {
    fun getUsers(
        userIds: List<UserId>? = null,
        otherUserIds: List<UserId>? = null,
        fields: List<UsersFieldsDto>? = null,
        ref: String? = null,
        nameCases: List<String>? = null,
        userId: UserId? = null,
    ): ApiRequest<List<UsersUserFullDto>> =
        BaseUsersServiceDefaults.getFullUsers(this, userIds, otherUserIds, fields, ref, nameCases, userId)

    object BaseUsersServiceDefaults {
        fun getFullUsers(
            service: BaseUsersService,
            userIds: List<UserId>?,
            otherUserIds: List<UserId>?,
            fields: List<UsersFieldsDto>?,
            ref: String?,
            nameCases: List<String>?,
            userId: UserId?,
        ): ApiRequest<List<UsersUserFullDto>> = ApiRequest("users.get", ::parseUsers, ApiErrorParser()).apply {
            userIds?.let { putUserIdListParam("user_ids", it) }
            otherUserIds?.let { putUserIdListParam("other_user_ids", it) }
            fields?.let { putStringListParam("fields", it.map { field -> field.value }) }
            ref?.let { putStringParam("ref", it) }
            nameCases?.let { putStringListParam("name_case", it) }
            userId?.let { putUserIdParam("user_id", it) }
        }

        private fun parseUsers(reader: JsonReader): List<UsersUserFullDto> {
            val type = TypeToken.getParameterized(
                SingleRootResponseDto::class.java,
                TypeToken.getParameterized(List::class.java, UsersUserFullDto::class.java).type,
            ).type
            return GsonHolder.gson.fromJson<SingleRootResponseDto<List<UsersUserFullDto>>>(reader, type).response
        }
    }
}
