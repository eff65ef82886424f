/*
 * Decodes a Base64 string and reads the bytes as UTF-8 text.
 */
package app.util.encoding

import android.util.Base64

object Base64Utils {
    fun String.decodeBase64() : String {
        return Base64.decode(this, Base64.DEFAULT).toString(Charsets.UTF_8)
    }
}
