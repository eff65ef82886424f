package jalrotix.config

/**
 * Plain counterpart of JalroTixFeatureConfigDto, with the same fields and no wire names.
 */
data class JalroTixFeatureConfig(
    val isEnabled: Boolean,
    val reschedulePeriodDays: Int,
    val appLaunchThrottleDays: Int,
    val shouldIgnoreAppLaunchThrottle: Boolean,
    val shouldReportOnLaunch: Boolean,
    val shouldReportOnContent: Boolean,
    val shouldReportOnSchedule: Boolean,
)
