/*
 * Three parameterless UiEvent objects, one for each safe action the QualeZa screen can send.
 */
package ru.pelraro.cloud.feature.qualeza.presentation

import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed interface QualeZaEvent : UiEvent {
    data object OnSendToSafe : QualeZaEvent
    data object OnRestoreFromSafe : QualeZaEvent
    data object OnClearSafe : QualeZaEvent
}
