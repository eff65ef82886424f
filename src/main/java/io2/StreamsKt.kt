/*
 * Reads all remaining bytes of a stream and decodes them as UTF-8; the stream is left open.
 */
package io2

import java.io.InputStream

fun InputStream.readText(): String {
    return String(
        bytes = this.readBytes(),
        charset = Charsets.UTF_8,
    )
}
