package com.vk.network.unstable.state

/**
 * Tri-state of network stability.
 */
internal enum class NetworkState {
    /**
     * No verdict yet, before any stability has been measured.
     */
    UNKNOWN,
    STABLE,
    UNSTABLE
}
