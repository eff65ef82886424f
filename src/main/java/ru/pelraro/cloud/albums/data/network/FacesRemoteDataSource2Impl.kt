/*
 * Turns the callback-based ListFacesTask into a suspending call. getFaces suspends until the task
 * reports a result or an error, and cancelling the caller cancels the task.
 */
package ru.pelraro.cloud.albums.data.network

import android.content.Context
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.pelraro.cloud.models.faces.network.ListFacesResult
import ru.pelraro.cloud.service.network.tasks.faces.ListFacesTask

class FacesRemoteDataSource2Impl(
    private val context: Context
) : FacesRemoteDataSource {
    override suspend fun getFaces(cursor: String?, limit: Int): ListFacesResult = suspendCancellableCoroutine { continuous ->
        val task = object: ListFacesTask(context, limit, cursor, false, ListFacesTask.LoadType.ALL) {
            override fun notifySuccess(result: ListFacesResult) {
                // Callbacks that arrive after the task was cancelled are dropped.
                if (this.isCancelled) return
                // Hand the task the cancellation cause if the caller is gone before delivery
                continuous.resume(result, { e -> handleCancellation(e) })
            }

            override fun onError(e: Exception) {
                if (this.isCancelled) return
                // Ends the wait with e as the cause; this also fires the cancellation handler
                // below, which cancels the task.
                continuous.cancel(e)
                log("onError ${e}")
                reportError(e)
            }

        }
        // Registered before execute, so a cancellation during startup still reaches the task.
        continuous.invokeOnCancellation { task.cancel() }
        task.execute()
    }
}
