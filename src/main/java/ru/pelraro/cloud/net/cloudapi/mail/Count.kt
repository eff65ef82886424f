/*
 * Serializable value pair of two integer counters, show and close.
 */
package ru.pelraro.cloud.net.cloudapi.mail

import kotlinx.serialization.Serializable
import model.ValueObject

@Serializable
data class Count(
    val show: Int,
    val close: Int
) : ValueObject
