/*
 * Wraps raw hash bytes with content-based equality, so instances holding the same bytes compare
 * equal and hash alike.
 */
package app.filetab2

import java.util.Arrays

class ListingHash(val bytes: ByteArray) {

    override fun equals(other: Any?): Boolean {
        return if (other is ListingHash) Arrays.equals(bytes, other.bytes) else false
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(bytes)
    }

    override fun toString(): String {
        return "ListingHash(" + bytes.toHexString() + ")"
    }
}
