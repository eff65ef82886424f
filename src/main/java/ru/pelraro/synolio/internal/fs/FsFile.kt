/*
 * File contract for whole-content reads and writes, java.io streams and kotlinx.io sources and
 * sinks. Callers own and must close any stream, source or sink they open.
 */
package ru.pelraro.synolio.internal.fs

import kotlinx.io.RawSink
import kotlinx.io.Source
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

interface FsFile : FsNode {
    fun readText(): String

    fun write(data: ByteArray)

    @Throws(FileNotFoundException::class)
    fun outputStream(): OutputStream

    @Throws(FileNotFoundException::class)
    fun inputStream(): InputStream

    fun delete(): Boolean

    fun write(content: String)

    val extension: String

    val nameWithoutExtension: String

    @Throws(FileNotFoundException::class)
    fun source(): Source

    @Throws(FileNotFoundException::class)
    fun sink(): RawSink
}
