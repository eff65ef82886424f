package app.aiimage

/**
 * A ready prompt offered under the prompt field, in the user's language.
 */
data class PromptSuggestion(val text: String)
