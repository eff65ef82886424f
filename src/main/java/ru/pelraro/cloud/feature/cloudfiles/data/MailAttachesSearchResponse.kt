package ru.pelraro.cloud.feature.cloudfiles.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Decodes the search reply, which holds a status code and a raw JSON body that may be missing.
 */
@Serializable
data class MailAttachesSearchResponse(val status: Int, val body: JsonElement? = null)
