/*
 * Builds an analytics record for a manual public upload and turns it into JSON through
 * GsonProvider. Each annotated field becomes the JSON key named in its SerializedName. The
 * constructor values sit beside a fixed type, platform and retry flag.
 */
package ru.pelraro.cloud.models.deeplink

import com.google.gson.annotations.SerializedName

import model.Configurable
import json.GsonProvider

internal class DeepLinkUploadAnalytics(
    @SerializedName("gaid") val gaid: String,
    @SerializedName("session_id") val sessionId: String,
    retry: Boolean,
    @SerializedName("network") val network: String,
    @SerializedName("owner") val owner: String,
) : Configurable {
    @SerializedName("type")
    val type = TYPE_MANUAL_PUBLIC

    @SerializedName("platform")
    val platform = PLATFORM_CLOUD_ANDROID

    /**
     * The retry flag is sent as the string "true" or "false", not as a JSON boolean.
     */
    @SerializedName("is_retry")
    val retryFlag = retry.toString()

    /**
     * This has no backing field, so Gson, which reads fields, leaves it out of the JSON.
     */
    val uploadType: String
        get() = UPLOAD_TYPE_MANUAL

    fun toJson(): String = GsonProvider.convertToJson(this)

    private companion object {
        @Deprecated(message = "use prepareConsts fun")
        const val UPLOAD_TYPE_MANUAL = "manual"

        @Deprecated(message = "use prepareConsts fun")
        const val TYPE_MANUAL_PUBLIC = "manual_public"

        @Deprecated(message = "use prepareConsts fun")
        const val PLATFORM_CLOUD_ANDROID = "cloud-android"
    }
}
