/*
 * Decorates another store factory so that each store it creates also logs through
 * LoggingMiddleware. create rebuilds the recipe with a middleware builder that installs the
 * recipe's own middleware followed by the logging one. It then delegates to decorated, which
 * defaults to the MviStoreFactory companion.
 */
package mvi.logging

import app.mvi.middleware.Gateway
import app.mvi.middleware.MiddlewareChain
import app.mvi.middleware.compositeMiddlewareFactory
import com.vk.mvi.MviAction
import com.vk.mvi.MviEvent
import com.vk.mvi.MviExecutionTask
import com.vk.mvi.MviExecutionTaskId
import com.vk.mvi.MviPatch
import com.vk.mvi.MviRuntimeFactory
import com.vk.mvi.MviState
import com.vk.mvi.MviStore
import com.vk.mvi.MviStoreFactory
import com.vk.mvi.TaskRecipe

/**
 * With the defaults, tag is MviLogger and the logger is the no-op one, so a plain
 * MviLoggingFactory() adds the middleware but writes nothing.
 */
class MviLoggingFactory(
    private val tag: String = "MviLogger",
    private val logger: MviLogger = MviLogger.NoOpLogger,
    val decorated: MviStoreFactory = MviStoreFactory
) : MviStoreFactory {

    override fun <State : MviState, Action : MviAction, TaskId : MviExecutionTaskId, Task : MviExecutionTask<TaskId>, Patch : MviPatch, Event : MviEvent> create(
        recipe: TaskRecipe<State, Action, TaskId, Task, Patch, Event>,
        settings: MviRuntimeFactory
    ): MviStore<State, Action, Event> {
        // The builder lambda captures the original recipe, not the copy, so installMiddleware
        // reads the recipe's own middleware factory rather than the new builder.
        return decorated.create(
            recipe.copy(
                middlewareBuilder = compositeMiddlewareFactory { gateway ->
                    installMiddleware(recipe, this@MviLoggingFactory, this, gateway)
                }
            ), settings
        )
    }

    // Keeps the recipe's own middleware and appends the logging one
    private fun <State : MviState, Action : MviAction, TaskId : MviExecutionTaskId, Task : MviExecutionTask<TaskId>, Patch : MviPatch, Event : MviEvent> installMiddleware(
        recipe: TaskRecipe<State, Action, TaskId, Task, Patch, Event>,
        factory: MviLoggingFactory,
        chain: MiddlewareChain<State>,
        gateway: Gateway<State, Action, TaskId, Task, Patch, Event>
    ) {
        // A null middleware is skipped, so only the logging middleware is added.
        recipe.middlewareFactory().createMiddleware(gateway)?.let(chain::addMiddleware)
        chain.addMiddleware(LoggingMiddleware(factory.tag, factory.logger, gateway))
    }
}
