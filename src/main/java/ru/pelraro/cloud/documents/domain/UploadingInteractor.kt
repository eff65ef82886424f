/*
 * Turns upload activity from two sources into one stream of InteractorEvent for observers. The
 * first source is document status rows from the database observer. The second is app-wide events
 * picked up through AppEventsController: upload starts, link results, progress counts and cloud
 * removals. Everything lands in eventsSubject, which observeEvents exposes, though progress is
 * first throttled per local path in progressSubject. The class also drives file picking and camera
 * or storage permission flows through a weakly held Router and permission controllers, and builds
 * sequential retry Completables.
 */
package ru.pelraro.cloud.documents.domain

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.permissions2.PermissionChecker
import app.permissions2.StoragePermissionRequester
import ru.pelraro.cloud.documents.domain.DocumentLoadingStatus.STATE
import ru.pelraro.cloud.documents.repo.DocumentLinkProcessor
import ru.pelraro.cloud.documents.repo.UploadingDocRetrier
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.CountEvent
import ru.pelraro.cloud.service.events.FileUploadEvent
import ru.pelraro.cloud.service.events.NameListEvent
import ru.pelraro.cloud.service.events.ProgressEvent
import ru.pelraro.cloud.ui.views.UploadHelper
import team.vk.cloud.core.permissions.delegates.areAllGranted
import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Kotlin runs property initializers and init blocks in declaration order, so construction first
 * calls startListening (by default subscribeEvents) and only then subscribes to documentObserver
 * and progressSubject. The default scope uses a SupervisorJob, so one failing listener coroutine
 * does not cancel the others.
 */
