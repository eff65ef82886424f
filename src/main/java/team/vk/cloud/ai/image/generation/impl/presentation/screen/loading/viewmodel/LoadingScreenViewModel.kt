/*
 * Runs the loading screen of image generation by turning ProposalEvent input into
 * LoadingScreenState updates and GenerationEvent side effects. A start event stores prompt and
 * style in state, then launches the generation coroutine and a separate progress collector in
 * viewModelScope. A manual stop first opens a dialog showing the remaining count, and confirming
 * it consumes a generation, emits StopGeneration and cancels the stored generation job. The order
 * matters: stopAfterProposal reads the count that manualGenerationStop wrote into state, and it
 * can cancel only a job that generationStart has stored.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.loading.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.generation.ui.GenerationEvent
import app.generation.ui.LoadingScreenState
import app.generation.ui.ProposalEvent
import app.generation.ui.SnackbarError
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import team.vk.cloud.ai.image.generation.api.data.source.remote.exception.AiImageGenerationException
import team.vk.cloud.ai.image.generation.api.data.source.remote.exception.AiImageGenerationExceptionReason
import team.vk.cloud.ai.image.generation.impl.domain.AiGenerationLockerInteractor
import team.vk.cloud.ai.image.generation.impl.domain.AiImageInteractor
import team.vk.cloud.ai.image.generation.impl.domain.LoadingProgressUseCase
import team.vk.cloud.ai.image.generation.impl.presentation.screen.loading.analytics.LoadingScreenAnalytics
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.core.mvi.sideEffect

internal class LoadingScreenViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val aiImageInteractor: AiImageInteractor,
    private val loadingProgressUseCase: LoadingProgressUseCase,
    private val aiGenerationLockerInteractor: AiGenerationLockerInteractor,
    private val analytics: LoadingScreenAnalytics
) : ViewModel() {

    private val mutableState = MutableStateFlow(LoadingScreenState("", "", 0, false, 0))
    val state: StateFlow<LoadingScreenState> = mutableState.asStateFlow()
    val effectFlow: MutableSharedFlow<GenerationEvent> by lazy { sideEffect(dispatcher, emptyFlow()) }
    val eventHandler: (ProposalEvent) -> Unit by lazy {
        // The start branch runs inline because generationStart only launches coroutines, while
        // both stop branches call suspend functions and so need their own launch.
        eventHandler(dispatcher) { event ->
            when (event) {
                is ProposalEvent.GenerationStart -> {
                    analytics.trackWindowShow()
                    generationStart(event)
                }

                ProposalEvent.GenerationStopAfterProposal -> viewModelScope.launch {
                    analytics.trackStopAfterProposalClick()
                    stopAfterProposal()
                }

                ProposalEvent.ManualGenerationStop -> viewModelScope.launch {
                    analytics.trackStopClick()
                    manualGenerationStop()
                }

                ProposalEvent.DismissProposalDialog -> {
                    // Dismissing only hides the dialog: no generation is consumed and the running
                    // job keeps going.
                    mutableState.value = state.value.copy(showStopGenerationDialog = false)
                }
            }
        }
    }

    private var generationJob: Job? = null

    private fun generationStart(start: ProposalEvent.GenerationStart) {
        mutableState.value = state.value.copy(prompt = start.prompt, style = start.style)
        // Only the generation job is kept for cancellation; the progress collector stays
        // unreferenced and lasts until viewModelScope ends or the progress flow completes.
        generationJob = viewModelScope.launch {
            generateImage(start.prompt, start.style)
        }
        viewModelScope.launch {
            collectProgress()
        }
    }

    private suspend fun stopAfterProposal() {
        aiGenerationLockerInteractor.generationUse()
        mutableState.value = state.value.copy(showStopGenerationDialog = false)
        // The count comes from the last dialog, so without an earlier manualGenerationStop it is
        // still the initial 0. The effect is emitted before cancel, so the screen learns of the
        // stop even though the job is cancelled afterwards.
        effectFlow.emit(GenerationEvent.StopGeneration(state.value.style, state.value.prompt, SnackbarError.QuantityError(state.value.countOfGenerationsLeft)))
        generationJob?.cancel()
    }

    private suspend fun generateImage(prompt: String, style: String) {
        // A generation is consumed only on success; on failure the quota is untouched and the stop
        // effect carries the prompt and style so they can be reused.
        aiImageInteractor.generateAndSaveImage(prompt, style).fold(onSuccess = {
            aiGenerationLockerInteractor.generationUse()
            effectFlow.emit(GenerationEvent.GenerationFinished)
        }, onFailure = {
            effectFlow.emit(
                GenerationEvent.StopGeneration(
                    style, prompt, if (it is AiImageGenerationException) {
                        mapException(it)
                    } else {
                        SnackbarError.ServerError2
                    }
                )
            )
        })
    }

    /**
     * The when expression must be exhaustive, so each reason maps to exactly one snackbar error.
     */
    private fun mapException(it: AiImageGenerationException) =
        when (it.reason) {
            AiImageGenerationExceptionReason.BAD_PROMPT -> SnackbarError.NetworkError
            AiImageGenerationExceptionReason.SOMETHING_WRONG -> SnackbarError.ServerError2
            AiImageGenerationExceptionReason.NO_INTERNET -> SnackbarError.TimeoutError
        }

    private suspend fun collectProgress() {
        // Every progress value replaces only the progress field, leaving prompt, style and dialog
        // flags as they are.
        loadingProgressUseCase.observeProgress().collect { progress ->
            mutableState.value = state.value.copy(progress = progress)
        }
    }

    private suspend fun manualGenerationStop() {
        aiGenerationLockerInteractor.countOfGenerationsLeft().also { result ->
            // Shows the stop dialog with the count that would remain after this generation
            result.getOrNull()?.let { number ->
                mutableState.value = state.value.copy(countOfGenerationsLeft = number - 1, showStopGenerationDialog = true)
            }
            // A Result holds either a value or an exception, so exactly one branch runs: on
            // failure no dialog opens, and generation is stopped with TimeoutError instead.
            result.exceptionOrNull()?.let {
                effectFlow.emit(GenerationEvent.StopGeneration(state.value.style, state.value.prompt, SnackbarError.TimeoutError))
            }
        }

    }

}
