/*
 * Keeps the prompt screen's text field and chosen style in a state flow and turns UI events into
 * state updates or one-off actions on effectFlow. Text and suggestion events replace the whole
 * TextFieldValue, and suggestion events put the cursor at the end. The style is stored by display
 * name: it is looked up from an id when a suggestion is applied and turned back into an id on
 * generate, both by searching the flattened config.styles. Generate first asks the locker
 * interactor how many generations remain, then emits the generate action, a zero-generations
 * action with the next available time, or a server error.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.prompt.viewmodel

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.generation.ui.SnackbarError
import app.prompt.PromptAction
import app.prompt.PromptEvent
import app.prompt.PromptScreenState
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import team.vk.cloud.ai.image.generation.api.data.model.AiImageGenerationConfig
import team.vk.cloud.ai.image.generation.impl.domain.AiGenerationLockerInteractor
import team.vk.cloud.ai.image.generation.impl.presentation.screen.prompt.analytics.PromptScreenAnalytics
import team.vk.cloud.core.mvi.sideEffect

internal class PromptScreenViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val lockerInteractor: AiGenerationLockerInteractor,
    private val config: AiImageGenerationConfig,
    private val analytics: PromptScreenAnalytics
) : ViewModel() {

    /**
     * Starts with empty text and an empty style string, which the blank checks below treat as no
     * style, plus the suggestions from config.
     */
    private val mutableState = MutableStateFlow(
        PromptScreenState(
            textFieldValue = TextFieldValue(),
            style = "",
            suggestions = config.suggestions
        )
    )

    val effectFlow: MutableSharedFlow<PromptAction> by lazy { sideEffect(dispatcher, emptyFlow()) }
    val state: StateFlow<PromptScreenState> = mutableState.asStateFlow()

    /**
     * Events that only change state are applied at once; events that emit an action launch in
     * viewModelScope because emit is a suspend call.
     */
    fun handleEvent(event: PromptEvent) {
        when (event) {
            is PromptEvent.ShowError -> viewModelScope.launch {
                effectFlow.emit(PromptAction.Error(event.message))
            }

            PromptEvent.ClearStyle -> {
                // An empty style later makes generateImage send an empty style id.
                mutableState.value = mutableState.value.copy(style = "")
            }

            is PromptEvent.TextChanged -> {
                mutableState.value = mutableState.value.copy(textFieldValue = event.textFieldValue)
            }

            PromptEvent.ChooseStyleClick -> viewModelScope.launch {
                analytics.trackChooseStyleClick()
                effectFlow.emit(PromptAction.ChooseStyle)
            }

            PromptEvent.BackClick -> viewModelScope.launch {
                effectFlow.emit(PromptAction.BackClick)
            }

            is PromptEvent.GenerateClick -> viewModelScope.launch {
                analytics.trackGenerateImageClick()
                generateImage()
            }

            is PromptEvent.SuggestionClick -> {
                // The selection TextRange(length) puts the cursor after the last character, so for
                // "cat" the cursor sits at 3.
                analytics.trackSuggestionClick(event.text)
                mutableState.value = mutableState.value.copy(
                    textFieldValue = TextFieldValue(
                        text = event.text,
                        selection = TextRange(event.text.length)
                    )
                )
            }

            is PromptEvent.ApplySuggestion -> {
                // An empty incoming prompt keeps the current text, but the field is still rebuilt
                // with the cursor moved to its end.
                val prompt = if (event.prompt.isNotEmpty())
                    event.prompt
                else
                    mutableState.value.textFieldValue.text
                analytics.trackPromptWindowShow()
                mutableState.value = mutableState.value.copy(
                    textFieldValue = TextFieldValue(
                        text = prompt,
                        selection = TextRange(prompt.length)
                    ),
                    style = if (event.style.isNotBlank()) {
                        // Maps the style id to its display name. An unknown id keeps the current
                        // style, so id "s1" named "Anime" stores "Anime" and an id not in config
                        // changes nothing.
                        config.styles
                            .flatten()
                            .find { it.id == event.style }?.name ?: mutableState.value.style
                    } else {
                        mutableState.value.style
                    }
                )
            }
        }
    }

    /**
     * Reads the remaining generation count first. A positive count emits GenerateClick with the
     * current text and style id; zero or less asks for the next generation time and the premium
     * flag instead.
     */
    private suspend fun generateImage() {
        lockerInteractor.countOfGenerationsLeft()
            .onSuccess { count ->
                if (count > 0) {
                    val text = state.value.textFieldValue.text
                    val styleName = state.value.style
                    // Reverse lookup from display name to id. find takes the first style with that
                    // name, and a blank or unmatched name becomes an empty id through orEmpty.
                    val style = if (styleName.isNotBlank()) {
                        config.styles
                            .flatten()
                            .find { it.name == styleName }?.id
                    } else {
                        null
                    }.orEmpty()
                    effectFlow.emit(PromptAction.GenerateClick(text, style))
                } else {
                    // No generations left: report when the next one becomes available
                    lockerInteractor.nextGenerationTimeInSecondsWithOffset().onSuccess { time ->
                        effectFlow.emit(
                            PromptAction.ZeroGenerationsLeft(
                                isPaidUser = lockerInteractor.isPremiumUser(),
                                nextGenerationTimeInSeconds = time
                            )
                        )
                    }.onFailure {
                        // A failed time lookup is reported with the same server error as a failed
                        // count lookup.
                        effectFlow.emit(PromptAction.InternalError(SnackbarError.ServerError2))
                    }
                }
            }
            .onFailure {
                // Reached when the remaining-generations count itself cannot be read.
                effectFlow.emit(PromptAction.InternalError(SnackbarError.ServerError2))
            }
    }

    companion object
}
