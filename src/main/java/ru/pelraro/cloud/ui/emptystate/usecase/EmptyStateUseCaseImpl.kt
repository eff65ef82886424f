/*
 * Works out the empty-state flag from the SDK: it is shown when gallery meta info exists and the
 * gallery billet has zero nodes. Construction registers an LMDB observer and starts one refresh on
 * the scope, and each invalidation after that launches another refresh. reset unregisters the
 * observer and sets Idle but does not cancel the scope.
 */
package ru.pelraro.cloud.ui.emptystate.usecase

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.LmdbTracker
import vk.team.cloud.logger.facade.CloudLogger

class EmptyStateUseCaseImpl(
    private val cloudSdk: CloudSdk,
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) : EmptyStateUseCase {

    private val lmdbObserver = object : LmdbTracker.Observer() {

        override fun onInvalidated(path: String, msg: String) {
            // Each invalidation starts its own refresh, and refreshes that overlap can finish in
            // any order; whichever writes last wins.
            coroutineScope.launch { refresh() }
        }
    }

    private val _state = MutableStateFlow<EmptyStateUseCase.State>(EmptyStateUseCase.Idle)

    override val state: StateFlow<EmptyStateUseCase.State>
        get() = _state

    init {
        cloudSdk.addObserver(lmdbObserver)

        coroutineScope.launch {
            refresh()
        }
    }

    override suspend fun refresh() {
        _state.value = try {
            withContext(Dispatchers.IO) {
                // When meta info is missing, the result is Idle instead of Success.
                if (cloudSdk.getGalleryMetaInfo() == null) return@withContext EmptyStateUseCase.Idle
                val total = cloudSdk.getGalleryBillet().lengthOfNodes
                // For example, 0 nodes gives show = true, and 5 nodes gives show = false.
                EmptyStateUseCase.Success(show = total == 0)
            }
        } catch (throwable: Throwable) {
            // Rethrown so that cancellation of the caller propagates and is not stored as a
            // Failure.
            if (throwable is CancellationException) {
                throw throwable
            }

            CloudLogger.cLogE(throwable) { "EmptyState refresh failure" }

            EmptyStateUseCase.Failure(throwable)
        }
    }

    override fun reset() {
        cloudSdk.removeObserver(lmdbObserver)
        _state.value = EmptyStateUseCase.Idle
    }
}
