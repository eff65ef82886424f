/*
 * Wraps a regular-file path and gives text, byte, java.io stream and kotlinx.io access to it. All
 * text goes through UTF-8.
 */
package ru.pelraro.synolio.internal.fs

import kotlinx.io.RawSink
import kotlinx.io.Source
import kotlinx.io.asSink
import kotlinx.io.asSource
import kotlinx.io.buffered
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream
import kotlin.io.extension
import kotlin.io.nameWithoutExtension
import kotlin.io.readText
import kotlin.io.writeBytes
import kotlin.io.writeText
import kotlin.text.Charsets

class AndroidFile(file: File) : AbstractAndroidFsNode(file), FsFile {
    /**
     * A missing path is allowed, so a new file can be written. An existing directory throws
     * IllegalArgumentException.
     */
    init {
        require(!file.exists() || file.isFile)
    }

    /**
     * File.length() gives 0 for a missing file, so size is 0uL rather than an error.
     */
    override val size: ULong
        get() = file.length().toULong()

    override val extension: String
        get() = file.extension

    override val nameWithoutExtension: String
        get() = file.nameWithoutExtension

    override fun delete(): Boolean = file.delete()

    override fun readText(): String = this.file.readText(Charsets.UTF_8)

    /**
     * Both write overloads replace the whole file and create it if it is missing.
     */
    override fun write(data: ByteArray) {
        file.writeBytes(data)
    }

    override fun write(content: String) {
        file.writeText(content, Charsets.UTF_8)
    }

    @Throws(FileNotFoundException::class)
    override fun outputStream(): OutputStream {
        return file.outputStream()
    }

    @Throws(FileNotFoundException::class)
    override fun inputStream(): InputStream {
        return file.inputStream()
    }

    @Throws(FileNotFoundException::class)
    override fun source(): Source {
        // A missing file throws IllegalStateException here, before any FileNotFoundException from
        // opening the stream.
        check(file.exists()) { "File does not exist: $path" }
        return file.inputStream().asSource().buffered()
    }

    @Throws(FileNotFoundException::class)
    override fun sink(): RawSink {
        return file.outputStream().asSink()
    }
}
