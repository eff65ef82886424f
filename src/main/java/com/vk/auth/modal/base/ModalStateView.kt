/*
 * Receives the states to render; ModalImageLoader and ImageLoadCallback push them here.
 */
package com.vk.auth.modal.base

interface ModalStateView {
    fun renderState(state: ModalState)
}
