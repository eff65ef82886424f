package model

import kotlinx.serialization.Serializable

/**
 * Success body of a save to the safe.
 */
@Serializable
data class UsageResponse(val usage: Int = 0)
