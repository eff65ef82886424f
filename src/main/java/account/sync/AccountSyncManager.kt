/*
 * Reconciles auth data held inside the app with accounts read from an account manager repository
 * and returns the list that should be used. Method a reads the repository accounts sorted by order
 * and picks a branch from the two list sizes. When the repository side wins, the list goes to
 * syncWithInternalAction. When the internal side wins or differs, entries are written back through
 * updateAccounts, which runs on the given executor or on the calling thread. The shared syncedFlag
 * makes S_2.a.n3() fire at most once per instance.
 */
package account.sync

import app.auth.mapper.AccountData
import app.auth.mapper.fromAccountDomain
import app.auth.mapper.fromDomainAuthList
import app.auth.mapper.toAuthModelList
import com.vk.accountmanager.domain.b_2
import com.vk.accountmanager.domain.c_2
import com.vk.accountmanager.domain.d_2
import com.vk.api.sdk.auth.a_2
import com.vk.registration.funnels.S_2
import token.ExchangeTokenRepository
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class AccountSyncManager(
    private val accountManagerRepository: b_2?,
    private val syncWithInternalAction: c_2,
    private val exchangeTokenRepository: ExchangeTokenRepository?
) : d_2 {

    /**
     * Both repository-wins branches share this flag, and compareAndSet lets only the first caller
     * through. The flag is never reset, so n3 runs at most once for this manager, even across
     * threads.
     */
    private val syncedFlag = lazy { createSyncedFlag() }

    private fun createSyncedFlag(): AtomicBoolean = AtomicBoolean(false)

    override fun a(
            authDataInternal: List<d_2.a_2>,
            updateAccountExecutor: Executor?
    ): List<a_2> {
        // Without a repository nothing is synced or written, and the result is empty even if
        // internal data exists.
        val am = accountManagerRepository ?: return emptyList()
        // The repository list is sorted by AccountOrderComparator before it is handed on or
        // converted, so returned lists follow the account order.
        val amList = am.h().sortedWith(AccountOrderComparator())

        return when {
            authDataInternal.isEmpty() && amList.isEmpty() -> emptyList()
            // Only the repository has accounts, so they are pushed to the internal side and
            // returned.
            authDataInternal.isEmpty() && amList.isNotEmpty() -> {
                syncWithInternalAction.a(amList)
                if (syncedFlag.value.compareAndSet(false, true) ) {
                    S_2.a.n3()
                }
                amList.toAuthModelList()
            }
            // Only internal data exists, so every entry is written to the repository.
            amList.isEmpty() && authDataInternal.isNotEmpty() -> {
                updateAccounts(authDataInternal, updateAccountExecutor)
                authDataInternal.fromDomainAuthList()
            }
            // For example, 3 repository accounts against 2 internal entries make the repository
            // win. Equal sizes, or more internal entries, fall through to the per-account
            // comparison.
            amList.size > authDataInternal.size -> {
                syncWithInternalAction.a(amList)
                if (syncedFlag.value.compareAndSet(false, true) ) {
                    S_2.a.n3()
                }
                amList.toAuthModelList()
            }
            else -> {
                // Each internal entry is compared with every repository account that has the same
                // user id. A different token, secret or order writes that single entry, so with an
                // executor each changed account becomes its own task. Internal entries with no
                // matching user id are not written here.
                authDataInternal.forEach { auth ->
                    amList.forEach {
                        if (auth.b().g() == it.userId
                            && (auth.e() != it.accessToken || auth.b().c() != it.secret || auth.d() != it.order)
                        ) {
                            updateAccounts(listOf(auth), updateAccountExecutor)
                        }
                    }
                }
                // The internal list is returned whether or not any update was queued, so it does
                // not wait for the writes.
                authDataInternal.fromDomainAuthList()
            }
        }
    }

    private fun updateAccounts(
        authDataInternal: List<d_2.a_2>,
        updateAccountExecutor: Executor?
    ) {
        // Builds an AccountData for each entry first, then writes them one by one with c. A
        // missing exchange repository or a null token stores an empty string.
        fun runAccountUpdate() {
            val accountList = arrayListOf<AccountData>()
            authDataInternal.forEach { authData ->
                val vkIdToken = exchangeTokenRepository?.getExchangeToken(authData.b().g())
                authData.fromAccountDomain(vkIdToken ?: "").let {
                    accountList.add(it)
                }
            }

            accountList.forEach {
                accountManagerRepository?.c(it)
            }
        }

        // With an executor the write runs asynchronously and method a returns before it finishes.
        // With null it runs on the caller's thread.
        if (updateAccountExecutor != null) {
            updateAccountExecutor.execute {
                runAccountUpdate()
            }
        } else {
            runAccountUpdate()
        }
    }

    class AccountOrderComparator : Comparator<AccountData> {
        override fun compare(o1: AccountData, o2: AccountData): Int {
            return compareValues(o1.order, o2.order)
        }
    }
}
