/*
 * Lists the content kinds a viewer rule can name, each read from and written to JSON as the
 * lowercase string in its SerialName.
 */
package ru.pelraro.cloud.viewer.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ContentType(private val title: String) {
    @SerialName("image")
    IMAGE("image"),

    @SerialName("video")
    VIDEO("video"),

    @SerialName("audio")
    AUDIO("audio"),

    @SerialName("archive")
    ARCHIVE("archive"),

    @SerialName("text")
    TEXT("text"),

    /**
     * Decoding throws on any string not in a SerialName, such as "PLAIN_TEXT" instead of
     * "plain_text".
     */
    @SerialName("plain_text")
    PLAIN_TEXT("plain_text"),

    @SerialName("source")
    SOURCE("source"),

    @SerialName("html")
    HTML("html"),

    @SerialName("json")
    JSON("json"),

    @SerialName("markdown")
    MARKDOWN("markdown")
}
