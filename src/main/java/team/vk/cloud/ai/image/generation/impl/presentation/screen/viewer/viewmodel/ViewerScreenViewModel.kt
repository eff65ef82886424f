/*
 * Backs the viewer screen for an AI-generated image: on creation it loads the image on the IO
 * dispatcher and publishes the bitmap, its size in KB and a save-to-cloud flag through a read-only
 * state flow. UI events enter through eventHandler and are routed by handleEvent to handlers that
 * each launch a coroutine, call a use case and emit one-shot AiFlowEvent side effects on events.
 * Share and download read the bitmap from the current state, so they do nothing until a load has
 * produced one.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.viewer.viewmodel

import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewer.AiFlowEvent
import app.viewer.MoreActionsBottomSheetState
import coroutinesdi.IoDispatcher
import javax.inject.Inject
import viewer.UiEvent
import app.viewer.ViewerEvent
import app.viewer.ViewerScreenState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import team.vk.cloud.ai.image.generation.impl.domain.LoadAiGeneratedImageUseCase
import team.vk.cloud.ai.image.generation.impl.domain.SaveAiGeneratedImageToCloudUseCase
import team.vk.cloud.ai.image.generation.impl.domain.SaveImageToDeviceUseCase
import team.vk.cloud.ai.image.generation.impl.domain.ShareAiGeneratedImageUseCase
import team.vk.cloud.ai.image.generation.impl.presentation.screen.viewer.analytics.ViewerScreenAnalytics
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.core.mvi.sideEffect

internal class ViewerScreenViewModel @Inject constructor(

    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val dispatcher: CoroutineDispatcher,
    private val saveAiGeneratedImageToCloudUseCase: SaveAiGeneratedImageToCloudUseCase,
    private val loadAiGeneratedImageUseCase: LoadAiGeneratedImageUseCase,
    private val shareAiGeneratedImageUseCase: ShareAiGeneratedImageUseCase,
    private val saveImageToDeviceUseCase: SaveImageToDeviceUseCase,
    private val analytics: ViewerScreenAnalytics,
) : ViewModel() {

    /**
     * Starting state until the load succeeds: no bitmap, size 0 KB and the save-to-cloud button
     * shown. If the load fails, it stays like this.
     */
    private val mutableState =
        MutableStateFlow(
            ViewerScreenState(
                imageBitmap = null,
                moreActionsBottomSheetState = MoreActionsBottomSheetState(sizeInKb = 0L),
                showSaveToCloudButton = true
            )
        )
    val state: StateFlow<ViewerScreenState> = mutableState.asStateFlow()

    /**
     * This block runs after the mutableState and state initializers above, because Kotlin runs
     * property initializers and init blocks in textual order.
     */
    init {
        analytics.trackCompleteShown()
        viewModelScope.launch(ioDispatcher) {
            // runCatching also catches CancellationException, so the failure branch below is
            // needed to let cancellation propagate.
            val loadGeneratedImageResult = runCatching {
                loadAiGeneratedImageUseCase.loadImage()
            }
            loadGeneratedImageResult.onFailure {
                // Rethrows only if this coroutine was cancelled, for example when the ViewModel is
                // cleared. Any other load failure is dropped silently, and the screen keeps a null
                // bitmap.
                coroutineContext.ensureActive()
            }
            if (loadGeneratedImageResult.isSuccess) {
                val loadGeneratedImageResult = loadGeneratedImageResult.getOrThrow()
                // Replaces the whole state rather than copying it: only the size is taken from the
                // current bottom sheet state, and showSaveToCloudButton is set back to true. A
                // null bitmap from the use case gives a null imageBitmap, which makes share and
                // download return early.
                mutableState.value =
                    ViewerScreenState(
                        imageBitmap = loadGeneratedImageResult.bitmap?.asImageBitmap(),
                        moreActionsBottomSheetState =
                            mutableState.value.moreActionsBottomSheetState.copy(
                                sizeInKb = loadGeneratedImageResult.lengthInKb
                            ),
                        showSaveToCloudButton = true
                    )
            }
        }
    }

    val events: MutableSharedFlow<AiFlowEvent> by lazy { sideEffect(dispatcher, emptyFlow()) }

    /**
     * Every UiEvent from the screen goes through this handler, built with the injected dispatcher,
     * to handleEvent.
     */
    val eventHandler: (UiEvent) -> Unit by lazy { eventHandler(dispatcher = dispatcher) { handleEvent(it) } }

    private fun handleEvent(event: UiEvent) {
        when (event) {
            is UiEvent.BottomSheetEvent -> {
                handleBottomSheetEvent(event.viewerEvent)
            }

            UiEvent.GenerateAgainClick -> {
                handleGenerateAgainClick()
            }

            UiEvent.CloseClick -> {
                handleCloseClick()
            }

            is UiEvent.SaveToCloudClick -> {
                handleSaveToCloudClick(event.fileName)
            }

            UiEvent.SnackbarClick -> {
                handleSnackbarClick()
            }
        }
    }

    private fun handleBottomSheetEvent(event: ViewerEvent) {
        when (event) {
            ViewerEvent.OnDownloadClick -> {
                // Runs on viewModelScope's default dispatcher, not ioDispatcher, so any thread
                // switching is up to the use case.
                viewModelScope.launch {
                    analytics.trackDownloadClick()
                    saveImageToDevice()
                }
            }

            ViewerEvent.OnShareClick -> {
                viewModelScope.launch {
                    analytics.trackShareClick()
                    // The share click is still tracked when no image is loaded yet; only the share
                    // itself is skipped.
                    val imageBitmap = state.value.imageBitmap ?: return@launch
                    val result = shareAiGeneratedImageUseCase(
                        bitmap = imageBitmap.asAndroidBitmap()
                    )

                    // Only failure is reported; a successful share emits no event.
                    result.onFailure {
                        events.emit(AiFlowEvent.InternalError)
                    }
                }
            }
        }
    }

    private fun handleCloseClick() {
        viewModelScope.launch {
            events.emit(AiFlowEvent.CloseAiImageGenerationFlow)
        }
    }

    private fun handleGenerateAgainClick() {
        // Analytics is recorded synchronously, before the navigation event is emitted. Close and
        // snackbar clicks record no analytics.
        analytics.trackRegenerateClick()
        viewModelScope.launch {
            events.emit(AiFlowEvent.NavigateToPrompt)
        }
    }

    private fun handleSaveToCloudClick(fileName: String) {
        analytics.trackSaveInCloudClick()
        viewModelScope.launch(ioDispatcher) {
            runCatching {
                saveAiGeneratedImageToCloudUseCase.saveToCloud(fileName)
                // Placed after saveToCloud inside runCatching, so the button is hidden only when
                // the save returns without throwing.
                mutableState.update { state ->
                    state.copy(showSaveToCloudButton = false)
                }
                // Emitted after the state update, so collectors see the hidden button by the time
                // the finished event arrives.
                events.emit(AiFlowEvent.SaveToCloudFinished)
            }.onFailure {
                // As in init, cancellation is rethrown. Other failures emit an internal error,
                // and the button stays visible.
                coroutineContext.ensureActive()
                events.emit(AiFlowEvent.InternalError)
            }
        }
    }

    private fun handleSnackbarClick() {
        viewModelScope.launch {
            events.emit(AiFlowEvent.NavigateToAiLibrary)
        }
    }

    private suspend fun saveImageToDevice() {
        // Returns without any event when there is no bitmap, even though the download click was
        // already tracked by the caller.
        val imageBitmap = state.value.imageBitmap ?: return
        val result = saveImageToDeviceUseCase(imageBitmap.asAndroidBitmap())
        // Each outcome emits exactly one event: SaveToDeviceFinished on success, InternalError on
        // failure.
        result.onSuccess {
            events.emit(AiFlowEvent.SaveToDeviceFinished)
        }
        result.onFailure {
            events.emit(AiFlowEvent.InternalError)
        }
    }
}
