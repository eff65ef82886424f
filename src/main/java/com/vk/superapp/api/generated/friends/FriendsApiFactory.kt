/*
 * Returns a stateless anonymous FriendsApi that forwards getFriends to FriendsApi.FriendsRequests,
 * with itself as api.
 */
package com.vk.superapp.api.generated.friends

import app.api.requests.ApiRequest
import com.vk.api.generated.friends.dto.FriendsGetFieldsResponseDto
import com.vk.api.generated.friends.dto.FriendsGetFiltersDto
import com.vk.api.generated.friends.dto.FriendsGetOrderDto
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.dto.common.id.UserId

object FriendsApiFactory {
    fun createFriendsApi(): FriendsApi = object : FriendsApi {
        // The null defaults come from the interface declaration. All ten arguments are forwarded
        // positionally, and listId, count and offset share the Int type, so swapping them would
        // still compile.
        override fun getFriends(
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
        ): ApiRequest<FriendsGetFieldsResponseDto> =
            FriendsApi.FriendsRequests.getFriends(this, userId, order, listId, count, offset, fields, nameCase, extended, ref, filters)
    }
}
