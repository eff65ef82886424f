/*
 * Shows a rename bottom sheet backed by a view model looked up by key. The outer composable passes
 * the request in, watches the action's run state, calls the caller's success or dismiss callback
 * once, and then stops drawing. The content switches on that state between the input card (idle or
 * running), a failure dialog, and nothing. The text field value lives in the composable and each
 * text change is sent to the view model, whose validity and hint come back to enable the button
 * and show a message.
 */
package team.vk.cloud.dialogx.ui.dialog

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.cloud.colors.LocalCloudColors
import kotlinx.coroutines.delay
import rename.RenameRequest
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLoadingButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalBottomCard
import ru.pelraro.cloud.uikit.compose.theme.shapes.LocalCloudShapes
import team.vk.cloud.dialogx.ui.presentation.action.OneActionRunner
import team.vk.cloud.dialogx.ui.presentation.rename.RenameDialogContract
import team.vk.cloud.dialogx.ui.presentation.rename.RenameDialogEvent
import team.vk.cloud.dialogx.ui.presentation.rename.RenameDialogViewModel
import team.vk.cloud.dialogx.ui.presentation.rename.RenameInput
import app.ui.components.TextField
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import themeres.DialogxStrings

@Composable
fun RenameDialog(
    request: RenameRequest,
    onSuccess: () -> Unit,
    onDismiss: () -> Unit,
    key: String = withDialogxPrefix("rename"),
) {
    // The key picks the view model instance, so dialogs opened with different keys keep separate
    // view models and states.
    val viewModel = hiltViewModel<RenameDialogViewModel>(key = key)
    val runState by viewModel.actionState.collectAsStateWithLifecycle()
    val input by viewModel.uiState.collectAsStateWithLifecycle()
    // Wrapping the callbacks lets the effect keyed only on runState call the latest lambdas
    // without restarting when the caller passes new ones.
    val onSuccessState by rememberUpdatedState(onSuccess)
    val onDismissState by rememberUpdatedState(onDismiss)
    // Keyed on the request, so a new request clears the flag and the dialog can show again; for
    // the same request it stays true.
    var callbackCalled by remember(request) { mutableStateOf(false) }

    // Runs again whenever the view model or the request changes, so the view model always works on
    // the request currently shown.
    LaunchedEffect(viewModel, request) {
        viewModel.eventHandler(RenameDialogEvent.RequestOpened(request))
    }

    LaunchedEffect(runState) {
        val callback = when (runState) {
            OneActionRunner.RunState.Success -> onSuccessState
            OneActionRunner.RunState.Dismissed -> onDismissState
            else -> null
        }
        // The flag is set before the callback, so the next composition returns early even if the
        // state later goes back to Idle. The reset is sent only after the callback has run.
        if (callback != null) {
            callbackCalled = true
            callback()
            viewModel.eventHandler(RenameDialogEvent.ResetRequested)
        }
    }

    // The result has already been delivered, so nothing is shown anymore.
    if (callbackCalled) {
        return
    }

    RenameDialogContent(
        request = request,
        runState = runState,
        input = input,
        onEvent = viewModel.eventHandler,
    )
}

