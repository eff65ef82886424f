/*
 * Cancellation callback that cancels the wrapped folder update task and ignores the cancellation
 * cause.
 */
package ru.pelraro.cloud.feature.family.domain

internal class CancelTaskHandler(
    private val task: ResumingFolderUpdateTask,
) : Function1<Throwable?, Unit> {

    override fun invoke(p1: Throwable?) {
        task.cancel()
    }
}
