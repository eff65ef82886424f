/*
 * Holds the composable lambdas for the prompt screen. The public one passes each SnackbarData it
 * gets to PromptSnackbar. The two private ones draw PromptScreen with an empty state: a blank
 * TextFieldValue, an empty style and no suggestions. They also give it an event handler that does
 * nothing and a new SnackbarHostState.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.prompt.compose

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import app.prompt.PromptEvent
import app.prompt.PromptScreenState

internal object ComposableSingletons {
    /**
     * Calls RenderSnackbarPreview each time it is invoked, so its content is built on every call.
     */
    private val `lambda$snackbar` = @Composable { -> RenderSnackbarPreview() }

    private val `lambda$errorSnackbar` = @Composable { -> RenderErrorSnackbarPreview() }

    /**
     * Snackbar content entry point; it forwards the SnackbarData value unchanged to PromptSnackbar.
     */
    val `lambda$content` = @Composable { snackbarData: SnackbarData ->
        RenderContent(snackbarData)
    }

    @Composable
    private fun RenderContent(snackbarData: SnackbarData) {
        PromptSnackbar(snackbarData)
    }

    @Composable
    private fun RenderSnackbarPreview() {
        // A new SnackbarHostState is made on each recomposition here, so no snackbar shown in it
        // lasts across recompositions.
        PromptScreen(
            state =
                PromptScreenState(
                    textFieldValue = TextFieldValue(),
                    style = "",
                    suggestions = emptyList()
                ),
            event = ::ignorePromptEvent,
            snackBarHostState = SnackbarHostState()
        )
    }

    /**
     * Takes every PromptEvent and drops it, so the screen drawn here reacts to no input.
     */
    private fun ignorePromptEvent(
        ignoredEvent: PromptEvent
    ) {
    }

    @Composable
    private fun RenderErrorSnackbarPreview() {
        PromptScreen(
            state =
                PromptScreenState(
                    textFieldValue = TextFieldValue(),
                    style = "",
                    suggestions = emptyList()
                ),
            event = ::ignoreErrorPromptEvent,
            snackBarHostState = SnackbarHostState()
        )
    }

    /**
     * Drops every event in the same way as ignorePromptEvent.
     */
    private fun ignoreErrorPromptEvent(
        ignoredEvent: PromptEvent
    ) {
    }
}
