package com.vk.mvi.executor

/**
 * Key, cancel flag and replace flag drive how TaskScheduler tracks and tears down an execution.
 */
abstract class TaskExecution {

    /**
     * Whether [TaskScheduler.reclaimExecution] may unregister and cancel this
     * execution; when `false` the execution is kept and returned as is.
     */
    open val isReplaceable: Boolean = true

    /** Key under which the scheduler indexes this execution. */
    abstract val key: Long

    /** Checked before cancelling this execution when it is removed or replaced. */
    abstract val isCancellable: Boolean

    /**
     * Cancels the underlying task.
     */
    abstract fun cancel()
}
