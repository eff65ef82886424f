/*
 * Runs file, stream and asset operations through the NIO helpers and repeats them with the
 * stream-based IOUtils when NIO fails to link. Copy and read calls go through safeUseNIO, which
 * logs the LinkageError and then runs the IO lambda. Line reading and object reading go straight
 * to IOUtils.
 */
package ru.pelraro.android_utils

import android.content.Context
import ru.pelraro.util.log.AndroidLogger
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream

object IOCompatUtils {

    private val logger = AndroidLogger("IOCompatUtils")

    /**
     * Runs once, when the object is first used, so the message is logged on the first call to any
     * member.
     */
    init {
        logger.d("Use NIO for IO operations")
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        // A null argument does nothing, and any throwable from close is logged and swallowed.
        try {
            closeable?.close()
        } catch (e: Throwable) {
            logger.e("Failed to close", e)
        }
    }

    @JvmStatic
    fun copyStreamToFile(inputStream: InputStream, outputFile: File) {
        // The output stream is created inside each lambda, so the fallback opens its own stream on
        // the file.
        safeUseNIO(
            nioFunction = { NIOUtils.copyToStream(inputStream, outputFile.outputStream()) },
            ioFunction = { IOUtils.copyToStream(inputStream, outputFile.outputStream()) }
        )
    }

    @JvmStatic
    fun copyStreamToStream(inputStream: InputStream, outputStream: OutputStream) {
        safeUseNIO(
            nioFunction = { NIOUtils.copyToStream(inputStream, outputStream) },
            ioFunction = { IOUtils.copyToStream(inputStream, outputStream) }
        )
    }

    @JvmStatic
    fun nullInputStream(): InputStream {
        // When SdkUtils.hasTiramisu is true the platform null stream is used; otherwise an empty
        // byte-array stream gives the same end-of-stream result on its first read.
        return if (SdkUtils.hasTiramisu()) {
            InputStream.nullInputStream()
        } else {
            ByteArrayInputStream(ByteArray(0))
        }
    }

    @JvmStatic
    fun readAsset(context: Context, fileName: String): String {
        return safeUseNIO(
            nioFunction = { NIOUtils.readAsset(context, fileName) },
            ioFunction = { IOUtils.readAsset(context, fileName) }
        )
    }

    @JvmStatic
    fun readFile(pathToFile: String): String {
        return safeUseNIO(
            nioFunction = { NIOUtils.readFile(pathToFile) },
            ioFunction = { IOUtils.readFile(pathToFile) }
        )
    }

    @JvmStatic
    fun readLines(pathToFile: String): List<String> {
        // Opens the file here and passes the stream to IOUtils, which closes it after reading.
        return IOUtils.readLines(FileInputStream(pathToFile))
    }

    @JvmStatic
    fun <T> readObject(file: File): T {
        return IOUtils.readObject(file)
    }

    // Falls back to plain IO when the NIO classes cannot be linked
    private inline fun <T> safeUseNIO(nioFunction: () -> T, ioFunction: () -> T): T {
        // Only LinkageError triggers the fallback, so IOException and other failures from the NIO
        // path reach the caller.
        return try {
            nioFunction()
        } catch (e: LinkageError) {
            logger.e("Failed to use NIO", e)
            ioFunction()
        }
    }

    @JvmStatic
    fun readLines(inputStream: InputStream): List<String> {
        return IOUtils.readLines(inputStream)
    }

}
