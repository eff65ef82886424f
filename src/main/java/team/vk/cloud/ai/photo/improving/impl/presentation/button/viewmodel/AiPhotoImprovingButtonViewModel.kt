/*
 * Drives the photo-improving button: it shows or hides the button for a photo, runs the improve
 * action and reports outcomes as one-off states. Events arrive through eventHandler and are
 * dispatched by handleEvent. Init starts observePhoto, which sets the current photo and listens
 * for result events that trigger improveImage. ImproveClick triggers improveImage directly. The
 * button's visibility and loading flag live in uiState, while tooltips, errors, exhausted attempts
 * and completion go out on eventFlow.
 */
package team.vk.cloud.ai.photo.improving.impl.presentation.button.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.KeyedParametrizedSynolioResultEvent
import ai.photo.improving.ButtonState
import ai.photo.improving.PhotoImprovingEvent
import ai.photo.improving.PhotoImprovingState
import coroutinesdi.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import team.vk.cloud.ai.photo.improving.api.data.exception.AiPhotoImprovingException
import team.vk.cloud.ai.photo.improving.api.domain.ImprovePhotoUseCase
import team.vk.cloud.ai.photo.improving.api.domain.PhotoImprovingEnabledUseCase
import team.vk.cloud.ai.photo.improving.api.domain.model.AiImprovablePhoto
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.PhotoImprovingPromoShownUseCase
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.ShouldShowPhotoImprovingPromoUseCase
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.TooltipPromo
import team.vk.cloud.ai.photo.improving.impl.domain.AiPhotoImprovingLockerInteractor
import team.vk.cloud.ai.photo.improving.impl.presentation.button.analytics.AiButtonAnalytics
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.core.mvi.sideEffect
import team.vk.cloud.synolio.event.SynolioResultEventBus

