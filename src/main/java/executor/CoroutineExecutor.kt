/*
 * Runs MVI tasks as coroutine Jobs in one scope built on the provider's dispatcher, with an
 * optional exception handler. createTask wraps each Job in an IdentifiedJobTask keyed by
 * context.nextId. When the Job ends, its completion callback removes that key from the context.
 * The context is a TaskScheduler that is built from this executor on first access. clear cancels
 * the scope, and with it the coroutines launched in it.
 */
package executor

import com.vk.mvi.MviEvent
import com.vk.mvi.MviPatch
import com.vk.mvi.MviState
import com.vk.mvi.MviTask
import com.vk.mvi.TaskId
import com.vk.mvi.executor.AbstractMviExecutor
import com.vk.mvi.executor.MviExecutorContext
import com.vk.mvi.executor.TaskExecutionContext
import com.vk.mvi.executor.TaskScheduler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.plus

abstract class CoroutineExecutor<State : MviState, Id : TaskId, InTask : MviTask<Id>, OutTask : MviTask<Id>, Patch : MviPatch, Event : MviEvent> : AbstractMviExecutor<State, Id, InTask, OutTask, JobTask, Patch, Event> {
    private val dispatchers: DispatcherProvider
    val scope: CoroutineScope
    private val exceptionHandler: CoroutineExceptionHandler?

    private val taskContextLazy = lazy { createScheduler(this) }

    constructor(
        dispatchers: DispatcherProvider,
        gateway: MviExecutorContext<State, Id, OutTask, Patch, Event>,
        exceptionHandler: CoroutineExceptionHandler? = null
    ) : super(gateway) {
        this.dispatchers = dispatchers
        // CoroutineScope adds its own Job, which is what clear cancels. With a handler, uncaught
        // failures in coroutines launched here go to that handler.
        this.scope = CoroutineScope(dispatchers.dispatcher).let {
            if (exceptionHandler != null) {
                it + exceptionHandler
            } else {
                it
            }
        }
        this.exceptionHandler = exceptionHandler
    }

    private fun createScheduler(usedContext: CoroutineExecutor<State, Id, InTask, OutTask, Patch, Event>): TaskExecutionContext<Id, InTask, JobTask> {
        return TaskScheduler(usedContext)
    }

    /**
     * Wraps the job in a task that is removed from the context once the job completes.
     */
    open fun Job.createTask(): JobTask {
        val task = IdentifiedJobTask(context.nextId, this)

        // Runs on normal completion, failure or cancellation, and runs at once if the Job has
        // already finished. In every case the task leaves the context.
        invokeOnCompletion {
            onTaskCompleted(task, it)
        }

        return task
    }

    private fun onTaskCompleted(task: IdentifiedJobTask, cause: Throwable?) {
        // Removal is keyed only by the task's id, whatever the cause.
        context.remove(task.key)
    }

    override fun clear() {
        scope.cancel()
    }

    /**
     * Every read returns the same lazily built scheduler.
     */
    final override val context: TaskExecutionContext<Id, InTask, JobTask> get() = taskContextLazy.value
}
