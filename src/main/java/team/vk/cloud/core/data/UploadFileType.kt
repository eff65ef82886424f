/*
 * Kinds of media an upload can carry, either photo or video.
 */
package team.vk.cloud.core.data

enum class UploadFileType{
    PHOTO,
    VIDEO,
}
