/*
 * Loads helper records from the remote service, keeps them in a local source and in an in-memory
 * cache keyed by email, and sends helper updates. getHelper reads from the local source that
 * initialize fills. getHelperResult and updateHelper share helpersCache. Failures come back as
 * Result values and are logged, but cancellation is rethrown.
 */
package team.vk.cloud.mail.helper.data.repository

import app.count.Helper
import app.count.UpdateHelperRequest
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import team.vk.cloud.mail.helper.api.dependencies.HelperDependencies
import team.vk.cloud.mail.helper.api.domain.MailHelperRepository
import team.vk.cloud.mail.helper.data.local.HelperLocalSource
import team.vk.cloud.mail.helper.data.remote.MailHelperService
import vk.team.cloud.logger.facade.CloudLogger2

class MailHelperRepositoryImpl(
    private val mailHelperService: MailHelperService,
    private val dependencies: HelperDependencies,
    private val helperLocalSource: HelperLocalSource
) : MailHelperRepository {
    /**
     * Holds the last known helper list for each email value. getHelperResult writes it under the
     * mutex, while updateHelper writes it without the mutex.
     */
    private val helpersCache = ConcurrentHashMap<String, List<Helper>>()
    /**
     * Makes the check-then-fetch in getHelperResult one step, so concurrent callers for the same
     * email cause one fetch.
     */
    private val mutex = Mutex()

    override suspend fun initialize() {
        val email = dependencies.helperUrl
        val clientId = dependencies.authUrl
        // A failure here is only logged, so initialize returns normally and callers cannot tell
        // that the load failed.
        runCatching { mailHelperService.fetchHelper(email, clientId).body }
            .onSuccess { helpers ->
                helpers.forEach { helperLocalSource.saveHelper(it) }
            }
            .onFailure {
                // If the coroutine was cancelled, ensureActive throws CancellationException, so
                // cancellation propagates instead of being logged as a load error.
                currentCoroutineContext().ensureActive()
                CloudLogger2.error(it, "HelperRepositoryImpl") { "Helper loading failed" }
            }
    }

    override suspend fun getHelper(index: Int) = helperLocalSource.getHelper(index)

    override suspend fun getHelperResult(index: Int): Result<Helper> {
        val result = runCatching {
            val email = dependencies.helperUrl
            val clientId = dependencies.authUrl

            mutex.withLock {
                // The server is asked only when nothing is cached for this email yet
                val helpers = helpersCache[email].orEmpty().ifEmpty {
                    // ifEmpty also treats a cached empty list as absent, so an empty server answer
                    // is fetched again on every call.
                    mailHelperService.fetchHelper(email, clientId).body.also {
                        helpersCache[email] = it
                    }
                }
                // An unknown index returns a new Helper.create(index) rather than a failure. For
                // example, a cache holding indexes 1 and 2 answers index 5 with Helper.create(5),
                // which is not cached.
                helpers.find { it.index == index } ?: Helper.create(index)
            }
        }

        result.onFailure {
            currentCoroutineContext().ensureActive()
            CloudLogger2.error(it, "HelperRepositoryImpl") { "Get hepler fail" }
        }

        return result
    }

    override suspend fun updateHelper(helperRequest: UpdateHelperRequest): Result<Unit> {
        val result = runCatching {
            val email = dependencies.helperUrl
            val clientId = dependencies.authUrl

            // The helper returned by the server is stored, not the request.
            val helper = mailHelperService.updateHelper(helperRequest, email, clientId).body

            val helpers = helpersCache.getOrDefault(email, emptyList())
            // The helper with the same index is removed and the server's helper is appended, so
            // cached [1,2,3] updated at index 2 becomes [1,3,2]. With nothing cached, the list
            // becomes just that helper, and a later getHelperResult then skips the fetch.
            helpersCache[email] = helpers.filter { it.index != helper.index } + helper
        }

        result.onFailure {
            currentCoroutineContext().ensureActive()
            CloudLogger2.error(it, "HelperRepositoryImpl") { "Update hepler fail" }
        }

        return result
    }

    private companion object
}
