/*
 * Screen states of the QR-with-code auth flow; only CodeReady carries data (the code) and Error
 * its type.
 */
package com.vk.auth.modal.qrwithcode

internal sealed class QrWithCodeAuthState {
    data object Loading : QrWithCodeAuthState()
    data class CodeReady(val code: String) : QrWithCodeAuthState()
    data object DeviceInfo : QrWithCodeAuthState()
    data object AccountSelection : QrWithCodeAuthState()
    data class Error(val type: QrWithCodeAuthErrorType) : QrWithCodeAuthState()
}
