package com.vk.network.unstable

/**
 * Маркерный интерфейс.
 */
interface UnstableNetworkMarker
