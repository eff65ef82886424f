/*
 * Status meaning the upload is fine and time remains; both fields are private, so only equals,
 * hashCode and toString expose them.
 */
package ru.pelraro.cloud.upload.internal.web

/**
 * Стейт, если все хорошо с загрузкой, и время отведенное на загрузку все еще есть.
 */
class OkStatus(
    private val validFor: Long,
    private val proofHash: String? = null,
) : BodyStatus {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OkStatus) return false

        if (validFor != other.validFor) return false
        if (proofHash != other.proofHash) return false

        return true
    }

    override fun hashCode(): Int {
        var result = validFor.hashCode()
        result = 31 * result + (proofHash?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FileAvailable(validFor=$validFor, proofHash=$proofHash)"
    }

}
