/*
 * Renders the registration form's full-width submit button, 44dp tall, which hides the soft
 * keyboard and then runs the submit callback. A click runs submitAndHide through a lambda that is
 * remembered and keyed on the controller and the callback. The isVisible flag and a fixed tag
 * string are passed to the test-tag modifier.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import buttons.DisplayButton
import semantics.testTagIf as tag

@Composable
fun SubmitButton(
    title: String,
    isVisible: Boolean,
    keyboardController: SoftwareKeyboardController?,
    onSubmitForm: () -> Unit,
    paddingValues: PaddingValues
) {
    // The lambda is remembered keyed on keyboardController and onSubmitForm, so it is
    // rebuilt whenever either value passed in changes and always uses the current ones.
    val clickWithKeyboardHide = remember(keyboardController, onSubmitForm) {
        { submitAndHide(keyboardController, onSubmitForm) }
    }

    // The padding is applied before the height, so the 44dp applies inside paddingValues. For
    // example, 8dp top and bottom padding gives 60dp in total.
    val additional = 44.dp
    DisplayButton(
        text = title,
        onClick = clickWithKeyboardHide,
        modifier = Modifier
            .tag(isVisible, "REG_SUBMIT_BUTTON_TAG")
            .fillMaxWidth()
            .padding(paddingValues)
            .height(additional)
    )
}

/**
 * The keyboard is hidden before the form is submitted. A null controller is skipped, and the
 * submit still runs.
 */
private fun submitAndHide(keyboardController: SoftwareKeyboardController?, onSubmitForm: () -> Unit) {
    keyboardController?.hide()
    onSubmitForm()
}
