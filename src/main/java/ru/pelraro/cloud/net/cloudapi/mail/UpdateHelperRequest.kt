/*
 * Body for updateHelper, pairing an index with the UpdateHelper values sent as set.
 */
package ru.pelraro.cloud.net.cloudapi.mail

import kotlinx.serialization.Serializable
import model.ValueObject

@Serializable
data class UpdateHelperRequest(
    val index: Int,
    val set: UpdateHelper
) : ValueObject
