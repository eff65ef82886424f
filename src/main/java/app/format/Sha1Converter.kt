package app.format

import app.media.FileHash

class Sha1Converter {
    /**
     * An input with no space leaves splitValue with one element, so splitValue[1] throws. A
     * non-numeric prefix makes toLong throw NumberFormatException.
     */
    fun parseSha1(value: String?): FileHash? {
        if (value == null) return null
        // With limit 2, only the first space splits, so "1024 ab 12" gives dataLength 1024 and
        // hash "ab 12".
        val splitValue = value.split(" ", limit = 2)
        return FileHash(
            hash = splitValue[1],
            dataLength = splitValue[0].toLong()
        )
    }

    /**
     * Writes the inverse of parseSha1: dataLength 1024 with hash "ab12" becomes "1024 ab12".
     */
    fun formatSha1(sha1: FileHash?): String? {
        return sha1?.run {
            "$dataLength $hash"
        }
    }
}
