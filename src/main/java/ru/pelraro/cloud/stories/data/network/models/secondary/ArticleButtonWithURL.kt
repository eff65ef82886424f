/*
 * Button model decoded under serial name "button", mapping JSON "action_url" to actionURL, and
 * also java.io.Serializable.
 */
package ru.pelraro.cloud.stories.data.network.models.secondary

import androidx.annotation.Keep
import java.io.Serializable
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
@SerialName("button")
@Keep
data class ArticleButtonWithURL(
        @SerialName("action_url") val actionURL: String,
        val title: String
): Serializable
