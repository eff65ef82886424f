/*
 * Deletes a list of LMDB-keyed files by registering them as a gallery selection stamped with the
 * current time and then starting a delete for that selection. removeFiles starts the delete
 * through the service helper, suspends until the event bus reports success or failure, and wraps
 * the outcome in a Result. removeFilesProgress passes the same kind of timestamp to the repository
 * along with a progress listener. Both paths call makeSelection first, because the timestamp it
 * returns identifies the delete.
 */
package ru.pelraro.cloud.lmdb.helpers

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import ru.pelraro.cloud.feature.filegrid.data.FileOperationsRepository
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.LmdbKey
import ru.pelraro.cloud.lmdb.Selection
import ru.pelraro.cloud.mediafile.model.RemoveProgressListener
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.DeleteErrorEvent
import ru.pelraro.cloud.service.events.TimedFailure
import ru.pelraro.cloud.service.events.TimestampEvent
import ru.pelraro.cloud.service.network.tasks.delete.SelectionDeleteState

class FileListRemover(
    private val fileRepository: FileOperationsRepository,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Shared by every removeFiles call. The event subscriptions run in this scope, and it is
     * cancelled once any subscription fires or the caller cancels.
     */
    private val eventBusScope = CoroutineScope(SupervisorJob() + ioDispatcher)


    /**
     * One timestamp is both the selection's key in the SDK and the delete state's id, which links
     * the two. The state's total is the key count.
     */
    private fun makeSelection(lmdbKeys: ImmutableList<LmdbKey>): SelectionDeleteState {
        val ts = System.currentTimeMillis()
        CloudSdk.getInstance().setGallerySelection(
            ts,
            Selection.Collection.packManual(
                lmdbKeys,
                0
            )
        )
        return SelectionDeleteState(
            ts,
            null,
            lmdbKeys.size,
            0,
        )
    }

    suspend fun removeFiles(
        lmdbKeys: ImmutableList<LmdbKey>
    ): Result<Unit> {
        return try {
            // The subscriptions are launched before the delete starts. A TimestampEvent resumes
            // normally, while TimedFailure or DeleteErrorEvent resume with their error, and each
            // first stops all three listeners.
            suspendCancellableCoroutine<Unit> { cont ->
                // Resumes once the delete finishes or one of the failure events arrives
                AppEventsController.launchAllDefault(
                    eventBusScope,
                    {
                        AppEventsController.subscribe<TimestampEvent>(Dispatchers.Main) { event ->
                            AppEventsController.cancelScope(eventBusScope)
                            cont.resume(Unit)
                        }
                    },
                    {
                        AppEventsController.subscribe<TimedFailure>(Dispatchers.Main) {
                            AppEventsController.cancelScope(eventBusScope)
                            cont.resumeWithException(it.error)
                        }
                    },
                    {
                        AppEventsController.subscribe<DeleteErrorEvent>(Dispatchers.Main) {
                            AppEventsController.cancelScope(eventBusScope)
                            cont.resumeWithException(it.error)
                        }
                    }
                )

                val selectionDelete = makeSelection(lmdbKeys)
                CloudServiceHelper.deleteSelectionGroup(selectionDelete, true)
                // If the caller cancels, the in-flight delete is stopped by its timestamp and the
                // listeners are dropped.
                cont.invokeOnCancellation {
                    CloudServiceHelper.cancelDeleteSelectedObjects(selectionDelete.timestamp)
                    AppEventsController.cancelScope(eventBusScope)
                }
            }
            Result.success(Unit)
        } catch (e: Throwable) {
            // Rethrows if this coroutine was cancelled, so cancellation propagates instead of
            // becoming a failed Result. Other errors are returned as failures.
            coroutineContext.ensureActive()
            Result.failure(e)
        }
    }

    suspend fun removeFilesProgress(
        lmdbKeys: ImmutableList<LmdbKey>,
        callback: RemoveProgressListener
    ): Result<Unit> {
        val selectionDelete = makeSelection(lmdbKeys)
        return fileRepository.removeFiles(selectionDelete.timestamp, callback)
    }
}
