/*
 * Runs a single image viewer screen: it looks the image up in the cache, falls back to a remote
 * thumbnail, and downloads the original once zoom passes a threshold. Cache lookup and remote
 * thumb loading share thumbDisposable, so starting either one disposes the other's pending
 * subscription, while originalDisposable keeps a second original download from starting. Raw
 * results pass through toResult into an immutable State, and each change pushes Unit as the view
 * state so the view rereads result, errorState and isProgress. The thumbLoader stage decides
 * whether a remote thumb is still needed and whether a result counts as original.
 */
package ru.pelraro.cloud.presentation.awesomes

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import download.DownloadManager
import app.fileid.FileIdFactory
import io.reactivex.disposables.Disposable
import io.reactivex.w_2
import original.DownloadTarget
import original.OriginalImageLoader
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.imageviewer.ViewerFile
import ru.pelraro.cloud.imageviewer.subscaleview.ImageSource2 as ImageSource
import ru.pelraro.cloud.presentation.auth.EventBaseEvoViewModel
import ru.pelraro.cloud.utils.SchedulerProvider
import ru.pelraro.cloud.utils.cache.fresco.cache.CacheListChoice
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import ru.pelraro.cloud.utils.thumbs.adapter.viewer.LoadingStage
import ru.pelraro.cloud.utils.thumbs.adapter.viewer.ThumbLoader
import thumbrequest.MetaLoadListener

class AwesomesImageViewerViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : EventBaseEvoViewModel(application, savedStateHandle) {

    /**
     * Shared by findCache and loadRemoteThumb; each disposes the previous subscription before
     * replacing it.
     */
    private var thumbDisposable: Disposable? = null
    /**
     * A non-null, undisposed value means an original download is running, and loadOriginal then
     * skips.
     */
    private var originalDisposable: Disposable? = null

    private val imageRepository = DownloadManager.getRepository()
    private val thumbLoader = ThumbLoader()

    /**
     * Both this and cacheThumbLevel use !!, so construction throws if the saved state lacks the
     * extra.
     */
    val viewerFile =
        savedStateHandle.get<ViewerFile>("extra_viewer_file")!!

    private val source: String = Analytics.fixSource(savedStateHandle.get<String>("EXTRA_SOURCE"))

    private val cacheThumbLevel =
        savedStateHandle.get<CacheListChoice>("EXTRA_CACHE_THUMB_LEVEL")!!

    private val fileId = FileIdFactory.create(viewerFile.sha1, viewerFile.nodeId)

    // debug
    private val fileIdString = fileId.getId()

    /**
     * When true, the cache lookup already asks for the original, and zooming never starts a
     * separate download.
     */
    private val shouldLoadOriginal = viewerFile.isOriginalRequired() || viewerFile.isOriginalLocal()

    private val isOffline = false

    private val thumbRequest = MetaLoadListener(
        source,
        ThumbRequestSource.VIEWER_IMAGE
    )

    /**
     * Set as soon as findCache starts, so it reads true even while the lookup is pending or after
     * it fails.
     */
    var isCacheChecked = false
        private set

    /**
     * thumbLoader is declared above this block, so it exists before the stage is set.
     */
    init {
        thumbLoader.updateStage(LoadingStage.THUMB_SMALL_LOADING_REQUIRED)
    }

    private var state = State.initial()
    val result get() = state.result

    /**
     * Built from the current state on each read, so it reflects the latest isError and t.
     */
    val errorState get() = ErrorState(state.isError, state.t)
    val isProgress get() = state.isProgress

    /**
     * Read when each result is built, so isOriginal reflects the stage at conversion time.
     */
    private fun isOriginalLoaded() = thumbLoader.currentStage() == LoadingStage.ORIGINAL_IS_LOADED

    /**
     * The view state is only a change signal; the real data is read through the getters over
     * state.
     */
    override fun createInitialState(): Any {
        onCreateInitialState()
        return Unit
    }

