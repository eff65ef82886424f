package com.vk.accountmanager.domain

import android.accounts.Account
import android.content.Context
import app.auth.mapper.AccountData
import com.vk.dto.common.id.UserId
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the accounts in memory, one per user id; no system account is made, so [b] and [c] give
 * null.
 */
class InMemoryAccountRepository(private val context: Context) : b_2 {

    private val accounts = ConcurrentHashMap<Long, AccountData>()

    override fun a(userId: UserId): AccountData? = accounts[userId.value]

    override fun b(data: AccountData): Account? {
        accounts[data.userId.value] = data
        return null
    }

    override fun c(data: AccountData): Account? = b(data)

    override fun d(userId: UserId): AccountData? = a(userId)

    override fun e(): Context = context

    override fun f(): List<AccountData> = accounts.values.sortedBy { it.position }

    override fun g(userId: UserId): Boolean = accounts.containsKey(userId.value)

    override fun h(): List<AccountData> = f()
}
