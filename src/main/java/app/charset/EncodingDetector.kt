package app.charset

import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import team.vk.charsetdetector.com.ibm.icu.text.a_2

class EncodingDetector {
    /**
     * Reading the stream can throw IOException, and it is passed on to the caller.
     */
    @Throws(IOException::class)
    fun detectCharset(inputStream: InputStream): String {
        val charset = StandardCharsets.UTF_8.name()
        // UTF-8 is passed to d before the stream is read.
        val match = a_2().d(charset).e(inputStream).b()
        // Falls back to UTF-8 when no match comes back, so the result is never null.
        return match?.c() ?: charset
    }
}
