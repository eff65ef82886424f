/*
 * Holds a button's title and action URL; both kotlinx.serialization and Gson read the URL from the
 * JSON key "action_url", and the class is also Java-serializable.
 */
package ru.pelraro.cloud.stories.data.network.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("button")
@Keep
data class ArticleButtonWithURL(
    @SerialName("action_url")
    @SerializedName("action_url")
    val actionURL: String,
    @SerializedName("title")
    val title: String
) : java.io.Serializable
