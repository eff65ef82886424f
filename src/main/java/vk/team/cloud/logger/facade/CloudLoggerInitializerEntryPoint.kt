package vk.team.cloud.logger.facade

import di.EntryPointMarker
import kotlinx.coroutines.CoroutineDispatcher
import vk.team.cloud.logger.LogDelegate

/**
 * Exposes the IO dispatcher and the full set of log delegates to code outside the dependency
 * graph.
 */
@EntryPointMarker
interface CloudLoggerInitializerEntryPoint {
    fun getIODispatcher(): CoroutineDispatcher
    fun getLogDelegates(): Set<LogDelegate>
}