class UploadingInteractor(
    documentObserver: Observable<DocumentLoadingStatus>,
    private val uploadRetryer: UploadingDocRetrier,
    private val uploadHelper: UploadHelper,
    startListening: (UploadingInteractor) -> Unit = { it.subscribeEvents() },
    private val largeFileUploadOptionController: LargeFileUploadOptionController,
    getIntentWithUri: (String) -> Intent = {
        Intent().setData(Uri.parse(it))
    },
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) {
    // The private constructor means only the nested subclasses can exist, so a when over an
    // InteractorEvent can be exhaustive. localPath is null for deletions, completions and cloud
    // removals, and may be null for UploadCopied.
    sealed class InteractorEvent private constructor(
        val localPath: String?,
        val cloudPath: String
    ) {
        class UploadStarted(localPath: String, cloudPath: String) :
            InteractorEvent(localPath, cloudPath)

        /**
         * As a data class, two deletions with equal image collections compare equal, while the
         * other events compare by identity.
         */
        data class UploadDeleted(val images: Collection<DocumentImage>) :
            InteractorEvent(null, "don't use it") // placeholder cloudPath, not meant to be read

        class UploadCompleted(
            val nodeId: String,
            cloudPath: String
        ) :
            InteractorEvent(null, cloudPath)

        class UploadCopied(
            localPath: String?,
            cloudPath: String,
            val nodeId: String?,
            val statusCode: Int?
        ) : InteractorEvent(localPath, cloudPath)

        class UploadCloudItem(cloudPath: String) :
            InteractorEvent(null, cloudPath)

        class UploadFailed(
            localPath: String,
            cloudPath: String
        ) : InteractorEvent(localPath, cloudPath)

        class UploadError2(
            localPath: String,
            cloudPath: String,
            val statusCode: Int?
        ) :
            InteractorEvent(localPath, cloudPath)

        class UploadProgress(
            localPath: String,
            cloudPath: String,
            val percent: Int
        ) : InteractorEvent(localPath, cloudPath)
    }

    private val intentFactory = getIntentWithUri

    // Files picked on the last request-code-3 result; a later request-code-4 result turns them
    // into an UploadDeleted event.
    private var pendingFiles: ArrayList<DocumentImage>? = null

    interface Router {
        fun showFilePicker(selectedFiles: ArrayList<DocumentImage>, requestCode: Int)
        fun showCameraScreen()
        fun showReadStorageScreen()
        fun showSelectedFiles(files: ArrayList<DocumentImage>)
        fun showCameraDenied()
        fun showReadStorageDenied()
    }

    // Held weakly so the interactor does not keep a screen alive. Once it is collected, router
    // calls do nothing, except in the permission checks, which throw IllegalStateException.
    private var router = WeakReference<Router?>(null)

    // The permission controllers are weak too: if one has been collected, the matching check
    // requests nothing and shows nothing.
    private var cameraPermissionsController = WeakReference<PermissionChecker?>(null)

    private var readStoragePermissionsController =
        WeakReference<StoragePermissionRequester?>(null)

    private val eventsSubject = PublishSubject.create<InteractorEvent>()
    // Raw progress arrives here rather than in eventsSubject so progressSubscription can throttle
    // it before forwarding.
    private val progressSubject = PublishSubject.create<InteractorEvent.UploadProgress>()

    // Reads the FILES extra as a list and keeps only DocumentImage elements, so a list of one
    // image and one string gives a one-item list. A missing extra, a non-list value or no images
    // all yield null.
    private fun extractFiles(data: Intent?): ArrayList<DocumentImage>? {
        val files = (data?.getSerializableExtra("FILES") as? ArrayList<*>)
            ?.filterIsInstance<DocumentImage>()
            ?: emptyList()
        return if (files.isEmpty()) {
            null
        } else {
            ArrayList(files)
        }
    }

    // The event's localPath and cloudPath go to UploadStarted in that order, whatever the local
    // variable names say.
    fun onUploadStarted(event: NameListEvent) {
        val nodes = event.localPath
        val local = event.cloudPath
        eventsSubject.onNext(createUploadStarted(nodes, local))
    }

    // A Failure has no local path; its error code becomes the status code.
    fun emitLinkingError(event: DocumentLinkProcessor.DocumentLinkResult.Failure) {
        eventsSubject.onNext(
            createLinkingError(
                localPath = null,
                cloudPath = event.cloudPath,
                nodeId = null,
                statusCode = event.errorCode
            )
        )
    }

    fun emitUploaded(event: DocumentLinkProcessor.DocumentLinkResult.Success) {
        eventsSubject.onNext(
            createUploaded(
                cloudPath = event.cloudPath,
                nodeId = event.nodeId
            )
        )
    }

    // Goes to progressSubject, not eventsSubject, so each count is throttled per local path before
    // observers see it; the event's count becomes the percent.
    fun emitProgress(event: CountEvent) {
        progressSubject.onNext(
            createProgress(
                localPath = event.localPath,
                cloudPath = event.cloudPath,
                percent = event.count
            )
        )
    }

    fun onCloudRemoved(event: ProgressEvent) {
        eventsSubject.onNext(createCloudRemoved(cloudPath = event.cloudPath))
    }

    init {
        startListening(this)
    }

    // UPLOADING gives UploadFailed via createUploading, LOADING_ERROR gives UploadError2 with the
    // row's status code, and LINKING_ERROR gives UploadCopied with node id and status code. The
    // first two need a non-null localPath; a null one throws inside the map, which terminates this
    // subscription.
    private var documentSubscription: Disposable? = documentObserver
        .map {
            logger("documentuploading", "documentObserver $it")
            it
        }
        .map {
            logger("documentuploading", "state from db $it")
            when (it.state) {
                STATE.UPLOADING -> createUploading(localPath = it.localPath!!, cloudPath = it.cloudPath)
                STATE.LOADING_ERROR -> createLoadingError(
                    localPath = it.localPath!!,
                    cloudPath = it.cloudPath,
                    statusCode = it.statusCode
                )
                STATE.LINKING_ERROR -> createLinkingError(
                    localPath = it.localPath,
                    cloudPath = it.cloudPath,
                    nodeId = it.nodeId,
                    statusCode = it.statusCode
                )
            }

        }.subscribe(eventsSubject::onNext)

    // Groups progress by local path and throttles each group to at most one event per second. For
    // counts 10, 20 and 30 on one file within a second, 10 passes at once and 30 at the end of the
    // window, while 20 is dropped. The true flag also emits a pending last value if the stream
    // completes.
    private var progressSubscription: Disposable? = progressSubject
        .groupBy { it.localPath }
        .flatMap { group -> group.throttleLatest(1L, TimeUnit.SECONDS, true) }
        .subscribe { eventsSubject.onNext(it) }

    // assigned after both subscriptions are set up
    private var logger: ((String, String) -> Unit) = { tag, message ->
        CloudLogger.logDebug(tag) { message }
    }

    fun createUploadStarted(localPath: String, cloudPath: String) =
        InteractorEvent.UploadStarted(localPath = localPath, cloudPath = cloudPath)

    // Cancels the app-event listeners and both Rx subscriptions; eventsSubject itself is not
    // completed, so current observers receive no onComplete.
    fun dispose() {
        unsubscribeEvents()
        documentSubscription?.dispose()
        progressSubscription?.dispose()
    }

    fun showFiles(files: Collection<DocumentImage>) {
        // Request code 3 is the one onActivityResult treats as a file-picker result.
        router.get()?.showFilePicker(ArrayList(files), 3)
    }

    fun createDeleted(files: Collection<DocumentImage>) = InteractorEvent.UploadDeleted(files)
    fun createUploaded(cloudPath: String, nodeId: String) =
        InteractorEvent.UploadCompleted(cloudPath = cloudPath, nodeId = nodeId)

    // Builds UploadCopied, used both for link failures from DocumentLinkProcessor and for
    // LINKING_ERROR rows.
    fun createLinkingError(
        localPath: String?,
        cloudPath: String,
        nodeId: String?,
        statusCode: Int?
    ) =
        InteractorEvent.UploadCopied(
            localPath = localPath,
            cloudPath = cloudPath,
            nodeId = nodeId,
            statusCode = statusCode
        )

    fun createCloudRemoved(cloudPath: String) =
        InteractorEvent.UploadCloudItem(cloudPath = cloudPath)

    fun createUploading(localPath: String, cloudPath: String) =
        InteractorEvent.UploadFailed(localPath = localPath, cloudPath = cloudPath)

    fun createLoadingError(localPath: String, cloudPath: String, statusCode: Int?) =
        InteractorEvent.UploadError2(
            localPath = localPath,
            cloudPath = cloudPath,
            statusCode = statusCode
        )

    // Returns the PublishSubject itself, so a subscriber sees only events emitted after it
    // subscribes; nothing is replayed.
    fun observeEvents(): Observable<InteractorEvent> = eventsSubject

    fun createProgress(localPath: String, cloudPath: String, percent: Int) =
        InteractorEvent.UploadProgress(localPath = localPath, cloudPath = cloudPath, percent)

    // retryByLocalPath is called for every pair, with the pair's parts in order, while the
    // Completable is built; only subscription is sequential. concat subscribes to each after the
    // previous completes, stops at the first error, and completes at once for an empty collection.
    fun buildStartCompletable(files: Collection<Pair<String, String>>): Completable =
        files.map {
            uploadRetryer.retryByLocalPath(it.first, it.second)
        }.run { Completable.concat(this) }

    // Same as buildStartCompletable, but each pair goes to retryByDocId.
    fun buildLinkingCompletable(files: Collection<Pair<Int, String>>): Completable =
        files.map {
            uploadRetryer.retryByDocId(it.first, it.second)
        }.run { Completable.concat(this) }

    fun setCameraPermissionsController(cameraPermissionsController: PermissionChecker) {
        this.cameraPermissionsController = WeakReference(cameraPermissionsController)
    }

    fun setReadStoragePermissionsController(readStoragePermissionsController: StoragePermissionRequester) {
        this.readStoragePermissionsController = WeakReference(readStoragePermissionsController)
    }

    fun setRouter(router: Router) {
        this.router = WeakReference(router)
    }

    // Launches five listeners in scope, one per app event type, each on Dispatchers.IO;
    // unsubscribeEvents cancels them together through the same scope.
    fun subscribeEvents() {
        AppEventsController.launchAllDefault(scope,
            {
                AppEventsController.subscribe<NameListEvent>(Dispatchers.IO) { onUploadStarted(it) }
            },
            {
                AppEventsController.subscribe<DocumentLinkProcessor.DocumentLinkResult.Failure>(Dispatchers.IO) {
                    emitLinkingError(it)
                }
            },
            {
                AppEventsController.subscribe<DocumentLinkProcessor.DocumentLinkResult.Success>(Dispatchers.IO) {
                    emitUploaded(it)
                }
            },
            {
                AppEventsController.subscribe<CountEvent>(Dispatchers.IO) { emitProgress(it) }
            },
            {
                AppEventsController.subscribe<ProgressEvent>(Dispatchers.IO) { onCloudRemoved(it) }
            }
        )
    }

    fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }

    // Throws IllegalStateException if no router is alive. When the controller says a rationale
    // should be shown, the storage screen opens straight away without any request.
    fun checkReadStoragePermission() {
        val router = router.get() ?: error("Router must be set and alive")
        if (readStoragePermissionsController.get()?.shouldShowRationale() == true) {
            router.showReadStorageScreen()
        } else {
            // Otherwise request code 1 is sent, and the result picks the storage screen or the
            // denied screen. The callback reads the router again instead of reusing the one above,
            // because it may be replaced or collected before the result arrives; it also throws if
            // none is alive then.
            readStoragePermissionsController.get()?.requestReadStoragePermissions(
                1,
                { states, _ ->
                    val currentRouter = this.router.get() ?: error("Router must be set and alive")
                    if (states.areAllGranted) {
                        currentRouter.showReadStorageScreen()
                    } else {
                        currentRouter.showReadStorageDenied()
                    }
                }
            )
        }
    }

    // Opens the camera screen directly when the permission is already granted. Otherwise request
    // code 2 is sent, and the callback re-reads the router as the storage check does.
    fun checkCameraPermission() {
        val router = router.get() ?: error("Router must be set and alive")
        if (cameraPermissionsController.get()?.isPermissionGranted()== true) {
            router.showCameraScreen()
        } else {
            cameraPermissionsController.get()?.requestPermission(
                2
            ) { states, _ ->
                val currentRouter = this.router.get() ?: error("Router must be set and alive")
                if (states.areAllGranted) {
                    currentRouter.showCameraScreen()
                } else {
                    currentRouter.showCameraDenied()
                }
            }
        }
    }

    fun onActivityResult(
        requestCode: Int,
        responseCode: Int,
        data: Intent?,
        fragmentManager: FragmentManager?,
        source: String,
        actualFolder: String,
        postUpload: String?
    ) {
        // -1 is Activity.RESULT_OK. For code 3, picked files are shown and remembered, and
        // pendingFiles is overwritten even with null, so an empty pick clears an earlier
        // selection.
        if (requestCode == 3 && responseCode == -1) {
            val files = extractFiles(data)
            if (files != null) {
                router.get()?.showSelectedFiles(files)
            }
            pendingFiles = files
        } else if (requestCode == 4 && responseCode == -1) {
            // The remembered files become an UploadDeleted event; pendingFiles stays set, so a
            // repeated code 4 result emits them again.
            pendingFiles?.let {
                eventsSubject.onNext(createDeleted(it))
            }
        } else {
            // Any other code, and codes 3 or 4 with a non-OK result, go to uploadHelper together
            // with the large-file option controller.
            uploadHelper.processOnActivityResult(
                requestCode,
                responseCode,
                data,
                fragmentManager,
                source,
                actualFolder,
                postUpload,
                largeFileUploadOptionController
            )
        }
    }

    /**
     * Removes the given images as a confirmed removal on the selected-files screen does (result 4 above): an
     * UploadDeleted event, which the album view model answers by dropping the matching items.
     */
    fun removeImages(images: List<DocumentImage>) {
        eventsSubject.onNext(createDeleted(images))
    }

    // Arguments go to NamedPathEvent as cloudPath then localPath, the reverse of this method's
    // parameter order.
    fun publishUploadRequest(localPath: String, cloudPath: String) {
        AppEventsController.postSticky(FileUploadEvent.NamedPathEvent(cloudPath, localPath))
    }
}
