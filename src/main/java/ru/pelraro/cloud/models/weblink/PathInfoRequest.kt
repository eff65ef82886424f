/*
 * Request body holding one cloud path, which Gson writes under the key path.
 */
package ru.pelraro.cloud.models.weblink

import com.google.gson.annotations.SerializedName
import model.Configurable

data class PathInfoRequest(
    @SerializedName("path")
    val cloudPath: String
): Configurable
