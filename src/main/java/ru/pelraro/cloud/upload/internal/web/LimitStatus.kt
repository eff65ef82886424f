/*
 * Upload status for a partially received file: how many bytes arrived, a location string, a
 * validity value and optional upload limits.
 */
package ru.pelraro.cloud.upload.internal.web

/**
 * Стейт, если файл загружен частично.
 */
class LimitStatus(
    val received: Long,
    val location: String,
    private val validFor: Long,
    val uploadLimit: Long?,
    val uploadMaxLimit: Long?,
) : BodyStatus {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LimitStatus) return false

        if (received != other.received) return false
        if (location != other.location) return false
        // validFor is private but still takes part in equality and hashing, so two statuses with
        // the same public fields can differ.
        if (validFor != other.validFor) return false
        if (uploadLimit != other.uploadLimit) return false
        if (uploadMaxLimit != other.uploadMaxLimit) return false

        return true
    }

    override fun hashCode(): Int {
        var result = received.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + validFor.hashCode()
        // A null limit contributes 0, so null and a limit whose hash is 0 hash alike while equals
        // still tells them apart.
        result = 31 * result + (uploadLimit?.hashCode() ?: 0)
        result = 31 * result + (uploadMaxLimit?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PartiallyAvailable(received=$received, location=$location, " +
                "validFor=$validFor, uploadLimit=$uploadLimit, uploadMaxLimit=$uploadMaxLimit)"
    }
}
