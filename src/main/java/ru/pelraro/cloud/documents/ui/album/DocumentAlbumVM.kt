/*
 * Drives a document album screen: it loads a document's images once, then merges a live stream of
 * upload events into one sorted list of item states held in State. Upload events come from the
 * uploading interactor and from the removals of bound cursors. Both are observed on the foreground
 * scheduler and routed through onUploadStatus, which filters each event, builds a state for it,
 * and either replaces the item with the same case-insensitive cloud path or prepends it, then
 * re-sorts. init must run first, because it stores the document id that linking needs. A map from
 * cloud path to local path, filled when loading or failure items are built, later supplies local
 * paths to linking items.
 */
package ru.pelraro.cloud.documents.ui.album

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.documents.domain.DocumentImage
import ru.pelraro.cloud.documents.domain.DocumentImagesInteractor
import ru.pelraro.cloud.documents.domain.DocumentsInteractor
import ru.pelraro.cloud.documents.domain.DocumentsProcessor
import ru.pelraro.cloud.documents.domain.UploadingInteractor
import ru.pelraro.cloud.documents.repo.DocumentCursor
import ru.pelraro.cloud.documents.utils.Page
import ru.pelraro.cloud.library.viewmodel.viewmodel.ViewModelWithSchedulers
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class DocumentAlbumVM @AssistedInject constructor(
    private val documentsInteractor: DocumentsInteractor,
    private val documentImagesInteractor: DocumentImagesInteractor,
    private val documentProcessor: DocumentsProcessor,
    @Assisted private val documUploadingInteractor: UploadingInteractor,
    @Assisted private val analytics: Analytics.DocumentAnalytics,
    @Assisted("backScheduler") backScheduler: Scheduler,
    @Assisted("foreScheduler") foreScheduler: Scheduler
) : ViewModelWithSchedulers<DocumentAlbumVM.State>(DEFAULT_STATE, foreScheduler, backScheduler) {

    /**
     * Screen state: data is the sorted item list, wait shows that a load or activation is running,
     * and error holds the last failure from loading or activation.
     */
    data class State(
        val data: List<DocumentLinkState>,
        val needSuggestActivation: Boolean,

        val wait: Boolean,
        val error: Throwable?,
        val activated: Boolean
    )

    @AssistedFactory
    interface Factory {
        fun create(
            documUploadingInteractor: UploadingInteractor,
            analytics: Analytics.DocumentAnalytics,
            @Assisted("backScheduler") backScheduler: Scheduler,
            @Assisted("foreScheduler") foreScheduler: Scheduler
        ): DocumentAlbumVM
    }

    companion object {
        /**
         * Starts in the waiting state with no items, no error and no activation prompt.
         */
        val DEFAULT_STATE =
            State(emptyList(), false, true, null, false)
    }

    private val disposables2 = CompositeDisposable()

    // does nothing unless replaced
    private var stateLogger: (String, String) -> Unit = { _, _ -> }
    /**
     * Filled by createLoadingState and createFailureState, and read by createCopyState and
     * createCloudItem when an event carries no local path.
     */
    private val cloudPathToLocalPath = mutableMapOf<String, String>()

    /**
     * Set to true once a completed, deleted or failed upload event passes the filter in
     * onUploadStatus, and never reset.
     */
    var uploadActivityStarted = false
        private set
    private var documentId: Int? = null

    fun getUploadingInteractor(): UploadingInteractor = documUploadingInteractor

    /**
     * Items are split into image items and all others. The images are removed through the
     * interactor. Non-image items that are PathsState and have a local path get a new upload
     * request, and any without a local path are skipped.
     */
    fun processSelection(selected: List<DocumentLinkState>) {
        val items = selected.groupBy { it is DocumentLinkState.ImageState }
        documUploadingInteractor.removeImages(
            items.get(true)
                ?.filterIsInstance<DocumentLinkState.ImageState>()
                ?.map { it.image } ?: emptyList())

        val unselected = items.get(false)?.filterIsInstance<DocumentLinkState.PathsState>()
        unselected?.forEach {
            val localPath = it.localPath ?: return@forEach
            documUploadingInteractor.publishUploadRequest(localPath, it.cloudPath)
        }
    }

    /**
     * The upload subscription is added before the id check, so it is already running when a null
     * id makes the call throw.
     */
    fun init(documentId: Int?) {
        this.documentId = documentId

        addSubscription { subscribeUploads() }

        documentId ?: throw IllegalStateException("can't start without document")
        // Logs every state change through stateLogger, which is a no-op unless it is replaced.
        liveState.observeForever { stateLogger("invoked_state", it.toString()) }

        setState { copy(wait = true) }
        addSubscription { loadDocumentImages(documentId) }
    }

    /**
     * The prompt is cleared whatever the answer. Only a positive answer starts activation, and
     * wait is shown until it finishes.
     */
    fun onActivationSuggestResult(it: Boolean) {
        setState { copy(needSuggestActivation = false) }
        if (it) {
            setState { copy(wait = true) }
            addSubscription { activateDocuments() }
        }
    }

    fun resumeUploads() {
        documUploadingInteractor.subscribeEvents()
    }

    fun pauseUploads() {
        documUploadingInteractor.unsubscribeEvents()
    }

    /**
     * FailureState items restart their upload and LinkingErrorState items retry linking. A kind
     * with no items in the selection starts no subscription.
     */
    fun retryItems(selected: List<DocumentLinkState>) {
        selected.filterIsInstance<DocumentLinkState.FailureState>().takeIf { it.isNotEmpty() }
            ?.let { failed -> addSubscription { startUpload(failed) } }

        selected.filterIsInstance<DocumentLinkState.LinkingErrorState>().takeIf { it.isNotEmpty() }
            ?.let { notLinked -> addSubscription { uploadCopies(notLinked) } }
    }

    fun retryFailedFiles(files: List<DocumentLinkState>) {
        files.filterIsInstance<DocumentLinkState.PathsState>().forEach {
            it.localPath?.let { path ->
                documUploadingInteractor.publishUploadRequest(path, it.cloudPath)
            }
        }
    }

    /**
     * Returns the position the interactor assigns to the stored cursor. The cursor's removals then
     * feed the same onUploadStatus path as upload events.
     */
    fun bindCursor(cursor: DocumentCursor): Int {
        val dataPosition = documentImagesInteractor.storeCursor(cursor)
        addSubscription { subscribeCursor(cursor) }
        return dataPosition
    }

    override fun onCleared() {
        super.onCleared()
        documUploadingInteractor.dispose()
        disposables2.dispose()
    }

    /**
     * On success the screen stops waiting and is marked activated. On failure the error is stored
     * in the state.
     */
    private fun activateDocuments() = applyCompletableSchedulers(
        documentsInteractor.enableRecognition(Analytics.DocumentAnalytics.Source.EMPTY_DOCUMENT)
    )
        .subscribe(
            { setState { copy(wait = false, activated = true) } },
            { error -> setState { copy(wait = false, error = error) } }
        )

    /**
     * Upload errors are ignored. Once the start completes, each item is shown as loading at 0
     * percent.
     */
    private fun startUpload(items: List<DocumentLinkState.FailureState>)
            = documUploadingInteractor
        .buildStartCompletable(items.map { Pair(it.localPath, it.cloudPath) })
        .subscribe({ onUploadStarted(items) }, {})

    private fun onUploadStarted(fileStates: List<DocumentLinkState.FailureState>) {
        fileStates.map { createProgressItem(it.localPath, it.cloudPath, 0) }.forEach { publishItem(it) }
    }

    /**
     * Requires documentId to have been set by init. Each cloud path is paired with the document id
     * for linking.
     */
    private fun uploadCopies(items: List<DocumentLinkState.LinkingErrorState>)
            = documUploadingInteractor
        .buildLinkingCompletable(items.map { Pair(documentId!!, it.cloudPath) })
        .subscribe({ onUploadCopied(items) }, {})

    /**
     * After linking succeeds, each item becomes a LinkingState that keeps its local path.
     */
    private fun onUploadCopied(fileStates: List<DocumentLinkState.LinkingErrorState>) {
        fileStates.map { createCloudItem(it.cloudPath, it.localPath) }.forEach { publishItem(it) }
    }

    private fun subscribeCursor(cursor: DocumentCursor)
            = cursor.removals
        .observeOn(foregroundScheduler)
        .subscribe { onUploadStatus(it) }

    private fun subscribeUploads()
            = documUploadingInteractor.observeEvents().observeOn(foregroundScheduler).subscribe { onUploadStatus(it) }

    /**
     * Events for a path with no non-image item are dropped unless they are one of the four
     * transient kinds. For example, progress for an unknown path is ignored, but a failure for an
     * unknown path adds a new item.
     */
    private fun onUploadStatus(status: UploadingInteractor.InteractorEvent) {
        stateLogger("invoked_sample", "path: " + status.cloudPath + " local " + status.localPath + " " + status.javaClass.name)
        if (hasCloudItemFor(status).not() && status.isTransientStatus().not()) {
            return
        }

        status.markProgress()
        val item = findItemFor(status)
        // An existing LinkingState only accepts deletion or copy events, and an existing
        // ImageState only accepts deletion. This keeps finished items from going back to a
        // progress state.
        if (!status.shouldPublish(item)) return

        stateLogger("invoked_sample", "status: $status")

        when (status) {

            is UploadingInteractor.InteractorEvent.UploadStarted ->
                setState { withData(data.withoutStatusItem(status)) }
            is UploadingInteractor.InteractorEvent.UploadDeleted ->
                setState { withData(data.filterNot { matchesDeletion(it, status) }) }

            is UploadingInteractor.InteractorEvent.UploadCompleted -> {
                // The item is first shown as linking. The image is fetched only if no ImageState
                // for this path exists yet.
                publishItem(createCloudItem(status.cloudPath, null))
                if (hasLoadedItem(status.cloudPath).not()) {
                    linkCloudImage(status.nodeId, status.cloudPath)
                }
            }

            is UploadingInteractor.InteractorEvent.UploadCloudItem -> {
                publishItem(createCloudItem(status.cloudPath, null))
            }

            is UploadingInteractor.InteractorEvent.UploadProgress ->
                publishItem(createProgressItem(status.localPath ?: throw NullPointerException(), status.cloudPath, status.percent))

            is UploadingInteractor.InteractorEvent.UploadFailed ->
                publishItem(createProgressItem(status.localPath ?: throw NullPointerException(), status.cloudPath, 0))

            is UploadingInteractor.InteractorEvent.UploadCopied -> {
                val item = createCopyState(status.statusCode, null, status.cloudPath, status.nodeId, status.localPath)
                publishItem(item)
            }

            is UploadingInteractor.InteractorEvent.UploadError2 ->
                publishItem(createFailureState(status.statusCode, status.localPath ?: throw NullPointerException(), status.cloudPath))
        }
    }

    /**
     * Compares the exact runtime class, so subclasses of these three event types do not set the
     * flag.
     */
    private fun UploadingInteractor.InteractorEvent.markProgress() {
        if (listOf(
                UploadingInteractor.InteractorEvent.UploadCompleted::class.java,
                UploadingInteractor.InteractorEvent.UploadDeleted::class.java,
                UploadingInteractor.InteractorEvent.UploadFailed::class.java
            ).contains(this.javaClass))
            uploadActivityStarted = true
    }

    private fun UploadingInteractor.InteractorEvent.isTransientStatus() =
            this is UploadingInteractor.InteractorEvent.UploadError2
                    || this is UploadingInteractor.InteractorEvent.UploadCopied
                    || this is UploadingInteractor.InteractorEvent.UploadFailed
                    || this is UploadingInteractor.InteractorEvent.UploadDeleted

    private fun UploadingInteractor.InteractorEvent.shouldPublish(item: DocumentLinkState?) =
            if (item is DocumentLinkState.LinkingState) {
                (this is UploadingInteractor.InteractorEvent.UploadDeleted
                        || this is UploadingInteractor.InteractorEvent.UploadCopied)
            } else if (item is DocumentLinkState.ImageState) {
                this is UploadingInteractor.InteractorEvent.UploadDeleted
            } else {
                true
            }

    /**
     * Image items are ignored, so only upload-related items count as an existing entry for the
     * event's path.
     */
    private fun hasCloudItemFor(status: UploadingInteractor.InteractorEvent): Boolean {
        return currentState.data.firstOrNull {
            it !is DocumentLinkState.ImageState && it.cloudPath.pathsEqual(status.cloudPath)
        } != null
    }

    private fun findItemFor(status: UploadingInteractor.InteractorEvent): DocumentLinkState? {
        return currentState.data.firstOrNull { it.cloudPath.pathsEqual(status.cloudPath) }
    }

    /**
     * Every published item goes through updatedItems, so at most a prepend or replace happens
     * before the whole list is re-sorted.
     */
    private fun publishItem(newState: DocumentLinkState) {
        setState { withData(updatedItems(newState).sortedBy { it.sortKey() }) }
    }

    /**
     * Paths are compared case-insensitively, so "/Doc/A.JPG" matches "/doc/a.jpg".
     */
    private fun hasLoadedItem(cloudPath: String): Boolean {
        return currentState.data.filterIsInstance<DocumentLinkState.ImageState>().any {
            it.cloudPath.pathsEqual(cloudPath)
        }
    }

    private fun String.pathsEqual(other: String) = lowercase() == other.lowercase()

    /**
     * Matches any two items whose cloud paths are equal ignoring case. The image-specific check
     * adds no extra cases.
     */
    private fun isSameItem(it: DocumentLinkState, imageState: DocumentLinkState)
            = (it is DocumentLinkState.ImageState && isSameCloudImage(it, imageState)) || imageState.cloudPath.pathsEqual(it.cloudPath)

    private fun isSameCloudImage(original: DocumentLinkState.ImageState, other: DocumentLinkState)
            = other is DocumentLinkState.ImageState && original.cloudPath.pathsEqual(other.cloudPath)

    /**
     * Cloud images must match a deleted entry on both node id and hash. Images from copies match
     * on hash alone. Items that are not images are never removed by this check.
     */
    private fun matchesDeletion(it: DocumentLinkState, deleteEvent: UploadingInteractor.InteractorEvent.UploadDeleted): Boolean {
        if (it is DocumentLinkState.ImageState && it.image is DocumentImage.Cloud) {
            val image = it.image as DocumentImage.Cloud
            return deleteEvent.images.map { deleted -> Pair(deleted.nodeId, deleted.cloudFile.hashString) }
                .contains(Pair(image.nodeId, image.cloudFile.hashString))
        }
        if (it is DocumentLinkState.ImageState && it.image is DocumentImage.FromCopy) {
            val image = it.image as DocumentImage.FromCopy
            return deleteEvent.images.map { deleted -> deleted.cloudFile.hashString }.contains(image.cloudFile.hashString)
        }
        return false
    }

    /**
     * Removes only the upload items for the path and keeps any loaded image with the same path.
     */
    private fun List<DocumentLinkState>.withoutStatusItem(fileStatus: UploadingInteractor.InteractorEvent)
            = filterNot { current ->
                current !is DocumentLinkState.ImageState && current.cloudPath.pathsEqual(fileStatus.cloudPath)
            }

    /**
     * Every data update also hides the activation prompt. withEmptyState sets the prompt again
     * afterwards.
     */
    private fun withData(data: List<DocumentLinkState>)
            = currentState.copy(data = data, needSuggestActivation = false)

    /**
     * The id is widened to Long for the page request. Errors go to setError, which stops the wait.
     */
    private fun loadDocumentImages(documentId: Int) = applySingleSchedulers(documentImagesInteractor
        .getDocumentPage(documentId.toLong()))
        .subscribe(::dataLoaded, ::setError)

    /**
     * An empty page shows the activation prompt path only when the processor is disabled.
     * Otherwise it just clears images and stops waiting.
     */
    private fun dataLoaded(result: Page<DocumentImage>) {
        if (result.isEmpty()) {
            if (!documentProcessor.enabled) {
                setState { withEmptyState() }
            } else {
                setState { withoutImages() }
            }
        } else {
            setState { withSortedPage(result) }
        }
    }

    /**
     * Tracks the empty-document view only while the prompt is not already shown.
     */
    private fun trackActivation() {
        if (currentState.needSuggestActivation.not()) {
            analytics.trackDocumentView(Analytics.DocumentAnalytics.Source.EMPTY_DOCUMENT)
        }
    }

    private fun State.withoutImages() =
            withData(data.filterNot { it is DocumentLinkState.ImageState })  // reject ready item states
                .copy(wait = false, error = null)

    /**
     * The prompt is suggested only when no upload items remain and the id is not Int.MIN_VALUE.
     */
    private fun State.withEmptyState(): State {
        trackActivation()
        val items = data.filterNot { it is DocumentLinkState.ImageState }  // reject ready item states
        return copy(
                data = items,
                needSuggestActivation = items.isEmpty() && documentId != Int.MIN_VALUE,
                wait = false,
                error = null
        )
    }

    private fun setError(err: Throwable) {
        setState { copy(wait = false, error = err) }
    }

    /**
     * Replaces the whole list with image items, so upload items present before the page arrived
     * are dropped.
     */
    private fun withSortedPage(page: Page<DocumentImage>)
            = page
                .map(::createImageItem)
                .sortedBy { it.sortKey() }
                .run(::withData)
                .run { copy(wait = false, error = null) }

    private fun createImageItem(image: DocumentImage) = DocumentLinkState.ImageState(image)

    /**
     * Keys start with a digit that orders the groups: failures, then linking errors, loading,
     * linking, and finally images. For example, "0/b.jpg" sorts before "2/a.jpg". Images sort by
     * the string form of their date in milliseconds.
     */
    private fun DocumentLinkState.sortKey() = when(this) {
        is DocumentLinkState.FailureState           -> "0${this.cloudPath}"
        is DocumentLinkState.LinkingErrorState      -> "1${this.cloudPath}"
        is DocumentLinkState.LoadingState           -> "2${this.cloudPath}"
        is DocumentLinkState.LinkingState           -> "3${this.cloudPath}"
        is DocumentLinkState.ImageState             -> "9${this.image.cloudFile.date.time}"
    }

    // replaces the matching item or puts the new one at the top
    private fun State.updatedItems(newState: DocumentLinkState): List<DocumentLinkState> =
            if (data.firstOrNull { isSameItem(it, newState) } != null) {
                // Every matching item is replaced, and the list keeps its order until publishItem
                // sorts it.
                data.map { current -> if (isSameItem(current, newState)) newState else current }
            } else {
                listOf(newState) + data
            }

    /**
     * Progress never moves backwards. If the current item is loading at 40 and an event reports
     * 10, the new item keeps 40. The local path is also recorded for later linking items.
     */
    private fun createLoadingState(localPath: String, cloudPath: String, progress: Int): DocumentLinkState.LoadingState {
        val current = currentState.data.firstOrNull { it.cloudPath.pathsEqual(cloudPath) }
        val actualProgress =
                if (current is DocumentLinkState.LoadingState && current.progress > progress) current.progress else progress
        return DocumentLinkState.LoadingState(localPath, cloudPath, actualProgress).apply {
            cloudPathToLocalPath[cloudPath] = localPath
        }
    }

    /**
     * When no local path is passed, it falls back to the one recorded for this cloud path, which
     * may be null.
     */
    private fun createCopyState(statusCode: Int?,
                                error: Throwable?,
                                cloudPath: String,
                                nodeId: String?,
                                localPath: String? = null): DocumentLinkState.LinkingErrorState {
        return DocumentLinkState.LinkingErrorState(
                statusCode,
                error,
                cloudPath,
                nodeId,
                localPath ?: cloudPathToLocalPath[cloudPath]
        )
    }

    /**
     * Records the local path so a later linking or copy state for this cloud path can reuse it.
     */
    private fun createFailureState(statusCode: Int?, localPath: String, cloudPath: String)
            = DocumentLinkState.FailureState(statusCode, localPath, cloudPath).apply {
                cloudPathToLocalPath[cloudPath] = localPath
            }

    private fun createCloudItem(cloudPath: String, localPath: String? = null)
            = DocumentLinkState.LinkingState(cloudPath, localPath ?: cloudPathToLocalPath[cloudPath])

    private fun createProgressItem(localPath: String, cloudPath : String, progress: Int): DocumentLinkState
            = createLoadingState(localPath, cloudPath, progress)

    /**
     * The image is fetched on the background scheduler. On success the linking item is replaced by
     * an ImageState with the same path. On failure a LinkingErrorState with status code -1 keeps
     * the error so the user can retry.
     */
    private fun linkCloudImage(nodeId: String, cloudPath: String) {
        addSubscription {
            documentImagesInteractor
                .getDocumentImage(nodeId)
                .subscribeOn(getBackgroundScheduler())
                .observeOn(foregroundScheduler)
                .subscribe({
                    stateLogger("invoked_sample", "loaded: ${it.cloudFile.hashString}")
                    publishItem(createImageItem(it))
                }, {
                    stateLogger("invoked_sample", "linking error: $cloudPath")
                    publishItem(createCopyState(-1, it, cloudPath, nodeId))
                })
        }
    }
}
