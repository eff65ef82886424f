/*
 * Provides the default MviRuntime. Posted actions run on one background executor thread that is
 * shared by every runtime instance. State and event holders are built on a per-instance scope that
 * uses DispatcherProvider's dispatcher. clear() cancels this instance's scopes but never shuts
 * down the shared executor.
 */
package com.vk.mvi

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel

class DefaultMviRuntime(
    private val immediate: Boolean = true
) : MviRuntime {

    private val dispatcher = lazy {
        executor.asCoroutineDispatcher()
    }
    private val scope = lazy {
        CoroutineScope(SupervisorJob() + dispatcher.value)
    }
    private val defaultScope = lazy {
        CoroutineScope(SupervisorJob() + DispatcherProvider.dispatcher())
    }

    override fun clear() {
        scope.value.cancel()
        defaultScope.value.cancel()
    }

    override fun <Event : MviEvent> events(): MviEvents<Event> {
        return SharedFlowMviEvents(defaultScope.value)
    }

    /**
     * Runs the action inline only when immediate is true and the caller is already an MviThread.
     * Otherwise it queues the action on the shared executor, so callers never block.
     */
    override fun post(action: () -> Unit): Cancellable {
        return if (!immediate || Thread.currentThread() !is MviThread) {
            FutureCancellable(
                executor.submit(Callable<Any?> {
                    action()
                })
            )
        } else {
            action()
            return Cancellable.noOp
        }
    }

    override fun <State : MviState> states(initial: State): MviStates<State> {
        return StateFlowMviStates(initial, defaultScope.value)
    }

    class FutureCancellable(
        private val future: Future<Any?>
    ) : Cancellable, Future<Any?> by future {
        /**
         * Cancels without interrupting, so an action that is already running finishes.
         */
        override fun clear() {
            cancel(false)
        }
    }

    companion object {
        /**
         * Shared by every DefaultMviRuntime, so actions posted from separate runtimes run one at a
         * time on a single thread.
         */
        private val executor: ExecutorService by lazy {
            Executors.newSingleThreadExecutor {
                MviThread.factory.newThread(it)
            }
        }
    }
}
