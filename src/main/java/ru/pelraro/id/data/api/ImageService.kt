/*
 * Downloads captcha images into the cache directory and reads files into byte arrays. Each
 * blocking copy or read runs on its own new thread, and the suspended coroutine resumes when that
 * thread finishes. Cancelling the coroutine interrupts the thread. loadCaptcha posts to the
 * captcha URL, streams the body to a file, then pairs that file with the X-Captcha-ID response
 * header.
 */
package ru.pelraro.id.data.api

import android.net.Uri
import http.checkResponse
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.pelraro.id.data.api.oko.QuotaApi
import ru.pelraro.id.models.image.CaptchaResponse
import app.io.readAllBytes

class ImageService(private val cacheDir: File) {
    /**
     * Suspends until FileWriteTask resumes the continuation, so the caller's dispatcher is not
     * blocked while the bytes are copied.
     */
    private suspend fun writeStreamToFile(file: File, content: InputStream) {
        suspendCancellableCoroutine<Unit> { continuation ->
            val writeFileThread = Thread(FileWriteTask(file, content, continuation))
            writeFileThread.start()
            continuation.invokeOnCancellation { writeFileThread.interrupt() }
        }
    }

    private class FileWriteTask(
        private val file: File,
        private val content: InputStream,
        private val continuation: CancellableContinuation<Unit>
    ) : Runnable {
        /**
         * The continuation is resumed after the stream reports end of input and the file is closed;
         * if read or write throws, it is resumed with that exception.
         */
        override fun run() {
            // Copies in 64 KiB chunks: read returns -1 at the end of the stream, and a read of
            // zero bytes writes nothing and loops again.
            val buf = ByteArray(64 * 1024)
            try {
                file.outputStream().buffered().use { out ->
                    while (true) {
                        val r = content.read(buf)
                        if (r < 0) {
                            break
                        }
                        out.write(buf, 0, r)
                    }
                }
                continuation.resume(Unit)
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

    suspend fun loadCaptcha(url: String): CaptchaResponse {
        val response = QuotaApi.post(Uri.parse(url), tag = "captcha")
        checkResponse(response)
        return response.use {
            val content = response.body

            // Every call writes the same cap_img file, so a newer captcha overwrites the previous
            // image.
            val imgFile = File(cacheDir, "cap_img")
            imgFile.parentFile.mkdirs()
            // The body is assumed non-null; a null body throws NullPointerException here, and use
            // still closes the response.
            writeStreamToFile(imgFile, content!!.byteStream())

            // The header is read only after the image is written, so a missing ID throws while the
            // file is already on disk.
            val id =
                response.header("X-Captcha-ID") ?: throw Exception("X-Captcha-ID header is not found!")

            CaptchaResponse(file = imgFile, captchaId = id)
        }
    }

    private class StreamReadTask(private val fileStream: InputStream, private val continuation: CancellableContinuation<ByteArray>) : Runnable {
        override fun run() = fileStream.readAllBytes(continuation)
    }

    /**
     * Opens the FileInputStream on the calling thread, so a missing file throws at once; the read
     * itself runs on a new thread that hands the continuation to the readAllBytes extension.
     */
    suspend fun readFileBytes(file: File): ByteArray = suspendCancellableCoroutine { continuation ->
        val readBytesThread = Thread(StreamReadTask(FileInputStream(file), continuation))
        readBytesThread.start()
        continuation.invokeOnCancellation { readBytesThread.interrupt() }
    }
}
