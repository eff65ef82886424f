/*
 * On a folder change, stores the change's target path as the saved folder path, but only when the
 * change starts at the folder currently shown.
 */
package team.vk.cloud.filetab.impl.presentation

import kotlinx.coroutines.flow.FlowCollector
import files.browser.FolderChange

private class OperationResultCollector(
    private val viewModel: CloudFilesViewModel,
) : FlowCollector<FolderChange> {
    override suspend fun emit(value: FolderChange) {
        if (value.from.path != viewModel.folderPath.value) {
            return
        }

        viewModel.savedStateHandle["extra-folder-path"] = value.to.path
    }
}
