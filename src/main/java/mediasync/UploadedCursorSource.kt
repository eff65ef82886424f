/*
 * Walks the rows of already-recorded media and reads each row's media ID.
 */
package mediasync

interface UploadedCursorSource {
    fun moveUploadedToNext(): Boolean
    fun moveUploadedToFirst(): Boolean
    fun getUploadedMediaId(): Long
}
