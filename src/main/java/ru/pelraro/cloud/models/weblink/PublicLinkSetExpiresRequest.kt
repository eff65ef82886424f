/*
 * Request body that sends a public link's path under the JSON key "path", with an optional expiry.
 */
package ru.pelraro.cloud.models.weblink

import com.google.gson.annotations.SerializedName
import json.Configurable

data class PublicLinkSetExpiresRequest(
        @SerializedName("path") val publicLinkPath: String,
        val expires: Long? = null
) : Configurable
