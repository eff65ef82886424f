package com.vk.superapp.api.dto.qr

/**
 * The modal sign-in flow an auth code belongs to. AuthMappers reads a missing code as 0.
 * The numeric codes follow the order the callers list the flows in (QR, TV code, MVK); an
 * unknown code falls back to the QR flow.
 */
enum class ModalAuthFlowType(val value: Int) {
    QrAuthFlow(0),
    TvCodeAuthFlow(1),
    MvkAuthFlow(2);

    companion object {
        fun fromValue(value: Int): ModalAuthFlowType = entries.firstOrNull { it.value == value } ?: QrAuthFlow
    }
}
