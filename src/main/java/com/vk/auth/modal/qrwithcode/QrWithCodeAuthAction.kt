/*
 * Actions the QR-with-code auth flow can emit: report a typed error, wait, or close.
 */
package com.vk.auth.modal.qrwithcode

internal sealed interface QrWithCodeAuthAction {
    data class Error(val type: QrWithCodeAuthErrorType) : QrWithCodeAuthAction
    data object Wait : QrWithCodeAuthAction
    data object Close : QrWithCodeAuthAction
}
