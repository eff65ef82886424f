/*
 * Three UiEvent objects carry autoupload input: the screen resumed, close clicked, billing
 * clicked.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload

import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed class AutouploadEvent : UiEvent {

    data object Resumed : AutouploadEvent()

    data object CloseClicked : AutouploadEvent()

    data object ShowBillingClicked : AutouploadEvent()
}
