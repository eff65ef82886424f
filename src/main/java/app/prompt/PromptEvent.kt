package app.prompt

import androidx.compose.ui.text.input.TextFieldValue

/**
 * What the user does on the prompt screen.
 */
sealed interface PromptEvent {

    data class ShowError(val message: String) : PromptEvent

    data object ClearStyle : PromptEvent

    data class TextChanged(val textFieldValue: TextFieldValue) : PromptEvent

    data object ChooseStyleClick : PromptEvent

    data object BackClick : PromptEvent

    data object GenerateClick : PromptEvent

    /** A ready prompt tapped under the field. */
    data class SuggestionClick(val text: String) : PromptEvent

    /** Prompt and style brought back from another screen; an empty prompt keeps the typed text. */
    data class ApplySuggestion(val prompt: String, val style: String) : PromptEvent

    /** The same events under the names the screen uses. */
    companion object {
        val PendingOperation: PromptEvent get() = BackClick
        val IdleState: PromptEvent get() = GenerateClick
        val DismissOperation: PromptEvent get() = ChooseStyleClick
        val Continued: PromptEvent get() = ClearStyle

        fun ConfirmationOperation(prompt: String): PromptEvent = SuggestionClick(prompt)

        fun Generate(prompt: String, style: String): PromptEvent = ApplySuggestion(prompt, style)
    }
}
