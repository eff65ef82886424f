/*
 * Wraps a photo-improvement failure in an exception that exposes its Reason, so callers can branch
 * on the cause, and the companion builds one from an HTTP status code.
 */
package team.vk.cloud.ai.photo.improving.api.data.exception

class AiPhotoImprovingException(val reason: Reason) : Exception() {

  enum class Reason {
    UNSUPPORTED_FILE,
    FILE_NOT_FOUND,
    FILE_TOO_BIG,
    NO_INTERNET,
    RATE_LIMIT,
    INTERNAL,
    UPLOAD_ERROR
  }

  companion object {
    // Maps an HTTP status code to the failure reason.
    fun fromCode(code: Int): AiPhotoImprovingException {
      // Any code other than 404, 413, 415 or 429, such as 500, becomes INTERNAL.
      val reason = when (code) {
        404 -> Reason.FILE_NOT_FOUND
        413 -> Reason.FILE_TOO_BIG
        429 -> Reason.RATE_LIMIT
        415 -> Reason.UNSUPPORTED_FILE
        else -> Reason.INTERNAL
      }
      return AiPhotoImprovingException(reason)
    }
  }
}
