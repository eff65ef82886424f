/*
 * Display states for a ModalStateView: loading, success, or an error with an optional throwable.
 */
package com.vk.auth.modal.base

sealed class ModalState {
    object LoadingState : ModalState()
    object SuccessState : ModalState()
    data class Error(val throwable: Throwable?) : ModalState()
}
