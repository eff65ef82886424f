package app.auth.profile

import com.vk.api.sdk.auth.AccountProfileType
import com.vk.superapp.api.dto.auth.UserItem
import com.vk.superapp.api.dto.auth.f_2

internal object UserItemMapper {
    /**
     * The primary entry comes first, followed by the entries from b(), in that order; profileType
     * is fixed at 0 for all of them.
     */
    fun toUserItems(data: f_2): List<UserItem> =
        listOf(
            UserItem(
                userId = data.g(),
                exchangeToken = data.d(),
                firstName = data.e(),
                photo = data.c(),
                profileType = AccountProfileType.NORMAL,
                subType = data.f(),
            )
        ) + data.b().map {
            UserItem(
                userId = it.e(),
                exchangeToken = it.b(),
                firstName = it.c(),
                photo = it.a(),
                profileType = AccountProfileType.NORMAL,
                subType = it.d(),
            )
        }
}
