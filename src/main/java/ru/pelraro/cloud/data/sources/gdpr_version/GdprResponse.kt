/*
 * Top-level Gson model whose GDPR JSON key carries the document versions.
 */
package ru.pelraro.cloud.data.sources.gdpr_version

import com.google.gson.annotations.SerializedName
import model.ValueObject

class GdprResponse(
    @SerializedName("GDPR")
    val gdpr: GdprResult
) : ValueObject
