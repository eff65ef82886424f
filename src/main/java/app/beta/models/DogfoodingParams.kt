/*
 * Holds dogfooding settings decoded from snake_case JSON keys with kotlinx.serialization.
 */
package app.beta.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys yield false and an empty domain list.
 */
@Serializable
data class DogfoodingParams(
    @SerialName("dogfooding_force") val dogfoodingForce : Boolean = false,
    @SerialName("valid_domain_list") val validDomainList : List<String> = emptyList(),
)
