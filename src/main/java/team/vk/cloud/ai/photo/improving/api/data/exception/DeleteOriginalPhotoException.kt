/*
 * Signals that deleting the original photo failed, and the only reason defined is NO_PERM.
 */
package team.vk.cloud.ai.photo.improving.api.data.exception

class DeleteOriginalPhotoException(private val reason: Reason) : Exception() {
  enum class Reason {
    NO_PERM
  }
}
