/*
 * Outcome that is either a failure message or successful ImageData.
 */
package app.image

sealed class ImageResult {
    class Failure(val message: String) : ImageResult()
    class Success(val avatar : ImageData) : ImageResult()
}
