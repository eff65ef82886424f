/*
 * Shows a preview card for one EPUB book, either a local file or a cloud item that is first
 * downloaded into the download cache. At construction it reads the media item from saved state,
 * loads it, and publishes a Loading, Error or Success state. Success carries the file info,
 * whether reading has started (looked up by the file's MD5) and whether to show a read hint. The
 * hint depends on a remote flag, on the interactor's shared hint-mode and shown-file records, and
 * on `isCurrent`. Events and `setIsCurrent` recompute or clear parts of the Success state.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub

import transfer.DownloadRequestFactory
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.cache3.CachedFile
import app.cache3.DownloadCache
import epub.preview.PreviewEvent
import epub.preview.PreviewState
import vk.team.cloud.logger.facade.CloudLogger
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.rx2.asFlow
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.models.item.CloudMediaItemDeepLink
import ru.pelraro.cloud.models.item.LocalFileMediaItem
import ru.pelraro.cloud.net.exceptions.NetworkException
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.ui.mediaviewer.main.ViewerClickRegistry
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.viewer.core.api.FileInfo
import team.vk.viewer.core.data.FileFormat
import team.vk.viewer.core.data.repositories.BookRepository
import team.vk.viewer.core.extensions.md5Hash
import javax.inject.Inject

class EpubViewerViewModelImpl @Inject constructor(
    private val context: Context,
    private val epubPreviewInteractor: EpubPreviewInteractor,
    private val savedStateHandle: SavedStateHandle,
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    private val bookRepository: BookRepository,
) : BaseViewModel<PreviewState, PreviewEvent, Nothing>() {

    /**
     * Cloud items are downloaded through this repository, but the finished file is read back
     * through `DownloadCache.getInstance()` in `openCloudEpub`.
     */
    private val downloadCache = RepositoryInjection.getDownloadRepository()

    /**
     * Set by [setIsCurrent]; the read hint is only shown while this is true.
     */
    private var isCurrent: Boolean = false

    /**
     * Loading starts at construction, so the first state can be emitted before `setIsCurrent` is
     * ever called; `setIsCurrent` later recomputes the hint.
     */
    init {
        loadMediaItem()

        viewModelScope.launch {
            // When the interactor reports that a different file is current, this preview's hint is
            // cleared; a null file id or this preview's own id leaves the state untouched.
            epubPreviewInteractor.getCurrentFileFlow().collect { currentFileId ->
                val state = getCurrentState() ?: return@collect

                if (currentFileId != null && currentFileId != state.fileId())
                    resetState()
            }
        }
    }

    /**
     * Deep-link items become Public cloud files and carry their deep-link flag as `isSingleFile`;
     * every other item becomes a Home file. Both point at the cached local copy and its sha1.
     */
    private fun buildFileInfo(item: CloudMediaItem, fileReader: CachedFile): FileInfo {
        return when (item) {
            is CloudMediaItemDeepLink -> {
                FileInfo.CloudFile.Public(
                    fileFormat = FileFormat.epub,
                    localFilePath = fileReader.file.absolutePath,
                    cloudFileFolder = item.parent,
                    cloudFileName = item.name,
                    shaKey = fileReader.sha1,
                    size = item.size,
                    isSingleFile = item.isDeepLink,
                )
            }
            else -> {
                FileInfo.CloudFile.Home(
                    FileFormat.epub,
                    fileReader.file.absolutePath,
                    item.parent,
                    item.name,
                    fileReader.sha1,
                    item.size,
                )
            }
        }
    }

    /**
     * Returns null while the state is Loading or Error, so callers that need a loaded book stop
     * early.
     */
    private fun getCurrentState(): PreviewState.Success? = state.value as? PreviewState.Success

    private fun resetState() {
        val state = (getCurrentState() ?: return)
            .copy(
                showReadHint = false,
            )

        setState { state }
    }

    /**
     * Hashing runs on the IO dispatcher because it reads the whole file. Only
     * FileNotFoundException is turned into false; other errors propagate to the caller.
     */
    private suspend fun isBookReadingStarted(
        path: String,
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            val md5 = File(path).md5Hash()
            bookRepository.isBookReadingStarted(md5)
        } catch (e: FileNotFoundException) {
            CloudLogger.cLogE(e) { "EpubViewerViewModelImpl" }
            false
        }
    }

    /**
     * The checks run cheapest first. The remote flag, `isCurrent` and the already-shown flag can
     * each veto the hint before any file is hashed. Example: in READING_NOT_STARTED mode, an
     * unopened book that is current and not yet hinted gives true.
     */
    private suspend fun isHintShowingNeeded(fileId: EpubFileId): Boolean {
        val isOpenHintFT = remoteParamsProvider.get().isEpubReadHintEnabled()
        val isHintShown = epubPreviewInteractor.hintShown

        if (!isOpenHintFT || !isCurrent || isHintShown)
            return false

        // If the interactor has recorded a different current file, this preview must not show its
        // hint.
        val currentFile = epubPreviewInteractor.getCurrentFile()
        if (currentFile != null && currentFile != fileId)
            return false

        val isBookReadingStarted = isBookReadingStarted(fileId.filePath)

        return when (epubPreviewInteractor.getHintShowing()) {
            EpubHintShowing.READING_NOT_STARTED -> !isBookReadingStarted
            EpubHintShowing.READING_STARTED -> isBookReadingStarted
            EpubHintShowing.DONT_SHOW -> false
        }
    }

    private fun loadMediaItem() {
        // The `!!` throws if the fragment arguments lack this key, so the view model cannot be
        // created without a media item.
        val mediaItem = savedStateHandle.get<CloudMediaItem>("EXTRA_C_MEDIA_DATA")!!

        if (mediaItem is LocalFileMediaItem) {
            openLocalEpub(mediaItem)
        } else {
            openCloudEpub(mediaItem)
        }
    }

    /**
     * Marks the file as shown in the interactor before hiding the hint, so later
     * `isHintShowingNeeded` calls see `hintShown` and keep it hidden.
     */
    private fun onHintDismissed() {
        val fileId = (getCurrentState() ?: return).fileId()
        epubPreviewInteractor.onFileShown(fileId)
        resetState()
    }

    private fun reportLoadError(isPublic: Boolean, error: Throwable?) {
        setState { buildErrorState(error, isPublic) }
    }

    /**
     * Walks the cause chain recursively. Example: an exception whose cause is a NetworkException
     * counts as a network error.
     */
    private fun isNetworkError(e: Throwable?): Boolean {
        return if (e != null) {
            e is NetworkException || isNetworkError(e.cause)
        } else {
            false
        }
    }

    private fun buildErrorState(
        error: Throwable?,
        isPublicFile: Boolean,
    ): PreviewState.Error {
        val isNetworkError = isNetworkError(error)
        return PreviewState.Error(
            isPublicFile,
            isNetworkError,
        )
    }

    private fun openCloudEpub(mediaItem: CloudMediaItem): Job {
        // The flow is built and collected on the IO dispatcher, and Loading is published before
        // the download starts.
        return viewModelScope.launch(Dispatchers.IO) {
            setState { PreviewState.Loading }

            downloadCache.download(mediaItem)
                .asFlow()
                .catch { reportLoadError(mediaItem is CloudMediaItemDeepLink, it) }
                .onCompletion {
                    val fileInfo = DownloadRequestFactory.create(mediaItem, "").fileInfo
                    // A null reader means nothing for this hash is in the cache; no Success state
                    // is then published.
                    val fileReader = DownloadCache.getInstance().open(context, fileInfo.getHash())
                    if (fileReader != null) {
                        showBookInfo(
                            fileInfo = buildFileInfo(mediaItem, fileReader),
                            fileSize = mediaItem.size,
                            fileTimeMs = mediaItem.modifiedTime,
                            cloudFileName = mediaItem.name,
                            isPublicFile = mediaItem is CloudMediaItemDeepLink,
                        )
                    }
                }.collect()
        }
    }

    private fun openLocalEpub(mediaItem: LocalFileMediaItem) {
        val fileInfo = FileInfo.LocalFile(FileFormat.epub, mediaItem.fullPath)
        showBookInfo(
            fileInfo = fileInfo,
            fileSize = mediaItem.size,
            fileTimeMs = mediaItem.modifiedTime,
            cloudFileName = mediaItem.name,
            isPublicFile = false,
        )
    }

    /**
     * Reading status and the hint are computed before the single Success state is set.
     */
    private fun showBookInfo(
        fileInfo: FileInfo,
        fileSize: Long,
        fileTimeMs: Long,
        cloudFileName: String,
        isPublicFile: Boolean,
    ) = viewModelScope.launch {
        val isBookReadingStarted = isBookReadingStarted(fileInfo.filePath)
        val fileId = EpubFileId(fileInfo.filePath, cloudFileName)
        val showReadHint = isHintShowingNeeded(fileId)

        setState {
            PreviewState.Success(
                fileInfo = fileInfo,
                fileSizeBytes = fileSize,
                modifiedTime = fileTimeMs,
                cloudFileName = cloudFileName,
                isPublicFile = isPublicFile,
                isReadingStarted = isBookReadingStarted,
                showReadHint = showReadHint,
            )
        }

        // The interactor is told the hint was shown only after the state carrying it has been set.
        if (showReadHint)
            epubPreviewInteractor.onHintShowed(fileId)
    }

    /**
     * Builds the same id that `showBookInfo` and `isHintShowingNeeded` use, so comparisons with
     * the interactor's current file stay consistent.
     */
    fun PreviewState.Success.fileId(): EpubFileId {
        return EpubFileId(fileInfo.filePath, cloudFileName)
    }

    override suspend fun handleEvent(event: PreviewEvent) {
        when (event) {
            // Close reloads the item from saved state from the beginning.
            PreviewEvent.Close -> loadMediaItem()
            PreviewEvent.Open -> {
                // Reopening re-checks whether reading started, since the book may have been read
                // since the state was built; the state captured at that moment is copied.
                viewModelScope.launch {
                    val state = getCurrentState() ?: return@launch

                    val isBookReadingStarted = isBookReadingStarted(state.fileInfo.filePath)

                    setState { state.copy(isReadingStarted = isBookReadingStarted) }
                }
            }
            PreviewEvent.Share -> ViewerClickRegistry.performClick()
            PreviewEvent.Back -> onHintDismissed()
            PreviewEvent.Retry -> onHintDismissed()
        }
    }

    /**
     * Loading is the starting state until `loadMediaItem` publishes Success or Error.
     */
    override fun buildInitialState(): PreviewState {
        return PreviewState.Loading
    }

    fun setIsCurrent(isCurrent: Boolean) {
        // The flag is stored before the state check, so a Success built later by `showBookInfo`
        // still sees it.
        this.isCurrent = isCurrent

        val state = getCurrentState() ?: return

        // Recomputes the hint against the state captured above; becoming not current yields false
        // and hides the hint.
        viewModelScope.launch {
            val fileId = state.fileId()
            val showReadHint = isHintShowingNeeded(fileId)

            setState { state.copy(showReadHint = showReadHint) }

            if (showReadHint)
                epubPreviewInteractor.onHintShowed(state.fileId())
        }
    }

    companion object
}
