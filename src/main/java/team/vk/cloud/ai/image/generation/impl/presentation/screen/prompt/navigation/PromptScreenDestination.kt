/*
 * Builds the prompt screen route by filling three placeholders in a fixed template. The template
 * text matches the route that promptScreen registers.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.prompt.navigation

import image.generation.navigation.replaceSafely
import kotlinx.serialization.Serializable

@Serializable
object PromptScreenDestination {
    /**
     * Fills each placeholder through replaceSafely, in the order style, prompt, error message.
     * Each argument defaults to an empty string.
     */
    fun route(
        style: String = "",
        prompt: String = "",
        snackbarErrorMessage: String = ""
    ): String =
        "PromptScreenDestination/{Style}/{Prompt}/{SnackbarErrorMessage}"
            .replaceSafely("{Style}", style)
            .replaceSafely("{Prompt}", prompt)
            .replaceSafely("{SnackbarErrorMessage}", snackbarErrorMessage)
}
