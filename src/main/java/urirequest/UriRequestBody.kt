/*
 * Sends the content behind a ContentResolver Uri as an OkHttp request body, streaming it without
 * reading it into memory first.
 */
package urirequest

import android.content.ContentResolver
import android.net.Uri
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class UriRequestBody(
    private val contentResolver: ContentResolver,
    private val uri: Uri,
) : RequestBody() {
    override fun contentType(): MediaType? =
        contentResolver.getType(uri)?.toMediaTypeOrNull()

    /**
     * A length of -1 tells OkHttp the size is unknown.
     */
    override fun contentLength() = -1L

    override fun writeTo(sink: BufferedSink) {
        // Each call reopens the stream, so a retried request re-reads from the start, and a null
        // stream fails instead of sending an empty body.
        contentResolver.openInputStream(uri)?.use {
            sink.writeAll(it.source())
        } ?: throw IOException("Could not open $uri")
    }
}
