/*
 * Lists the user actions the book screen sends: close and back.
 */
package team.vk.viewer.core.ui.book

import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed class BookEvent : UiEvent {
    object CloseClicked : BookEvent()
    object BackClicked : BookEvent()
}
