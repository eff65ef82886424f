package com.vk.auth.main

import android.content.Context
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId

/** Where the host app keeps the accounts signed in on this device, for a later switch or exchange. */
interface AccountStore {

    /** An account of the device; [isCurrent] marks the one just signed in. */
    data class User(
        val userId: UserId,
        val exchangeToken: String,
        val name: String?,
        val avatar: String?,
        val isCurrent: Boolean,
        val profileType: AccountProfileType,
    )

    /** What the exchange-token check tells about an account. */
    data class ExchangeData(
        val userId: UserId,
        val exchangeToken: String,
        val name: String?,
        val avatar: String?,
        val profileType: AccountProfileType,
        val isCurrent: Boolean,
    )

    /** Called off the main thread. */
    fun saveUser(context: Context, user: User)

    fun saveExchangeData(context: Context, data: ExchangeData)
}