@Composable
private fun RenameDialogContent(
    request: RenameRequest,
    runState: OneActionRunner.RunState,
    input: RenameInput,
    onEvent: (RenameDialogEvent) -> Unit,
) {
    // Keyed on the request and saved with TextFieldValue.Saver, so text and selection survive
    // recreation. A new request starts again from its currentName.
    var fieldState by rememberSaveable(request, stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(request.currentName))
    }

    when (runState) {
        OneActionRunner.RunState.Idle,
        OneActionRunner.RunState.Running,
        -> {
            // While running, the sheet cannot be dismissed, the field is disabled and the button
            // shows loading.
            val isPending = runState is OneActionRunner.RunState.Running
            // Keyed on the text only, so it sends the initial name on first composition and each
            // later edit. Selection-only changes, such as the select-all on focus, send nothing.
            LaunchedEffect(fieldState.text) {
                onEvent(RenameDialogEvent.NameChanged(fieldState.text))
            }
            CloudModalBottomCard(
                title = stringResource(DialogxStrings.renameTitle),
                onDismiss = { onEvent(RenameDialogEvent.CancelClicked) },
                enabled = !isPending,
            ) {
                RenameInputBody(
                    value = fieldState,
                    onValueChange = { fieldState = it },
                    label = stringResource(DialogxStrings.renameInputLabel),
                    hint = input.hint?.let { hint ->
                        stringResource(hint.messageRes())
                    },
                    buttonText = stringResource(DialogxStrings.renameConfirm),
                    isConfirmEnabled = input.isValid && !isPending,
                    isPending = isPending,
                    onConfirm = { onEvent(RenameDialogEvent.ConfirmClicked) },
                )
            }
        }

        is OneActionRunner.RunState.Failed -> {
            // fieldState is declared above this when, so the typed name is kept while the failure
            // dialog is shown and appears again when the state returns to Idle.
            ActionFailedDialog(
                title = stringResource(DialogxStrings.renameErrorTitle),
                text = userMessage(runState.error),
                retryable = runState.canRetry,
                retryText = stringResource(DialogxStrings.retry),
                closeText = stringResource(DialogxStrings.dismiss),
                onRetry = { onEvent(RenameDialogEvent.Dismissed) },
                onDismiss = { onEvent(RenameDialogEvent.CancelClicked) },
            )
        }

        // Nothing is drawn here; the outer composable also returns early once the matching
        // callback has run.
        OneActionRunner.RunState.Success,
        OneActionRunner.RunState.Dismissed,
        -> Unit
    }
}

@Composable
private fun RenameInputBody(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    label: String,
    hint: String?,
    buttonText: String,
    isConfirmEnabled: Boolean,
    isPending: Boolean,
    onConfirm: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier.padding(horizontal = dialogPadding),
    ) {
        Spacer(modifier = Modifier.height(spacerSmall))

        // Done on the keyboard confirms only under the same condition that enables the button, so
        // both paths follow one rule.
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.focusRequester(focusRequester),
            placeholder = label,
            enabled = !isPending,
            maxLength = 255,
            interactionSource = interactionSource,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = { if (isConfirmEnabled) onConfirm() },
            ),
        )

        // The two spacers around the hint appear only with it, so the gap to the button is 16 dp
        // without a hint and 24 dp with one.
        if (hint != null) {
            Spacer(modifier = Modifier.height(spacerMedium))

            Text(
                text = hint,
                style = LocalCloudTextStyles.current.hint,
                color = LocalCloudColors.current.text.hint,
            )
        }

        Spacer(modifier = Modifier.height(spacerLarge))

        CloudLoadingButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(buttonHeight)
                .testTag("CLOUD_MODAL_CARD_ACTION_BUTTON_TEST_TAG"),
            shape = LocalCloudShapes.current.button,
            text = buttonText,
            textStyle = LocalCloudTextStyles.current.button,
            padding = buttonPadding,
            colors = CloudButtonAppearance.accent(),
            loading = isPending,
            enabled = isConfirmEnabled,
            onClick = onConfirm,
        )
    }

    // Select the whole name while the field is focused, drop the selection otherwise.
    LaunchedEffect(isFocused) {
        // For a name like "report.pdf" (10 chars) focus selects 0 to 10, so typing replaces the
        // whole name. Losing focus collapses the selection to offset 0.
        if (isFocused) {
            onValueChange(value.copy(selection = TextRange(0, value.text.length)))
        } else {
            onValueChange(value.copy(selection = TextRange.Zero))
        }
    }

    // Runs once when the body enters composition. It waits 100 ms, then requests focus, which in
    // turn triggers the select-all above. The keyboard is shown only if a controller is present.
    LaunchedEffect(Unit) {
        delay(100)
        focusRequester.requestFocus()
        keyboardController?.show()
    }
}

/**
 * A when expression with no else must cover every Hint, so a new Hint does not compile until it is
 * given a string here.
 */
private fun RenameDialogContract.Hint.messageRes(): Int = when (this) {
    RenameDialogContract.Hint.SPACES -> DialogxStrings.renameHintSpaces
    RenameDialogContract.Hint.FORBIDDEN_CHARS -> DialogxStrings.renameHintForbiddenChars
}

/**
 * Layout sizes shared by the input body. The side padding and the large spacer are both 16 dp.
 */
private val dialogPadding = 16.dp
private val spacerSmall = 4.dp
private val spacerMedium = 8.dp
private val spacerLarge = 16.dp
private val buttonHeight = 44.dp

/**
 * Inner padding of the confirm button, passed to CloudLoadingButton together with the 44 dp
 * height.
 */
private val buttonPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp)
