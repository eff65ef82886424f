/*
 * Runs an MVI store. Actions go to an actor, which through its gateway may start tasks, apply
 * patches or publish events. Tasks run on an executor that uses the same three operations. Patches
 * pass through a guarded reducer into a compare-and-set state holder. Most work is queued through
 * the runtime's post, and each step is also reported to middleware handlers when a middleware
 * exists. Construction queues setup of the actor, executor and middleware, then the bootstrap
 * patch and the initial tasks. Clear queues their teardown.
 */
package com.vk.mvi

import app.actor.Actor
import app.actor.ActorDispatcher
import app.actor.Gateway
import com.vk.mvi.Task as Task2
import bootstrapper.Bootstrapper
import app.mvi.middleware.Middleware
import middleware.MiddlewareGateway
import app.mvi.middleware.MiddlewareHandler
import app.mvi.middleware.containsHandler
import middleware.forEachHandler
import app.mvi2.FullStore
import app.mvi2.StateStore
import com.vk.mvi.executor.MviExecutorContext
import com.vk.mvi.executor.MviTaskExecutor
import com.vk.mvi.executor.TaskLauncher
import reducer.GuardedReducer
import reducer.Reducer
import kotlin.reflect.KClass

class MviStoreImpl<
    State : MviState,
    Action : MviAction,
    TaskId : com.vk.mvi.TaskId,
    Task : Task2<TaskId>,
    Patch : MviPatch,
    Event : MviEvent,
    >(
    bootstrapperFactory: BootstrapperFactory<out Bootstrapper<State, TaskId, Task, Patch>>,
    actorFactory: ActorFactory<State, Action, TaskId, Task, Patch, Event, out Actor<State, Action, TaskId, Task, Patch, Event>>,
    reducerFactory: BlurEffectFactory<out Reducer<State, Patch>>,
    executorFactory: TaskExecutorFactory<State, TaskId, Task, Patch, Event, out MviTaskExecutor<State, TaskId, Task, Task, *, Patch, Event>>,
    middlewareFactory: MiddlewareFactory<State, Action, TaskId, Task, Patch, Event, out Middleware<State>>,
    context: MviRuntimeFactory,
) : MviStore<State, Action, Event> {
    /**
     * Created first because the state holder below is seeded from its initial state.
     */
    private val bootstrapper = bootstrapperFactory()
    /**
     * requireNotNull throws IllegalArgumentException if the factory returns null, so construction
     * fails.
     */
    private val storage = requireNotNull(context.createRuntime())
    private val eventSink = storage.events()
    private val stateHolder = storage.states(bootstrapper.initialState())
    private val actorRunner = ActorDispatcher(actorFactory.create(ActorCallbacks()))
    private val reducer = GuardedReducer(reducerFactory.invoke())
    private val executor = TaskLauncher(executorFactory.create(ExecutorCallbacks()))
    private val middleware = middlewareFactory.create(MiddlewareContext())

    private companion object {
        private val stateKClasses: Set<KClass<out StateStore<*>>> =
            setOf(FullStore::class, StateStore::class)

        private val taskKClasses: Set<KClass<out StateStore<*>>> =
            setOf(FullStore::class, StateStore::class)

        private val singleKClass: Set<KClass<FullStore<*, *, *, *, *, *>>> =
            setOf(FullStore::class)
    }

    /**
     * Property initializers and init blocks run in declaration order, so this must stay below
     * every field it uses.
     */
    init {
        init()
    }

    override val state: State
        get() = stateHolder.state

    /**
     * Invokes the handler action only when a middleware was created and a handler is present;
     * otherwise it does nothing.
     */
    private fun runForMiddleware(action: MiddlewareHandler<State, Action, TaskId, Task, Patch, Event>.() -> Unit) {
        if (middleware != null && app.mvi.middleware.containsHandler()) {
            middleware.forEachHandler(action)
        }
    }

    private fun runInternal(action: () -> Unit): Cancellable {
        return storage.post(action)
    }

    /**
     * Queues the middleware notification for the patch, then reduces the current state with it. It
     * returns the state read afterwards, which may already include other concurrent updates.
     */
    private fun applyPatch(
        patch: Patch,
        initiator: Middleware<State>?,
    ): State {
        runForMiddleware {
            runInternal { handlePatch(patch, initiator) }
        }
        updateState(initiator) { oldState ->
            reducer.apply(oldState, patch)
        }
        return state
    }

    /**
     * Optimistic update: the provider is called with the current state, and a null result means no
     * change. For example, if another update swaps the state from A to B before compareAndSet, the
     * swap fails and the provider reruns on B. A null on that retry returns the current state
     * without notifying middleware.
     */
    private fun updateState(
        initiator: Middleware<State>?,
        provider: (State) -> State?,
    ): State {
        var oldState = state
        var newState = provider(oldState)
        if (newState != null) {
            // Recompute from the latest state until no concurrent update got in between
            while (!stateHolder.compareAndSet(expect = oldState, update = newState)) {
                oldState = state
                newState = provider(oldState)

                newState ?: return state
            }

            // Middleware hears of the new state only after a successful swap.
            runForMiddleware { runInternal { handleState(newState, initiator) } }
        }
        return state
    }

    private fun sendEvent(
        event: Event,
        initiator: Middleware<State>?,
    ) {
        // The middleware notification is queued ahead of the emit.
        runForMiddleware { runInternal { handleEvent(event, initiator) } }
        runInternal {
            eventSink.emit(event)
        }
    }

    override fun observeState(onState: (State) -> Unit): Cancellable =
        stateHolder.subscribe(onState)

    override fun observeEvents(onEvent: (Event) -> Unit): Cancellable =
        eventSink.subscribe(onEvent)

    override fun dispatch(action: Action) {
        dispatchAction(action, initiator = null)

    }

    private fun dispatchAction(
        action: Action,
        initiator: Middleware<State>?,
    ) {
        runForMiddleware {
            runInternal {
                handleAction(
                    action,
                    initiator = initiator,
                )
            }
        }

        // Task actions reach the actor directly on the caller's thread. All other actions are
        // queued through post.
        if (action is MviTaskAction) {
            actorRunner.dispatch(action)
        } else {
            runInternal {
                actorRunner.dispatch(action)
            }
        }
    }

    /**
     * Runs as one posted block: actor, executor and middleware are initialized before the
     * bootstrap patch is applied.
     */
    private fun init() {
        runInternal {
            actorRunner.init()
            executor.init()
            middleware?.init()

            val bootstrapPatch = bootstrapper.initialPatch()
            if (bootstrapPatch != null) {
                applyPatch(bootstrapPatch, null)
            } else {
                // Without a bootstrap patch, middleware is still told the initial state once.
                runForMiddleware { handleState(state, initiator = null) }
            }
            // Initial tasks are computed from the state after the bootstrap patch. A null list and
            // null entries are skipped.
            bootstrapper.initialTasks(state)?.forEach { task ->
                if (task != null) {
                    dispatchTaskInternal(task, initiator = null)
                }
            }
        }
    }

    private fun dispatchTaskInternal(
        task: Task,
        initiator: Middleware<State>?,
    ) {
        runForMiddleware { runInternal { handleTask(task, initiator) } }
        runInternal {
            executor.runTask(task)
        }
    }

    override fun clear() {
        // Storage is cleared last, after the actor, executor and middleware.
        storage.post {
            actorRunner.clear()
            executor.clear()
            middleware?.clear()
            storage.clear()
        }
    }

    /**
     * Gateway handed to the actor. Every call forwards to the store with no middleware initiator.
     */
    private inner class ActorCallbacks : Gateway<State, TaskId, Task, Patch, Event> {
        override fun getState(): State {
            return this@MviStoreImpl.state
        }

        override fun execute(task: Task) {
            this@MviStoreImpl.dispatchTaskInternal(task, initiator = null)
        }

        override fun apply(patch: Patch): State {
            return this@MviStoreImpl.applyPatch(patch, initiator = null)
        }

        override fun publish(event: Event) {
            this@MviStoreImpl.sendEvent(event, initiator = null)
        }
    }

    /**
     * Context handed to the executor. It exposes the same task, patch and event paths as the actor
     * gateway, also with no initiator.
     */
    private inner class ExecutorCallbacks :
        MviExecutorContext<State, TaskId, Task, Patch, Event> {
        override fun handleTask(task: Task) {
            this@MviStoreImpl.dispatchTaskInternal(task, initiator = null)
        }

        override val state: State
            get() = this@MviStoreImpl.state

        override fun applyPatch(patch: Patch): State {
            return this@MviStoreImpl.applyPatch(patch, initiator = null)
        }

        override fun handleEvent(event: Event) {
            this@MviStoreImpl.sendEvent(event, initiator = null)
        }
    }

    /**
     * Middleware is given read access to the current state only.
     */
    private inner class MiddlewareContext : MiddlewareGateway<State, Action, TaskId, Task, Patch, Event> {
        override fun getState(): State {
            return this@MviStoreImpl.state
        }
    }
}
