/*
 * Reads an InputStream fully into a String via okio, closing the stream afterwards.
 */
package app.extensions2

import java.io.InputStream
import java.nio.charset.Charset
import okio.buffer
import okio.source

fun InputStream.readText(charset: Charset = Charsets.UTF_8): String = use {
    it.source().buffer().use { it.readString(charset) }
}
