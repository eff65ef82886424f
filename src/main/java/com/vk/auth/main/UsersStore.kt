package com.vk.auth.main

import android.content.Context
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.core.Single

/** The accounts of the device offered for a sign-in by exchange, newest first. */
interface UsersStore : AccountStore {

    data class User(
        val userId: UserId,
        val firstName: String?,
        val lastName: String?,
        val photo: String?,
        val photo100: String?,
        val photo200: String?,
        val phone: String?,
        val profileType: AccountProfileType,
        /** When the account was last used, in ms. */
        val timestamp: Long,
    )

    /** [fromCache]: the stored list, without asking the server again. */
    fun getUsers(context: Context, fromCache: Boolean): Single<List<User>>

    /** The user chose [userId] to go on with. */
    fun selectUser(context: Context, userId: UserId)
}
