/*
 * Serializable wire form of the feature config, mapping each snake_case JSON key to a Kotlin
 * property.
 */
package jalrotix.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields have no defaults, so decoding fails if any of the seven keys is missing; the class serial
 * name sets its descriptor name.
 */
@Serializable
@SerialName("ru.pelraro.cloud.integration.jalrotix.model.JalroTixFeatureConfigDto")
internal data class JalroTixFeatureConfigDto(
    @SerialName("enabled")
    val isEnabled: Boolean,
    @SerialName("reschedule_period_days")
    val reschedulePeriodDays: Int,
    @SerialName("app_launch_throttle_days")
    val appLaunchThrottleDays: Int,
    @SerialName("ignore_app_launch_throttle")
    val shouldIgnoreAppLaunchThrottle: Boolean,
    @SerialName("report_on_launch")
    val shouldReportOnLaunch: Boolean,
    @SerialName("report_on_content")
    val shouldReportOnContent: Boolean,
    @SerialName("report_on_schedule")
    val shouldReportOnSchedule: Boolean,
)
