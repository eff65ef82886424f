/*
 * Exposes main-screen communication settings read from remote parameters. Each property read calls
 * the provider again and nothing is cached, so values always reflect the current remote
 * parameters.
 */
package ru.pelraro.cloud.feature.mainscreen.communication

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.mainscreen.communication.impl.dependencies.MainScreenCommunicationDependencies
import javax.inject.Inject

class MainScreenCommunicationDependenciesImpl @Inject constructor(
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
) : MainScreenCommunicationDependencies {

    override val configJson: String get() {
        return remoteParamsProvider.invoke().getMainScreenCommunicationConfig()
    }

    override val isServiceEnabled: Boolean get() {
        return remoteParamsProvider.invoke().isSynolioEnabled()
    }

    override val mountPoints: Map<String, String> get() {
        // A blank remote value returns an empty map before any parsing is attempted.
        val mountPointsJson = remoteParamsProvider.invoke().getSynolioMountPoints().takeIf { it.isNotBlank() } ?: return emptyMap()

        // Malformed JSON, or JSON whose values are not all strings, throws inside runCatching and
        // yields an empty map; for example {"a":"b"} gives one entry, a to b.
        return runCatching {
            Json.decodeFromString<Map<String, String>>(mountPointsJson)
        }.getOrNull() ?: emptyMap()
    }
}
