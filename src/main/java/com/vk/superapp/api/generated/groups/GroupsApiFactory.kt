/*
 * Returns a new stateless GroupsApi whose four methods forward their non-null arguments unchanged
 * to GroupsApi.GroupsRequests, passing the instance itself as api. leaveGroup, manageMember and
 * editGroup return BaseOkResponseDto, while getGroupsById returns GroupsGetByIdObjectResponseDto.
 */
package com.vk.superapp.api.generated.groups

import app.api.requests.ApiRequest
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.groups.dto.GroupsFieldsDto
import com.vk.api.generated.groups.dto.GroupsGetByIdObjectResponseDto
import com.vk.api.generated.groups.dto.GroupsLeaveLeaveModeDto
import com.vk.dto.common.id.UserId

object GroupsApiFactory {
    fun createGroupsApi(): GroupsApi = object : GroupsApi {
        // text1 through text5 are all Strings passed positionally, so their order here must match
        // leaveGroup's parameters, or values would be swapped without any error.
        override fun leaveGroup(
            groupId: UserId,
            leaveMode: GroupsLeaveLeaveModeDto,
            text1: String,
            text2: String,
            text3: String,
            text4: String,
            text5: String,
        ): ApiRequest<BaseOkResponseDto> =
            GroupsApi.GroupsRequests.leaveGroup(this, groupId, leaveMode, text1, text2, text3, text4, text5)

        override fun getGroupsById(
            groupIds: List<UserId>,
            fields: List<GroupsFieldsDto>,
            nameCase: String,
        ): ApiRequest<GroupsGetByIdObjectResponseDto> =
            GroupsApi.GroupsRequests.getGroupsById(this, groupIds, fields, nameCase)

        // text1 comes before roleId and text2 comes after it; keep that split when forwarding.
        override fun manageMember(
            groupId: Int,
            userId: UserId,
            text1: String,
            roleId: Int,
            text2: String,
        ): ApiRequest<BaseOkResponseDto> =
            GroupsApi.GroupsRequests.manageMember(this, groupId, userId, text1, roleId, text2)

        // All eight fields after groupId are Strings, so a reordering here still compiles yet
        // sends, for example, email as website.
        override fun editGroup(
            groupId: UserId,
            title: String,
            description: String,
            website: String,
            subject: String,
            email: String,
            phone: String,
            rss: String,
            address: String,
        ): ApiRequest<BaseOkResponseDto> =
            GroupsApi.GroupsRequests.editGroup(this, groupId, title, description, website, subject, email, phone, rss, address)
    }
}
