/*
 * Converts a hex string to bytes, two characters per byte with the high nibble first; "1f" gives 1
 * shl 4 plus 15, which is 31.
 */
package app.hex

internal fun String.hexToBytes(): ByteArray {
    val bytes = ByteArray(length / 2)
    var i = 0
    while (i < length) {
        // An odd length makes get(i + 1) throw on the last character.
        bytes[i / 2] = ((Character.digit(get(i), 16) shl 4) + Character.digit(get(i + 1), 16)).toByte()
        i += 2
    }
    return bytes
}
