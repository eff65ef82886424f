/*
 * Request body with one public link path, which Gson writes under the key path.
 */
package ru.pelraro.cloud.models.weblink

import com.google.gson.annotations.SerializedName
import model.Configurable

data class PublicLinkRequest(
    @SerializedName("path")
    val publicLinkPath: String
) : Configurable
