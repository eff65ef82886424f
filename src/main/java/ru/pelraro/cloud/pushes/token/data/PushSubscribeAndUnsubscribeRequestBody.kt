/*
 * Serializable request body with a push token, optional tags, settings and a platform defaulting
 * to android; two fields map to snake_case JSON keys.
 */
package ru.pelraro.cloud.pushes.token.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.cloud.pushes.token.data.models.Settings

@Serializable
data class PushSubscribeAndUnsubscribeRequestBody(
    @SerialName("push_tags")
    val pushTags: List<String>?,
    @SerialName("push_token")
    val pushToken: String,
    val platform: String = "android",
    val settings: Settings
)
