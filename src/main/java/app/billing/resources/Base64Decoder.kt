package app.billing.resources

import android.util.Base64

/**
 * Decodes the Base64 developer payload that a purchase carries.
 */
object Base64Decoder {
    fun decode(input: ByteArray): ByteArray = Base64.decode(input, Base64.DEFAULT)
}