@Suppress("LongParameterList")
class AiPhotoImprovingButtonViewModel @Inject constructor(
    defaultDispatcher: CoroutineDispatcher,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val photoImprovingEnabledUseCase: PhotoImprovingEnabledUseCase,
    private val improvePhotoUseCase: ImprovePhotoUseCase,
    private val lockerInteractor: AiPhotoImprovingLockerInteractor,
    private val shouldShowPhotoImprovingPromoUseCase: ShouldShowPhotoImprovingPromoUseCase,
    private val photoImprovingPromoShownUseCase: PhotoImprovingPromoShownUseCase,
    private val synolioResultEventBus: SynolioResultEventBus,
    private val analytics: AiButtonAnalytics,
) : ViewModel() {
    /**
     * Starts hidden. observePhoto changes only isVisible and improveImage changes only loading, so
     * the two never overwrite each other's field.
     */
    private val uiState = MutableStateFlow(ButtonState.hidden())

    fun getUiState(): StateFlow<ButtonState> = uiState.asStateFlow()

    /**
     * Set by observePhoto only when the feature is enabled for the photo, and cleared to null
     * otherwise. The improve step and hasImprovedPhoto both read it.
     */
    private var currentPhoto: AiImprovablePhoto? = null

    /**
     * Keeps the running observer so the next Init can cancel it, which leaves at most one result
     * collector tied to a photo.
     */
    private var observeJob: Job? = null

    private val _eventFlow: MutableSharedFlow<PhotoImprovingState> by lazy {
        sideEffect(defaultDispatcher, emptyFlow())
    }
    val eventFlow: MutableSharedFlow<PhotoImprovingState> get() = _eventFlow

    /**
     * Every event is routed to handleEvent, and defaultDispatcher is passed along for the work
     * that TooltipShown launches.
     */
    private val _eventHandler: (PhotoImprovingEvent) -> Unit by lazy {
        eventHandler(defaultDispatcher) { event: PhotoImprovingEvent -> handleEvent(defaultDispatcher, event) }
    }
    val eventHandler: (PhotoImprovingEvent) -> Unit get() = _eventHandler

    private fun handleEvent(dispatcher: CoroutineDispatcher, event: PhotoImprovingEvent) {
        when (event) {
            is PhotoImprovingEvent.Init -> {
                observeJob?.cancel()
                observeJob = observePhoto(event.improvablePhoto)
            }
            PhotoImprovingEvent.ImproveClick -> {
                // The analytics flag is computed before improveImage starts, so it reflects the
                // photo as it is at the moment of the click.
                analytics.trackClick(hasImprovedPhoto())
                improveImage()
            }
            PhotoImprovingEvent.TooltipShown -> viewModelScope.launch(dispatcher) {
                analytics.trackTooltipShow()
                photoImprovingPromoShownUseCase.markShown(TooltipPromo)
            }
        }
    }

    @Suppress("SwallowedException")
    private fun improveImage() = viewModelScope.launch(ioDispatcher) {
        // Loading is raised before the attempts check, and each exit path below clears it again: a
        // lookup failure, zero attempts, an improve failure or success.
        uiState.value = uiState.value.copy(loading = true)
        val attempts = try {
            lockerInteractor.getFeatureAttempt()
        } catch (e: Throwable) {
            // rethrow if the coroutine itself was cancelled
            coroutineContext.ensureActive()
            emitError(e)
            uiState.value = uiState.value.copy(loading = false)
            return@launch
        }
        // The comparison uses <= 0 and not == 0, so a negative count also counts as exhausted. For
        // example, attemptsAvailable = 0 emits ZeroAttemptsLeft, with isPaid taken from isLocked()
        // and the reset time copied from attempts. The photo is then not sent for improvement.
        if (attempts.attemptsAvailable <= 0) {
            _eventFlow.emit(
                PhotoImprovingState.ZeroAttemptsLeft(
                    isPaid = lockerInteractor.isLocked(),
                    resetTimeMillis = attempts.resetTimeMillis,
                )
            )
            uiState.value = uiState.value.copy(loading = false)
            return@launch
        }
        try {
            // When currentPhoto is null the use case is skipped, and the code still falls through
            // to emit LoadingFinished.
            currentPhoto?.let { improvePhotoUseCase(it) }
        } catch (e: Throwable) {
            // Same cancellation check as above, so a cancelled coroutine ends without emitting
            // LoadingFailed.
            coroutineContext.ensureActive()
            emitError(e)
            uiState.value = uiState.value.copy(loading = false)
            return@launch
        }
        _eventFlow.emit(PhotoImprovingState.LoadingFinished)
        uiState.value = uiState.value.copy(loading = false)
    }

    private fun observePhoto(photo: AiImprovablePhoto) = viewModelScope.launch {
        // When the feature is disabled for the photo the button is hidden, currentPhoto is cleared
        // and no result events are collected.
        if (!photoImprovingEnabledUseCase(photo)) {
            currentPhoto = null
            uiState.update { it.copy(isVisible = false) }
            return@launch
        }
        uiState.update {
            it.copy(isVisible = true)
        }
        currentPhoto = photo
        analytics.trackShow(hasImprovedPhoto())
        if (shouldShowPhotoImprovingPromoUseCase.shouldShow(TooltipPromo)) {
            _eventFlow.emit(PhotoImprovingState.ShowTooltip)
        }

        // Collection never completes on its own, so this coroutine lives until viewModelScope is
        // cancelled or the next Init cancels it and starts a collector for its own photo.
        synolioResultEventBus.getResultFlow()
            .filterIsInstance<KeyedParametrizedSynolioResultEvent>()
            .filter { it.resultKey == "IMPROVE_CURRENT_PHOTO" }
            .collect {
                // Only events whose key_identifier parameter equals this photo's identifier start
                // an improvement. For example, an event carrying another photo's identifier passes
                // the resultKey filter but is ignored here.
                if (it.params["key_identifier"] == photo.identifier) improveImage()
            }
    }

    /**
     * This is true only for the PublicPhoto variant, and it is false when currentPhoto is null.
     */
    private fun hasImprovedPhoto(): Boolean {
        return currentPhoto is AiImprovablePhoto.PublicPhoto
    }

    /**
     * An AiPhotoImprovingException keeps its own reason. Any other throwable is reported as
     * Reason.INTERNAL.
     */
    private suspend fun emitError(error: Throwable) {
        if (error is AiPhotoImprovingException) {
            _eventFlow.emit(PhotoImprovingState.LoadingFailed(error.reason))
        } else {
            _eventFlow.emit(PhotoImprovingState.LoadingFailed(AiPhotoImprovingException.Reason.INTERNAL))
        }
    }
}
