package com.vk.accountmanager.domain

import android.accounts.Account
import android.content.Context
import app.auth.mapper.AccountData
import com.vk.dto.common.id.UserId

/** The signed-in accounts of the auth library, kept with their tokens, place in the list and exchange token. */
interface b_2 {

    fun a(userId: UserId): AccountData?

    fun b(data: AccountData): Account?

    fun c(data: AccountData): Account?

    fun d(userId: UserId): AccountData?

    fun e(): Context

    fun f(): List<AccountData>

    fun g(userId: UserId): Boolean

    fun h(): List<AccountData>
}