    // Hook invoked before the initial view state is returned; does nothing here.
    protected fun onCreateInitialState() {}

    private fun loadOriginal() {
        log("[AwesomesImageViewerVM] Original load start $fileIdString")

        // Prevents duplicate downloads when zoom events arrive repeatedly during one download.
        val disp = originalDisposable
        if (disp != null && !disp.isDisposed) {
            log("[AwesomesImageViewerVM] OriginalImage loading. ReRequest skip $fileIdString")
            return
        }

        showProgress()

        // Builds the download target and fetches it using the background and main schedulers from
        // SchedulerProvider, then reports to onOriginalLoaded or onOriginalLoadFailed.
        originalDisposable = w_2
            .D { createOriginalRequest() }
            .z { loadOriginalBitmap(it) }
            .W(SchedulerProvider.background())
            .K(SchedulerProvider.main())
            .U(
                { onOriginalLoaded(it) },
                { onOriginalLoadFailed(it) })
    }

    private fun createOriginalRequest(): DownloadTarget =
        OriginalImageLoader.createTarget(viewerFile, null)

    private fun loadOriginalBitmap(it: DownloadTarget) = imageRepository.download(it)

    private fun onOriginalLoaded(b: DownloadTarget) {
        log("[AwesomesImageViewerVM] Original image load success $fileIdString")

        // The downloaded target is not shown directly; a fresh cache lookup picks up the original
        // and tags it through the current stage.
        findCache()
    }

    private fun onOriginalLoadFailed(e: Throwable?) {
        log("[AwesomesImageViewerVM] Original image load fail $fileIdString")

        // Unlike showError, this only updates state and emits no view event.
        setError(e as Exception)
    }

    /**
     * For example, zoom 2.0 with shouldLoadOriginal false and stage not ORIGINAL_IS_LOADED starts
     * loadOriginal; zoom 1.5 does not.
     */
    fun onZoomChanged(zoom: Float) {
        if (zoom > 1.5f &&
            !shouldLoadOriginal &&
            !isOriginalLoaded()
        ) {
            loadOriginal()
        }
    }

    private fun loadRemoteThumb() {
        log("[AwesomesImageViewerVM] Remote thumb load start $fileIdString")
        showProgress()

        // Disposing first keeps a stale callback from overwriting a newer result.
        thumbDisposable?.dispose()
        thumbDisposable = thumbLoader
            .loadThumb(viewModelScope, viewerFile, fileId, cacheThumbLevel, thumbRequest)
            .R0(SchedulerProvider.background())
            .u0(SchedulerProvider.main())
            .N0({ onRemoteThumbLoaded(it) }, { onRemoteThumbFailed(it) })
    }

    private fun onRemoteThumbLoaded(bitmap: Bitmap) {
        log("[AwesomesImageViewerVM] Remote thumb load success $fileIdString")
        // The loaded value is a Bitmap, so toResult yields a BitmapResult and never null here.
        showResult(toResult(bitmap)!!)
    }

    private fun onRemoteThumbFailed(e: Throwable?) {
        log("[AwesomesImageViewerVM] Remote thumb load fail $fileIdString")
        showError(e as Exception)
    }

    fun findCache() {
        isCacheChecked = true

        log("[AwesomesImageViewerVM] Cache find start $fileIdString")

        thumbDisposable?.dispose()
        thumbDisposable = thumbLoader.
            findCache(viewModelScope, viewerFile, shouldLoadOriginal, fileId, thumbRequest)
            .W(SchedulerProvider.background())
            .K(SchedulerProvider.main())
            .U({ onCacheFound(it) }, { onCacheFindFailed(it) })
    }

