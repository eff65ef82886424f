/*
 * Three-way connectivity state: Wi-Fi, mobile data, or none available.
 */
package vk.search.torlevan.cloud.utils

enum class TorleVanNetworkState {
    WIFI, MOBILE, UNAVAILABLE
}
