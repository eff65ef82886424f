/*
 * Exposes the current email input as an observable text-field state.
 */
package app.auth.email3

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.StateFlow

interface EmailStateHolder {

    val email: StateFlow<TextFieldValue>
}
