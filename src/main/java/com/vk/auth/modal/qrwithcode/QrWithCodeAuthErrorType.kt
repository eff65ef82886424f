package com.vk.auth.modal.qrwithcode

/**
 * Kind of error the QR-with-code flow shows (QrWithCodeAuthAction.Error / QrWithCodeAuthState.Error).
 * The tree only carries it along; no kind is named anywhere, so none is declared here.
 */
internal interface QrWithCodeAuthErrorType
