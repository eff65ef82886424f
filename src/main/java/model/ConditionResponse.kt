package model

import kotlinx.serialization.Serializable

/**
 * Error body of a safe operation; condition is e.g. "CONDITION/EMPTY".
 */
@Serializable
data class ConditionResponse(val condition: String? = null)
