/*
 * Connects the prompt screen's state and action flow to Compose side effects. It sends Generate
 * when prompt or style change and ShowError when the error text changes, with underscore()
 * stripped from each. It collects PromptAction values, routing navigation actions to the given
 * callbacks and error actions to the snackbar host.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.prompt.compose

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.generation.ui.toDisplayText
import app.prompt.PromptAction
import app.prompt.PromptEvent
import image.generation.navigation.underscore
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

@Composable
internal fun PromptScreenEffectHandler(
    event: (PromptEvent) -> Unit,
    effect: SharedFlow<PromptAction>,
    backAction: () -> Unit,
    chooseStyleClick: () -> Unit,
    generateClick: (String, String) -> Unit,
    zeroGenerationsLeft: (Boolean, Long) -> Unit,
    prompt: String,
    style: String,
    snackbarErrorMessage: String,
    snackBarHostState: SnackbarHostState,
) {
    val context = LocalContext.current
    // Keyed on both values, so Generate is sent on first composition and again after either prompt
    // or style changes.
    LaunchedEffect(prompt, style) {
        event(PromptEvent.Generate(prompt.replace(underscore(), ""), style.replace(underscore(), "")))
    }
    LaunchedEffect(effect) {
        effect.collect {
            when (it) {
                PromptAction.BackClick -> backAction.invoke()
                PromptAction.ChooseStyle -> chooseStyleClick.invoke()
                is PromptAction.GenerateClick -> generateClick.invoke(it.prompt, it.style)
                is PromptAction.ZeroGenerationsLeft -> zeroGenerationsLeft.invoke(
                    it.isPaidUser,
                    it.nextGenerationTimeInSeconds,
                )
                is PromptAction.Error -> launch {
                    if (it.snackbarErrorMessage.isNotBlank()) {
                        snackBarHostState.showSnackbar(it.snackbarErrorMessage)
                    }
                }
                is PromptAction.InternalError -> launch {
                    val message = it.snackbarError.toDisplayText(context)
                    if (message.isNotBlank()) {
                        snackBarHostState.showSnackbar(message)
                    }
                }
            }
        }
    }
    // This also runs on first composition, so ShowError is sent even when the initial message is
    // empty.
    LaunchedEffect(key1 = snackbarErrorMessage) {
        event(PromptEvent.ShowError(snackbarErrorMessage.replace(underscore(), "")))
    }
}
