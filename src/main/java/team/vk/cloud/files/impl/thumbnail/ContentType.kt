package team.vk.cloud.files.impl.thumbnail

import kotlinx.serialization.Serializable

/**
 * Content types that can be used to configure thumbnail generation.
 */
@Serializable
enum class ContentType(private val title: String) {
    /**
     * Serialized by constant name, so renaming a constant changes which config values are
     * accepted.
     */
    IMAGE("image"),
    VIDEO("video"),
    AUDIO("audio"),
    ARCHIVE("archive"),
    TEXT("text"),
    PLAIN_TEXT("plain_text"),
    SOURCE("source"),
    HTML("html"),
    JSON("json"),
    MARKDOWN("markdown");
}
