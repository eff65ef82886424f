/*
 * Encodes bytes as URL-safe Base64 with no padding or line breaks, so 32 bytes give 43 characters.
 */
package util.hash

import android.util.Base64

public object Base64Url {
    @JvmStatic
    public fun encodeBase64(bytes: ByteArray): String {
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
