/*
 * Builds a request for the groups.getById method: groupsGetById forwards its arguments to
 * createGroupsRequest, which creates an ApiRequest with parseGroups as the response reader and
 * adds only the arguments that are not null. When the response arrives, parseGroups reads the
 * wrapper object and returns its response field.
 */
package api.groups

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.groups.dto.GroupsFieldsDto
import com.vk.api.generated.groups.dto.GroupsGetByIdObjectResponseDto
import com.vk.superapp.api.generated.GsonHolder
import com.vk.common.api.generated.SingleRootResponseDto
import com.vk.dto.common.id.UserId
import app.api.requests.ApiRequest

interface GroupsApi {
    object GroupsApiDefaults {
        /**
         * The anonymous TypeToken subclass keeps the full generic type, so Gson can build the
         * wrapper together with its nested response type.
         */
        private fun parseGroups(reader: JsonReader): GroupsGetByIdObjectResponseDto = GsonHolder.gson.fromJson<SingleRootResponseDto<GroupsGetByIdObjectResponseDto>>(reader, object : TypeToken<SingleRootResponseDto<GroupsGetByIdObjectResponseDto>>() {}.type
            )
            .response
        fun createGroupsRequest(
            api: GroupsApi,
            groupIds: List<UserId>?,
            fields: List<GroupsFieldsDto>?,
            ref: String?
        ): ApiRequest<GroupsGetByIdObjectResponseDto> = ApiRequest<GroupsGetByIdObjectResponseDto>(
            "groups.getById",
            ::parseGroups,
            ApiErrorParser()
        ).apply {
            groupIds?.let { putUserIdListParam("group_ids", it, 1L) }
            // Each field enum is sent as its value string.
            fields?.map { it.value }?.let { putStringListParam("fields", it) }
            ref?.let { putStringParam("ref", it) }
        }
    }

    fun groupsGetById(
        groupIds: List<UserId>? = null,
        fields: List<GroupsFieldsDto>? = null,
        ref: String? = null
    ): ApiRequest<GroupsGetByIdObjectResponseDto> = GroupsApiDefaults.createGroupsRequest(this, groupIds, fields, ref)
}
