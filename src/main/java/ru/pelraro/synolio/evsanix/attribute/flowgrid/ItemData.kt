package ru.pelraro.synolio.evsanix.attribute.flowgrid

import kotlinx.serialization.Serializable

/**
 * Represents a flowgrid item with its identifier and DIV JSON structure
 */
@Serializable
data class ItemData(
    val id: String,
    val div: String
)
