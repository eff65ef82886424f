/*
 * Body of the push resubscribe call. SerializedName gives Gson snake_case keys, platform defaults
 * to ANDROID, and pushTags may be null.
 */
package ru.pelraro.cloud.pushes.resubscribe.request

import app.payloads.Payload
import com.google.gson.annotations.SerializedName

data class PushResubscribeRequest(
    val accounts: List<Account>,
    @SerializedName("device_id") val deviceId: String,
    val platform: String = ANDROID,
    @SerializedName("push_tags") val pushTags: List<String>?,
    @SerializedName("push_token") val pushToken: String,
    val settings: Settings
) : Payload {
    companion object {
        const val ANDROID = "android"
    }
}
