package com.vk.auth.multiaccount

import app.session2.SessionsHolder.AuthorizedSession
import com.vk.accountmanager.data.AccountData
import com.vk.accountmanager.domain.AccountManagerRepository
import storage.AuthStore

/** Keeps the system account manager's accounts in step with the signed-in sessions. */
class MultiAccountManager(
    private val accountManager: AccountManagerRepository,
    private val authStore: AuthStore,
) {

    /** Adds the account of each session, or updates it when the account manager already has it. */
    fun sync(sessions: List<AuthorizedSession>) {
        sessions.forEach { session ->
            val data = AccountData(
                userId = session.userData.userId,
                email = null,
                accessToken = session.credentials.accessToken,
                refreshToken = session.refreshToken ?: "",
                created = session.credentials.createdMs,
            )
            if (accountManager.hasAccount(data.userId)) {
                accountManager.updateAccount(data)
            } else {
                accountManager.addAccount(data)
            }
        }
    }
}
