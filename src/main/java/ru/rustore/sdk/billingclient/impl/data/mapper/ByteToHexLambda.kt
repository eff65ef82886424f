/*
 * Formats the low byte of a number as two hex digits: 10 gives "0a", 255 gives "ff".
 */
package ru.rustore.sdk.billingclient.impl.data.mapper

internal object ByteToHexLambda : (Number) -> String {
    override fun invoke(b: Number): String = "%02x".format(b.toByte())
}
