/*
 * Defines what a background job must provide: a starting progress value built from its arguments,
 * an Observable of further progress from execute, and a way to turn a thrown error into a progress
 * value.
 */
package ru.pelraro.cloud.service.longrunning

import android.content.Context
import io.reactivex.Observable
import longtask.RetryPolicy
import longtask.TaskSerializer
import ru.pelraro.cloud.service.notifications.NotificationContainer

interface LongRunningTask<A : TaskSerializer, P : ProgressEvent> {

    val id: String
    val schedule: RetryPolicy
    val notificationFactory: ((context: android.content.Context, progress: P) -> NotificationContainer?)?
    fun initialProgress(arguments: A): P
    fun execute(context: android.content.Context, arguments: A, lastProgress: ProgressEvent? = null, started: Long? = null): Observable<P>
    /**
     * cancel and onStopped do nothing by default, so implementers override only the hooks they
     * need.
     */
    fun cancel() {}
    fun onStopped() {}
    fun onProgressChanged(lastProgress: TaskSaver.ProgressRecord<out ProgressEvent>) { /* override optionally */ }
    fun toErrorProgress(e: Throwable): P
}
