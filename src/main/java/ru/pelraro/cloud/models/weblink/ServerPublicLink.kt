/*
 * Public link as the server describes it, deserialized with Gson. Message and expiry may be null,
 * and the access mode is read from "access_mode".
 */
package ru.pelraro.cloud.models.weblink

import com.google.gson.annotations.SerializedName
import json.Configurable
import java.io.Serializable

data class ServerPublicLink(
        val id: String,
        val path: String,
        val name: String,
        val message: String?,
        @SerializedName("access_mode") val accessMode: String,
        val expires: Long?
) : Configurable, Serializable
