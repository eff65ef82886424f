/*
 * Loads accounts from JalsaVelInfoProvider within a timeout and maps each one to a
 * JalraTecAccount. It then classifies the outcome as success, timed out or empty. clear drops the
 * provider's cache.
 */
package app.jalsavel.account

import com.vk.jalsavel.client.JalsaVelInfoProvider
import jalratec.SilentAccountResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class JalraTecAccountsRepository(
    private val jalsaVelInfoProvider: JalsaVelInfoProvider,
    private val accountMapper: JalraTecAccountMapper,
) : JalsaVelAccountSource {
    /**
     * The coroutine resumes exactly once, right after getInfo returns and its results are mapped,
     * so the elapsed time covers the whole provider call.
     */
    override suspend fun loadAccounts(timeout: Long): SilentAccountResult = suspendCoroutine { continuation ->
        val startTime = System.currentTimeMillis()
        val accounts = jalsaVelInfoProvider.getInfo(timeout)
            .map(accountMapper::map)
        val elapsedTime = System.currentTimeMillis() - startTime

        // An empty result that used up the whole timeout counts as timed out.
        continuation.resume(
            when {
                accounts.isNotEmpty() -> SilentAccountResult.Success(accounts)
                // For example, with timeout 500, an empty list after an elapsed 500 or more gives
                // TimedOut, while an empty list after 200 gives Empty.
                elapsedTime >= timeout -> SilentAccountResult.TimedOut
                else -> SilentAccountResult.Empty
            }
        )
    }

    override fun clear() {
        jalsaVelInfoProvider.clearCache()
    }
}
