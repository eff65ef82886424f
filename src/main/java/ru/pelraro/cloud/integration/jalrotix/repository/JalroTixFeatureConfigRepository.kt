/*
 * Turns a JSON string from remote parameters into the feature config and caches it. The first read
 * of config fetches RemoteParams, decodes the string into the DTO and maps it field by field. The
 * default synchronized lazy runs loadConfig at most once, even under concurrent reads, and later
 * remote changes are not seen by this instance. If decoding throws, nothing is cached and the
 * exception reaches the reader, so the next read tries again.
 */
package ru.pelraro.cloud.integration.jalrotix.repository

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import jalrotix.config.JalroTixFeatureConfig
import jalrotix.config.JalroTixFeatureConfigDto

class JalroTixFeatureConfigRepository(
    private val remoteParamsProvider: Provider<RemoteParams>,
) {

    private val json: Json = Json {
        configureJson()
    }

    private val lazyConfig: Lazy<JalroTixFeatureConfig> = lazy { loadConfig() }

    val config: JalroTixFeatureConfig
        get() = resolveConfig()

    private fun resolveConfig(): JalroTixFeatureConfig = lazyConfig.value

    private fun JsonBuilder.configureJson() {
        // Extra keys sent by the server are skipped instead of failing the decode.
        ignoreUnknownKeys = true
    }

    private fun loadConfig(): JalroTixFeatureConfig {
        val jsonString = remoteParamsProvider.invoke().getJalroTixConfig()

        return json.decodeFromString(JalroTixFeatureConfigDto.serializer(), jsonString).mapToConfig()
    }

    private fun JalroTixFeatureConfigDto.mapToConfig(): JalroTixFeatureConfig {
        return JalroTixFeatureConfig(
            isEnabled = isEnabled,
            reschedulePeriodDays = reschedulePeriodDays,
            appLaunchThrottleDays = appLaunchThrottleDays,
            shouldIgnoreAppLaunchThrottle = shouldIgnoreAppLaunchThrottle,
            shouldReportOnLaunch = shouldReportOnLaunch,
            shouldReportOnContent = shouldReportOnContent,
            shouldReportOnSchedule = shouldReportOnSchedule,
        )
    }
}
