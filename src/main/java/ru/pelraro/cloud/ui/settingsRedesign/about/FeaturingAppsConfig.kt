/*
 * Decodes the featuring-apps JSON from remote parameters into VKFeaturingAppsParams, reporting any
 * decode error and falling back to defaults; getUrl and isEnabled each re-read and re-parse it.
 */
package ru.pelraro.cloud.ui.settingsRedesign.about

import kotlinx.serialization.json.Json
import ru.pelraro.cloud.reporting.reportThrowable
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object FeaturingAppsConfig {

    /**
     * The getter builds a new lenient Json instance on every access.
     */
    private val json: Json
        get() = Json {
            isLenient = true
            explicitNulls = false
        }

    fun getConfig(): VKFeaturingAppsParams {
        val rawConfig = RemoteParams.instance.getFeaturingAppsJson()
        return runCatching {
            json.decodeFromString(VKFeaturingAppsParams.serializer(), rawConfig)
        }
            .onFailure {
                it.reportThrowable()
            }
            .getOrDefault(VKFeaturingAppsParams())
    }

    fun getUrl(): String = getConfig().url

    fun isEnabled(): Boolean = getConfig().isEnabled
}
