/*
 * Backs the image viewer screen. It loads cloud files for a list of file ids through an RxJava
 * chain into filesResult. Its init block starts three separate coroutines: one loads the viewer
 * config, one listens for survey triggers when that option is on, and one decides which promo
 * sheet or share splash to offer. Share clicks come in through eventHandler and go out as
 * SharingDialogEvent values on effectFlow via sendEffect. The screen reports shown promos back
 * with promoShown and promoBeforeShareShown, which reset promoEvents and promoStateFlow.
 */
package ru.pelraro.cloud.presentation.imageviewer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import ru.pelraro.cloud.csat.CSATTriggerManager
import ru.pelraro.cloud.csat.domain.usecase.SurveyUseCase
import ru.pelraro.cloud.csat.optionscontroller.CSATOptionsController
import ru.pelraro.cloud.data.utils.DisposableUtils
import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent
import ru.pelraro.cloud.models.fileid.FileId
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.presentation.livedata.ContentLiveData
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData
import ru.pelraro.cloud.presentation.livedata.SingleResultLiveData
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.repositories.nodeid.NodeIdRepository
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RxSchedulers
import ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider
import storage.StorageMounter
import app.csat.CSATUserInfo
import outcome.LoadResult
import app.sheets.SharePromoState
import app.sheets.SheetAction
import app.viewer.filter.ViewerConfig
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.PhotoImprovingPromoShownUseCase
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.ShouldShowPhotoImprovingPromoUseCase
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.ViewerPromo
import team.vk.cloud.core.mvi.eventHandler as createEventHandler
import team.vk.cloud.core.mvi.sideEffect
import team.vk.sharing.api.domain.GetViewerSingleSharingConfigUseCase
import vk.team.cloud.logger.facade.CloudLogger
import javax.inject.Inject

/**
 * Built by injection. The dispatcher is not kept as a property; it is only used by the lazy flows
 * and the init coroutines.
 */
