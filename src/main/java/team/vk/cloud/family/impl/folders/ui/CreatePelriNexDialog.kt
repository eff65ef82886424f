/*
 * Shows a one-line text-input modal for naming a new folder and connects it to a view model
 * supplied by Hilt. Typed text and button presses become events sent to the model. The model's
 * state turns the confirm button and loading indicator on or off, and its one-off effects are
 * collected to close the dialog, report the created name, or show a toast. The caller's callbacks
 * are reached only through those effects.
 */
package team.vk.cloud.family.impl.folders.ui

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.Flow
import resources.CreateFamilyAlbumStrings
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudTextInputModal
import team.vk.cloud.family.api.domain.model.PelriNexCreationSource
import team.vk.cloud.family.impl.folders.presentation.CreatePelriNexEffect
import team.vk.cloud.family.impl.folders.presentation.CreatePelriNexEvent
import team.vk.cloud.family.impl.folders.presentation.CreatePelriNexViewModel

@Composable
internal fun CreatePelriNexDialog(
    source: PelriNexCreationSource,
    parentFolderAbsolutePath: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit
) {
    val model: CreatePelriNexViewModel = hiltViewModel()
    // Collection is lifecycle-aware, so state updates pause while the host is below STARTED.
    val state by model.state.collectAsStateWithLifecycle()

    SubscribeCreatePelriNexEffects(
        effects = model.effects,
        onDismiss = onDismiss,
        onConfirm = onConfirm
    )

    // Confirm and dismiss are routed to the model as events rather than to the caller, so the
    // caller learns the outcome only from the effects collected above.
    CreatePelriNexDialogLayout(
        isActionButtonAvailable = state.isActionButtonAvailable,
        isLoading = state.isLoading,
        onNameChanged = { newFolderName ->
            model.sendEvent(CreatePelriNexEvent.InputFolderName(newName = newFolderName))
        },
        onConfirm = { result ->
            model.sendEvent(
                CreatePelriNexEvent.CreatePelriNex(
                    source = source,
                    parentFolderAbsolutePath = parentFolderAbsolutePath,
                    folderName = result
                )
            )
        },
        onDismiss = {
            model.sendEvent(CreatePelriNexEvent.DismissDialog)
        }
    )
}

@Composable
@Suppress("LongMethod")
private fun CreatePelriNexDialogLayout(
    isActionButtonAvailable: Boolean,
    isLoading: Boolean = false,
    onNameChanged: (String) -> Unit,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // The field starts empty, and maxLines = 1 keeps the folder name on a single line.
    CloudTextInputModal(
        title = stringResource(CreateFamilyAlbumStrings.title),
        description = stringResource(CreateFamilyAlbumStrings.description),
        text = "",
        placeholder = stringResource(CreateFamilyAlbumStrings.hint),
        buttonText = stringResource(CreateFamilyAlbumStrings.confirmButton),
        maxLines = 1,
        confirmEnabled = isActionButtonAvailable,
        loading = isLoading,
        onValueChange = onNameChanged,
        onConfirm = onConfirm,
        onDismiss = onDismiss
    )
}

@Composable
@Suppress("LongMethod")
private fun SubscribeCreatePelriNexEffects(
    effects: Flow<CreatePelriNexEffect>,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    val context = LocalContext.current
    // The Unit key starts collection once, when the dialog enters composition, and cancels it when
    // the dialog leaves; the callbacks captured at that moment are used for the whole collection.
    LaunchedEffect(Unit) {
        effects.collect { effect ->
            when (effect) {
                CreatePelriNexEffect.Dismiss -> onDismiss()
                is CreatePelriNexEffect.FolderCreated -> onConfirm(effect.folderName)
                // An error only shows a short toast; it calls neither callback, so the dialog
                // stays open.
                CreatePelriNexEffect.ShowError -> Toast.makeText(
                    context,
                    CreateFamilyAlbumStrings.creationError,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
