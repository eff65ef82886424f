/*
 * Models the request bodies for the R7 endpoints. Both variants carry a document path and the user
 * email, serialized as x-email, plus optional platform and gaid fields that default to null.
 */
package team.vk.cloud.r7office.data.api.model

import com.google.gson.annotations.SerializedName
import network.Configurable

sealed interface R7Request: Configurable {
    val path: String
    val email: String

    data class PrivateDocument(
        @SerializedName("home")
        override val path: String,
        @SerializedName("x-email")
        override val email: String,
        @SerializedName("platform")
        val platform: String? = null,
        @SerializedName("gaid")
        val gaid: String? = null,
    ) : R7Request

    /**
     * Differs from PrivateDocument only in serializing path under the key public rather than home.
     */
    data class PublicDocument(
        @SerializedName("public")
        override val path: String,
        @SerializedName("x-email")
        override val email: String,
        @SerializedName("platform")
        val platform: String? = null,
        @SerializedName("gaid")
        val gaid: String? = null,
    ) : R7Request
}
