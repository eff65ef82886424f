/*
 * Decodes the current EULA and privacy versions from the JSON fields current_eula_version and
 * current_privacy_version.
 */
package ru.pelraro.cloud.feature.license.data.datasource

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GdprResult(
    @SerialName("current_eula_version") val eulaVersion: Int,
    @SerialName("current_privacy_version") val privacyVersion: Int
)
