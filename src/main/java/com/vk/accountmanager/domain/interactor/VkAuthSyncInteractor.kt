/*
 * Reconciles the auth data passed in with the accounts held in the account repository, and returns
 * the auth results the caller should treat as current. It reads the repository's accounts and
 * sorts them by creation. It then picks one of four cases by which side is empty and which is
 * larger. Depending on the case, it either hands the stored accounts to the config item or writes
 * the passed-in sessions back through addAccount. Writes can run on a supplied executor, and the
 * restore funnel event fires at most once per instance.
 */
package com.vk.accountmanager.domain.interactor

import com.vk.accountmanager.data.AccountData
import com.vk.accountmanager.data.AccountDataMapper
import com.vk.accountmanager.domain.AccountManagerRepository
import com.vk.accountmanager.domain.ConfigItem
import com.vk.accountmanager.domain.EventResult
import com.vk.auth.exchangetoken.ExchangeTokenRepository
import com.vk.registration.funnels.RegistrationFunnel
import authresult.AuthResult
import sessionstat.SessionStatInteractor
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

internal class VkAuthSyncInteractor(
    private val accountManagerRepository: AccountManagerRepository?,
    private val syncWithInternalAction: ConfigItem,
    private val sessionStatInteractor: SessionStatInteractor,
    private val exchangeTokenRepository: ExchangeTokenRepository?,
) : EventResult {

    /**
     * compareAndSet lets onAccountsRestoredFromAccountManager fire at most once per interactor,
     * even when both restore branches run across several calls or threads.
     */
    private val funnelSentFlag: AtomicBoolean by lazy { AtomicBoolean(false) }

    private fun syncAccounts(internal: List<EventResult.AuthDataInternal>) {
        val accountDataList = internal.map {
            // A missing exchange repository or a null exchanged token stores an empty refresh
            // token rather than skipping the account.
            val token = exchangeTokenRepository?.exchangeToken(it.session.userId)
                ?: ""
            AccountDataMapper.toAccountData(it, refreshToken = token)
        }

        // New and changed accounts alike are written through addAccount.
        accountDataList.forEach { data ->
            accountManagerRepository?.addAccount(data)
        }
    }

    /**
     * With no repository, the run block is skipped and orEmpty turns the null into an empty list.
     */
    override fun syncAuthData(
        authDataInternal: List<EventResult.AuthDataInternal>,
        updateAccountExecutor: Executor?
    ): List<AuthResult> = accountManagerRepository?.run repo@ {
        val authDataExternal = accountManagerRepository.getAccounts()
        // Sorted oldest first by created, so the restored results keep creation order.
        val internalVkAccounts =
            authDataExternal.sortedWith(AccountComparator())

        when {
            authDataInternal.isEmpty() && internalVkAccounts.isEmpty() -> emptyList()

            // Nothing was passed in, but the repository holds accounts: they are handed to the
            // config item and returned as the current set.
            authDataInternal.isEmpty() && internalVkAccounts.isNotEmpty() -> {
                syncWithInternalAction.syncAccounts(internalVkAccounts)
                if (funnelSentFlag.compareAndSet(false, true)) {
                    RegistrationFunnel.onAccountsRestoredFromAccountManager()
                }
                AccountDataMapper.accountsToAuthResults(internalVkAccounts)
            }

            // Only passed-in data exists: it is written to the repository, asynchronously if an
            // executor is given, and returned as is.
            internalVkAccounts.isEmpty() && authDataInternal.isNotEmpty() -> {
                dispatchAccountUpdates(authDataInternal, updateAccountExecutor)
                AccountDataMapper.toAuthResults(authDataInternal)
            }

            else -> {
                // Example: 2 passed-in and 3 stored accounts log the mismatch and then take the
                // restore path below, since 3 > 2. With 3 passed in and 2 stored, the mismatch is
                // logged and the update loop runs instead.
                if (authDataInternal.size != authDataExternal.size) {
                    val e = RuntimeException()
                    // Uses the current thread's stack so that the logged trace shows who called
                    // syncAuthData; the trace is cut to 2000 characters.
                    e.stackTrace = Thread.currentThread().stackTrace
                    val stack = e.stackTraceToString()
                    sessionStatInteractor.logEvent(
                        mapOf(
                            "action" to "AccountManager authDataInternal.size != authDataExternal.size",
                            "stacktrace" to stack.take(2000)
                        )
                    )
                }

                if (internalVkAccounts.size > authDataInternal.size) {
                    syncWithInternalAction.syncAccounts(internalVkAccounts)
                    if (funnelSentFlag.compareAndSet(false, true)) {
                        RegistrationFunnel.onAccountsRestoredFromAccountManager()
                    }
                    AccountDataMapper.accountsToAuthResults(internalVkAccounts)
                } else {
                    // Re-save internal accounts whose stored external copy is out of date
                    for (account in authDataInternal) {
                        // Matched by userId. A stored entry whose email, access token or created
                        // differs triggers one dispatch per matching entry. Passed-in accounts
                        // with no stored entry are not written here.
                        internalVkAccounts.forEach {
                            if (
                                account.session.userId == it.userId &&
                                (
                                    account.email != it.email ||
                                        account.session.accessToken != it.accessToken ||
                                        account.created != it.created
                                    )
                            ) {
                                dispatchAccountUpdates(listOf(account), updateAccountExecutor)
                            }
                        }
                    }
                    AccountDataMapper.toAuthResults(authDataInternal)
                }
            }
        }
    }.orEmpty()

    private fun dispatchAccountUpdates(
        data: List<EventResult.AuthDataInternal>,
        updateAccountExecutor: Executor?
    ) {
        val fetchAccounts: () -> Unit = { syncAccounts(data) }
        // Without an executor, the write runs synchronously on the calling thread before
        // syncAuthData returns.
        updateAccountExecutor?.execute(fetchAccounts) ?: fetchAccounts.invoke()
    }

    private class AccountComparator : Comparator<AccountData> {
        override fun compare(first: AccountData, second: AccountData): Int {
            // If created is null, compareValues places that account before any with a value.
            return compareValues(first.created, second.created)
        }
    }
}
