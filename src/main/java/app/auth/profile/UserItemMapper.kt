package app.auth.profile

import com.vk.api.sdk.auth.AccountProfileType
import com.vk.superapp.api.dto.auth.UserItem
import com.vk.superapp.api.dto.auth.ExchangeLoginData

internal object UserItemMapper {
    /**
     * The primary entry comes first, followed by its additional data items, in that order; profileType
     * is fixed at 0 for all of them.
     */
    fun toUserItems(data: ExchangeLoginData): List<UserItem> =
        listOf(
            UserItem(
                userId = data.userId,
                exchangeToken = data.exchangeToken,
                firstName = data.name,
                photo = data.avatar,
                profileType = AccountProfileType.NORMAL,
                subType = data.f(),
            )
        ) + data.additionalDataItems.map {
            UserItem(
                userId = it.userId,
                exchangeToken = it.exchangeToken,
                firstName = it.name,
                photo = it.avatar,
                profileType = AccountProfileType.NORMAL,
                subType = it.d(),
            )
        }
}
