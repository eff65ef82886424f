/*
 * Keeps one cached Boolean state flow per account and year, first seeded from the storage blocked
 * check for that pair. Observers and resets share the same flow, so a reset changes the value that
 * every current observer sees. A reset only takes effect when storage reports access for the pair.
 */
package elvazo

import app.accounts2.AccountYearChecker
import app.accounts3.YearRepository
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject

class ElvaZoRepositoryImpl @Inject constructor(
    private val storage: AccountYearChecker,
) : YearRepository {

    private data class ViewedKey(
        val accountId: String,
        val year: Int,
    )

    private val viewedFlows = ConcurrentHashMap<ViewedKey, MutableStateFlow<Boolean>>()

    private fun getOrCreateFlow(accountId: String, year: Int): MutableStateFlow<Boolean> {
        /**
         * computeIfAbsent makes creation atomic per key, so concurrent callers get the same flow
         * and storage is queried once per pair.
         */
        return viewedFlows.computeIfAbsent(ViewedKey(accountId, year)) {
            createFlow(accountId, year)
        }
    }

    private fun createFlow(accountId: String, year: Int): MutableStateFlow<Boolean> {
        return MutableStateFlow(
            storage.isAccountYearBlocked(
                accountId = accountId,
                year = year,
            )
        )
    }

    override fun resetYear(accountId: String, year: Int) {
        if (storage.hasAccountYearAccess(accountId, year)) {
            getOrCreateFlow(accountId, year).value = true
        }
    }

    override fun observeYear(accountId: String, year: Int): StateFlow<Boolean> {
        return getOrCreateFlow(accountId, year).asStateFlow()
    }
}
