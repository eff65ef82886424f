/*
 * Presenter for an image viewer screen that turns app-wide events into calls on its attached
 * ImageViewerView. Connecting to a view cancels earlier subscriptions in the shared scope and
 * starts one collector per event type on the main dispatcher. Each collector calls a public handle
 * method, which passes the event through dispatch or postOrCollect to a private apply method that
 * updates the view. EXIF loading is two steps: a NameEvent2 makes showExifInfo read the file and
 * publish a ViewerEventOne, a type this presenter also subscribes to and then renders.
 * Disconnecting cancels the scope again.
 */
package ru.pelraro.cloud.feature.imageviewer.ui

import io.reactivex.Completable
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.DownloadAdded
import ru.pelraro.cloud.service.events.DownloadEvent
import ru.pelraro.cloud.service.events.DownloadFailed
import ru.pelraro.cloud.service.events.FacesDetected
import ru.pelraro.cloud.service.events.FileIdErrorEvent
import ru.pelraro.cloud.service.events.FileOperationStarted
import ru.pelraro.cloud.service.events.FileSelected
import ru.pelraro.cloud.service.events.NameEvent2
import ru.pelraro.cloud.service.events.PathFailure
import ru.pelraro.cloud.service.events.UploadFailed
import ru.pelraro.cloud.service.events.ViewerEventOne
import ru.pelraro.cloud.ui.base.BasePresenter
import ru.pelraro.cloud.utils.ExifUtils
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RxSchedulers
import vk.team.cloud.logger.facade.CloudLogger

/**
 * The default scope uses a SupervisorJob, so one collector failing does not cancel the others.
 * Passing in a scope lets callers choose the dispatcher and lifetime.
 */
