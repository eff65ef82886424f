/*
 * Builds the cleanup root screen by combining hub content, auto-upload settings, the session
 * banner-dismissal flag and an in-flight enabling flag into one StateFlow. UI events become
 * navigation through one buffered channel and snackbars through another. A coroutine started in
 * init watches the auto-upload status and shows the "still uploading" snackbar at most once until
 * a non-uploading status clears sessionState.isDismissed. While auto-upload is being enabled,
 * enablingFlag marks the banner busy and suppresses that snackbar, and autoUploadRequested keeps
 * suppressing it until the success snackbar closes. Analytics calls are deduplicated by
 * per-instance booleans and the last reported source and state.
 */
package team.vk.cloud.cleanup.impl.root

import cleanup.analytics.CleanupAnalytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cleanup.autoupload.AutoUploadController2 as AutoUploadController
import cleanup.autoupload.AutoUploadToggleState as AutoUploadState
import cleanup.autoupload.AutoUploadStatus
import collections.isCollectionsEnabled
import dagger.hilt.android.lifecycle.HiltViewModel
import defaults.ConfigProvider
import kotlinx.collections.immutable.toImmutableList
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import app.cleanup.media.CleanupMediaCategory
import app.cleanup.media.CleanupMediaOverview
import onboarding.sectionOnboardingUrl
import session.AutoUploadSessionState
import team.vk.cloud.cleanup.api.autoupload.CleanupAutoUploadPlace
import team.vk.cloud.cleanup.api.config.AutoUploadGeneralState
import team.vk.cloud.cleanup.api.config.CleaningSectionConfig
import team.vk.cloud.cleanup.impl.analytics.CleaningNoFilesState
import team.vk.cloud.cleanup.impl.analytics.CleaningScreenState
import team.vk.cloud.cleanup.impl.analytics.CleaningStatus
import team.vk.cloud.cleanup.impl.analytics.CleaningTab
import team.vk.cloud.cleanup.impl.analytics.CleanupOnboardingSource
import team.vk.cloud.cleanup.impl.analytics.CleanupTrashAction
import team.vk.cloud.cleanup.impl.collections.CleanupCollection
import team.vk.cloud.cleanup.impl.media.CleanupHubContent
import team.vk.cloud.cleanup.impl.media.ObserveCleanupHubContentUseCase
import team.vk.cloud.cleanup.impl.permissions.CleaningPhotoGalleryAccess
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType
import javax.inject.Inject

