/*
 * Request body that sends a public link's path under "path", together with a required message
 * text.
 */
package ru.pelraro.cloud.models.weblink

import com.google.gson.annotations.SerializedName
import json.Configurable

data class PublicLinkSetMessageRequest(
        @SerializedName("path") val publicLinkPath: String,
        val message: String
) : Configurable
