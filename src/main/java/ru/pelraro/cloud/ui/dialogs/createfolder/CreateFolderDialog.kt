/*
 * Hosts a Compose text-input modal for naming and creating a new folder, with its state kept in
 * CreateFolderDialogViewModel. The field text, whether confirm is enabled and the loading
 * indicator are all read from the view model's flows. Typing and confirming call back into the
 * view model, and the dialog closes through onConfirm once the view model emits an event.
 */
package ru.pelraro.cloud.ui.dialogs.createfolder

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.pelraro.cloud.R
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudTextInputModal

class CreateFolderDialog : HiltCreateFolderDialogBase() {

    private val viewModel by viewModels<CreateFolderDialogViewModel>()

    @Composable
    override fun Content(
        onConfirm: () -> Unit,
        onDismiss: () -> Unit
    ) {
        val folderName by viewModel.name.collectAsStateWithLifecycle()
        val canCreate by viewModel.canCreate.collectAsStateWithLifecycle()
        val createdFolder by viewModel.state.collectAsStateWithLifecycle()

        // Keyed on Unit, so the collector starts once and runs while Content stays in composition;
        // every emitted event, whatever its value, triggers onConfirm.
        LaunchedEffect(Unit) {
            viewModel.events.collect {
                onConfirm()
            }
        }
        CloudTextInputModal(
            title = stringResource(R.string.new_folder),
            buttonText = stringResource(R.string.create),
            description = stringResource(R.string.name_new_folder),
            text = folderName,
            placeholder = stringResource(R.string.folder_name),
            maxLines = 1,
            maxLength = 255,
            confirmEnabled = canCreate,
            loading = createdFolder is CreationState.Loading,
            onValueChange = viewModel::onNameChanged,
            onConfirm = { viewModel.createFolder() },
            onDismiss = onDismiss
        )
    }

    companion object {

        @JvmStatic
        fun newInstance(args: Bundle?): CreateFolderDialog {
            return CreateFolderDialog().apply {
                // A null bundle leaves arguments unset.
                args?.let {
                    arguments = it
                }
            }
        }
    }
}
