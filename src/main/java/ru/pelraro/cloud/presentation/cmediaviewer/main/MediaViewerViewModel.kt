/*
 * Drives a media viewer screen. init turns a MediaViewerRequest into a paged LiveData of
 * ViewerItem objects, each tagged with a viewer type from the loaded viewer config. It also
 * mirrors the load state of whichever MediaSource currently backs that list. Both streams are
 * republished through two MediatorLiveData whose sources are swapped whenever a new list or data
 * source appears, so retry and invalidateDataSource have nothing to act on until init has built a
 * list. Separately, scheduleAutoUploadBanner starts a coroutine that may emit a delayed banner
 * effect for local files, throttled by a stored last-shown time.
 */
package ru.pelraro.cloud.presentation.cmediaviewer.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.LivePagedListBuilder
import dagger.Lazy
import javax.inject.Inject
import time.Clock
import time.ClockProvider
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import outcome.LoadResult
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.models.item.CloudMediaItemSha1
import ru.pelraro.cloud.presentation.cmediaviewer.main.request.LocalFileMediaRequest
import ru.pelraro.cloud.presentation.cmediaviewer.main.request.MediaViewerRequest
import ru.pelraro.cloud.presentation.cmediaviewer.main.request.StartSkipMediaRequest
import ru.pelraro.cloud.presentation.cmediaviewer.main.sources.MediaSource
import ru.pelraro.cloud.presentation.cmediaviewer.main.sources.MediaSourceFactory
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData
import ru.pelraro.cloud.ui.fileopener.home.openers.R7FileOpener
import ru.pelraro.cloud.ui.splash.autouploadbanner.AutoUploadBannerConfig
import ru.pelraro.cloud.ui.splash.autouploadbanner.SerializedAutoUploadBannerConfig
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.viewer.config.model.ViewerType
import ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.r7office.domain.feature.R7OfficeModel
import viewer.ViewerItem

