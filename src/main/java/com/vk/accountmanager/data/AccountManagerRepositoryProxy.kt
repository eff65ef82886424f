/*
 * Gates every account read and write of a wrapped repository behind a switch that is queried again
 * on each call. While the switch is off, the delegate is not touched and a fixed fallback is
 * returned instead. Context access and error logging always go straight through to the delegate.
 */
package com.vk.accountmanager.data

import android.accounts.Account
import android.content.Context
import com.vk.accountmanager.domain.AccountManagerRepository
import com.vk.dto.common.id.UserId
import com.vk.superapp.core.utils.WebLogger

internal class AccountManagerRepositoryProxy(
    private val delegate: AccountManagerRepository,
    private val isEnabled: () -> Boolean
) : AccountManagerRepository {

    /**
     * Example: when isEnabled returns false, getAccounts yields emptyList, hasAccount yields
     * false, and addAccount and updateAccount yield null, each after one verbose log line and
     * without calling the delegate.
     */
    private fun <T> runIfEnabled(defaultValue: T, action: () -> T): T {
        return if (isEnabled()) {
            action()
        } else {
            WebLogger.logVerbose("AccountManager is not enabled")
            defaultValue
        }
    }

    override fun getAccount(userId: UserId): AccountData? {
        return runIfEnabled(null) { delegate.getAccount(userId) }
    }

    override fun getContext(): Context {
        return delegate.getContext()
    }

    override fun getAccounts(): List<AccountData> {
        return runIfEnabled(emptyList()) { delegate.getAccounts() }
    }

    override fun hasAccount(userId: UserId): Boolean {
        return runIfEnabled(false) { delegate.hasAccount(userId) }
    }

    override fun addAccount(data: AccountData): Account? {
        return runIfEnabled(null) { delegate.addAccount(data) }
    }

    override fun updateAccount(data: AccountData): Account? {
        return runIfEnabled(null) { delegate.updateAccount(data) }
    }

    override fun removeAccount(userId: UserId) {
        // Unit as the fallback lets removal share the same gate even though it returns nothing.
        runIfEnabled(Unit) { delegate.removeAccount(userId) }
    }

    override fun logError(action: String, exc: Exception) {
        delegate.logError(action, exc)
    }
}
