/*
 * Actions the list screen sends in; Refresh reloads the root folder.
 */
package team.vk.cloud.files.impl.common.presentation

import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed class FilesListEvent : UiEvent {

    object Refresh : FilesListEvent()
}
