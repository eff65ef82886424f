/*
 * Serializable wrapper for the helper list that getHelpers deserializes its reply into.
 */
package ru.pelraro.cloud.net.cloudapi.mail

import kotlinx.serialization.Serializable
import model.ValueObject

@Serializable
data class HelpersResponse(
    val body: List<Helper>
) : ValueObject
