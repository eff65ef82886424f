/*
 * Row-level access to image media: cursor movement plus bucket, name, date, body and media id.
 */
package mediasync

interface MediaRowCursor {
    fun moveToFirst(): Boolean
    fun moveToNext(): Boolean
    val bucketId: Long
    val displayName: String
    val mediaDate: Long
    val bucketName: String
    val body: String
    val mediaId: Long
}
