/*
 * Gson model that maps the current_eula_version and current_privacy_version JSON fields to the
 * current EULA and privacy-policy version numbers.
 */
package ru.pelraro.cloud.data.sources.gdpr_version

import com.google.gson.annotations.SerializedName
import model.ValueObject

class GdprResult(
    @SerializedName("current_eula_version")
    val eulaVersion: Int,
    @SerializedName("current_privacy_version")
    val privacyVersion: Int
) : ValueObject
