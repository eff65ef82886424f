/*
 * Carries optional push tags, which Gson reads from the "push_tags" key.
 */
package ru.pelraro.cloud.pushes.device.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Properties(
    @SerializedName("push_tags")
    val pushTags: String? = null
)
