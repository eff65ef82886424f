/*
 * Holds the shared state of an image viewer's pages and sends its analytics. The current page's
 * ViewerItemState lives in pageDataLiveData, and pageState maps it for the pages; the fullscreen
 * calls and setPageData both write it through the same hint rule, based on usageCount. Zoom
 * analytics run on a coroutine that first looks up the file's public link, while the other
 * analytics calls go to the injected FilesAnalyticsInteractor. fromFragment and fromActivity take
 * the instance from the activity's ViewModelProvider, so every page in one activity shares it.
 */
package ru.pelraro.cloud.presentation.imageviewer

import ui.holder.IntHolder
import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.metrics2.ViewerTimeSpentTracker
import outcome.LoadResult
import ru.pelraro.cloud.faces.data.api.ApiResult
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.cloud.analytics.AnalyticsTracker
import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor
import ru.pelraro.cloud.interactors.weblink.WebLinkInteractorV2
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.presentation.livedata.ContentLiveData
import ru.pelraro.cloud.presentation.livedata.ClearingLiveData
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.ui.viewer.StoryOpenViewerContract
import ru.pelraro.cloud.utils.Preferences
import javax.inject.Inject

class ImagePageViewModel @Inject constructor(app: Application?, appMetricsTracker: AppMetricsTracker): AndroidViewModel(app!!) {

    /**
     * Fed page changes by onPageChanged and stop events by handleConfigurationChange.
     */
    private val metricsTracker = ViewerTimeSpentTracker(appMetricsTracker)
    private var analyticsSent = false //guards against counting the usage more than once

    /**
     * Stores the page state wrapped in LoadResult.success; pageData and pageState both read from
     * this one holder.
     */
    val pageDataLiveData = ForwardingLiveData<ViewerItemState>()
    // events to be consumed by page
    private val pageActionLiveData = ClearingLiveData<IntHolder>()
    /**
     * Read once at construction, so a write made by recordUsage does not change it for this
     * instance, and every hint check here uses the count as it was when the viewer opened.
     */
    private val usageCount = Preferences.getInstance().x0()

    private val webLinkInteractor = WebLinkInteractorV2(RepositoryInjection.provideWebLinkRepository())

    /**
     * -1 until set; setFullScreenState uses it as the position only when no page state has been
     * posted yet.
     */
    var currentIndex = -1
    /**
     * Field-injected, so any analytics method below throws UninitializedPropertyAccessException if
     * it is called before injection.
     */
    @Inject lateinit var filesAnalyticsInteractor: FilesAnalyticsInteractor

    val pageData: ContentLiveData<ViewerItemState>
        get() = pageDataLiveData

    val pageActions: ForwardingLiveData<IntHolder>
        get() = pageActionLiveData

    fun setPageAction(pageAction: IntHolder) {
        // Assigns value synchronously, so this must be called on the main thread.
        pageActionLiveData.value = LoadResult.success(pageAction)
    }

    /**
     * Does nothing for a null file; otherwise it switches to IO because getPublicId may call the
     * web link repository before the event is logged.
     */
    fun sendUseZoomAnalytics(source: String, file: CloudFile?, fileId: String) {
        file?.let {
            viewModelScope.launch(Dispatchers.IO) {
                val idPublic = getPublicId(file)
                AnalyticsTracker.logEvent(
                    "main_function",
                    "use_zoom_photo",
                    mapOf(
                        "place" to source,
                        "id_public" to idPublic,
                        "extension" to file.getFileExtension(),
                        "id_file" to fileId,
                    )
                )
            }
        }
    }

    // Resolves the file's public link id, "none" when there is none
    private suspend fun getPublicId(file: CloudFile): String {
        // The public link is looked up only for files that are not trashed; trashed files report
        // "none" without a repository call. A failed lookup also yields "none".
        val publicId = if (!file.isTrashed) {
            // getOrNull turns a failed lookup into null, which becomes "none" on the next line.
            val webLinkInfo = webLinkInteractor.getWebLink(file.path, file.name).getOrNull()
            webLinkInfo?.getPublicLinkId() ?: "none"
        } else "none"
        return publicId
    }

    /**
     * The hint rule is usageCount <= 2, read at construction, so this affects only view models
     * created later.
     */
    fun disableZoomHints() {
        // a large usage count keeps the hint hidden
        Preferences.getInstance().c7(99999)
    }

    /**
     * The page state as the pages of the first viewer read it: the page id and whether the controls
     * show (the state's visibility flag is the fullscreen one, so controls show when it is off).
     */
    val pageState: LiveData<ApiResult<ImageViewerState>?> = pageDataLiveData.map { result ->
        result?.data?.let { ApiResult.success(ImageViewerState(it.position, !it.isVisible)) }
    }

    /** Leaves fullscreen on the current page: the controls show. */
    fun onShowMenu() {
        setFullScreenState(false)
    }

    /** Enters fullscreen on the current page: the controls hide. */
    fun onHideMenu() {
        setFullScreenState(true)
    }

