/*
 * Builds the gallery screen's view state from seven sources: stories, screen width, cleaners
 * config, the informer point, sync-bar visibility, accumulated auto-upload values and the avatar
 * indicator flag. The header, stories, cleaners and auto-upload sections are rebuilt on each
 * emission. Auto-upload data comes from two callbackFlows that register listeners on the sync-bar
 * center while collected and clear them on close. Screen intents map one-to-one to effects on a
 * shared flow. Stories load, refresh and update share one job slot, so a new call cancels the
 * running one.
 */
package ru.pelraro.cloud.gallery.v3

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import access.SourceAccessGate
import app.cleanup2.GalleryDalvoVexPointState
import entrypoint.CleanersEntryPointState
import app.account.model.AccountInfo as GalleryHeaderState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch
import state.Resource
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
import ru.pelraro.cloud.gallery.v3.integration.autoupload.AutoUploadEvent
import app.autoupload.AutoUploadValues
import ru.pelraro.cloud.gallery.v3.integration.autoupload.AutoUploadViewState
import ru.pelraro.cloud.gallery.v3.integration.stories.StoriesState
import ru.pelraro.cloud.gallery.v3.integration.stories.ScreenConfigRepository
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.promotion.informerpoint.InformerPointInteractor
import ru.pelraro.cloud.remoteconfig.RemoteConfig
import ru.pelraro.cloud.reporting.collectors.tracer.TracerVisitor
import ru.pelraro.cloud.reporting.packets.createErrorPacket
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.service.notifications.SyncBarProgressCenter
import ru.pelraro.cloud.stories.api.IStoriesFeatureApi
import ru.pelraro.cloud.stories.api.StoriesNavigator
import ru.pelraro.cloud.stories.domain.interactors.StoriesInteractor
import ru.pelraro.cloud.stories.ui.carousel.StoryCarouselDataFactory
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationEnabledUseCase
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.arch.viewmodel.UiEffect
import team.vk.cloud.core.mvi.createEffectFlow
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.core.mvi.stateFlow
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.combine
import team.vk.cloud.gallery.cleaners.entry.point.api.domain.GalleryDalvoVexPointConfigRepository
import team.vk.cloud.installer.InstallerRepository
import team.vk.sharing.api.domain.GetMediaFileGridSingleSharingConfigUseCase
import team.vk.sharing.api.domain.SharingConfigsRepository
import team.vk.sharing.api.domain.model.SingleSharingConfig
import vk.team.cloud.logger.facade.CloudLogger
import javax.inject.Inject

