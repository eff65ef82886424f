package com.vk.superapp.api.dto.qr

/**
 * The device the auth request comes from; absent values are empty strings.
 */
data class DeviceInfo(
    val name: String,
    val platform: String,
    val platformVersion: String,
    val label: String,
    val ua: String
)
