/*
 * Declares operations for stored account entries, each taking an Android Context, and a companion
 * no-op implementation. UserEntry holds the account identity, optional contact fields, an exchange
 * token and a login timestamp that only the @Keep constructor can set. The empty provider stores
 * nothing and returns false for every check, save or removal.
 */
package com.vk.auth.main

import android.content.Context
import androidx.annotation.Keep
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.core.Single as r_2

interface UserEntryProvider {

    /**
     * lastLogInTimeStamp is declared in the body, so it is left out of equals, hashCode, toString
     * and copy. As a result, copy() returns an entry with the timestamp back at 0.
     */
    data class UserEntry(
        val userId: UserId,
        val firstName: String,
        val lastName: String? = null,
        val phone: String? = null,
        val email: String? = null,
        val avatar: String?,
        val exchangeToken: String,
        val loggedIn: Boolean,
        val profileType: AccountProfileType = AccountProfileType.NORMAL
    ) {
        /**
         * Builds an entry with no lastName, phone or email, but profileType must be passed
         * explicitly.
         */
        constructor(
            userId: UserId,
            firstName: String,
            avatar: String?,
            exchangeToken: String,
            loggedIn: Boolean,
            profileType: AccountProfileType
        ) : this(
            userId = userId,
            firstName = firstName,
            avatar = avatar,
            exchangeToken = exchangeToken,
            loggedIn = loggedIn,
            profileType = profileType,
            lastName = null,
            phone = null,
            email = null
        )

        /**
         * Stays 0 unless the timestamp constructor sets it, and the private setter blocks later
         * changes.
         */
        var lastLogInTimeStamp = 0L
            private set

        /**
         * For lastLogInTimeStamp = 1500, the primary constructor builds the entry first, and then
         * the body stores 1500.
         */
        @Keep
        constructor(
            userId: UserId,
            firstName: String,
            lastName: String? = null,
            phone: String? = null,
            email: String? = null,
            avatar: String?,
            exchangeToken: String,
            loggedIn: Boolean,
            lastLogInTimeStamp: Long,
            profileType: AccountProfileType
        ) : this(
            userId = userId,
            firstName = firstName,
            lastName = lastName,
            phone = phone,
            email = email,
            avatar = avatar,
            exchangeToken = exchangeToken,
            loggedIn = loggedIn,
            profileType = profileType
        ) {
            this.lastLogInTimeStamp = lastLogInTimeStamp
        }
    }

    /**
     * fromCache defaults to false here, while loadUsers has the same parameter with no default.
     */
    fun loadUsersAsync(context: Context, fromCache: Boolean = false): r_2<List<UserEntry>>

    fun loadUsers(context: Context, fromCache: Boolean): List<UserEntry>

    fun isUserSaved(context: Context, userId: UserId): Boolean

    fun saveUser(context: Context, userEntry: UserEntry): Boolean

    fun removeUser(context: Context, userEntry: UserEntry): Boolean

    companion object {

        /**
         * Every access returns the same shared EMPTY object.
         */
        val empty: UserEntryProvider
            get() = EMPTY

        private val EMPTY = object : UserEntryProvider {
            override fun loadUsersAsync(context: Context, fromCache: Boolean): r_2<List<UserEntry>> {
                // Returns the r_2 built by r_2.just() holding an empty user list.
                return r_2.just(emptyList<UserEntry>())
            }

            override fun loadUsers(context: Context, fromCache: Boolean): List<UserEntry> {
                return emptyList()
            }

            override fun isUserSaved(context: Context, userId: UserId): Boolean {
                return false
            }

            override fun saveUser(context: Context, userEntry: UserEntry): Boolean {
                return false
            }

            override fun removeUser(context: Context, userEntry: UserEntry): Boolean {
                return false
            }
        }
    }

}
