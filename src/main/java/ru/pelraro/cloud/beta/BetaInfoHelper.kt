/*
 * Decides whether the running build is a published beta, and whether a newer beta exists, from a
 * releases list fetched at a URL taken from remote parameters. Each new URL is stored in
 * currentUrl and starts a background load whose Deferred is kept in betaInfoDeferred. isBeta and
 * isPublicBetaBlocking await that Deferred and restart the load when it yields null.
 * hasNewBetaVersion fetches the list anew on each call, and both checks return false until a URL
 * arrives.
 */
package ru.pelraro.cloud.beta

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.beta.models.BetaDto
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

class BetaInfoHelper(
    private val api: BetaDataService,
    private val currentVersionCode: Int,
    private val appCoroutineScope: CoroutineScope,
    remoteParamsProvider: Provider<RemoteParams>,
) {

    private val currentUrl = AtomicReference<String>()

    init {
        appCoroutineScope.launch {
            remoteParamsProvider.subscribe()
                .map { it.betasListUrl() }
                .distinctUntilChanged()
                .collectLatest {
                    // Because of distinctUntilChanged, a new load starts only when the URL value
                    // changes, not on every remote parameter update.
                    currentUrl.set(it)
                    betaInfoDeferred = loadBetaInfoAsync(it)
                }
        }
    }

    private suspend fun getBetasListFromApi(url: String): Result<List<BetaDto>?> = runCatching {
        val startTime = System.currentTimeMillis()
        // getOrThrow turns the service's failed Result into an exception that runCatching
        // captures, while a null releases list gives a successful null.
        val result = api.getBetasList(url).getOrThrow().releases
        val endTime = System.currentTimeMillis() - startTime
        CloudLogger.logDebug(TAG) { "API result time is : $endTime" }
        result
    }

    /**
     * Volatile so that a Deferred assigned by the collector or by a caller is visible to later
     * readers on other threads.
     */
    @Volatile
    private var betaInfoDeferred: Deferred<Boolean?>? = null

    companion object {
        private const val TAG = "BetaInfo"
    }

    fun isPublicBetaBlocking(): Boolean {
        // Blocks the calling thread until the current load finishes, which can mean waiting on a
        // network request.
        return runBlocking { isBetaWithErrorHandler() }
    }

    private suspend fun isBetaWithErrorHandler(): Boolean {
        val newUrl = currentUrl.get() ?: return false
        // No load has been started yet: start one and report false for now
        val deferred = betaInfoDeferred ?: run {
            betaInfoDeferred = loadBetaInfoAsync(newUrl)
            return false
        }

        // An empty releases list yields false rather than null, so that result is kept and not
        // reloaded.
        val result = deferred.await()
        // If the data provided is null or the results are null,
        // then we need to reload the data and use the value false
        return if (result == null) {
            betaInfoDeferred = loadBetaInfoAsync(newUrl)
            false
        } else {
            result
        }
    }

    /**
     * Completes with true when some buildNumber equals currentVersionCode and null when the
     * request fails or releases is null; version 120 with builds [118, 120] gives true.
     */
    private fun loadBetaInfoAsync(newUrl: String): Deferred<Boolean?> {
        return appCoroutineScope.async(Dispatchers.IO) {
            getBetasListFromApi(newUrl).fold(
                onSuccess = { list ->
                    list?.any { it.buildNumber == currentVersionCode.toLong() }
                },
                onFailure = { e ->
                    CloudLogger.cLogE(e) { "$TAG Error receiving releases" }
                    null
                },
            )
        }
    }

    suspend fun isBeta(): Boolean {
        return isBetaWithErrorHandler()
    }

    suspend fun hasNewBetaVersion(): Boolean {
        val newUrl = currentUrl.get() ?: return false
        val response = runCatching {
            api.getBetasList(newUrl)
        }.onFailure {
            // Rethrows if this coroutine was cancelled, so cancellation is not swallowed as an
            // ordinary failure.
            coroutineContext.ensureActive()
        }
        // True only if some buildNumber exceeds currentVersionCode: version 120 with builds [118,
        // 121] gives true, while a failed request gives false.
        return response.getOrNull()
            ?.onSuccess { list ->
                CloudLogger.logDebug(logTag = TAG) { "Version = $currentVersionCode, Received releases: $list" }
            }
            ?.onFailure { e ->
                CloudLogger.cLogE(e) { TAG }
            }
            ?.getOrNull()
            ?.releases
            ?.any {
                (it.buildNumber > currentVersionCode).also { foundNewBuild ->
                    CloudLogger.logDebug(logTag = TAG) { "build to update founded: $foundNewBuild" }
                }
            } == true
    }
}
