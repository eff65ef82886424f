/*
 * Guesses the text encoding of a stream with ICU's CharsetDetector, declaring UTF-8 as a hint and
 * returning UTF-8 when no match is found.
 */
package app.charset

import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import com.ibm.icu.text.CharsetDetector

class EncodingDetector {
    @Throws(IOException::class)
    fun detectCharset(inputStream: InputStream): String {
        val charset = StandardCharsets.UTF_8.name()
        val match = CharsetDetector().setDeclaredEncoding(charset).setText(inputStream).detect()
        return match?.name ?: charset
    }
}