class ImageViewerFragmentPresenter(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : BasePresenter<ImageViewerView>(), ImageViewerPresenter2 {
    /**
     * Reads EXIF from the local file and publishes the result as a ViewerEventOne rather than
     * calling the view directly. A null local path publishes a ViewerEventOne built with no
     * arguments.
     */
    private fun showExifInfo(fileAbsolutePath: String?, fullCloudFilePath: String) {
        try {
            if (fileAbsolutePath == null) {
                AppEventsController.launchPublish(ViewerEventOne())
                return
            }
            // Needs an attached view for its context. The non-null assertion throws
            // NullPointerException when the view is detached, and the IOException catch below does
            // not handle that.
            val context = view!!.context
            val exifData = ExifUtils.readExifInfo(context, fileAbsolutePath)
            AppEventsController.launchPublish(ViewerEventOne(
                fullCloudFilePath,
                exifData.dateTime,
                exifData.pixelWidth,
                exifData.pixelHeight,
                exifData.megapixels,
                exifData.make,
                exifData.model,
                exifData.latLong
            ))
        } catch (e: IOException) {
            // When reading fails, nothing is published, so the view gets no EXIF update for this
            // file.
            e.printStackTrace()
        }
    }
    fun showCloudFile(event: FileIdErrorEvent) = dispatch(event) { handleFileOpen(it) }
    fun handleProgressEvent(event: DownloadAdded) = dispatch(event) { applyProgressEvent(it) }
    fun handleCountEvent(event: DownloadFailed) = dispatch(event) { applyCountEvent(it) }
    fun handleRemoveEvent(event: DownloadEvent) = dispatch(event) { applyRemoveEvent(it) }
    fun handleCloudFileLoad(event: UploadFailed) = dispatch(event) { applyCloudFileLoad(it) }
    fun handleCloudFileSuccess(event: FileSelected) = dispatch(event) { applyCloudFileSuccess(it) }
    /**
     * These two go through postOrCollect while the rest use dispatch.
     */
    fun handleImageInfoEvent(event: PathFailure) = postOrCollect(event) { applyImageInfoEvent(it) }
    fun handleFacesEvent(event: FacesDetected) = postOrCollect(event) { sortAndShowFaces(it) }
    fun handleExifEvent(event: ViewerEventOne) = dispatch(event) { applyExifEvent(it) }
    fun handleExifFetchEvent(event: NameEvent2) = dispatch(event) { applyExifFetchEvent(it) }
    fun handleSettingsEvent(event: FileOperationStarted) = dispatch(event) { applySettingsEvent(it) }

    // Each event type is collected in its own coroutine of the presenter scope
    private fun subscribeEvents() {
        // Each lambda is a separate subscription, launched in the presenter scope so that
        // cancelScope stops them all together.
        AppEventsController.launchAllDefault(scope,
            {
                AppEventsController
                    .subscribe<FileIdErrorEvent>(Dispatchers.Main) { showCloudFile(it) }
            },
            {
                AppEventsController
                    .subscribe<DownloadAdded>(Dispatchers.Main) { handleProgressEvent(it) }
            },
            {
                AppEventsController
                    .subscribe<DownloadFailed>(Dispatchers.Main) { handleCountEvent(it) }
            },
            {
                AppEventsController
                    .subscribe<DownloadEvent>(Dispatchers.Main) { handleRemoveEvent(it) }
            },
            {
                AppEventsController
                    .subscribe<UploadFailed>(Dispatchers.Main) { handleCloudFileLoad(it) }
            },
            {
                AppEventsController
                    .subscribe<FileSelected>(Dispatchers.Main) { handleCloudFileSuccess(it) }
            },
            {
                AppEventsController
                    .subscribe<PathFailure>(Dispatchers.Main) { handleImageInfoEvent(it) }
            },
            {
                AppEventsController
                    .subscribe<FacesDetected>(Dispatchers.Main) { handleFacesEvent(it) }
            },
            {
                AppEventsController
                    .subscribe<ViewerEventOne>(Dispatchers.Main) { handleExifEvent(it) }
            },
            {
                AppEventsController
                    .subscribe<NameEvent2>(Dispatchers.Main) { handleExifFetchEvent(it) }
            },
            {
                AppEventsController
                    .subscribe<FileOperationStarted>(Dispatchers.Main) { handleSettingsEvent(it) }
            }
        )
    }

    private fun handleFileOpen(event: FileIdErrorEvent) {
        CloudLogger.logDebug(javaClass.name) { getFileOpenFailMessage() }
        // All seven arguments are null, which clears the details panel before the title is set
        // from the event's name and path.
        view?.showDetails(null, null, null, null, null, null, null)
        view?.showTitle(CloudFileSystemObject.joinPath(event.name, event.path))
    }

    private fun applyProgressEvent(event: DownloadAdded) {
        view?.showMessage(event.name)
    }

    private fun applyCountEvent(event: DownloadFailed) {
        view?.showLoadError(event.path, event.error)
    }

    private fun applyRemoveEvent(event: DownloadEvent) {
        view?.onDownloadingSuccess(event.name)
    }

    private fun applyCloudFileLoad(event: UploadFailed) {
        CloudLogger.logDebug(javaClass.name) { getCloudFileLoadFailMessage() }
        view?.showFileMenu(null, null, false)
    }

    private fun applyCloudFileSuccess(event: FileSelected) {
        CloudLogger.logDebug(javaClass.name) { getCloudFileSuccessMessage() }
        val cloudFile = event.file
        // The trashed flag is passed through so the menu can show trash-specific actions.
        view?.showFileMenu(null, cloudFile, cloudFile.isTrashed)
    }

    private fun applyImageInfoEvent(event: PathFailure) {
        CloudLogger.cLogD(clazz = javaClass) { getImageInfoLogMessage() }
        view?.showFaces(event.path, null)
    }

    private fun sortAndShowFaces(event: FacesDetected) {
        // Faces with the most photos go first
        try {
            // sortWith sorts event.faces in place, so the view below gets the sorted list.
            // Comparing face2 to face1 reverses the order, so counts 3, 7, 5 become 7, 5, 3.
            event.faces.sortWith { face1, face2 -> face2.countPhoto.compareTo(face1.countPhoto) }
        } catch (e: Exception) {
            // If sorting throws, the faces are still shown, in whatever order the list was left.
            e.printStackTrace()
        }

        // The view calls are wrapped in a Completable subscribed on the main-thread scheduler.
        // view?.let reads the view once, so both calls reach the same instance or neither runs.
        Completable.fromAction {
            view?.let { view ->
                view.showFaces(event.path, event.faces)
                view.showImageInfo(event.path, event.image, event.faces)
            }
        }
            .subscribeOn(RxSchedulers.mainThread())
            .subscribe()
    }

    private fun applyExifEvent(event: ViewerEventOne) {
        val exifFileId = event.path
        // With no path, only the bare metadata is shown. With a path, the details are shown,
        // followed by either the location or the title.
        if (exifFileId == null) {
            view?.showImageMetadata(
                event.dateTime, event.pixelWidth, event.pixelHeight,
                event.megapixels, event.make, event.model
            )
        } else {
            view?.showDetails(
                exifFileId, event.dateTime, event.pixelWidth, event.pixelHeight,
                event.megapixels, event.make, event.model
            )
            val latLong = event.latLong
            if (latLong != null) {
                // The first two elements of latLong are used as the two coordinates, so the array
                // must hold at least two values.
                view?.showLocation(event.path, latLong[0], latLong[1])
            } else {
                view?.showTitle(event.path)
            }
        }
    }

    private fun applyExifFetchEvent(event: NameEvent2) {
        CloudLogger.logDebug(javaClass.name) { getExifFetchLogMessage(event) }
        // The stripped value is used to read the local file, and the original name is kept as the
        // cloud path in the published event. If stripping yields null, showExifInfo publishes the
        // argument-less event.
        val stripedPath = FileUtils.stripFileUriPrefix(event.name)
        showExifInfo(stripedPath, event.name)
    }

    private fun applySettingsEvent(event: FileOperationStarted) {
        // Progress is hidden only when the preference asks for it. Otherwise this event has no
        // effect.
        if (Preferences.getInstance().shouldHideViewerProgress()) {
            view?.hideProgress()
        }
    }

    override fun disconnectFromView() {
        super.disconnectFromView()
        // The base class detaches first, then every collector launched in the scope is cancelled.
        unsubscribeEvents()
    }

    override fun connectToView(view: ImageViewerView?) {
        super.connectToView(view)
        // Cancelling before subscribing means calling connectToView more than once does not leave
        // two collectors running for the same event type.
        unsubscribeEvents()
        subscribeEvents()
    }

    private fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }

    override fun loadImage(fullCloudFilePath: String) {
        CloudLogger.logDebug(ImageViewerFragmentPresenter::class.java.name) { getRequestImageInfoLogMessage() }
        // Only starts the request. Nothing is returned here, and any result reaches the view only
        // through the subscribed events.
        CloudServiceHelper.recognizeFaces(fullCloudFilePath)
    }

    /**
     * These fixed strings are used only as debug log messages.
     */
    private fun getCloudFileLoadFailMessage() = "1376 GetCloudFileWithAttributesFail"
    private fun getCloudFileSuccessMessage() = "1376 GetCloudFileWithAttributesSuccess"
    private fun getRequestImageInfoLogMessage() = "yyy kkk requestImageInfo"
    private fun getImageInfoLogMessage() = "1659 get image info"
    private fun getFileOpenFailMessage() = "1376 XM1 FAIL"
    private fun getExifFetchLogMessage(event: NameEvent2) = "Fetching exif for ${event.name}"
}
