/*
 * Callbacks for closing the modal and retrying it.
 */
package com.vk.auth.modal.base

interface ModalAuthListener {
    fun onClose()

    fun onRetry()
}
