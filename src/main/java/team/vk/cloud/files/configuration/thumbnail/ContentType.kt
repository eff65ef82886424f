/*
 * Lists the content types a thumbnail rule can name; each constant is read and written by the
 * lowercase string in its SerialName, and title holds that same string.
 */
package team.vk.cloud.files.configuration.thumbnail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class ContentType(
    val title: String,
) {
    @SerialName("image")
    IMAGE(title = "image"),

    @SerialName("video")
    VIDEO(title = "video"),

    @SerialName("audio")
    AUDIO(title = "audio"),

    @SerialName("archive")
    ARCHIVE(title = "archive"),

    @SerialName("text")
    TEXT(title = "text"),

    /**
     * PLAIN_TEXT is separate from TEXT, so "text" and "plain_text" in input decode to different
     * constants.
     */
    @SerialName("plain_text")
    PLAIN_TEXT(title = "plain_text"),

    @SerialName("source")
    SOURCE(title = "source"),

    @SerialName("html")
    HTML(title = "html"),

    @SerialName("json")
    JSON(title = "json"),

    @SerialName("markdown")
    MARKDOWN(title = "markdown");
}
