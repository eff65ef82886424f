/*
 * Request body that asks to share the cloud path sent as "path", with an optional expiry.
 */
package ru.pelraro.cloud.models.weblink

import com.google.gson.annotations.SerializedName
import json.Configurable

data class SharePublicLinkRequest(
        @SerializedName("path") val cloudPath: String,
        val expires: Long? = null
) : Configurable
