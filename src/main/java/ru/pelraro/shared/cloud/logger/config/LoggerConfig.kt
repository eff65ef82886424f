package ru.pelraro.shared.cloud.logger.config

import app.log.filter.LogFilterConfig
import kotlinx.serialization.Serializable

/**
 * Only filesParams and secretMaskingTargets must be present when decoding; omitted filters, specs
 * and logged params fall back to the defaults below.
 */
@Serializable
data class LoggerConfig(
    val filesParams: FileParams,
    val secretMaskingTargets: String,
    val filters: List<LogFilterConfig> = emptyList(),
    val techSpecs: TechSpecs = TechSpecs.default,
    //property must be param in app configuration that could be safely logged.
    val loggedAppConfigurationParams: List<String> = emptyList(),
)
