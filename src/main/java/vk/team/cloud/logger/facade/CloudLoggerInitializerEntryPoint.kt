/*
 * Hilt entry point on the singleton component that exposes the IO-qualified coroutine dispatcher
 * and the set of LogDelegate instances.
 */
package vk.team.cloud.logger.facade

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import coroutinesdi.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import vk.team.cloud.logger.LogDelegate

@EntryPoint
@InstallIn(SingletonComponent::class)
interface CloudLoggerInitializerEntryPoint {
    @IoDispatcher
    fun getIODispatcher(): CoroutineDispatcher
    fun getLogDelegates(): Set<LogDelegate>
}
