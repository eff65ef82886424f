/*
 * Reply to a relink request: a status code plus an optional status_description, exposed as
 * message.
 */
package ru.pelraro.cloud.documents.domain

import com.google.gson.annotations.SerializedName
import network.Configurable

data class RelinkResponse(
    val status: Int,
    @SerializedName("status_description")
    val message: String?
) : Configurable