    /**
     * Keeps the position, loading and hint flags of the current state and replaces only
     * fullscreen; the fourth argument is always reset to false. With no state, currentIndex 3 and
     * usageCount 1, onHideMenu posts ViewerItemState(3, true, false, false, true).
     */
    private fun setFullScreenState(fullscreen: Boolean) {
        val state = pageDataLiveData.value?.data
        setPageData(
            ViewerItemState(
                state?.position ?: currentIndex,
                fullscreen,
                state?.isLoading ?: false,
                false,
                state?.isSelected ?: (usageCount <= 2)
            )
        )
    }

    /**
     * Mutates the caller's object: with usageCount 5, an isSelected of true becomes false before
     * it is posted, so the hint can be cleared here but never forced on.
     */
    fun setPageData(pageData: ViewerItemState) {
        //show the hint only during the first runs
        pageData.isSelected = pageData.isSelected && usageCount <= 2

        pageDataLiveData.value = LoadResult.success(pageData)
    }

    /**
     * Runs at most once per instance; it passes usageCount + 1 from the construction-time value,
     * so each viewer session counts once.
     */
    fun recordUsage() {
        if (!analyticsSent) {
            analyticsSent = true
            Preferences.getInstance().c7(usageCount + 1)
        }
    }

    fun isHintVisible(): Boolean =
        if (pageDataLiveData.value != null) pageDataLiveData.value!!.data!!.isSelected else usageCount <= 2

    fun sendMediaItemAnalytics(cloudMediaItem: CloudMediaItem) {
        // Only hands the item to the interactor; nothing is sent here.
        filesAnalyticsInteractor.setCurrentItem(cloudMediaItem)
    }

    fun trackViewerClosed() {
        // Called when the viewer closes, so the interactor can send the events it has held back.
        filesAnalyticsInteractor.sendPendingEvents()
    }

    fun onPageChanged(index: Int, extensionOfCurrentFile: String) {
        // Forwards the new index and file extension to the time-spent tracker.
        metricsTracker.onPageSelected(index, extensionOfCurrentFile)
    }

    companion object {

        @JvmStatic
        fun fromFragment(fragment: Fragment): ImagePageViewModel {
            // Resolves through the fragment's activity, so all pages share the activity-scoped
            // instance; it throws if the fragment is not attached.
            return fromActivity(fragment.activity)
        }

        @JvmStatic
        fun fromActivity(activity: FragmentActivity?): ImagePageViewModel {
            return ViewModelProvider(activity!!).get(ImagePageViewModel::class.java)
        }
    }

    /**
     * Called on the viewer's delete action ([place] is the viewer's open type). This view model
     * holds no file list or page source to reload, so nothing is refreshed here.
     */
    fun onRefresh(place: String) {
    }

    fun sendFileActionAnalytics(place: String, fileName: String, path: String) {
        // The interactor takes the path before the file name, which is the reverse of this
        // method's parameter order.
        filesAnalyticsInteractor.sendFileEvent(
            place,
            path,
            fileName
        )
    }

    fun sendStoryOpenAnalytics(
        place: String,
        idPublic: String,
        isLocal: Boolean,
        localPlace: String,
        mediaItem: CloudMediaItem,
        storyData: StoryOpenViewerContract.StoryData?
    ) {

        // Open event carrying the story contract data; sendStoryAnalytics sends the variant built
        // from a StoryCoverDTO.
        filesAnalyticsInteractor.sendOpenFileEvent(
            place = place,
            mediaItem = mediaItem,
            idPublic = idPublic,
            storyData = storyData,
            isLocal = isLocal,
            localPlace = localPlace
        )
    }

    fun sendQuickZoomAnalytics(place: String) {
        // Quick download to the device, tagged with the "quick" type.
        filesAnalyticsInteractor.sendDownloadEvent(
            place = place,
            destination = "local",
            typeDownload = "quick"
        )
    }

    fun sendLocalActionAnalytics(place: String) {
        // No typeDownload is passed, so the interactor's default applies.
        filesAnalyticsInteractor.sendDownloadEvent(
            place = place,
            destination = "local_action"
        )
    }

    fun handleConfigurationChange(isChangingConfiguration: Boolean) {
        // Passes the configuration-change flag straight to the tracker's onStop.
        metricsTracker.onStop(isChangingConfiguration)
    }

    fun sendStoryAnalytics(
        place: String,
        idPublic: String,
        isLocal: Boolean,
        localPlace: String,
        mediaItem: CloudMediaItem,
        story: StoryCoverDTO?
    ) {
        filesAnalyticsInteractor.sendFileOpenEvent(
            place,
            mediaItem,
            idPublic,
            story,
            isLocal,
            localPlace
        )
    }

    fun sendEditAnalytics(
        idPublic: String,
        place: String,
        isEdit: Boolean,
        isStories: Boolean,
        idStory: String?,
        typeStory: String?,
        isFullRender: Boolean,
        mediaItem: CloudMediaItem
    ) {
        // idPublic and place are positional; the remaining flags and story fields are passed by
        // name.
        filesAnalyticsInteractor.sendOpenViewerEvent(
            idPublic,
            place,
            isEdit = isEdit,
            isFullRender = isFullRender,
            isStories = isStories,
            idStory = idStory,
            typeStory = typeStory,
            mediaItem = mediaItem
        )
    }
}
