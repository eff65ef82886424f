/*
 * Draws the text-input modal for naming a new folder and connects it to CreatePelriNexViewModel.
 * showCreatePelriNexDialog gets the view model and collects its validation flag. renderTextInput
 * then builds the modal from string resources. Each text change goes to folderNameChanged, and the
 * flag turns the confirm button on or off.
 */
package team.vk.cloud.pelrinex.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import resources.Strings
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudTextInputModal
import team.vk.cloud.pelrinex.presentation.CreatePelriNexViewModel

@Composable
fun showCreatePelriNexDialog(onConfirm: (String) -> Unit, onDismiss: () -> Unit) {
    // The Hilt view model is scoped to the current LocalViewModelStoreOwner, so it survives
    // recomposition; with no owner this throws instead of continuing with null.
    val viewModel = LocalViewModelStoreOwner.current?.let { hiltViewModel<CreatePelriNexViewModel>(viewModelStoreOwner = it) }
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // Collection runs only while the lifecycle is at least started, and reading this State
    // recomposes the modal when validity flips.
    val validationState = viewModel.validationState.collectAsStateWithLifecycle()

    renderTextInput(validationState, viewModel::folderNameChanged, onConfirm, onDismiss)
}

@Composable
private fun renderTextInput(
    validationState: State<Boolean>,
    onTextChanged: (String) -> Unit,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit
) {
    val title = stringResource(Strings.createFolderTitle)
    val placeholder = stringResource(Strings.folderNameHint)
    val confirmActionButtonText = stringResource(Strings.createFolderButton)
    CloudTextInputModal(
        title = title,
        placeholder = placeholder,
        text = "",
        buttonText = confirmActionButtonText,
        maxLines = 1,
        confirmEnabled = validationState.value,
        onValueChange = onTextChanged,
        onConfirm = onConfirm,
        onDismiss = onDismiss
    )
}
