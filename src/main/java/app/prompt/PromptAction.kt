/*
 * A sealed set of prompt actions, so a when over them can be exhaustive without else.
 */
package app.prompt

import app.generation.ui.SnackbarError

sealed interface PromptAction {
    data class GenerateClick(
        val prompt: String,
        val style: String,
    ) : PromptAction

    data object ChooseStyle : PromptAction

    data object BackClick : PromptAction

    data class ZeroGenerationsLeft(
        val isPaidUser: Boolean,
        val nextGenerationTimeInSeconds: Long,
    ) : PromptAction

    data class Error(val snackbarErrorMessage: String) : PromptAction

    /**
     * Unlike Error, this holds a SnackbarError object rather than a message string.
     */
    data class InternalError(val snackbarError: SnackbarError) : PromptAction
}
