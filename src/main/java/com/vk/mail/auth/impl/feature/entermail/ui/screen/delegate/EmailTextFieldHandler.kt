/*
 * Declares the email field operations: clearing suggestions, setting text directly or forcibly,
 * handling edits, and showing a message.
 */
package com.vk.mail.auth.impl.feature.entermail.ui.screen.delegate

import androidx.compose.ui.text.input.TextFieldValue

internal interface EmailTextFieldHandler {

    fun clearSuggestions()

    fun updateEmailText(email: String)

    suspend fun onChangeEmail(email: TextFieldValue, countAvailableBySpace: Int)

    suspend fun onForceSetEmail(newEmail: String)

    suspend fun showMessage(message: String)
}
