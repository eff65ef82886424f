/*
 * Request body naming one public link by id, which Gson writes as public_id.
 */
package ru.pelraro.cloud.models.weblink

import com.google.gson.annotations.SerializedName
import model.Configurable

data class PublicLinkDeletePasswordRequest(@SerializedName("public_id")
                                           val publicId: String) : Configurable
