package com.vk.accountmanager.domain

import android.accounts.Account
import android.content.Context
import com.vk.accountmanager.data.AccountData
import com.vk.dto.common.id.UserId

/** The accounts of the app in the system account manager. */
interface AccountManagerRepository {

    fun getContext(): Context

    fun getAccount(userId: UserId): AccountData?

    fun getAccounts(): List<AccountData>

    fun hasAccount(userId: UserId): Boolean

    /** @return the system account made, or null when it could not be added. */
    fun addAccount(data: AccountData): Account?

    fun updateAccount(data: AccountData): Account?

    fun removeAccount(userId: UserId)

    fun logError(action: String, exc: Exception)
}
