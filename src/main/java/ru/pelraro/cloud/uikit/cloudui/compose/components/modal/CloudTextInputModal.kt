/*
 * Shows a modal card with a text input and a confirm button. Edits are reported through
 * onValueChange, and the text at click time goes to onConfirm. The field keeps its own
 * TextFieldValue state and selects all of its text while focused. On first show it is focused and
 * the keyboard is opened. A window attach listener, registered through a disposable effect, hides
 * the keyboard when the outer view's window detaches, and it is removed when the effect leaves
 * composition.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.modal

import android.view.View
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.ui.components.Input as VkUiInput
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.delay
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLoadingButton
import fenvono.LocalCloudShapes
import images.IconResources
import theme.textstyles.LocalCloudTextStyles

@Composable
fun CloudTextInputModal(
    title: String,
    buttonText: String,
    text: String,
    placeholder: String,
    description: String = "",
    maxLines: Int = 3,
    maxLength: Int = 255,
    confirmEnabled: Boolean = true,
    loading: Boolean = false,
    onValueChange: (String) -> Unit = {},
    onConfirm: (String) -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // Seeded once from text. The remember call has no key, so later values of the text parameter
    // do not replace what this state holds. This state object is passed to the input as its text.
    val textState = remember { mutableStateOf(TextFieldValue(text)) }

    val focusRequester = remember { FocusRequester() }

    val interactionSource = remember { MutableInteractionSource() }
    // Becomes true while the input reports focus through this shared interaction source. The
    // selection effect below reads it.
    val isFocused by interactionSource.collectIsFocusedAsState()

    val keyboardController = LocalSoftwareKeyboardController.current
    // Read outside the card content, so it can differ from the view read inside it. The
    // keyboard-hiding effect receives both.
    val view = LocalView.current

    // Runs on first composition with the initial text and again on each text change, so callers
    // also receive the starting value. Changes that touch only the selection do not rerun it.
    LaunchedEffect(textState.value.text) {
        onValueChange(textState.value.text)
    }

    CloudModalCard(
        text = CloudModalCardTextDefaults.center(
            title = title,
            text = description
        ),
        icon = IconResources.modalIcon,
        dismissRequest = onDismiss
    ) {
        // Registers the listener on the outer view's tree observer but hides the keyboard through
        // the view that is current inside the card content.
        HideKeyboardWhenHostWindowCloses(
            view = view,
            hostView = LocalView.current,
        )
        Spacer(Modifier.size(16.dp))
        VkUiInput(
            modifier = Modifier
                .fillMaxSize()
                .focusRequester(focusRequester),
            text = textState,
            interactionSource = interactionSource,
            maxLines = maxLines,
            maxLength = maxLength,
            hint = placeholder
        )

        Spacer(Modifier.size(16.dp))

        // The click sends the text held in textState, which may differ from the text parameter.
        CloudLoadingButton(
            modifier = Modifier
                .fillMaxSize()
                .testTag("CLOUD_MODAL_CARD_ACTION_BUTTON_TEST_TAG"),
            textStyle = LocalCloudTextStyles.current.bodyBoldPrimary,
            enabled = confirmEnabled,
            loading = loading,
            padding = PaddingValues(
                horizontal = 24.dp,
                vertical = 16.dp
            ),
            text = buttonText,
            colors = CloudButtonAppearance.accent(),
            shape = LocalCloudShapes.current.large(),
            onClick = {
                onConfirm(textState.value.text)
            }
        )

        // Select the whole text while the field is focused
        LaunchedEffect(key1 = isFocused) {
            // If the field is focused with text "abc", the selection becomes TextRange(0, 3).
            // Losing focus collapses the cursor to offset 0. The text is not changed, so the
            // onValueChange effect does not rerun.
            textState.value = textState.value.copy(
                selection = if (isFocused)
                    TextRange(0, textState.value.text.length)
                else
                    TextRange.Zero
            )
        }

        // Focus the field and show the keyboard once the card is shown
        LaunchedEffect(key1 = Unit) {
            // Keyed on Unit, so this runs once per entry into composition. It waits 100 ms,
            // requests focus, and waits one more frame before showing the keyboard. A null
            // controller skips the show call.
            delay(100)
            focusRequester.requestFocus()
            awaitFrame()
            keyboardController?.show()
        }
    }
}


@Composable
private fun HideKeyboardWhenHostWindowCloses(
    view: View,
    hostView: View
) {
    // Keyed on both views, so if either changes, the old listener is disposed before a new one is
    // registered.
    DisposableEffect(view, hostView) {
        registerWindowAttachListener(view, hostView)
    }
}

/**
 * Returns the listener paired with the exact observer it was added to, so dispose removes it from
 * that same observer.
 */
private fun registerWindowAttachListener(view: View, hostView: View): DisposableEffectResult {
    val viewTreeObserver = view.viewTreeObserver
    val listener = HideKeyboardOnDetachListener(hostView)
    viewTreeObserver.addOnWindowAttachListener(listener)
    return WindowListenerDisposable(viewTreeObserver, listener)
}
