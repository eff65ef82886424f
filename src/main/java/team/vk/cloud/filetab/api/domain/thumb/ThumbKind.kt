/*
 * Distinguishes image, video and document thumbnails by the content they preview.
 */
package team.vk.cloud.filetab.api.domain.thumb

enum class ThumbKind {
    Image,
    Video,
    Document,
}
