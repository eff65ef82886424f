package ru.pelraro.appmetricstracker.monitors.appstandbybucket

import kotlinx.serialization.Serializable

/**
 * One snapshot of the device network, reported with the standby bucket metrics.
 */
@Serializable
data class NetworkState(
    val isActive: Boolean,
    val isLost: Boolean,
    val isBlocked: Boolean,
    val hasInternetCapability: Boolean,
    val isValidated: Boolean,
    val hasInternet: Boolean,
    val hasVpn: Boolean,
    val privateDnsMode: String,
)
