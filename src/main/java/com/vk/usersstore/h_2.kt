package com.vk.usersstore

import android.content.Context
import com.vk.auth.main.UserEntryProvider
import com.vk.auth.main.UserEntryProvider.UserEntry
import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.core.Single

/**
 * The store of the users signed in on the device, kept in memory for the life of the process
 * (one entry per user id; a new save replaces the old entry). [b] is the one store.
 */
class h_2 private constructor() : UserEntryProvider {

    private val users = LinkedHashMap<UserId, UserEntry>()

    override fun loadUsersAsync(context: Context, fromCache: Boolean): Single<List<UserEntry>> =
        Single.fromCallable { loadUsers(context, fromCache) }

    override fun loadUsers(context: Context, fromCache: Boolean): List<UserEntry> =
        synchronized(users) { users.values.toList() }

    override fun isUserSaved(context: Context, userId: UserId): Boolean =
        synchronized(users) { users.containsKey(userId) }

    override fun saveUser(context: Context, userEntry: UserEntry): Boolean {
        synchronized(users) { users[userEntry.userId] = userEntry }
        return true
    }

    override fun removeUser(context: Context, userEntry: UserEntry): Boolean =
        synchronized(users) { users.remove(userEntry.userId) != null }

    companion object {
        @JvmField
        val b: h_2 = h_2()
    }
}
