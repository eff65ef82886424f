/*
 * Defines the one-shot UI events of the paid rollback screen: close, retry, back, or an error
 * carrying its Throwable.
 */
package ru.pelraro.cloud.ui.splash.paidrollbackdivkit

import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed class PaidRollbackEvent : UiEvent {
    object CloseEvent : PaidRollbackEvent()
    object RetryEvent : PaidRollbackEvent()
    data class ErrorEvent(val error: Throwable) : PaidRollbackEvent()
    object BackEvent : PaidRollbackEvent()
}
