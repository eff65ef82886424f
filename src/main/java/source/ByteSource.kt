/*
 * Readable byte source: opens an InputStream, which may throw IOException, and reports a size in
 * bytes.
 */
package source

import java.io.IOException
import java.io.InputStream

internal interface ByteSource {

    @Throws(IOException::class)
    fun openStream(): InputStream

    fun size(): Long

}
