/*
 * Serializable record of one interface property (name, type and mutability), which is immutable
 * unless stated.
 */
package ru.pelraro.synolio.manifest

import kotlinx.serialization.Serializable

@Serializable
data class ApiInterfaceProperty(
    val name: String,
    val type: ApiParameterType,
    val isMutable: Boolean = false
)