@HiltViewModel
class GalleryV3ViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val storyCarouselDataFactory: StoryCarouselDataFactory,
    storiesFeatures: IStoriesFeatureApi,
    private val navigator: StoriesNavigator,
    private val informerPointInteractor: InformerPointInteractor,
    private val installerRepository: InstallerRepository,
    private val remoteParams: @JvmSuppressWildcards Provider<RemoteParams>,
    private val cleanersConfigRepository: GalleryDalvoVexPointConfigRepository,
    private val screenConfigRepository: ScreenConfigRepository,
    private val dispatcher: CoroutineDispatcher,
    private val sharingConfigsRepository: SharingConfigsRepository,
    private val getMediaFileGridSingleSharingConfigUseCase: GetMediaFileGridSingleSharingConfigUseCase,
    private val isUserPaidUseCase: SourceAccessGate,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val aiImageGenerationEnabledUseCase: AiImageGenerationEnabledUseCase,
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    private val overquotaHelper: OverquotaHelper,
    private val isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase: IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
) : ViewModel() {
    companion object {
        private const val TAG = "GalleryV3ViewModel"
    }

    /**
     * Each state flow is created lazily on first access; storageGranted and emptyState change only
     * through their setters.
     */
    private val _storageGranted by lazy { MutableStateFlow(false) }
    val storageGranted: StateFlow<Boolean> by lazy { _storageGranted.asStateFlow() }

    /**
     * The initial value is read from the repository on first access and re-read only in
     * refreshAutoUploadState; nothing here observes later changes to the setting.
     */
    private val _autoUploadData by lazy { MutableStateFlow(autoUploadSettingsRepository.getGeneralAutoUploadState()) }
    val autoUploadStateFlow: StateFlow<Boolean> by lazy { _autoUploadData.asStateFlow() }

    private val _emptyState by lazy { MutableStateFlow(false) }
    val emptyState: StateFlow<Boolean> by lazy { _emptyState.asStateFlow() }

    /**
     * The interactor is obtained once at construction, and every stories call and the storiesState
     * source go through it.
     */
    private val storiesBackground: StoriesInteractor = storiesFeatures.getInteractor()

    /**
     * If no sync-bar center exists at subscription, nothing is registered and the flow stays open
     * without emitting until the collector cancels.
     */
    private fun autoUploadEventsCallbackToFlow(): Flow<AutoUploadEvent> = callbackFlow<AutoUploadEvent> {
        val listener = AutoUploadEventsListener(
            scope = this,
            remoteParams = remoteParams,
            context = context,
        )
        // The instance is read once, so awaitClose clears progress info on the same center the
        // listener was registered with.
        val syncCenter = SyncBarProgressCenter.instanceOrNull
        syncCenter?.setProgressInfo(listener)
        awaitClose {
            CloudLogger.logi(TAG) { "unsubscribe auto load events: $listener" }
            syncCenter?.clearProgressInfo()
        }
    }

    /**
     * Reducer for scan. Each branch returns prevValues itself when the event matches the stored
     * fields, otherwise a copy with only those fields changed. Example: with progress 40,
     * Progress(40) returns prevValues, while Progress(55) returns a copy with progress 55 and all
     * other fields kept.
     */
    private fun eventToValues(prevValues: AutoUploadValues, event: AutoUploadEvent): AutoUploadValues =
        when (event) {
            is AutoUploadEvent.Progress -> {
                if (prevValues.progress != event.value) {
                    prevValues.copy(
                        progress = event.value
                    )
                } else prevValues
            }

            is AutoUploadEvent.UploadCount -> {
                // A change in any one of the three fields replaces all three together from the
                // event.
                if (prevValues.remaining != event.remaining
                    || prevValues.isBatteryLow != event.isBatteryLow
                    || prevValues.total != event.total
                ) {
                    prevValues.copy(
                        remaining = event.remaining,
                        total = event.total,
                        isBatteryLow = event.isBatteryLow
                    )
                } else prevValues
            }

            is AutoUploadEvent.FailedCount -> {
                // The count that the listener receives in onTransferUpdate lands in the errors
                // field.
                if (prevValues.errors != event.errors) {
                    prevValues.copy(
                        errors = event.errors
                    )
                } else prevValues
            }

            is AutoUploadEvent.UploadMaxSizeError -> {
                if (prevValues.unlimitedUploadMaxSizeError != event.error) {
                    prevValues.copy(
                        unlimitedUploadMaxSizeError = event.error,
                    )
                } else prevValues
            }
        }

    /**
     * Each read of this getter builds a new callbackFlow and therefore a new listener
     * registration. scan emits AutoUploadValues.EMPTY before any event, and conflate keeps only
     * the latest accumulated value when the collector is slow.
     */
    private val autoUploadEvents: Flow<AutoUploadValues>
        get() = autoUploadEventsCallbackToFlow()
            .scan(AutoUploadValues.EMPTY, ::eventToValues)
            .conflate()

    internal val autoUploadState: Flow<Boolean>
        get() = callbackFlow {
            // An initial false is sent before registering, so subscribers see the idle state
            // before the sync bar reports anything.
            send(false)
            val listener = AutoUploadStateListener(this)
            val syncCenter = SyncBarProgressCenter.instanceOrNull
            syncCenter?.setProgressState(listener)
            awaitClose {
                CloudLogger.logi(TAG) { "unsubscribe auto load state: $listener" }
                syncCenter?.clearProgressState()
            }
        }

    /**
     * The repository's emitted value is discarded: each emission only triggers a fresh isNeeded()
     * query, so this flow carries the indicator flag, not the setting itself.
     */
    private val autoUploadEnabled: Flow<Boolean>
        get() = autoUploadSettingsRepository.observeAutoUploadEnabled()
            .map { isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase.isNeeded() }

    /**
     * Holds the latest stories load, refresh or update job; each of those methods cancels it
     * before launching a new one.
     */
    private var loadingStoriesJob: Job? = null

    /**
     * Passed to isUserPaidUseCase.isSourceAllowed as the caller tag.
     */
    private val tag = TAG

    /**
     * Each intent has a matching effect with the same toString text, and intentHandler maps them
     * one-to-one.
     */
    sealed interface ViewIntent {
        data object ClickViewIntent: ViewIntent {
            override fun toString(): String = "AutoUploadClickView"
        }

        data object CancelAllIntent: ViewIntent {
            override fun toString(): String = "AutoUploadCancelAll"
        }

        data object LearnMoreIntent: ViewIntent {
            override fun toString(): String = "AutoUploadLearnMore"
        }
    }

    sealed interface ViewEffect : UiEffect {
        data object ClickViewEffect: ViewEffect {
            override fun toString(): String = "AutoUploadClickView"
        }

        data object CancelAllEffect: ViewEffect {
            override fun toString(): String = "AutoUploadCancelAll"
        }

        data object LearnMoreEffect: ViewEffect {
            override fun toString(): String = "AutoUploadLearnMore"
        }
    }

    /**
     * Built on first access and run on the injected dispatcher, with GalleryV3InitialState passed
     * as the starting value. The lambda runs again whenever any of the seven combined flows emits;
     * the parameter named stories holds the screen width value.
     */
    val viewState: StateFlow<Any> by lazy {
        stateFlow(
            dispatcher,
            GalleryV3InitialState,
            combine(
                storiesBackground.storiesState,
                screenConfigRepository.screenWidthFlow,
                cleanersConfigRepository.observeConfig(),
                informerPointInteractor.getInformerPointStateFlow(),
                autoUploadState,
                autoUploadEvents,
                autoUploadEnabled,
            ) { storiesState, stories, cleaners, informer, autoUpload, uploadValues, enabled ->
                val storiesViewState = when (storiesState) {
                    is Resource.Empty, is Resource.Loading -> StoriesState.Loading
                    is Resource.Success -> StoriesState.Data(
                        storiesState.data,
                        storyCarouselDataFactory.create(
                            stories,
                            viewModelScope,
                            storiesState.data.storyList,
                            storiesState.data.isRefresh,
                            navigator
                        ),
                        remoteParams.invoke().isStoriesCarouselEnabled()
                    )

                    is Resource.Failure -> {
                        // On failure the carousel is still built from the screen width, with an
                        // empty story list and the refresh flag false.
                        val carouselData = storyCarouselDataFactory.create(
                            stories,
                            viewModelScope,
                            emptyList(),
                            false,
                            navigator
                        )
                        // Without loaded stories the carousel is still shown if the factory gives items
                        if (carouselData.storiesList.isNotEmpty()) {
                            // An empty StoriesData stands beside the factory's items, so the Data
                            // state carries no loaded stories.
                            StoriesState.Data(
                                StoriesInteractor.StoriesData(emptyList(), false),
                                carouselData,
                                remoteParams.invoke().isStoriesCarouselEnabled()
                            )
                        } else {
                            // The error state is chosen only when the factory returned no carousel
                            // items, and it carries the failure's throwable.
                            StoriesState.Error(storiesState.throwable)
                        }
                    }
                }
                // AlreadyLoggedIn hides the cleaners entry; a Config is shown together with the AI
                // image generation flag, read again on each recomputation.
                val cleanersState = when (cleaners) {
                    GalleryDalvoVexPointState.AlreadyLoggedIn -> CleanersEntryPointState.Hidden
                    is GalleryDalvoVexPointState.Config -> CleanersEntryPointState.Visible(
                        cleaners,
                        aiImageGenerationEnabledUseCase.invoke()
                    )
                }
                // The header inputs are read synchronously on every recomputation rather than
                // observed, so a change in them shows up only after one of the combined flows
                // emits again.
                val headerTitle = MenuHelper.getAvatarUrl2()
                val isPaid = isUserPaidUseCase.isSourceAllowed(tag)
                val isFeatureEnabled = RemoteConfig.getInstance().isMarkedForDelete(false)
                val preferences = preferencesProvider.invoke()
                // The purchase offer is shown only when the source is not allowed and none of the
                // corp, Pdd, overquota or overquota-warning checks hold. Example: an unpaid
                // personal account that is over quota gets false.
                val showPurchase = !isUserPaidUseCase.isSourceAllowed(tag)
                    && !preferences.isCorpAccount()
                    && !preferences.isPddAccount()
                    && !overquotaHelper.isOverquota()
                    && !overquotaHelper.shouldShowOverquotaWarning()
                // The arguments are positional; the last one is the indicator flag from
                // autoUploadEnabled.
                val header = GalleryHeaderState(
                    headerTitle,
                    isPaid,
                    isFeatureEnabled,
                    informer,
                    showPurchase,
                    enabled
                )
                // While the sync bar is hidden the section is Idle, but scan keeps accumulating
                // values, so the latest ones appear as soon as it shows again.
                val autoUploadViewState =
                    if (autoUpload) AutoUploadViewState.Active(uploadValues) else AutoUploadViewState.Idle
                GalleryV3ViewState(header, storiesViewState, cleanersState, autoUploadViewState)
            }
        )
    }
    /**
     * Built lazily on the injected dispatcher; each intent is turned into its effect through
     * sendEffect.
     */
    val intentHandler: (ViewIntent) -> Unit by lazy {
        eventHandler(dispatcher) {
            when (it) {
                is ViewIntent.ClickViewIntent -> sendEffect(ViewEffect.ClickViewEffect)
                is ViewIntent.CancelAllIntent -> sendEffect(ViewEffect.CancelAllEffect)
                is ViewIntent.LearnMoreIntent -> sendEffect(ViewEffect.LearnMoreEffect)
            }
        }
    }
    /**
     * Effects are emitted from a launched coroutine in sendEffect, so callers never suspend on
     * emission.
     */
    val effects: MutableSharedFlow<ViewEffect> by lazy {
        createEffectFlow(dispatcher)
    }
    /**
     * Each of these getters queries its repository or use case on every read, with no caching.
     */
    val installerId: String
        get() = installerRepository.getInstallerPackageName()
    val sharingConfigs: SingleSharingConfig
        get() = sharingConfigsRepository.getMediaFileGridConfig()
    val singleSharingConfig: SingleSharingConfig
        get() = getMediaFileGridSingleSharingConfigUseCase.invoke()

    /**
     * The call is fire-and-forget: the new state reaches viewState through the informer point
     * flow.
     */
    fun loadInformerPromotionPointStatus() {
        viewModelScope.launch {
            informerPointInteractor.loadInformerPointState()
        }
    }

    /**
     * Cancelling first means only the most recent of loadStories, onRefresh and updateStoriesState
     * keeps running.
     */
    fun loadStories() {
        loadingStoriesJob?.cancel()
        loadingStoriesJob = viewModelScope.launch {
            storiesBackground.load()
        }
    }

    /**
     * Same job slot as loadStories, but this passes true to load.
     */
    fun onRefresh() {
        loadingStoriesJob?.cancel()
        loadingStoriesJob = viewModelScope.launch {
            storiesBackground.load(true)
        }
    }

    fun sendEffect(e: ViewEffect) {
        viewModelScope.launch {
            effects.emit(e)
        }
    }

    /**
     * A failure is reported rather than rethrown. This method does not touch _autoUploadData, so
     * autoUploadStateFlow changes only after refreshAutoUploadState is called.
     */
    fun enableAutoUpload() {
        runCatching {
            autoUploadSettingsRepository.switchGeneralAutoUploadState(
                true,
                AutoUploadAnalytics.AutoUploadSource.GALLERY,
                AutoUploadAnalytics.AutoUploadSwitchSource.GALLERY
            )
        }.onFailure { th ->
            createErrorPacket(th)
                .specify(TracerVisitor::class) {
                    // The report carries the throwable and a fixed text through the tracer
                    // collector.
                    setThrowable(th)
                    setText("Permissions for storage are not granted (GalleryEmptyState)")
                }
                .report()
        }
    }

    fun refreshAutoUploadState() {
        // Re-reads the setting so autoUploadStateFlow matches the repository, for example after
        // enableAutoUpload.
        _autoUploadData.value = autoUploadSettingsRepository.getGeneralAutoUploadState()
    }

    fun setStorageGranted(isGranted: Boolean) {
        _storageGranted.value = isGranted
    }

    fun setEmptyState(value: Boolean) {
        _emptyState.value = value
    }

    /**
     * Runs outside loadingStoriesJob, so stories loads never cancel it and it never cancels a
     * load.
     */
    fun updateStoriesBadgeIfNeed() {
        viewModelScope.launch {
            storiesBackground.resetBadgeCheck()
        }
    }

    /**
     * Shares the stories job slot, so calling it cancels any running load or refresh.
     */
    fun updateStoriesState() {
        loadingStoriesJob?.cancel()
        loadingStoriesJob = viewModelScope.launch {
            storiesBackground.update()
        }
    }
}
