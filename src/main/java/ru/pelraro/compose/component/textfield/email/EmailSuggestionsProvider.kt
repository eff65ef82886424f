package ru.pelraro.compose.component.textfield.email

import kotlinx.coroutines.flow.Flow

/**
 * Email completions for what the user has typed so far, shown under the email text field.
 */
interface EmailSuggestionsProvider {
    val suggestions: Flow<List<String>>
}

/** The suggestions of the email field, under the name some screens use. */
typealias EmailSuggestions = EmailSuggestionsProvider