@HiltViewModel
class CleanupRootViewModel @Inject constructor(
    cleanupConfigProvider: ConfigProvider,
    observeHubContent: ObserveCleanupHubContentUseCase,
    private val autoUploadController: AutoUploadController,
    private val sessionState: AutoUploadSessionState,
    private val analytics: CleanupAnalytics
) : ViewModel() {

    /**
     * The config is read once at construction, so every derived flag below stays fixed for the
     * lifetime of this ViewModel.
     */
    private val cleanupConfig: CleaningSectionConfig = cleanupConfigProvider.get()
    private val cleanupSettings = cleanupConfig.phone
    private val autoUploadAvailable = cleanupSettings.autoUploadAvailable
    private val autoUploadSupportsEmptyState = cleanupSettings.autoUploadSupportsEmptyState
    private val bannerEnabled = cleanupSettings.bannerEnabled
    /**
     * When auto-upload is unavailable, a default AutoUploadGeneralState is used instead. This
     * value feeds both the hub content use case and the collections check in the initial state.
     */
    private val autoUploadGeneralState = if (autoUploadAvailable) cleanupSettings.autoUploadGeneralState else AutoUploadGeneralState()
    private val canOpenOnboarding = cleanupConfig.sectionOnboardingUrl() != null

    /**
     * Becomes true after a successful enable and is reset when the enabled snackbar closes. While
     * it is true, an Uploading status does not trigger the still-uploading snackbar.
     */
    private var autoUploadRequested: Boolean = false
    /**
     * Guards the openProgress event so it fires only on the first loading Content state passed to
     * onStateLoaded.
     */
    private var emptyStateShown: Boolean = false
    private var headerShown: Boolean = false
    /**
     * Guards widgetPhotoShow so it fires once, and only after photos are present.
     */
    private var startedAnalyticsSent: Boolean = false
    /**
     * Guards widgetVideoShow so it fires once, and only after videos are present.
     */
    private var completedAnalyticsSent: Boolean = false
    private var fileResultShown: Boolean = false
    /**
     * Holds the last reported source and screen state, so reportState skips a cleaningShow that
     * repeats both.
     */
    private var lastSource: String? = null
    private var lastCleaningState: CleaningScreenState? = null

    /**
     * Each trySend into these BUFFERED channels fails only when the buffer is full. receiveAsFlow
     * hands each item to a single collector.
     */
    private val effectChannel = Channel<CleanupNavigation>(Channel.BUFFERED)
    val effects: Flow<CleanupNavigation> = effectChannel.receiveAsFlow()
    private val dialogChannel = Channel<CleanupEffect>(Channel.BUFFERED)
    val dialogs: Flow<CleanupEffect> = dialogChannel.receiveAsFlow()

    /**
     * True while uploadForPlace is running. It feeds the banner's busy look and blocks a second
     * enable and the uploading snackbar.
     */
    private val enablingFlag = MutableStateFlow(false)

    private val hubContent = observeHubContent(autoUploadGeneralState)

    /**
     * Any upstream emission rebuilds the whole view state through buildState.
     * WhileSubscribed(5_000) keeps upstream collection alive for five seconds after the last
     * subscriber leaves. Until the first combined value arrives, the screen shows a loading
     * header, and the media and collections sections are shown as loading or hidden according to
     * config.
     */
    val state: StateFlow<CleanupViewState> = combine(
        hubContent,
        autoUploadController.observeSettings(),
        sessionState.visibilityFlow,
        enablingFlag,
        ::buildState
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = CleanupViewState.Content(
            banner = PanelVisibility.Hidden,
            header = HeaderState.Loading,
            mediaSection = if (autoUploadAvailable) MediaSectionState.MediaSectionLoading else MediaSectionState.MediaSectionHidden,
            collectionsSection = if (isCollectionsEnabled(autoUploadGeneralState)) TilesState.LoadingTiles else TilesState.HiddenTiles
        )
    )

    /**
     * Status observation runs for the whole viewModelScope, independently of whether anyone
     * collects state.
     */
    init {
        viewModelScope.launch {
            observeAutoUploadState()
        }
    }

    fun handleEvent(event: CleanupUiEvent) {
        when (event) {
            CleanupUiEvent.ManualUploadPressed -> {
                // Manual upload is handled only in the Empty state, and the analytics call records
                // whether auto-upload is on.
                val s = state.value
                if (s is CleanupViewState.Empty) {
                    analytics.manualUpload(s.isAutoUploadEnabled)
                    effectChannel.trySend(CleanupNavigation.OpenManualUpload)
                }
            }

            CleanupUiEvent.EnableAutoUploadPressed -> enableAutoUpload(CleanupAutoUploadPlace.EMPTY_STATE)
            CleanupUiEvent.EnableAutoUploadFromBannerPressed -> enableAutoUpload(CleanupAutoUploadPlace.BANNER)
            is CleanupUiEvent.MediaWidgetPressed -> onMediaTypeClicked(event.type)

            is CleanupUiEvent.CollectionPressed -> onCollectionClicked(event.collection)
            CleanupUiEvent.CleanupCtaPressed -> {
                // The CTA only navigates once the header has real content. Loading or non-Content
                // states ignore the tap.
                when (val headerState = (state.value as? CleanupViewState.Content)?.headerState) {
                    is HeaderState.Content -> {
                        analytics.ctaClick(
                            filesSizeInBytes = headerState.availableBytes,
                            filesCount = headerState.filesCount
                        )
                        effectChannel.trySend(CleanupNavigation.OpenCleanupReview)
                    }
                    is HeaderState.Loading, null -> Unit
                }
            }

            CleanupUiEvent.OnboardingPressed -> {
                if (canOpenOnboarding) {
                    analytics.onboardingClick(CleanupOnboardingSource.HEADER)
                    effectChannel.trySend(CleanupNavigation.OpenOnboarding)
                }
            }

            CleanupUiEvent.DismissBannerPressed -> {
                // Setting this to true passes isBannerDismissed = true into buildState, which
                // hides the banner.
                sessionState.visibilityFlow.value = true
                analytics.autoUploadCancel()
            }

            CleanupUiEvent.AutoUploadEnabledSnackbarClosed -> {
                // Clearing the flag allows later Uploading statuses to show the snackbar. The
                // current status is then checked once so an ongoing upload is still announced.
                autoUploadRequested = false
                viewModelScope.launch {
                    showUploadingSnackbarIfStillUploading()
                }
            }
        }
    }

    fun onTrashFilled(
        deletedPhotoCount: Int,
        deletedVideoCount: Int,
        deletedTotalSize: Long,
    ) {
        analytics.cleaningStatusShow(
            status = CleaningStatus.TRASH_FILLED,
            tab = CleaningTab.PHONE,
        )
        analytics.snackbarShow(
            deletedPhotoCount = deletedPhotoCount,
            deletedVideoCount = deletedVideoCount,
            deletedTotalSize = deletedTotalSize,
        )
    }

    fun onTrashOkClicked(trashSize: Long) {
        analytics.trashShow(
            trashSize = trashSize,
            action = CleanupTrashAction.OK,
        )
    }

    fun onTrashShowClicked(trashSize: Long) {
        analytics.trashShow(
            trashSize = trashSize,
            action = CleanupTrashAction.SHOW,
        )
    }

    fun onErrorShown(errorName: String) {
        analytics.showError(errorName)
    }

    /**
     * Expects the current view state and the source that opened the screen. An Empty state is
     * reported at once with a zero-sized files result. A Content state that is still loading only
     * triggers openProgress, once.
     */
    fun onStateLoaded(state: CleanupViewState, source: String) {
        when (state) {
            is CleanupViewState.Empty -> {
                reportState(state, source)
                reportFilesResult(source, size = 0L, filesCount = 0)
                return
            }

            is CleanupViewState.Content -> {
                if (state.isLoading()) {
                    if (!emptyStateShown) {
                        emptyStateShown = true
                        analytics.openProgress(source)
                    }
                    return
                }

                reportState(state, source)
                // Without a Content header, reporting stops after reportState, so media, CTA and
                // files-result events wait for a later call.
                val header = state.headerState as? HeaderState.Content ?: return
                reportMediaSection(state.mediaSectionState)
                reportHeader(header)
                reportFilesResult(
                    source = source,
                    size = header.availableBytes,
                    filesCount = header.filesCount,
                )
            }
        }
    }

    private fun reportState(state: CleanupViewState, source: String) {
        // A state that toScreenState maps to null is not reported at all.
        val cleaningState = state.toScreenState() ?: return
        // The same state from the same source is reported once. For example, two Empty calls from
        // one source give one cleaningShow, but a new source reports again.
        if (source == lastSource && cleaningState == lastCleaningState) {
            return
        }

        lastSource = source
        lastCleaningState = cleaningState
        analytics.cleaningShow(
            source = source,
            state = cleaningState,
            photoGalleryAccess = CleaningPhotoGalleryAccess.FULL,
        )

        // The follow-up events below apply only to Empty, split on whether auto-upload is already
        // on.
        if (state !is CleanupViewState.Empty) {
            return
        }

        if (state.isAutoUploadEnabled) {
            analytics.cleaningNothingToCleanShow()
        } else {
            analytics.cleaningNoFilesShow(
                tab = CleaningTab.PHONE,
                state = CleaningNoFilesState.AUTOUPLOAD_OFF,
            )
        }
    }

    private fun reportHeader(header: HeaderState.Content) {
        if (headerShown) {
            return
        }
        headerShown = true
        analytics.ctaShow(
            filesSizeInBytes = header.availableBytes,
            filesCount = header.filesCount,
        )
    }

    private fun reportMediaSection(mediaSection: MediaSectionState) {
        val content = mediaSection as? MediaSectionState.MediaSectionContent ?: return
        // A missing category counts as zero bytes. For example, photos of 300 bytes and no videos
        // give photoSize 300 and videoSize 0, and both values go into each widget event.
        val photoSize = content.photos?.totalSizeBytes ?: 0L
        val videoSize = content.videos?.totalSizeBytes ?: 0L

        // If the first Content had no photos, a later Content with photos still sends this event,
        // because the flag is set only when the event fires.
        if (!startedAnalyticsSent) {
            val photos = content.photos
            if (photos != null) {
                startedAnalyticsSent = true
                analytics.widgetPhotoShow(
                    filesSizeInBytes = photos.totalSizeBytes,
                    filesCount = photos.filesCount,
                    photoSizeInBytes = photoSize,
                    videoSizeInBytes = videoSize
                )
            }
        }

        if (!completedAnalyticsSent) {
            val videos = content.videos
            if (videos != null) {
                completedAnalyticsSent = true
                analytics.widgetVideoShow(
                    filesSizeInBytes = videos.totalSizeBytes,
                    filesCount = videos.filesCount,
                    photoSizeInBytes = photoSize,
                    videoSizeInBytes = videoSize
                )
            }
        }
    }

    private fun reportFilesResult(
        source: String,
        size: Long,
        filesCount: Int,
    ) {
        // openDone fires once per ViewModel, from whichever branch of onStateLoaded reaches it
        // first.
        if (fileResultShown) {
            return
        }
        fileResultShown = true
        analytics.openDone(
            source = source,
            filesSizeInBytes = size,
            filesCount = filesCount,
        )
    }

    private suspend fun observeAutoUploadState() {
        // distinctUntilChanged stops repeated identical statuses from re-running this block.
        autoUploadController.observeStatus().distinctUntilChanged().collect { status ->
            if (status == AutoUploadStatus.Uploading) {
                // The snackbar is suppressed while an enable is running or its success snackbar is
                // still pending.
                if (!autoUploadRequested && !enablingFlag.value) {
                    markUploading()
                }
            } else {
                // Any status other than Uploading re-arms the snackbar for the next upload.
                sessionState.isDismissed = false
            }
        }
    }

    private fun enableAutoUpload(place: CleanupAutoUploadPlace) {
        // Ignores repeated taps while a request is running.
        if (enablingFlag.value) return
        enablingFlag.value = true
        analytics.autoUploadStart(place)

        viewModelScope.launch {
            // Any non-cancellation failure of uploadForPlace is treated the same as a false
            // result.
            val enabled = runCatching {
                autoUploadController.uploadForPlace(place)
            }.getOrElse { error ->
                // Cancellation is propagated, any other failure counts as "not enabled"
                if (error is CancellationException) throw error
                false
            }

            // autoUploadRequested is set before enablingFlag is cleared, so once the flag drops
            // the observer already skips the uploading snackbar.
            if (enabled) {
                autoUploadRequested = true
            }

            enablingFlag.value = false

            // This call can suspend, because send waits when the dialog buffer is full.
            showEnableResultSnackbar(enabled)
        }
    }

    private fun onCollectionClicked(collection: CleanupCollection) {
        val content = state.value as? CleanupViewState.Content ?: return
        val collectionsContent = content.collectionsState as? TilesState.ContentTiles ?: return
        if (collectionsContent.tiles.isEmpty()) return

        // Only a collection present in the current tiles navigates. Stale or unknown collections
        // are ignored.
        if (collectionsContent.tiles.any { it.collection == collection }) {
            effectChannel.trySend(CleanupNavigation.OpenCollectionPicker(collection))
        }
    }

    private fun onMediaTypeClicked(type: CleanupMediaType) {
        val content = (state.value as? CleanupViewState.Content)
            ?.mediaSectionState as? MediaSectionState.MediaSectionContent
            ?: return
        // No overview for the tapped type means no analytics and no navigation.
        val overview = when (type) {
            CleanupMediaType.PHOTO -> content.photos
            CleanupMediaType.VIDEO -> content.videos
        } ?: return

        analytics.widgetClick(
            type = type,
            filesSizeInBytes = overview.totalSizeBytes,
            filesCount = overview.filesCount,
            photoSizeInBytes = content.photos?.totalSizeBytes ?: 0L,
            videoSizeInBytes = content.videos?.totalSizeBytes ?: 0L
        )

        effectChannel.trySend(CleanupNavigation.OpenMediaPicker(type))
    }

    private fun buildState(
        hubContent: CleanupHubContent,
        autoUploadState: AutoUploadState,
        isBannerDismissed: Boolean,
        enabling: Boolean,
    ): CleanupViewState {
        val overview = hubContent.overview
        // The Empty state appears only when auto-upload is available and there are neither photos
        // nor videos. Otherwise the result is Content, even with no media.
        val hasMedia = overview.photos != null || overview.videos != null

        if (autoUploadAvailable && !hasMedia) {
            return CleanupViewState.Empty(
                isAutoUploadEnabled = autoUploadState == AutoUploadState.Enabled,
                isManualUploadEnabled = cleanupSettings.manualUploadEnabled
            )
        }

        return CleanupViewState.Content(
            header = buildHeaderState(overview),
            mediaSection = buildMediaSectionState(overview),
            collectionsSection = buildCollectionsState(hubContent.collections),
            banner = buildAutoUploadBannerState(
                autoUploadState = autoUploadState,
                isDismissedForSession = isBannerDismissed,
                enabling = enabling
            ),
        )
    }

    private fun buildHeaderState(overview: CleanupMediaOverview): HeaderState {
        // Photo and video totals are added. For example, 2 photos of 1000 bytes and 3 videos of
        // 500 bytes give 1500 bytes and 5 files.
        val availableBytes = (overview.photos?.totalSizeBytes ?: 0L) + (overview.videos?.totalSizeBytes ?: 0L)
        val totalFiles = (overview.photos?.filesCount ?: 0) + (overview.videos?.filesCount ?: 0)
        // A zero byte total keeps the header in Loading, even if files were counted or both
        // categories are absent.
        return if (availableBytes == 0L) {
            HeaderState.Loading
        } else {
            HeaderState.Content(
                availableBytes = availableBytes,
                filesCount = totalFiles,
                isOnboardingVisible = canOpenOnboarding,
            )
        }
    }

    private fun buildMediaSectionState(overview: CleanupMediaOverview): MediaSectionState {
        // The section is hidden when auto-upload is unavailable, and also when both categories are
        // absent.
        return if (!autoUploadAvailable) {
            MediaSectionState.MediaSectionHidden
        } else if (overview.photos != null || overview.videos != null) {
            MediaSectionState.MediaSectionContent(
                photos = overview.photos,
                videos = overview.videos
            )
        } else {
            MediaSectionState.MediaSectionHidden
        }
    }

    private fun buildCollectionsState(
        collections: Map<CleanupCollection, CleanupMediaCategory>,
    ): TilesState {
        // An empty map hides the section. Otherwise tiles follow the map's iteration order.
        if (collections.isEmpty()) {
            return TilesState.HiddenTiles
        }

        return TilesState.ContentTiles(
            tiles = collections.map { (collection, tileOverview) ->
                CollectionTile(
                    collection = collection,
                    filesCount = tileOverview.filesCount,
                    totalSizeBytes = tileOverview.totalSizeBytes,
                    previewUri = tileOverview.previewUri,
                )
            }.toImmutableList(),
        )
    }

    private fun buildAutoUploadBannerState(
        autoUploadState: AutoUploadState,
        isDismissedForSession: Boolean,
        enabling: Boolean,
    ): PanelVisibility {
        // The checks run in order: config switch, session dismissal, then the Enabled state, and
        // any of them hides the banner.
        if (!bannerEnabled)
            return PanelVisibility.Hidden
        if (isDismissedForSession)
            return PanelVisibility.Hidden
        return when (autoUploadState) {
            AutoUploadState.Enabled -> PanelVisibility.Hidden
            else -> PanelVisibility.Visible(enabling = enabling || autoUploadState == AutoUploadState.Enabling)
        }
    }

    private fun markUploading() {
        // isDismissed limits the still-uploading snackbar to once until a non-uploading status
        // clears it.
        if (sessionState.isDismissed) return
        // trySend does not suspend. If the buffer is full, nothing is marked, so a later Uploading
        // event can try again.
        val sent = dialogChannel.trySend(CleanupEffect.ShowFilesStillUploadingSnackbar).isSuccess

        if (sent) {
            sessionState.isDismissed = true
            analytics.cleaningStatusShow(
                status = CleaningStatus.UPLOADING,
                tab = CleaningTab.PHONE,
            )
        }
    }

    private suspend fun showEnableResultSnackbar(enabled: Boolean) {
        if (enabled) {
            // send suspends until the buffer has room, so the analytics event follows the queued
            // snackbar.
            dialogChannel.send(CleanupEffect.ShowAutoUploadEnabledSnackbar)
            analytics.cleaningStatusShow(
                status = CleaningStatus.AUTOUPLOAD_ON,
                tab = CleaningTab.PHONE,
            )
        } else {
            dialogChannel.send(CleanupEffect.ShowEnableAutoUploadErrorSnackbar)
            // After a failed enable, an upload may still be running, so the still-uploading
            // snackbar is offered as well.
            showUploadingSnackbarIfStillUploading()
        }
    }

    private suspend fun showUploadingSnackbarIfStillUploading() {
        // Waits up to 5 seconds for the first status. A timeout yields null, and no snackbar is
        // shown.
        val latestStatus = withTimeoutOrNull(5_000L) {
            autoUploadController.observeStatus().first()
        }

        if (latestStatus == AutoUploadStatus.Uploading) {
            markUploading()
        }
    }
}
