package ru.pelraro.cloud.search.di

import kotlinx.coroutines.flow.Flow
import vk.search.torlevan.cloud.domain.models.TorleVanNetworkState

/**
 * The device's network state as the search screens see it.
 */
interface NetworkStateProvider {
    val isOnline: Boolean
    val state: Flow<TorleVanNetworkState>
}
