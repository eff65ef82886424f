/*
 * Uploads a file body from its offset onward, copying 4088-byte chunks into the Ktor write channel
 * and reporting absolute progress through the delegated send channel after each flushed chunk.
 */
package ru.pelraro.cloud.upload.internal.web

import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteWriteChannel
import java.io.IOException
import kotlin.io.use
import kotlinx.coroutines.channels.SendChannel

internal class FileBodyRequest(
    private val fileBody: FileBody,
    channel: SendChannel<UploadProgress>,
) : OutgoingContent.WriteChannelContent(), SendChannel<UploadProgress> by channel {

    companion object;


    /**
     * Only the bytes after the offset are sent, e.g. size 10000 with offset 4000 gives 6000.
     */
    override val contentLength: Long
        get() = fileBody.size - fileBody.offset

    override suspend fun writeTo(channel: ByteWriteChannel) {
        var lastProgress = fileBody.offset
        fileBody.inputStream.use {
            var remaining = fileBody.offset
            while (remaining > 0) {
                var skipped = it.skip(remaining)
                // skip may return 0 before the end, so reading a single byte tells a finished
                // stream apart from a stall.
                if (skipped <= 0) {
                    if (it.read() == -1) throw IOException("Stream ended before start offset ${fileBody.offset}")
                    skipped = 1
                }
                remaining -= skipped
            }
            val bytes = ByteArray(4088)
            var bytesCount = it.read(bytes, 0, 4088)
            while (bytesCount != -1) {
                channel.write(bytesCount) { writeBuffer -> writeBuffer.put(bytes, 0, bytesCount) }
                channel.flush()
                lastProgress += bytesCount
                // trySend never suspends, so a full or closed progress channel drops this update
                // instead of stopping the upload.
                trySend(UploadProgress(fileBody.fileId, lastProgress, fileBody.size))
                bytesCount = it.read(bytes, 0, 4088)
            }
        }
    }
}
