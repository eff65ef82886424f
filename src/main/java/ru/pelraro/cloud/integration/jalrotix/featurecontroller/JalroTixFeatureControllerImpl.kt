/*
 * Answers every controller query from the repository's remote config, reading config on each call,
 * so the values are whatever the repository cached on first access.
 */
package ru.pelraro.cloud.integration.jalrotix.featurecontroller

import android.os.Build
import ru.pelraro.cloud.integration.jalrotix.repository.JalroTixFeatureConfigRepository
import team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixFeatureController

class JalroTixFeatureControllerImpl(
    private val featureConfigRepository: JalroTixFeatureConfigRepository,
) : JalroTixFeatureController {

    /**
     * Needs both the remote flag and Android R (API 30) or newer; on older devices this is false
     * whatever the config says.
     */
    override val isEnabled: Boolean get() = featureConfigRepository.config.isEnabled &&
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R


    override val isRunAllowed: Boolean get() = featureConfigRepository.config.shouldIgnoreAppLaunchThrottle

    override fun isAutoCheckEnabled(): Boolean = featureConfigRepository.config.shouldReportOnSchedule

    /**
     * The scheduler uses this value, in days, as both the periodic work interval and how long that
     * work's results are kept.
     */
    override fun getRetryLimit(): Int = featureConfigRepository.config.reschedulePeriodDays

    override fun getIntervalMinutes(): Int = featureConfigRepository.config.appLaunchThrottleDays

    override fun isLoggingEnabled(): Boolean = featureConfigRepository.config.shouldReportOnContent

    override fun isReportEnabled(): Boolean = featureConfigRepository.config.shouldReportOnLaunch
}
