/*
 * Models the two kinds of improvable photo: a file found by its path and a public photo found by
 * its weblink, and each one exposes a shared identifier.
 */
package team.vk.cloud.ai.photo.improving.api.domain.model

sealed class AiImprovablePhoto(val identifier: String) {

    data class FilePhoto(
        val path: String
    ) : AiImprovablePhoto(identifier = path) {
        override fun toString(): String = "File(path=$path)"
    }

    /**
     * The identifier is the weblinkId only, so metaUri and name never affect it.
     */
    data class PublicPhoto(
        val weblinkId: String,
        val metaUri: String,
        val name: String,
    ): AiImprovablePhoto(identifier = weblinkId) {
        override fun toString(): String =
            "Public(weblinkId=$weblinkId, metaUri=$metaUri, name=$name)"
    }
}
