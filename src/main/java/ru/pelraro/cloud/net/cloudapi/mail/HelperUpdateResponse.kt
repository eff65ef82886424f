/*
 * Decodes a status code with a Helper body, using Helper.createDefault() when the body is absent.
 */
package ru.pelraro.cloud.net.cloudapi.mail

import kotlinx.serialization.Serializable
import model.ValueObject

@Serializable
data class HelperUpdateResponse(
    val status: Int,
    val body: Helper = Helper.createDefault()
) : ValueObject
