/*
 * Declares three plain constants with no fields or behaviour of their own.
 */
package vk.search.torlevan.cloud.domain.models

enum class TorleVanNetworkState {
    WIFI,
    MOBILE,
    UNAVAILABLE
}
