package ru.pelraro.appmetricstracker.monitors.startup

import kotlinx.serialization.Serializable

/**
 * sourceName is a lowercase label kept separate from the enum constant's own name.
 */
@Serializable
enum class StartupDataSource(val sourceName: String) {
    /**
     * Данные получены из кэша на устройстве
     */
    CACHE("cache"),
    /**
     * Данные получены из сети
     */
    NETWORK("network")
}
