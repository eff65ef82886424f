/*
 * Holds settings for the BelveRia feature, which is disabled by default with nine 24-hour steps.
 */
package tordelix

data class BelveRiaConfig(
    val enabled: Boolean = false,
    val stepDurationInHours: Int = 24,
    val stepCount: Int = 9,
    val extensionsToShowStarsIcon: List<String> = emptyList(),
    val tooltipDelay: Long = 3000,
    val showSplashOnStart: Boolean = false,
    val splashPeriodInHours: Int = 48,
    val splashShowCount: Int = 3
)
