/*
 * Wraps the app's file sharing in a suspend call. shareSelection hands a selection id straight to
 * FileActions. shareNodePath loads the file object for one path on the IO dispatcher, starts the
 * share through SharingLauncher, and then suspends. Three collectors read
 * AppEventsController.events in one private scope. The first to see a matching event cancels that
 * scope on the main dispatcher and resumes the caller with either success or an error.
 */
package ru.pelraro.cloud.feature.sharing.dependencies

import androidx.fragment.app.FragmentActivity
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.FileDownloadBase
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.repositories.metad.FileStatRepository
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.DownloadAdded
import ru.pelraro.cloud.service.events.DownloadEvent
import ru.pelraro.cloud.service.events.DownloadFailed
import ru.pelraro.cloud.utils.FileActions
import ru.pelraro.cloud.utils.SharingLauncher
import sharing.SharingLauncher as ActionMenuHelperWrapper
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource

class ActionMenuHelperWrapperImpl(
    private val sharingAnalytics: SharingAnalytics,
    private val fileStatRepository: FileStatRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
) : ActionMenuHelperWrapper {

    /**
     * getOrThrow rethrows a failed repository result, and only the first element of the returned
     * pair is used. filterIsInstance drops objects that are not CloudFile, so the list can be
     * shorter than paths or empty.
     */
    private suspend fun loadCloudFiles(paths: List<String>): List<CloudFile> {
        // Load the file objects on the IO dispatcher.
        return withContext(ioDispatcher) {
            fileStatRepository.getCloudFileSystemObjectByPaths(paths)
                .getOrThrow()
                .first
                .filterIsInstance<CloudFile>()
        }
    }

    /**
     * Only forwards the call, passing the fixed argument 4 along with the analytics, source and
     * place.
     */
    override fun shareSelection(activity: FragmentActivity, selectionId: Long, sharingSource: SharingSource, sharingPlace: SharingPlace) {
        FileActions.openFileById(activity, selectionId, 4, sharingAnalytics, sharingSource, sharingPlace)
    }

    override suspend fun shareNodePath(activity: FragmentActivity, nodePath: String, sharingSource: SharingSource, sharingPlace: SharingPlace) {

        // SupervisorJob keeps one collector's failure from cancelling its siblings. The scope is
        // not a child of the caller's job, so it must be cancelled explicitly on every exit path.
        val scope = CoroutineScope(SupervisorJob() + defaultDispatcher)
        // The files are loaded before suspending, so a repository exception reaches the caller
        // directly rather than through the continuation.
        val listOfFiles = loadCloudFiles(listOf(nodePath))

        return suspendCancellableCoroutine { continuation ->

            AppEventsController.launchAllDefault(scope, {
                // A DownloadAdded event ends the call with an IllegalStateException instead of
                // success.
                AppEventsController.events.collect {
                    if (it is DownloadAdded) {
                        // If another branch has already cancelled the scope, this collector stops
                        // here before it touches the continuation.
                        currentCoroutineContext().ensureActive()
                        withContext(mainDispatcher) {
                            AppEventsController.cancelScope(scope)
                            continuation.resumeWithException(IllegalStateException("Downloading cancelled"))
                        }
                    }
                }
            }, {
                AppEventsController.events.collect {
                    if (it is DownloadEvent) {
                        currentCoroutineContext().ensureActive()
                        withContext(mainDispatcher) {
                            AppEventsController.cancelScope(scope)
                            continuation.resume(Unit)
                        }
                    }
                }
            }, {
                AppEventsController.events.collect {
                    if (it is DownloadFailed) {
                        currentCoroutineContext().ensureActive()
                        withContext(mainDispatcher) {
                            AppEventsController.cancelScope(scope)
                            // The failure reaches the caller as the event's own error.
                            continuation.resumeWithException(it.error)
                        }
                    }
                }
            })

            // The share starts only after the collectors have been handed over, so events it
            // triggers can reach them.
            SharingLauncher.shareItemsFull(
                activity, null,
                listOfFiles, emptyList(),
                FileDownloadBase.OpenMode.SHARE,
                R.string.share_progress_message,
                null, "",
                false,
                sharingAnalytics,
                sharingSource, sharingPlace
            )

            // Stop the event collectors when the caller cancels.
            continuation.invokeOnCancellation {
                AppEventsController.cancelScope(scope)
            }
        }
    }
}
