/*
 * Connection categories that NetworkStateReceiver exposes: no usable network, cellular, or Wi-Fi.
 */
package ru.pelraro.cloud.service.network.utils

enum class NetworkState {
    UNAVAILABLE,
    MOBILE,
    WIFI
}