    /**
     * A Unit result means nothing was cached and triggers a remote load; a cached image is shown,
     * and a remote thumb is also fetched when the stage still needs one.
     */
    private fun onCacheFound(it: Any) {
        log("[AwesomesImageViewerVM] Find cache success $fileIdString State: ${thumbLoader.currentStage().name}")

        val result = toResult(it)
        if (result == null) {
            loadRemoteThumb()
        } else {
            if (thumbLoader.needsRemoteThumb()) {
                // The showResult call below runs after this and resets the progress flag that this
                // call sets.
                loadRemoteThumb()
            }
            showResult(result)
        }
    }

    private fun onCacheFindFailed(e: Throwable?) {
        log("[AwesomesImageViewerVM] Find cache fail $fileIdString State: ${thumbLoader.currentStage().name}")

        showError(e as Exception)
    }

    /**
     * Disposes both subscriptions so no callback touches state after the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        thumbDisposable?.dispose()
        originalDisposable?.dispose()
    }

    private fun setError(e: Throwable?) {
        updateState { withError(e) }
    }

    /**
     * Emits a Load event carrying the error, in addition to updating state.
     */
    private fun showError(e: Throwable?) {
        state = state.withError(e)
        setViewEvent(ViewEvent.Load(e))
        setViewState(Unit)
    }

    /**
     * Emits Load with no error; withResult clears progress and error flags.
     */
    private fun showResult(result: ImageResult) {
        state = state.withResult(result)
        setViewEvent(ViewEvent.Load())
        setViewState(Unit)
    }

    private fun showProgress() {
        updateState { restart() }
    }

    /**
     * A null input matches no branch and throws like any other unsupported type.
     */
    private fun toResult(rawResult: Any?): ImageResult? = when (rawResult) {
        is Unit -> null
        is String -> ImageResult.PathResult(rawResult, isOriginalLoaded())
        is Bitmap -> ImageResult.BitmapResult(rawResult, isOriginalLoaded())
        else -> throw IllegalStateException("rawData unsupported")
    }

    /**
     * Every state change goes through here or the show methods, so the view is always signalled
     * after state is replaced.
     */
    private inline fun updateState(crossinline update: State.() -> State) {
        val oldState = state
        val newState = update.invoke(oldState)
        state = newState

        setViewState(Unit)
    }

    // Messages are only built; nothing writes them out.
    @Suppress("UNUSED_PARAMETER")
    private fun log(message: String) {
    }

    sealed class ViewEvent {
        data class Load(
            val e: Throwable? = null
        ) : ViewEvent()
    }

    data class State(
        val isProgress: Boolean,
        val isError: Boolean,

        val t: Throwable?,
        val result: ImageResult?
    ) {
        companion object {
            fun initial() = State(
                isProgress = false,
                isError = false,
                t = null,
                result = null
            )
        }

        /**
         * isError is true only without a result, so a failure after an image is shown keeps the
         * image and hides the error.
         */
        fun withError(t: Throwable?): State {
            return copy(
                isProgress = false,
                isError = this.result == null,
                t = t
            )
        }

        /**
         * Starts from initial(), so progress, error and throwable are all cleared.
         */
        fun withResult(value: ImageResult): State {
            return initial().copy(result = value)
        }

        /**
         * Progress shows only while no result exists; isError and t are kept unchanged.
         */
        fun restart(): State {
            return copy(
                isProgress = when (result != null) {
                    true -> false
                    false -> true
                }
            )
        }
    }

    /**
     * isOriginal records whether the original had finished loading when the result was built.
     */
    sealed class ImageResult(
        val isOriginal: Boolean
    ) {
        class PathResult(
            private val path: String,
            isOriginal: Boolean
        ) : ImageResult(isOriginal) {

            override fun getImageSource(): ImageSource = ImageSource.uri(path)
        }

        class BitmapResult(
            private val bitmap: Bitmap,
            isOriginal: Boolean
        ) : ImageResult(isOriginal) {

            override fun getImageSource(): ImageSource = ImageSource.bitmap(bitmap)

        }

        abstract fun getImageSource(): ImageSource
    }

    data class ErrorState(
        val isVisible: Boolean,
        val t: Throwable?
    )

    companion object
}
