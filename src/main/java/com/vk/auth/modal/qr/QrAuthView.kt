/*
 * View contract whose default handlers treat both a QR refresh and a successful QR auth as a close
 * request.
 */
package com.vk.auth.modal.qr

import com.vk.auth.modal.base.ModalAuthView

interface QrAuthView : ModalAuthView {
    fun refreshQrCode() {
        onCloseRequested()
    }

    fun onQrAuthSuccess() {
        onCloseRequested()
    }
}
