/*
 * Recognition status of a document; JSON key status_description fills message, and flags maps
 * names to booleans.
 */
package ru.pelraro.cloud.documents.domain

import com.google.gson.annotations.SerializedName
import config.Configurable

internal data class DocumentRecognitionStatus(
    val status: Int,
    @SerializedName("status_description") val message: String?,
    val flags: Map<String, Boolean>,
    val queue_position: Int?
) : Configurable
