/*
 * Sends an InputStream as an OkHttp request body from byte offset from onward, copying it in
 * chunks and reporting progress after each chunk until the stream ends or cancellation is seen.
 */
package app.upload

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import ru.pelraro.cloud.uploader.utils.CancelInterface
import ru.pelraro.cloud.uploader.utils.ProgressInterface
import java.io.IOException
import java.io.InputStream

class UploadRequestBody(
    private val inputStream: InputStream,
    private val from: Long,
    private val totalLength: Long,
    private val cancelInterface: CancelInterface,
    private val progressInterface: ProgressInterface
) : RequestBody() {
    /**
     * Counts only the bytes after the offset: totalLength 1000 with from 400 gives 600.
     */
    override fun contentLength(): Long {
        return totalLength - from
    }

    override fun contentType(): MediaType? {
        return null
    }

    override fun writeTo(sink: BufferedSink) {
        val bin = sink.outputStream()

        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var total: Long = 0
        var read = 0

        var remaining = from
        // skip may move fewer bytes than asked or none; in that case a single read either consumes
        // one byte or hits the end of the stream and throws.
        while (remaining > 0) {
            var skipped = inputStream.skip(remaining)
            if (skipped <= 0) {
                if (inputStream.read() == -1) throw IOException("Stream ended before start offset $from")
                skipped = 1
            }
            remaining -= skipped
        }

        while (!cancelInterface.isCancelled() && inputStream.read(buffer).also { read = it } != -1) {
            bin.write(buffer, 0, read)
            total += read.toLong()
            // Progress is bytes sent in this call, absolute position, file size and percent: from
            // 400 with 200 sent of 1000 gives 600 and 60.
            progressInterface.onProgress(
                total,
                total + from,
                totalLength,
                ((total + from) * 100 / totalLength).toInt()
            )
        }
        bin.flush()
    }

}
