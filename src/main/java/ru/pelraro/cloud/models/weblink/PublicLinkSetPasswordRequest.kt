/*
 * Request body keyed by a public id, where the password is serialized under the JSON name "pin".
 */
package ru.pelraro.cloud.models.weblink

import com.google.gson.annotations.SerializedName
import json.Configurable

data class PublicLinkSetPasswordRequest(
        @SerializedName("public_id") val publicId: String,
        @SerializedName("pin") val password: String
) : Configurable
