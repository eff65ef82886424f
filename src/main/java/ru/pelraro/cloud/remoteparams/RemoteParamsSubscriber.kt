/*
 * Republishes the current RemoteParams on a shared flow each time notifyRemoteParamsUpdated is
 * called. Emission runs in a coroutine on the given scope, so callers neither suspend nor wait.
 */
package ru.pelraro.cloud.remoteparams

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class RemoteParamsSubscriber(
    private val coroutineScope: CoroutineScope,
    private val remoteParamsProvider: Provider<RemoteParams>
) {
    /**
     * A late collector gets up to the ten latest snapshots. With the extra buffer, up to 20 can be
     * pending before emit suspends for slow collectors.
     */
    private val mutableUpdates = MutableSharedFlow<RemoteParams>(
        replay = 10,
        extraBufferCapacity = 10,
    )
    val updates: SharedFlow<RemoteParams>
        get() = mutableUpdates

    fun notifyRemoteParamsUpdated() {
        coroutineScope.launch {
            // The provider is read when the coroutine runs, not when notify was called.
            mutableUpdates.emit(remoteParamsProvider.get())
        }
    }
}
