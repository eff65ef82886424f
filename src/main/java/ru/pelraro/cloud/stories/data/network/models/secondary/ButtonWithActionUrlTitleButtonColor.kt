/*
 * Button model decoded as "button", with action URL, title and optional button_color. A missing
 * button_color becomes an empty string, while an explicit null stays null.
 */
package ru.pelraro.cloud.stories.data.network.models.secondary

import androidx.annotation.Keep
import java.io.Serializable
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
@SerialName("button")
@Keep
data class ButtonWithActionUrlTitleButtonColor(
        @SerialName("action_url") val actionURL: String,
        val title: String,
        @SerialName("button_color") val buttonColor: String? = ""
): Serializable
