/*
 * Events the create-folder dialog sends to its view model: name input, dismissal, and a creation
 * request carrying the source, parent path and name.
 */
package team.vk.cloud.family.impl.folders.presentation

import team.vk.cloud.core.arch.viewmodel.UiEvent
import team.vk.cloud.family.api.domain.model.PelriNexCreationSource

internal sealed interface CreatePelriNexEvent : UiEvent {
    data class CreatePelriNex(
        val source: PelriNexCreationSource,
        val parentFolderAbsolutePath: String,
        val folderName: String,
    ) : CreatePelriNexEvent

    data object DismissDialog : CreatePelriNexEvent

    data class InputFolderName(val newName: String) : CreatePelriNexEvent
}
