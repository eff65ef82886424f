/*
 * Serializable update payload holding only a Count, nested as set in UpdateHelperRequest.
 */
package ru.pelraro.cloud.net.cloudapi.mail

import kotlinx.serialization.Serializable
import model.ValueObject

@Serializable
data class UpdateHelper(
    val count: Count
) : ValueObject
