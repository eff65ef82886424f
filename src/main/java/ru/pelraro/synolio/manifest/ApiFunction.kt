/*
 * Serializable description of a function; return type and parameters may be absent.
 */
package ru.pelraro.synolio.manifest

import kotlinx.serialization.Serializable

@Serializable
data class ApiFunction(
    val name: String,
    val returnType: ApiParameterType? = null,
    val parameters: List<ApiParameterType>? = null,
)
