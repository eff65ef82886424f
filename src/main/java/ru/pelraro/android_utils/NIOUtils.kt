/*
 * Copies or reads stream contents by wrapping the streams in NIO channels and pumping bytes
 * through one 8 KiB buffer. readAsset and readString hold the whole result in memory and decode it
 * as UTF-8, while readFile reads a path directly without channels.
 */
package ru.pelraro.android_utils

import android.content.Context
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.channels.Channels
import java.nio.channels.ReadableByteChannel
import java.nio.channels.WritableByteChannel
import java.nio.charset.StandardCharsets
import java.nio.file.Files
import java.nio.file.Paths

object NIOUtils {
    /**
     * Copy all bytes from reading channel to written channel. Do not close any channels.
     */
    private fun channelCopy(inputChannel: ReadableByteChannel, outputChannel: WritableByteChannel) {
        var buffer = ByteBuffer.allocate(8 * 1024)
        while (inputChannel.read(buffer) != -1) {
            buffer.flip()
            outputChannel.write(buffer)
            // compact moves any bytes the write left unconsumed to the buffer start, so a partial
            // write is retried on the next pass instead of being lost.
            buffer.compact()
        }
        // After end of stream the buffer may still hold leftover bytes, so it is flipped and
        // drained fully before returning.
        buffer.flip()
        while (buffer.hasRemaining()) {
            outputChannel.write(buffer)
        }
    }

    private fun readString(inputStream: InputStream): String = Channels.newChannel(inputStream).use { inputChannel ->
        val byteArrayOutputStream = ByteArrayOutputStream()
        Channels.newChannel(byteArrayOutputStream).use { outputChannel ->
            channelCopy(inputChannel, outputChannel)
            byteArrayOutputStream.toString(StandardCharsets.UTF_8.toString())
        }
    }

    internal fun copyToStream(inputStream: InputStream, outputStream: OutputStream): Unit = Channels.newChannel(inputStream).use { inputChannel ->
        Channels.newChannel(outputStream).use { outputChannel ->
            channelCopy(inputChannel, outputChannel)
        }
    }

    /**
     * The asset stream is closed when readString's input channel is closed by use.
     */
    internal fun readAsset(context: Context, fileName: String): String = readString(context.assets.open(fileName))

    /**
     * The whole file is read in memory
     */
    internal fun readFile(pathToFile: String): String = String(Files.readAllBytes(Paths.get(pathToFile)), Charsets.UTF_8)
}