class ImageViewerViewModel @Inject constructor(
    private val viewerConfigProvider: ViewerConfigProvider,
    private val csatTriggerManager: CSATTriggerManager,
    private val surveyUseCase: SurveyUseCase,
    private val preferences: Preferences,
    private val csatOptionsController: CSATOptionsController,
    dispatcher: CoroutineDispatcher,
    private val synolioPromoSheetProvider: Set<@JvmSuppressWildcards StorageMounter>,
    private val photoImprovingPromoShownUseCase: PhotoImprovingPromoShownUseCase,
    private val shouldShowPhotoImprovingPromoUseCase: ShouldShowPhotoImprovingPromoUseCase,
    private val getViewerSingleSharingConfigUseCase: GetViewerSingleSharingConfigUseCase,
) : ViewModel() {

    companion object;

    /**
     * Holds the subscription of the current loadFileIds call. It is disposed before a new load
     * starts and in onCleared, so only the latest request writes filesResult.
     */
    private var loadDisposable: Disposable? = null
    private var pendingDisposable: Disposable? = null

    /**
     * loadFileIds sets this to loading, then to success with the fetched files or to error.
     */
    val filesResult = ForwardingLiveData<List<CloudFile>>()

    /** Result of deleting the shown file, for the screen to drop its page. */
    val deleteResult = ForwardingLiveData<List<CloudFile>>()

    val csatAvailable: ContentLiveData<Boolean> = SingleResultLiveData()

    /**
     * Taken from RepositoryInjection rather than the constructor, so injection cannot replace it.
     */
    private val nodeIdRepository: NodeIdRepository = RepositoryInjection.getNodeIdRepository()

    private val mutablePromoLiveData = MutableLiveData<ViewerConfig>()
    val promoLiveData: LiveData<ViewerConfig> = mutablePromoLiveData

    /**
     * Receives one CSATUserInfo for each trigger that passes all checks in showSurveyIfPossible.
     */
    private val mutableSurveyLiveData = SingleLiveEvent<CSATUserInfo>()
    val surveyLiveData: LiveData<CSATUserInfo> = mutableSurveyLiveData

    /**
     * Created on first access with the injected dispatcher. It carries ShowSynolioSheet when a
     * provider has storage info, and NoSheet after promoShown.
     */
    val promoEvents: MutableSharedFlow<SheetAction> by lazy {
        sideEffect<SheetAction>(dispatcher, 1, emptyFlow())
    }

    /**
     * Each ShareButtonClicked launches a coroutine that reads the sharing config and picks a
     * dialog. The new dialog is used only when the file is of type one or three and the config is
     * enabled; otherwise the old dialog gets the event's data and source. For example, a
     * type-three file with a disabled config gets the old dialog.
     */
    val eventHandler by lazy {
        createEventHandler<ShareButtonEvent>(dispatcher) { event ->
            when (event) {
                is ShareButtonEvent.ShareButtonClicked -> {
                    viewModelScope.launch {
                        val isAlbumNewTypeSharing = event.cloudFile.isTypeOne() || event.cloudFile.isTypeThree()
                        val config = getViewerSingleSharingConfigUseCase.invoke()
                        if (isAlbumNewTypeSharing && config.isEnabled) {
                            sendEffect(SharingDialogEvent.ShowNewSingleSharingDialog(
                                event.cloudFile,
                                config,
                                event.sharingPlace,
                                event.sharingSource
                            ))
                        } else {
                            sendEffect(SharingDialogEvent.ShowOldSingleSharingDialog(
                                event.cloudFile,
                                event.sharingPlace,
                                event.data,
                                event.source
                            ))
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts empty. Init adds a mount point when the share splash should show, and
     * promoBeforeShareShown resets it to empty.
     */
    private val promoState = MutableStateFlow(SharePromoState.empty())
    val promoStateFlow: StateFlow<SharePromoState> = promoState.asStateFlow()

    /**
     * Sink for sendEffect. It is lazy, so it is built with the injected dispatcher when first
     * used.
     */
    val effectFlow by lazy { sideEffect<SharingDialogEvent>(dispatcher) }

    init {
        // Runs on the main dispatcher because it sets LiveData.value directly. The collect call
        // keeps this coroutine suspended for as long as downloadTriggers emits, so each trigger is
        // checked until the scope ends.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            val config = viewerConfigProvider.loadConfig()
            mutablePromoLiveData.value = config

            if (csatOptionsController.isCSATOptionEnabled()) {
                csatTriggerManager.downloadTriggers.collect { trigger ->
                    showSurveyIfPossible(trigger)
                }
            }
        }

        // Shows the sheet of the first provider that has something to offer
        viewModelScope.launch(dispatcher) {
            // getStorageInfo is called in the set's iteration order only until one provider
            // returns non-null; the remaining providers are not queried.
            val params = synolioPromoSheetProvider
                .firstNotNullOfOrNull { it.getStorageInfo() }

            if (params != null) {
                promoEvents.emit(SheetAction.ShowSynolioSheet(params.getPath(), params.params))
            }
        }

        viewModelScope.launch {
            val splash = ViewerPromo.SynolioSplash.SplashBeforeShare

            // If the use case declines, promoState stays empty.
            if (shouldShowPhotoImprovingPromoUseCase.shouldShow(splash)) {
                promoState.value = promoStateFlow.value.withMountPoint(splash.mountPoint)
            }
        }
    }

    /**
     * The previous subscription is disposed before loading is published. Ids are then mapped and
     * fetched on the computation scheduler, and the outcome is delivered on the main thread. An
     * empty list is still passed to the repository.
     */
    fun loadFileIds(fileIds: List<FileId>) {
        DisposableUtils.disposeIfNotNull(loadDisposable)

        filesResult.value = LoadResult.loading()

        loadDisposable = Single.fromCallable { extractIds(fileIds) }
            .flatMap(::fetchNodeInfos)
            .subscribeOn(RxSchedulers.computation())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(::postFilesLoaded, ::postFilesError)
    }

    /**
     * Keeps the input order and any duplicates.
     */
    private fun extractIds(ids: List<FileId>) = ids.map(FileId::getId)

    private fun fetchNodeInfos(ids: List<String>) =
        nodeIdRepository.getCloudFilesByNodeIds(ids)

    private fun postFilesLoaded(list: List<CloudFile>) {
        filesResult.value = LoadResult.success(list)
    }

    private fun postFilesError(e: Throwable) {
        filesResult.value = LoadResult.error(e as Exception)
    }

    /** The viewer screen was closed. */
    fun onViewClosed() {
    }

    /**
     * Only notifies the trigger manager. A resulting survey arrives through downloadTriggers in
     * init, and only when the CSAT option is enabled.
     */
    fun onCsatRequested() {
        csatTriggerManager.onFileViewed()
    }
    /**
     * Returns early when the trigger is not allowed. If fetching the text fails, the error is
     * logged and nothing is posted; a missing first question or null text also posts nothing.
     * History is cleared only right before a survey is posted.
     */
    private suspend fun showSurveyIfPossible(trigger: CSATTriggerManager.SurveyTrigger) {
        if (!surveyUseCase.checkIsSurveyCanBeShowByTrigger(trigger)) return

        surveyUseCase.getSurveyTextByTrigger(trigger)
            .onFailure {
                CloudLogger.cLogE(it) { "[ImageViewerViewModel] getSurveyTextByTrigger failed" }
            }
            .getOrNull()
            ?.let { surveyBody ->
                surveyBody.body.questions.firstOrNull()?.let { question ->
                    question.text?.let { text ->
                        surveyUseCase.clearSurveyHistory()
                        mutableSurveyLiveData.postValue(CSATUserInfo(
                            trigger,
                            preferences.userEmail,
                            text
                        ))
                    }
                }
            }
    }

    /**
     * markShown runs before promoState is emptied, so the state is reset only after markShown
     * returns.
     */
    fun promoBeforeShareShown() {
        viewModelScope.launch {
            photoImprovingPromoShownUseCase.markShown(ViewerPromo.SynolioSplash.SplashBeforeShare)
            promoState.value = SharePromoState.empty()
        }
    }

    /**
     * A ShowSynolioSheet mounts its mountPoint on every provider, not just the one that supplied
     * it. Any action then ends with NoSheet being emitted.
     */
    fun promoShown(promo: SheetAction) {
        viewModelScope.launch {
            if (promo is SheetAction.ShowSynolioSheet) {
                synolioPromoSheetProvider
                    .forEach {
                        it.mount(promo.mountPoint)
                    }
            }

            promoEvents.emit(SheetAction.NoSheet)
        }
    }

    /**
     * Emits from a new coroutine, so callers, including the eventHandler coroutine, do not suspend
     * on the emit.
     */
    fun sendEffect(e: SharingDialogEvent) {
        viewModelScope.launch {
            effectFlow.emit(e)
        }
    }

    /**
     * viewModelScope coroutines are cancelled by the framework, so only the Rx subscriptions are
     * disposed here.
     */
    override fun onCleared() {
        super.onCleared()

        DisposableUtils.disposeIfNotNull(loadDisposable)
        loadDisposable = null
        DisposableUtils.disposeIfNotNull(pendingDisposable)
        pendingDisposable = null
    }
}
