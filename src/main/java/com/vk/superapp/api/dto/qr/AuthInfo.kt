package com.vk.superapp.api.dto.qr

/**
 * The auth request a code stands for: the requesting device and client, and which modal flow it
 * belongs to.
 */
data class AuthInfo(
    val requestId: String,
    val deviceInfo: DeviceInfo,
    val clientInfo: ClientInfo,
    val authFlowType: ModalAuthFlowType,
    val authFlowId: String
)
