package suggestions

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.StateFlow

/**
 * What an e-mail field with suggestions shows: the typed value, the suggested addresses and the
 * message under the field.
 */
interface EmailSuggestionsState {

    val email: StateFlow<TextFieldValue>

    val suggestions: StateFlow<List<String>>

    val message: StateFlow<String?>
}
