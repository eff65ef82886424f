/*
 * Carries the body of a push resubscribe call, with Gson mapping the camel-case fields to
 * snake-case keys such as device_id and push_token.
 */
package ru.pelraro.cloud.pushes.token.data.resubscribe

import com.google.gson.annotations.SerializedName
import dto.Configurable
import ru.pelraro.cloud.pushes.token.data.models.Account
import ru.pelraro.cloud.pushes.token.data.models.Settings

data class PushResubscribeRequest(
    val accounts: List<Account>,
    @SerializedName("device_id") val deviceId: String,
    val platform: String,
    @SerializedName("push_tags") val pushTags: List<String>?,
    @SerializedName("push_token") val pushToken: String,
    val settings: Settings
): Configurable {

    companion object {
        /**
         * These are the platform values the resubscriber sends: ANDROID goes with a Firebase token
         * and VKPNS with a RuStore token.
         */
        const val ANDROID = "android"
        const val VKPNS = "vkpns"
    }
}
