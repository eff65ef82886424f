/*
 * Declares how the login screen drives its email field. It covers raw input together with an
 * available-space count, suggestion sources and clearing, replacing the text from code, error
 * messages, and an error sink.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.delegate

import androidx.compose.ui.text.input.TextFieldValue
import errors.ShowErrorDelegate

internal interface LoginEmailDelegate {
    fun onEmailInput(email: TextFieldValue, countAvailableBySpace: Int)
    fun updateSuggestions(
        emailSuggestions: List<String>,
        domainSuggestions: List<String>,
        domainSuggestionsLimit: Int
    )
    fun updateEmailText(email: String)
    fun clearSuggestions()
    suspend fun emitErrorMessage(message: String?)
    val errorListener: ShowErrorDelegate
}
