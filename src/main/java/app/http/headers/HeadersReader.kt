/*
 * Reads header lines from a buffered source into okhttp Headers until the first empty line. Every
 * line, whether read via readHeaders or a direct readLine call, draws on one per-reader length
 * budget, so the whole header block shares a single cap.
 */
package app.http.headers

import java.io.IOException
import okhttp3.Headers
import okio.BufferedSource

class HeadersReader(private val source: BufferedSource) {
    private var remainingLimit = headerLimit

    @Throws(IOException::class)
    fun readHeaders(): Headers {
        val builder = Headers.Builder()

        while (true) {
            val line = readLine()

            if (line.isEmpty()) break

            builder.add(line)
        }

        return builder.build()
    }

    @Throws(IOException::class)
    fun readLine(): String {
        val line = source.readUtf8LineStrict(remainingLimit)

        // The budget shrinks by each line's character count, so once the total is spent the next
        // readUtf8LineStrict call fails instead of reading on.
        remainingLimit -= line.length.toLong()

        return line
    }

    companion object {
        /** Maximum total length of the header lines read, in bytes. */
        private const val headerLimit = 256L * 1024
    }
}
