/*
 * Signals a failed upload of the improved photo, and callers can read its reason.
 */
package team.vk.cloud.ai.photo.improving.api.data.exception

class UploadImprovedPhotoException(val reason: Reason) : Exception() {
  enum class Reason {
    INTERNAL,
    NO_SPACE_UPLOADING_ERROR,
    NO_PERM,
    SHARED_FOLDER_OVERQUOTED_OWNER
  }
}
