/*
 * Builds GlobalSynolioResultHandler from the multibound handler and factory sets and supplies its
 * event bus. The handler provider is unscoped, so each injection may build a new handler. All
 * handlers still receive the one singleton bus, so every emitted event reaches the same
 * subscribers.
 */
package ru.pelraro.cloud.synolio.result.di

import coroutinesdi.IoDispatcher
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.synolio.result.GlobalSynolioResultHandler
import ru.pelraro.cloud.synolio.result.factory.contract.SynolioResultEventFactory
import ru.pelraro.cloud.synolio.result.handlers.contract.SynolioResultHandler
import team.vk.cloud.synolio.event.SynolioResultEventBus
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class GlobalSynolioResultHandlerModule {
    @Provides
    fun createGlobalResultHandler(
        handlers: Set<@JvmSuppressWildcards SynolioResultHandler>,
        factories: Set<@JvmSuppressWildcards SynolioResultEventFactory>,
        synolioResultEventBus: SynolioResultEventBus
    ): GlobalSynolioResultHandler {
        return GlobalSynolioResultHandler(handlers, factories, synolioResultEventBus)
    }

    /**
     * A single bus is shared across the application, since this provider is singleton-scoped; emission runs
     * on the application scope with the IO dispatcher.
     */
    @Provides
    @Singleton
    fun createResultEventBus(
        applicationScope: CoroutineScope,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ): SynolioResultEventBus {
        return SynolioResultEventBus(applicationScope, ioDispatcher)
    }
}
