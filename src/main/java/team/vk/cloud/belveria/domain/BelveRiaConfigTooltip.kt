package team.vk.cloud.belveria.domain

import tordelix.BelveRiaConfig

/**
 * The tooltip shows at most once per promo step: its interval is the step duration.
 */
internal val BelveRiaConfig.tooltipIntervalHours: Int
    get() = stepDurationInHours