class MediaViewerViewModel @Inject constructor(
    private val viewerConfigProvider: ViewerConfigProvider,
    private val filesAnalyticsInteractor: FilesAnalyticsInteractor,
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    private val r7FileOpener: Lazy<R7FileOpener>,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
) : BaseViewModel<MediaViewerState, ActivityAction, MediaViewerAction>() {

    private val mutablePagedList = MediatorLiveData<PagedList<ViewerItem>>()
    private val mutableState = MediatorLiveData<LoadResult<Void>>()
    /**
     * The list currently added to mutablePagedList, kept so init and reset can remove it before
     * attaching another.
     */
    private var currentPagedList: LiveData<PagedList<ViewerItem>>? = null
    /**
     * Request of the last init call; an equal request only invalidates the current source instead
     * of rebuilding the list.
     */
    private var mediaRequest: MediaViewerRequest? = null
    /**
     * Written both by the factory callback and by observeDataSource; retry and
     * invalidateDataSource act on whatever it holds.
     */
    private var dataSource: MediaSource? = null
    /**
     * Source whose state LiveData is attached to mutableState, so the next observeDataSource call
     * can detach it.
     */
    private var observedSource: MediaSource? = null
    /**
     * Holds only the most recently scheduled banner job.
     */
    private var autoUploadJob: Job? = null

    val pagedList: LiveData<PagedList<ViewerItem>> = mutablePagedList
    val loadState: LiveData<LoadResult<Void>> = mutableState

    /** The auto-upload banner configs the screen's ItemLoaded effects carry. */
    val autoUploadBanner: Flow<AutoUploadBannerConfig>
        get() = effects.filterIsInstance<MediaViewerAction.ItemLoaded>().map { it.item }

    private val clock2: Clock = ClockProvider.get()

    override fun buildInitialState(): MediaViewerState = MediaViewerState

    /**
     * Events are only translated into effects: OpenAutoUploadSettings becomes
     * AutoUploadBannerRequested and AutoUploadBannerResult becomes Closed.
     */
    override suspend fun handleEvent(event: ActivityAction) {
        when (event) {
            is ActivityAction.OpenAutoUploadSettings -> {
                sendEffect(MediaViewerAction.AutoUploadBannerRequested)
            }

            is ActivityAction.AutoUploadBannerResult -> {
                sendEffect(MediaViewerAction.Closed)
            }
        }
    }

    /**
     * Returns null for a null item or one whose extension the R7 opener rejects; otherwise builds
     * a read-only PUBLIC model, with sha1 set only for CloudMediaItemSha1 items and the share flag
     * read from remote params at call time.
     */
    fun createOfficeModel(
        item: CloudMediaItem?,
        source: String
    ): R7OfficeModel? {
        if (item == null) return null
        if (!r7FileOpener.get().isR7Extension(item)) return null
        return R7OfficeModel(
            canEdit = false,
            extension = item.extension,
            source = source,
            attributes = item.attributes,
            path = item.fullPath,
            name = item.name,
            sha1 = (item as? CloudMediaItemSha1)?.sha1,
            nodeId = null,
            mimeType = item.mimeType,
            modifiedTime = Date(item.modifiedTime),
            size = item.size,
            parentFolder = item.parent,
            isWebLinkEnabled = true,
            type = R7OfficeModel.Source.PUBLIC,
            canShare = remoteParamsProvider.get().r7EditorShareEnabled,
        )
    }

    fun init(mediaRequest: MediaViewerRequest?) {
        if (mediaRequest == null) {
            mutableState.value = LoadResult.failure(IllegalArgumentException("MediaViewerRequest cannot be null!"))
            return
        }
        // Relies on the request's equals, so a new but equal request object also takes this
        // shortcut.
        if (this.mediaRequest == mediaRequest) {
            invalidateDataSource()
            return
        }

        // The config loads inside a coroutine, so the list swap happens later and pagedList keeps
        // emitting the old list until then.
        viewModelScope.launch {
            val config = if (mediaRequest is LocalFileMediaRequest) {
                viewerConfigProvider.loadConfigForLocalFiles()
            } else {
                viewerConfigProvider.loadConfig()
            }

            // Detaching first stops pages of the previous request from reaching pagedList after
            // the swap.
            currentPagedList?.let { mutablePagedList.removeSource(it) }
            this@MediaViewerViewModel.mediaRequest = mediaRequest

            val stateForwarding = ForwardingLiveData<Void>()

            // Placeholders are enabled and pages hold 10 items.
            val pagedListConfig = PagedList.Config.Builder()
                .setEnablePlaceholders(true)
                .setPageSize(PAGE_SIZE)
                .build()

            // A fresh factory per request; its callback records every source it creates, and map
            // wraps each CloudMediaItem with the viewer type found in the config.
            val newPagedList: LiveData<PagedList<ViewerItem>> = LivePagedListBuilder(
                MediaSourceFactory(mediaRequest, stateForwarding) { source ->
                    dataSource = source
                }.map { item ->
                    ViewerItem(
                        cloudMediaItem = item,
                        viewerType = config.findViewerType(item)
                    )
                },
                pagedListConfig
            ).setInitialLoadKey((mediaRequest as StartSkipMediaRequest).countAfterSkip)
                .build()

            currentPagedList = newPagedList
            currentPagedList?.let { newList ->
                mutablePagedList.addSource(newList) {
                    mutablePagedList.value = it
                    observeDataSource(it, stateForwarding)
                }
            }
        }
    }

    fun trackMediaOpened(
        place: String,
        cloudMediaItem: CloudMediaItem,
    ) {
        filesAnalyticsInteractor.sendOpenFolderEvent(cloudMediaItem.fullPath, cloudMediaItem.name, place, false)
    }

    private fun observeDataSource(
        it: PagedList<ViewerItem>?,
        stateForwarding: ForwardingLiveData<Void>
    ) {
        // A null list changes nothing and keeps the current state source attached.
        it ?: return
        // The previously observed source must be removed, otherwise its state would keep feeding
        // mutableState.
        observedSource?.let { source -> mutableState.removeSource(source.state) }
        dataSource = it.dataSource as? MediaSource
        observedSource = dataSource
        // MediatorLiveData.addSource throws when the same LiveData is added again with a different
        // observer, so each source is removed before being re-added; when the list's data source
        // is not a MediaSource, stateForwarding supplies the state instead.
        dataSource?.let { dataSource ->
            mutableState.removeSource(dataSource.state)
            mutableState.addSource(dataSource.state) { mutableState.value = it }
        } ?: run {
            mutableState.removeSource(stateForwarding)
            mutableState.addSource(stateForwarding) { mutableState.value = it }
        }
    }

    /**
     * Cancels only the job from the latest scheduleAutoUploadBanner call.
     */
    fun cancelAutoUploadJob() {
        autoUploadJob?.cancel()
    }

    fun invalidateDataSource() {
        dataSource?.invalidate()
    }

    /**
     * This detaches the current paged list from pagedList and clears references; state sources
     * stay attached until the next init call replaces them.
     */
    fun reset() {
        currentPagedList?.let { mutablePagedList.removeSource(it) }
        currentPagedList = null
        dataSource = null
        mediaRequest = null
    }

    /**
     * The remote flag is read at call time; a new job replaces the stored reference without
     * cancelling the previous one.
     */
    fun scheduleAutoUploadBanner(mediaRequest: MediaViewerRequest) {
        if (remoteParamsProvider.get().isAutoUploadBannerEnabled()) {
            autoUploadJob = launchAutoUploadBannerJob(
                mediaRequest,
                preferencesProvider.get(),
                viewerConfigProvider,
                remoteParamsProvider.get(),
            )
        }
    }

    private fun launchAutoUploadBannerJob(
        mediaRequest: MediaViewerRequest,
        preferencesProvider: Preferences,
        viewerConfigProvider: ViewerConfigProvider,
        remoteParams: RemoteParams,
    ): Job {
        return viewModelScope.launch {
            val isLocalMedia = mediaRequest is LocalFileMediaRequest
            val isAutoUploadEnabled = preferencesProvider.isAutoUploadEnabled()
            val isAutoUploadGeneralStateEnable = autoUploadSettingsRepository.getGeneralAutoUploadState()
            // Only local requests get a viewer type; for other requests it stays null, which makes
            // shouldShowBanner false.
            val viewerType = if (mediaRequest is LocalFileMediaRequest) {
                viewerConfigProvider.loadConfigForLocalFiles().findViewerType(mediaRequest.mediaItem)
            } else {
                null
            }

            // Items of type 122 never get the banner
            val shouldShowBanner = viewerType != null &&
                    viewerType != ViewerType.UNSUPPORTED &&
                    (mediaRequest as? LocalFileMediaRequest)?.mediaItem?.mimeType != 122

            // Exits early unless the request is local, the auto-upload preference is on, the
            // general auto-upload state is false and the banner is allowed for the item.
            if (!isLocalMedia || !isAutoUploadEnabled || isAutoUploadGeneralStateEnable || !shouldShowBanner) {
                return@launch
            }

            // Malformed or missing JSON decodes to null and ends the job without an effect.
            val autoUploadBannerConfig = decodeAutoUploadBannerConfig(remoteParams.getAutoUploadBannerConfig())
                ?: return@launch

            // Compares the time since the last showing with the configured period; with now 10000,
            // last shown 3000 and period 5000, the gap of 7000 exceeds 5000, so the banner shows.
            val shouldShow = (
                    clock2
                        .now() - preferencesProvider
                        .getLastAutoUploadBannerShownTime()
                    ) > autoUploadBannerConfig.params.period

            if (shouldShow) {
                // The shown time is stored only after the effect is sent, so cancelling during the
                // delay leaves the stored time unchanged.
                delay(autoUploadBannerConfig.params.delay)
                sendEffect(MediaViewerAction.ItemLoaded(autoUploadBannerConfig))
                preferencesProvider.setLastAutoUploadBannerShownTime(
                    clock2
                        .now()
                )
            }
        }
    }

    /**
     * Delegates to the current source and does nothing before a source exists.
     */
    fun retry() {
        dataSource?.retry()
    }

    companion object {
        private const val PAGE_SIZE = 10
    }

    /**
     * Any exception during decoding, not just a JSON syntax error, yields null.
     */
    private fun decodeAutoUploadBannerConfig(config: String): AutoUploadBannerConfig? =
        try {
            Json.decodeFromString<SerializedAutoUploadBannerConfig>(config).toAutoUploadBannerConfig()
        } catch (e: Exception) {
            null
        }

    /**
     * evsaNixJson is passed on as its toString text, while id and params are copied unchanged.
     */
    private fun SerializedAutoUploadBannerConfig.toAutoUploadBannerConfig() =
        AutoUploadBannerConfig(
            this.id,
            this.evsaNixJson.toString(),
            this.params
        )
}
