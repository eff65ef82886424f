/*
 * Carries the request flags; equality and hashing depend only on flags, so two requests with equal
 * flags compare equal.
 */
package ru.pelraro.cloud.service.lostfiles.repository

class LostFilesRequest(
    val flags: Long
) {
    override fun toString(): String {
        return "LostFilesRequest(flags=$flags)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LostFilesRequest) return false

        if (flags != other.flags) return false

        return true
    }

    override fun hashCode(): Int {
        return flags.hashCode()
    }
}
