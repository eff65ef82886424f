/*
 * User actions fed to the view model's eventHandler, each with one handler.
 */
package ru.pelraro.cloud.ui.dialogs.relogindialog

sealed interface ReLoginEvent {
    data object CloseEvent : ReLoginEvent
    data object ContinueClickedEvent : ReLoginEvent
    data object ChangeAccountClickedEvent : ReLoginEvent
}
