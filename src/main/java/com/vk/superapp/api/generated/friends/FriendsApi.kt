/*
 * Describes friends.get and builds its request in FriendsRequests, where each nullable argument
 * becomes a parameter only when it is non-null. The response is parsed by Gson from a
 * SingleRootResponseDto wrapper into FriendsGetFieldsResponseDto, and errors go to an
 * ApiErrorParser.
 */
package com.vk.superapp.api.generated.friends

import app.api.requests.ApiRequest
import app.api.requests.ApiRequest as ApiMethodRequest
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.friends.dto.FriendsGetFieldsResponseDto
import com.vk.api.generated.friends.dto.FriendsGetFiltersDto
import com.vk.api.generated.friends.dto.FriendsGetOrderDto
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.SingleRootResponseDto
import api.groups.ApiErrorParser

interface FriendsApi {
    /**
     * Every argument defaults to null, so getFriends() with no arguments builds a request that
     * carries no parameters.
     */
    fun getFriends(
        userId: UserId? = null,
        order: FriendsGetOrderDto? = null,
        listId: Int? = null,
        count: Int? = null,
        offset: Int? = null,
        fields: List<UsersFieldsDto>? = null,
        nameCase: String? = null,
        extended: Boolean? = null,
        ref: String? = null,
        filters: List<FriendsGetFiltersDto>? = null,
    ): ApiRequest<FriendsGetFieldsResponseDto>

    object FriendsRequests {
        private fun parseGetFriendsResponse(it: JsonReader): FriendsGetFieldsResponseDto {
            return GsonHolder.gson.fromJson<SingleRootResponseDto<FriendsGetFieldsResponseDto>>(
                it,
                TypeToken.getParameterized(SingleRootResponseDto::class.java, FriendsGetFieldsResponseDto::class.java).type
            ).response
        }
        // Parameters are added in a fixed order. For example, count = 10 and offset = 20 with the
        // rest null yields only count and offset, each passed with min = 0.
        fun getFriends(
            api: FriendsApi,
            userId: UserId?,
            order: FriendsGetOrderDto?,
            listId: Int?,
            count: Int?,
            offset: Int?,
            fields: List<UsersFieldsDto>?,
            nameCase: String?,
            extended: Boolean?,
            ref: String?,
            filters: List<FriendsGetFiltersDto>?,
        ): ApiRequest<FriendsGetFieldsResponseDto> = ApiMethodRequest(
            method = "friends.get",
            parser = FriendsRequests::parseGetFriendsResponse,
            errorParser = ApiErrorParser()
        ).apply {
            userId?.let {
                // user_id gets a lower bound of 1L, while the Int parameters below use 0.
                putUserIdParam("user_id", it, min = 1L)
            }
            order?.let {
                // Enum DTOs are sent by their value string, not by their Kotlin name.
                putStringParam("order", it.value)
            }
            listId?.let {
                putIntParam("list_id", it, min = 0)
            }
            count?.let {
                putIntParam("count", it, min = 0)
            }
            offset?.let {
                putIntParam("offset", it, min = 0)
            }
            // Only a null list is skipped; an empty list is still mapped and passed to
            // putStringListParam.
            fields?.map { it.value }?.let {
                putStringListParam("fields", it)
            }
            nameCase?.let {
                putStringParam("name_case", it)
            }
            extended?.let {
                putBooleanParam("extended", it)
            }
            ref?.let {
                // ref is the only string here given a maxLength, which is 255.
                putStringParam("ref", it, maxLength = 255)
            }
            filters?.map { it.value }?.let {
                putStringListParam("filters", it)
            }
        }
    }
}
