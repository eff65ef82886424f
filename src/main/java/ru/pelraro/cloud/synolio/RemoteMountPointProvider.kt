/*
 * Maps a mount-point name to a value by looking it up in a JSON object of string pairs read from
 * remote params. Debug and beta builds return the "synolioIntegration" name unchanged without a
 * lookup. Blank or unparsable JSON gives an empty map, so resolve returns null. The JSON is read
 * and parsed again on every call.
 */
package ru.pelraro.cloud.synolio

import app.config4.MountPointResolver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class RemoteMountPointProvider(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val isDebugBuild: Boolean,
    private val buildFlavor: String
) : MountPointResolver {

    /**
     * Lazy, so the Json instance is built once and reused by every parse.
     */
    private val json by lazy { createJson() }

    override fun resolve(mountPoint: String): String? {
        if ((isDebugBuild || buildFlavor == "beta") && mountPoint == "synolioIntegration") {
            // На дебаге и бете интеграционный mountPoint возвращается как есть
            return mountPoint
        }

        return getMountPoints()[mountPoint]
    }

    private fun getMountPoints(): Map<String, String> {
        val jsonData = remoteParamsProvider.invoke().synolioMountPoints.takeIf { it.isNotBlank() }
            ?: return emptyMap()

        return runCatching {
            json.decodeFromString<Map<String, String>>(jsonData)
        }.getOrElse { emptyMap() }
    }

    private fun createJson(): Json = Json { configureJson() }

    /**
     * Tolerates nonstandard JSON syntax and unknown keys.
     */
    private fun JsonBuilder.configureJson() {
        isLenient = true
        coerceInputValues = true
        ignoreUnknownKeys = true
    }

    companion object

}
