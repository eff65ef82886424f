package app.prompt

import androidx.compose.ui.text.input.TextFieldValue
import app.aiimage.PromptSuggestion

/**
 * Holds TextFieldValue rather than String, so cursor and selection survive recomposition.
 */
data class PromptScreenState(
    val textFieldValue: TextFieldValue,
    val style: String,
    val suggestions: List<PromptSuggestion>,
) {
    /** The prompt typed, as the field holds it. */
    val text: String get() = textFieldValue.text
}
