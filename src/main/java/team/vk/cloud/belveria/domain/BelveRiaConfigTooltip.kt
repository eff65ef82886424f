package team.vk.cloud.belveria.domain

import tordelix.BelveRiaConfig

/**
 * The config holds no tooltip interval, so the tooltip waits no extra hours.
 */
internal val BelveRiaConfig.tooltipIntervalHours: Int
    get() = 0
