package file.checksum

/**
 * Turns bytes into hexadecimal digits, two per byte, high half first.
 */
object HexEncoder {
    private val LOWER = "0123456789abcdef".toCharArray()
    private val UPPER = "0123456789ABCDEF".toCharArray()

    fun encode(data: ByteArray, lowerCase: Boolean): CharArray {
        val digits = if (lowerCase) LOWER else UPPER
        val out = CharArray(data.size * 2)
        data.forEachIndexed { i, b ->
            val v = b.toInt() and 0xFF
            out[i * 2] = digits[v ushr 4]
            out[i * 2 + 1] = digits[v and 0x0F]
        }
        return out
    }
}
