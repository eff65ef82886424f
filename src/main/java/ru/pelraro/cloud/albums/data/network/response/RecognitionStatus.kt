package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reply of the features status call: status 0 means success, and result holds which recognition
 * features the account has.
 */
@Serializable
class RecognitionStatus(
    val status: Int = 0,
    @SerialName("status_description") val statusDescription: String = "",
    val result: RecognitionStatusFlags = RecognitionStatusFlags(),
) {
    val code: Int get() = status
    val message: String get() = statusDescription

    @Serializable
    class RecognitionStatusFlags(
        @SerialName("faces_enabled") val isFacesEnabled: Boolean = false,
        @SerialName("docs_enabled") val isDocsEnabled: Boolean = false,
        @SerialName("docs_available") val isDocsAvailable: Boolean = false,
    )
}
