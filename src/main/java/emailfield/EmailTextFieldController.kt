package emailfield

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.StateFlow

/**
 * State of an e-mail text field: the entered text, the address suggestions and the error shown
 * under the field (null for none).
 */
interface EmailTextFieldController {
    val email: StateFlow<TextFieldValue>
    val suggestions: StateFlow<List<String>>
    val errorMessageFlow: StateFlow<String?>
}
