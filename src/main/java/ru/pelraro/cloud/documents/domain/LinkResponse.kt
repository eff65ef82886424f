/*
 * Reply to a link request: a status code and an optional description read from status_description.
 */
package ru.pelraro.cloud.documents.domain

import com.google.gson.annotations.SerializedName
import network.Configurable

data class LinkResponse(
    val status: Int,
    @SerializedName("status_description")
    val message: String?
) : Configurable
